package com.obbemex.unitconverter;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.obbemex.unitconverter.analytics.MyTrackerActivity;
import com.obbemex.unitconverter.fragment.ConverterFragment;
import com.obbemex.unitconverter.helper.ResourcesUtils;

public class ConverterActivity extends MyTrackerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_container);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_main));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(ResourcesUtils.translate(this, getIntent().getStringExtra("key_unit_type")));

        if (savedInstanceState == null) {
            // the intent's extras (key_unit_type, key_category_color, key_target_unit_uid) are the fragment's arguments
            ConverterFragment fragment = new ConverterFragment();
            fragment.setArguments(getIntent().getExtras());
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
