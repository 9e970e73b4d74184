/*
 * Settings screen with an up-navigating toolbar and entry animations. It gives its fake_view the
 * transition name that MainActivity pairs with its own fake_view, so the scene transition from the
 * main screen lands on that view. It then finds the toolbar's title TextView and slides it into
 * place, and up navigation finishes the activity.
 */
package com.obbemex.unitconverter;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obbemex.unitconverter.analytics.MyTrackerActivity;

@SuppressWarnings("deprecation")
public class SettingsActivity extends MyTrackerActivity {

    /**
     * Must equal the name MainActivity passes in gotoSettingActivity. Transition names can only be
     * set from Lollipop on, hence the version check below.
     */
    public static final String VIEW_NAME_APP_TITLE = "icon:app:title2";

    private TextView toolbarTitle = null;
    private View fakeView;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_activity);
        // Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        fakeView = findViewById(R.id.fake_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Takes the first TextView child as the title; toolbarTitle stays null if the toolbar has
        // none.
        for (int i = 0; i < toolbar.getChildCount(); ++i) {
            View child = toolbar.getChildAt(i);

            // Assuming that the title is the first TextView child
            if (child instanceof TextView) {
                toolbarTitle = (TextView) child;
                break;
            }
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            fakeView.setTransitionName(VIEW_NAME_APP_TITLE);

        if(toolbarTitle != null) {
            System.out.println("toolbarTitle: is exists");

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // For example, with a laid-out left of 72, setX(20) sets translationX to -52. The
                // animation then returns it to 0, sliding the title from x 20 to 72 over 400 ms
                // after a 100 ms delay.
                toolbarTitle.setX(20);
                toolbarTitle.animate().translationX(0).setDuration(400).setStartDelay(100);
            }else {
                toolbarTitle.setX(20);
                toolbarTitle.animate().translationX(0).setDuration(400).setStartDelay(100);
            }
        }else
            System.out.println("toolbarTitle: NULL");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Up simply finishes, returning to whatever started this screen with that screen's
            // state intact.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
