/*
 * Subclasses supply only createFragment. onCreate inflates the container layout, makes its toolbar
 * the action bar with an up arrow, and adds the fragment only on first creation.
 */
package com.obbemex.unitconverter;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.obbemex.unitconverter.analytics.MyTrackerActivity;

/** A screen of a toolbar, whose up arrow closes it, over the fragment that the screen shows. */
public abstract class ToolbarActivity extends MyTrackerActivity {

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_container);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_main));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After a recreation, the fragment manager restores the earlier fragment, so adding one
        // again would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, createFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this screen instead of navigating to a parent activity, and other
        // items get the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
