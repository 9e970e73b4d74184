/*
 * Feeds a RecyclerView with a mixed list of AdapterItems in one of two modes. In normal mode
 * HeaderItem entries become section headers and every other entry is bound as a GridItem tile. In
 * search mode every entry is treated as a LinearSearchItem row. The isSearchList flag drives both
 * getItemViewType and onBindViewHolder, so it must match the list's contents. Neither
 * setIsSearchList nor updateData notifies the view, so the caller has to trigger a refresh
 * afterwards.
 */
package com.obbemex.unitconverter.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obbemex.unitconverter.R;
import com.obbemex.unitconverter.model.AdapterItem;
import com.obbemex.unitconverter.model.Category;
import com.obbemex.unitconverter.model.CategoryFx;
import com.obbemex.unitconverter.model.GridItem;
import com.obbemex.unitconverter.model.HeaderItem;
import com.obbemex.unitconverter.model.LinearSearchItem;

import java.util.List;

public class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; the search
     * code takes priority over the other two.
     */
    private static final int ITEM_VIEW_TYPE_HEADER=0;
    private static final int ITEM_VIEW_TYPE_ITEM=1;
    private static final int ITEM_VIEW_TYPE_SEARCH_LIST=2;


    private Activity mContext;
    private List<AdapterItem> mList;
    private boolean isSearchList;

    public HeaderAdapter(Activity context, List<AdapterItem> list){
        this.isSearchList=false;
        this.mContext=context;
        this.mList=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than search or header falls through to a grid tile.
        if(viewType==this.ITEM_VIEW_TYPE_SEARCH_LIST)
            return SearchItemHolder.newInstance(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.category_linear_item_view,parent,false));
        if(viewType==ITEM_VIEW_TYPE_HEADER)
            return HeaderView.newInstance(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.category_header_view,parent,false));
        return GridItemView.newInstance(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_grid_item_view,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Mode is checked before position, so in search mode every entry is cast to
        // LinearSearchItem, whatever its actual type.
        if(isSearchList) {
            SearchItemHolder searchItemHolder=(SearchItemHolder) holder;
            LinearSearchItem linearSearchItem = ((LinearSearchItem) mList.get(position));
            searchItemHolder.setTag(linearSearchItem);
            searchItemHolder.setImage(linearSearchItem.getResIdImage());
            searchItemHolder.setName(linearSearchItem.getName());
            searchItemHolder.setCategory(linearSearchItem.getCategory());
            searchItemHolder.setBackgroundColor(linearSearchItem.getResIdBackground());
            searchItemHolder.setActivity(mContext);
            searchItemHolder.setTag(mList.get(position));
        }else{
            if(isHeader(position)){
                ((HeaderView) holder).setHeader(((HeaderItem) mList.get(position)).getTitle());
            }else{
                GridItemView gridItemView = (GridItemView) holder;
                GridItem gridItem=(GridItem) mList.get(position);
                Category category = gridItem.getData();
                // CategoryFx tiles show the ad badge. The flag is set on every bind because a
                // recycled holder may still show the previous tile's badge.
                if(category instanceof CategoryFx){
                    gridItemView.updateAdView(true);
                }else{
                    gridItemView.updateAdView(false);
                }
                gridItemView.setName(category.getName());
                gridItemView.setBackgroundColor(gridItem.getResIdBackground());
                gridItemView.setImageResources(gridItem.getResIdImage());
                gridItemView.setTextViewColor(gridItem.getResIdTextColor());
                // GridItemView.onClick later reads this tag to choose between the store page and
                // the converter.
                gridItemView.setTag(mList.get(position));
                gridItemView.setActivity(mContext);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(getIsSearchList())
            return this.ITEM_VIEW_TYPE_SEARCH_LIST;
        return isHeader(position)?ITEM_VIEW_TYPE_HEADER:ITEM_VIEW_TYPE_ITEM;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    public boolean isHeader(int position){
        return mList.get(position) instanceof HeaderItem;
    }

    /**
     * Swaps in the given list itself, not a copy, and does not notify, so later edits to that list
     * show up here directly.
     */
    public void updateData(List<AdapterItem> list){
        mList=list;
    }

    public void setIsSearchList(boolean isSearchList){
        this.isSearchList=isSearchList;
    }

    public boolean getIsSearchList(){
        return this.isSearchList;
    }
}
