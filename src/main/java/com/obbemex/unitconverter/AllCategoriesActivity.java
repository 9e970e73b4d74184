package com.obbemex.unitconverter;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.obbemex.unitconverter.analytics.MyTrackerActivity;
import com.obbemex.unitconverter.fragment.CategoriesFragment;

public class AllCategoriesActivity extends MyTrackerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_container);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_main));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            CategoriesFragment fragment = new CategoriesFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(CategoriesFragment.KEY_VIEW_TYPE, CategoriesFragment.ViewType.ALL_CATEGORIES_GRID_WITH_HEADER);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
