/*
 * Builds its screen in code, without a layout resource. Each sample address is labelled with
 * ValidateUtils' verdict, a text view shows the display size from ScreenUtils, and both go in a
 * vertical column inside a ScrollView.
 */
package com.obbemex.examples.library;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obbemex.library.validation.ValidateUtils;
import com.obbemex.library.view.ScreenUtils;
import com.obbemex.library.widget.FixedListView;

/**
 * A caller of com.obbemex.library: shows the screen's size (ScreenUtils) and, in a FixedListView that
 * takes its whole height inside a ScrollView, which addresses ValidateUtils takes for e-mail addresses.
 */
public class LibraryExampleActivity extends Activity {

    /**
     * Sample inputs: the rows keep this order, one row per address.
     */
    static final String[] ADDRESSES = {"a@b.co", "a@b", "name@example.org", "name.example.org"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ValidateUtils validate = new ValidateUtils();
        String[] rows = new String[ADDRESSES.length];
        for (int i = 0; i < ADDRESSES.length; i++) {
            // Each row reads as the address followed by ": valid" or ": not valid", whichever
            // isValidEmail returns for it.
            rows[i] = ADDRESSES[i] + (validate.isValidEmail(ADDRESSES[i]) ? ": valid" : ": not valid");
        }

        TextView screen = new TextView(this);
        ScreenUtils.DisplayInfo display = ScreenUtils.getDisplayInfo(this);
        screen.setText("screen: " + display.width + " x " + display.height + " px");

        FixedListView list = new FixedListView(this);
        // Set before the adapter and the first measure, so the list takes the height of all its
        // rows and the ScrollView scrolls the whole column.
        list.setExpanded(true);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(screen);
        column.addView(list);
        // A ScrollView takes only one direct child, hence the LinearLayout that holds both the
        // text and the list.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(column);
        setContentView(scroll);
    }
}
