/*
 * Titles the screen with the translated unit type from its intent and hands the whole set of
 * intent extras to ConverterFragment as its arguments.
 */
package com.obbemex.unitconverter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obbemex.unitconverter.fragment.ConverterFragment;
import com.obbemex.unitconverter.helper.ResourcesUtils;

public class ConverterActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate installs the toolbar as the action bar, so the title set afterwards shows
        // on that toolbar.
        super.onCreate(savedInstanceState);
        setTitle(ResourcesUtils.translate(this, getIntent().getStringExtra("key_unit_type")));
    }

    @Override
    protected Fragment createFragment() {
        // the intent's extras (key_unit_type, key_category_color, key_target_unit_uid) are the fragment's arguments
        ConverterFragment fragment = new ConverterFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
