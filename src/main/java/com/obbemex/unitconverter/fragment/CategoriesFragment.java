/*
 * Shows the unit categories stored through DbAdapter in a RecyclerView, in one of three modes
 * chosen by a ViewType passed in the fragment arguments: the most-used categories under one
 * header, all categories grouped under one header per type_2 value, or all categories as a plain
 * list. Each mode builds a list of AdapterItem (HeaderItem and GridItem objects) that a single
 * HeaderAdapter displays. In the grid modes a span lookup makes each header fill a whole row.
 * updateViewByKeyword switches the list to search results from SearchUnitHelper, and resetView
 * rebuilds the mode's own data and layout afterwards. onViewCreated must run before either of
 * those, since it creates the adapter and reads the mode.
 */
package com.obbemex.unitconverter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obbemex.unitconverter.R;
import com.obbemex.unitconverter.adapter.HeaderAdapter;
import com.obbemex.unitconverter.adapter.MarginDecoration;
import com.obbemex.unitconverter.database.DbAdapter;
import com.obbemex.unitconverter.helper.ResourcesUtils;
import com.obbemex.unitconverter.helper.SearchUnitHelper;
import com.obbemex.unitconverter.model.AdapterItem;
import com.obbemex.unitconverter.model.Category;
import com.obbemex.unitconverter.model.CategoryFx;
import com.obbemex.unitconverter.model.CategoryType;
import com.obbemex.unitconverter.model.GridItem;
import com.obbemex.unitconverter.model.HeaderItem;

import java.util.ArrayList;
import java.util.List;

public class CategoriesFragment extends Fragment {

    /**
     * Selects both the layout manager and the data builder; it arrives through the arguments under
     * KEY_VIEW_TYPE.
     */
    public enum ViewType {
        TOP_CATEGORIES_GRID_WITH_HEADER,
        ALL_CATEGORIES_GRID_WITH_HEADER,
        ALL_CATEGORIES_LINEAR
    }


    private static final String KEY_LAYOUT_MANAGER = "layout_manager";
    public static final String KEY_VIEW_TYPE = "key_view_type";
    /**
     * Span count for both grid modes: a header spans all three columns and each category takes
     * one.
     */
    private int columns = 3;
    /**
     * Kept as a field because the span lookups read its span count; resetView replaces it, so the
     * lookup is attached again to each new instance.
     */
    private GridLayoutManager gridLayoutManager;

    // UI components
    private RecyclerView mRecyclerView;
    private View rootView;

    /**
     * Created once in onViewCreated and reused; resetView and updateViewByKeyword only swap its
     * data.
     */
    private HeaderAdapter adapter = null;


    private ViewType mViewType;

    private SearchUnitHelper mSearchEngine;
    /**
     * Holds the latest search results handed to the adapter.
     */
    private List<AdapterItem> tempSearchableData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment adds the returned view to container itself.
        rootView = inflater.inflate(R.layout.common_recycler_view, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tempSearchableData = new ArrayList<>();

        mSearchEngine = SearchUnitHelper.newInstance(getActivity());

        // The arguments must carry a ViewType under KEY_VIEW_TYPE; without it mViewType is null
        // and the switches below throw a NullPointerException.
        mViewType = (ViewType) getArguments().getSerializable(KEY_VIEW_TYPE);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.m_recycler_view);
        mRecyclerView.addItemDecoration(new MarginDecoration(getActivity()));
        mRecyclerView.setHasFixedSize(true);

        // Set different layout managers depending on the displayed view
        switch (mViewType) {
            case ALL_CATEGORIES_GRID_WITH_HEADER:
                gridLayoutManager = new GridLayoutManager(getActivity(), columns);
                mRecyclerView.setLayoutManager(gridLayoutManager);
                break;
            case TOP_CATEGORIES_GRID_WITH_HEADER:
                gridLayoutManager = new GridLayoutManager(getActivity(), columns);
                mRecyclerView.setLayoutManager(gridLayoutManager);
                break;
            case ALL_CATEGORIES_LINEAR:
                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager(llm);
                break;
        }

        // Set different data sources depending on the displayed view
        switch (mViewType) {
            case ALL_CATEGORIES_GRID_WITH_HEADER:
                // The data builders read the database and resources through getActivity, so they
                // run here, once the view and its host exist.
                adapter = new HeaderAdapter(getActivity(), getDataAllWithHeader());
                break;
            case TOP_CATEGORIES_GRID_WITH_HEADER:
                adapter = new HeaderAdapter(getActivity(), getDataTopWithHeader());
                break;
            case ALL_CATEGORIES_LINEAR:
                adapter = new HeaderAdapter(getActivity(), getDataAll());
                break;
        }

        mRecyclerView.setAdapter(adapter);

        // The span lookup is set after the adapter because it asks adapter.isHeader for each
        // position; ALL_CATEGORIES_LINEAR needs none, since a LinearLayoutManager has no spans.
        switch (mViewType) {
            case ALL_CATEGORIES_GRID_WITH_HEADER:
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                    @Override
                    public int getSpanSize(int position) {
                        // With columns = 3, a header at position 0 returns 3 and takes its own
                        // row, and each following category returns 1, so three fit per row until
                        // the next header.
                        return adapter.isHeader(position) ? gridLayoutManager.getSpanCount() : 1;
                    }
                });
                break;
            case TOP_CATEGORIES_GRID_WITH_HEADER:
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                    @Override
                    public int getSpanSize(int position) {
                        return adapter.isHeader(position) ? gridLayoutManager.getSpanCount() : 1;
                    }
                });
                break;
        }

    }

    public List<AdapterItem> getDataAll() {
        List<AdapterItem> data = new ArrayList<AdapterItem>();
        // Categories in id order; their type_2 values decide which groups exist and in what order.
        List<Category> items = DbAdapter.getSingleInstance().fetchCategoryList();

        List<HeaderItem> dataItemsHeader = new ArrayList<>();

        // Collects each distinct type_2 value once, in order of first appearance; e.g. types A, B,
        // A give the headers A then B.
        for (int i = 0; i < items.size(); i++) {
            String itemId = items.get(i).getType2();
            boolean isContainedType = false;

            for (int j = 0; j < dataItemsHeader.size(); j++) {
                if (itemId.equals(dataItemsHeader.get(j).getType())) {
                    isContainedType = true;
                    break;
                }
            }

            if (!isContainedType) {
                HeaderItem dataItem = new HeaderItem(items.get(i).getType2());
                dataItemsHeader.add(dataItem);
                dataItem.translate(getActivity());
            }

            if (dataItemsHeader.size() == 0) {
                HeaderItem dataItem = new HeaderItem(items.get(i).getType2());
                dataItemsHeader.add(dataItem);
                dataItem.translate(getActivity());
            }
        }

        // Two background colors, read once and used for alternating boxes.
        int weakBg = getActivity().getResources().getColor(R.color.category_box_bg_light_1);
        int deepBg = getActivity().getResources().getColor(R.color.category_box_bg_light_2);

        // Setting grid items
        for (HeaderItem headerItem : dataItemsHeader) {
            List<Category> itemsGridItem = DbAdapter.getSingleInstance().fetchCategoryListByType(headerItem.getType());
            // index restarts at 0 for each group, so the first item of every group is odd and gets
            // weakBg.
            int index = 0;
            for (Category item : itemsGridItem) {

                item.translate(getActivity());
                GridItem grid = new GridItem(item);

                // alternating color
                index += 1;
                // E.g. items 1 and 3 of a group get weakBg and item 2 gets deepBg.
                if (index % 2 == 0) {
                    grid.setResIdBackground(deepBg);
                } else {
                    grid.setResIdBackground(weakBg);
                }

                // set text view color
                grid.setResIdTextColor(ResourcesUtils.toColorResId(getActivity(), item.getType2()));

                // Set image resource
                grid.setResIdImage(ResourcesUtils.toDrawableResId(getActivity(), item.getType1()));

                data.add(grid);
            }
        }
        return data;
    }

    public List<AdapterItem> getDataAllWithHeader() {
        List<AdapterItem> data = new ArrayList<AdapterItem>();
        // Builds the same groups as getDataAll, but the headers themselves also go into the list.
        List<Category> items = DbAdapter.getSingleInstance().fetchCategoryList();

        List<HeaderItem> dataItemsHeader = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            String itemId = items.get(i).getType2();
            boolean isContainedType = false;

            for (int j = 0; j < dataItemsHeader.size(); j++) {
                if (itemId.equals(dataItemsHeader.get(j).getType())) {
                    isContainedType = true;
                    break;
                }
            }

            if (!isContainedType) {
                HeaderItem dataItem = new HeaderItem(items.get(i).getType2());
                dataItemsHeader.add(dataItem);
                dataItem.translate(getActivity());
            }

            if (dataItemsHeader.size() == 0) {
                HeaderItem dataItem = new HeaderItem(items.get(i).getType2());
                dataItemsHeader.add(dataItem);
                dataItem.translate(getActivity());
            }
        }

        int weakBg = getActivity().getResources().getColor(R.color.category_box_bg_light_1);
        int deepBg = getActivity().getResources().getColor(R.color.category_box_bg_light_2);

        // Setting grid items
        for (HeaderItem headerItem : dataItemsHeader) {

            // Each header goes into data just before its categories, which is what the span lookup
            // relies on to give it a full row.
            data.add(headerItem);

            String type = headerItem.getType();
            List<Category> itemsGridItem = DbAdapter.getSingleInstance().fetchCategoryListByType(type);
            // The OTHERS group also gets the CategoryFx entry after its stored categories. The
            // header's type was read from stored categories, so the list for it holds at least one
            // row and is a mutable ArrayList.
            if (type.equals(CategoryType.OTHERS)) {
                Category categoryFx = CategoryFx.newInstance();
                itemsGridItem.add(categoryFx);
            }

            int index = 0;
            for (Category item : itemsGridItem) {

                item.translate(getActivity());
                GridItem grid = new GridItem(item);

                // alternating color
                index += 1;
                if (index % 2 == 0) {
                    grid.setResIdBackground(deepBg);
                } else {
                    grid.setResIdBackground(weakBg);
                }

                // set text view color
                grid.setResIdTextColor(ResourcesUtils.toColorResId(getActivity(), item.getType2()));

                // Set image resource
                grid.setResIdImage(ResourcesUtils.toDrawableResId(getActivity(), item.getType1()));

                data.add(grid);
            }
        }
        return data;
    }

    public List<AdapterItem> getDataTopWithHeader() {
        List<AdapterItem> data = new ArrayList<AdapterItem>();
        // copied so the extra item can be added even when no top categories are stored
        List<Category> items = new ArrayList<>(DbAdapter.getSingleInstance().fetchCategoryListByTop(Category.TOP));

        // CategoryFx is appended after the stored top categories, so it is always the last box.
        Category categoryFx = CategoryFx.newInstance();
        items.add(categoryFx);

        // Setting header for top categories
        HeaderItem headerItem = new HeaderItem("TOP");
        headerItem.translate(getActivity());
        // The single TOP header sits at position 0 and is the only full-width row in this mode.
        data.add(headerItem);

        int weakBg = getActivity().getResources().getColor(R.color.category_box_bg_light_1);
        int deepBg = getActivity().getResources().getColor(R.color.category_box_bg_light_2);

        // Setting grid items
        int index = 0;
        for (Category item : items) {
            item.translate(getActivity());
            GridItem grid = new GridItem(item);

            // alternating color
            index += 1;
            // Same odd/even alternation, counted across the whole list including the appended
            // entry.
            if (index % 2 == 0) {
                grid.setResIdBackground(deepBg);
            } else {
                grid.setResIdBackground(weakBg);
            }

            // set text view color
            grid.setResIdTextColor(ResourcesUtils.toColorResId(getActivity(), item.getType2()));

            // Set image resource
            grid.setResIdImage(ResourcesUtils.toDrawableResId(getActivity(), item.getType1()));

            data.add(grid);
        }
        return data;
    }

    public void resetView() {

        // Starts empty, and each mode replaces it with freshly built data.
        List<AdapterItem> data = new ArrayList<AdapterItem>();

        // Set different data sources depending on the displayed view
        switch (mViewType) {
            case ALL_CATEGORIES_GRID_WITH_HEADER:
                data = getDataAllWithHeader();
                break;
            case TOP_CATEGORIES_GRID_WITH_HEADER:
                data = getDataTopWithHeader();
                break;
            case ALL_CATEGORIES_LINEAR:
                data = getDataAll();
                break;
        }

        // Reset the adapter
        adapter.setIsSearchList(false);
        // The search flag is cleared before the data swap, undoing what updateViewByKeyword set.
        adapter.updateData(data);

        // The layout manager is rebuilt because a search replaces it with a LinearLayoutManager.
        // In the grid modes a fresh GridLayoutManager has the default one-span lookup, so the
        // header lookup is set again below.
        switch (mViewType) {
            case ALL_CATEGORIES_GRID_WITH_HEADER:
                gridLayoutManager = new GridLayoutManager(getActivity(), columns);
                mRecyclerView.setLayoutManager(gridLayoutManager);
                break;
            case TOP_CATEGORIES_GRID_WITH_HEADER:
                gridLayoutManager = new GridLayoutManager(getActivity(), columns);
                mRecyclerView.setLayoutManager(gridLayoutManager);
                break;
            case ALL_CATEGORIES_LINEAR:
                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                mRecyclerView.setLayoutManager(llm);
                break;
        }

        switch (mViewType) {
            case ALL_CATEGORIES_GRID_WITH_HEADER:
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                    @Override
                    public int getSpanSize(int position) {
                        // Reads gridLayoutManager at call time, so it reports the span count of
                        // the manager just created.
                        return adapter.isHeader(position) ? gridLayoutManager.getSpanCount() : 1;
                    }
                });
                break;
            case TOP_CATEGORIES_GRID_WITH_HEADER:
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                    @Override
                    public int getSpanSize(int position) {
                        return adapter.isHeader(position) ? gridLayoutManager.getSpanCount() : 1;
                    }
                });
                break;
        }

    }


    public void updateViewByKeyword(String keyword) {
        // A null keyword leaves the view as it is.
        if (keyword == null) {
            return;
        }
        // An empty keyword ends a search and restores the mode's own data and layout.
        if (keyword.length() == 0) {
            resetView();
            return;
        }

        // Search results are always shown as a single-column list, whatever the mode.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(llm);

        adapter.setIsSearchList(true);
        // The results replace the adapter's data; resetView later rebuilds the category list from
        // the database, not from this field.
        tempSearchableData = mSearchEngine.search(keyword);
        adapter.updateData(tempSearchableData);
    }
}
