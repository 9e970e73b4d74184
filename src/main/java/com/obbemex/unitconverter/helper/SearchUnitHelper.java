/*
 * Builds search results for units, turning each matching Unit into a LinearSearchItem with an
 * alternating background colour, a category icon, a 'name ( unit )' label and a translated
 * category name. search filters units that were loaded and translated once in the constructor,
 * matching through Unit.isFoundAdvanced. search2 instead asks DbAdapter for matches on every call
 * and translates them at that point. Both number result rows from zero and give even rows the
 * first colour and odd rows the second.
 */
package com.obbemex.unitconverter.helper;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.obbemex.unitconverter.R;
import com.obbemex.unitconverter.database.DbAdapter;
import com.obbemex.unitconverter.model.AdapterItem;
import com.obbemex.unitconverter.model.LinearSearchItem;
import com.obbemex.unitconverter.model.Unit;

import java.util.ArrayList;
import java.util.List;

public class SearchUnitHelper {
    private Context mContext;
    private List<Unit> mSearchableList;
    /**
     * Replaced by a new list on every search call.
     */
    private List<AdapterItem> mSearchResult;

    /**
     * Resolved colour values, not resource ids, for even and odd result rows.
     */
    int resIdBackground1;
    int resIdBackground2;


    public SearchUnitHelper(Context context) {
        mContext = context;
        // mContext must be set before this call because the translation step reads it.
        initSearchableList();

        resIdBackground1 = ContextCompat.getColor(context, R.color.category_box_bg_light_1);
        resIdBackground2 = ContextCompat.getColor(context, R.color.category_box_bg_light_2);
    }

    public static SearchUnitHelper newInstance(Context context) {
        return new SearchUnitHelper(context);
    }


    public List<AdapterItem> search(String target) {
        //for taking search result
        mSearchResult = new ArrayList<>();

        // An empty unit list, a null target or an empty target each return an empty list without
        // scanning.
        if (mSearchableList.size() == 0) {
            return mSearchResult;
        }

        if (target == null) {
            return mSearchResult;
        }

        if (target.length() == 0) {
            return mSearchResult;
        }

        //search
        for (int i = 0; i < mSearchableList.size(); i++) {
            Unit unit = mSearchableList.get(i);
            if (unit.isFoundAdvanced(target)) {
                //adding result
                LinearSearchItem item = new LinearSearchItem(unit);
                mSearchResult.add(item);
            }
        }

        //if empty result
        if (mSearchResult.size() == 0) {
            return mSearchResult;
        }

        //putting translation
        for (int i = 0; i < mSearchResult.size(); i++) {
            // Every element is a LinearSearchItem because only those were added above, so the
            // casts hold.
            Unit unit = ((LinearSearchItem) mSearchResult.get(i)).getUnit();

            if (i % 2 == 0) {
                ((LinearSearchItem) mSearchResult.get(i)).setResIdBackground(resIdBackground1);
            } else {
                ((LinearSearchItem) mSearchResult.get(i)).setResIdBackground(resIdBackground2);
            }

            String category = unit.getCategory();

            int resIdImage = ResourcesUtils.toDrawableResId(mContext, category);
            ((LinearSearchItem) mSearchResult.get(i)).setResIdImage(resIdImage);

            // For example, a unit named Metre with symbol m is labelled 'Metre ( m )'.
            String name = unit.getName() + " ( " + unit.getUnit() + " )";
            ((LinearSearchItem) mSearchResult.get(i)).setName(name);

            // The raw category string keys both the icon ('ic_' plus lower case) and the
            // translation. An unknown key gives icon 0 and an empty category text.
            String strCategory = ResourcesUtils.translate(mContext, category);
            ((LinearSearchItem) mSearchResult.get(i)).setCategory(strCategory);
        }

        return mSearchResult;
    }


    /**
     * Unlike search, the target goes straight to DbAdapter.searchUnits with no null or empty
     * check. Each returned unit is translated before it is wrapped.
     */
    public List<AdapterItem> search2(String target) {
        DbAdapter dbAdapter = DbAdapter.getSingleInstance();
        List<Unit> units = dbAdapter.searchUnits(target);

        List<AdapterItem> items = new ArrayList<>();
        //from List<Unit> units
        // to List<AdapterItem> items

        //if empty result
        if (units.size() == 0) {
            return items;
        }

        for (int i = 0; i < units.size(); i++) {
            Unit unit = units.get(i);
            unit.translate(mContext);

            LinearSearchItem item = new LinearSearchItem(unit);

            if (i % 2 == 0) {
                item.setResIdBackground(resIdBackground1);
            } else {
                item.setResIdBackground(resIdBackground2);
            }

            String category = units.get(i).getCategory();
            int resIdImage = ResourcesUtils.toDrawableResId(mContext, category);
            item.setResIdImage(resIdImage);

            String name = unit.getName() + " ( " + unit.getUnit() + " )";
            item.setName(name);

            String strCategory = ResourcesUtils.translate(mContext, category);
            item.setCategory(strCategory);

            items.add(item);
        }
        return items;
    }


    /**
     * Loads every unit from the shared DbAdapter instance and translates each in place with the
     * stored context, once, at construction.
     */
    private void initSearchableList() {
        DbAdapter dbAdapter = DbAdapter.getSingleInstance();
        mSearchableList = dbAdapter.fetchUnitListAll();

        for (int i = 0; i < mSearchableList.size(); i++) {
            Unit unit = mSearchableList.get(i);
            unit.translate(mContext);
        }
    }

}
