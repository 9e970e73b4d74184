/*
 * Shows the categories fragment in the all-categories grid-with-header layout, passing that view
 * type as a serializable argument under CategoriesFragment's key.
 */
package com.obbemex.unitconverter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obbemex.unitconverter.fragment.CategoriesFragment;

public class AllCategoriesActivity extends ToolbarActivity {

    @Override
    protected Fragment createFragment() {
        CategoriesFragment fragment = new CategoriesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(CategoriesFragment.KEY_VIEW_TYPE, CategoriesFragment.ViewType.ALL_CATEGORIES_GRID_WITH_HEADER);
        fragment.setArguments(bundle);
        return fragment;
    }
}
