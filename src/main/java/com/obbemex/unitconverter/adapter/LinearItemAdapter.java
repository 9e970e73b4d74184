/*
 * Lists UnitPickerItems as alternately shaded rows, each with a name and a checkbox, and filters
 * them by keyword. Two lists are kept. mDataOriginal is a copy of the full list, and mData is what
 * is shown: either the caller's list or a filtered copy. search always filters from the full copy,
 * so successive searches do not narrow each other, and reset restores it. When mData is empty the
 * adapter reports one item of the empty type, so the placeholder appears instead of a blank list.
 */
package com.obbemex.unitconverter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obbemex.unitconverter.R;
import com.obbemex.unitconverter.helper.ResourcesUtils;
import com.obbemex.unitconverter.interfaces.AdapterItemListener;
import com.obbemex.unitconverter.model.Unit;
import com.obbemex.unitconverter.model.UnitPickerItem;

import java.util.ArrayList;
import java.util.List;

public class LinearItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<UnitPickerItem> mData;
    private List<UnitPickerItem> mDataOriginal;
    private Context mContext;
    private AdapterItemListener mListener;
    private static final int ITEM_VIEW_TYPE_EMPTY=0;
    private static final int ITEM_VIEW_TYPE_ITEM=1;
    private int bgColorLight,bgColorDark;

    public LinearItemAdapter(Context context,
                             List<UnitPickerItem> list,
                             AdapterItemListener listener){
        this.mContext=context;
        this.mListener=listener;
        this.mData=list;
        // Snapshot taken at construction; later edits to the caller's list change mData but not
        // this copy, so search and reset work from the original contents.
        this.mDataOriginal=new ArrayList<>(list);

        // Both shades are resolved once here instead of on every bind.
        this.bgColorLight=mContext.getResources().getColor(R.color.category_box_bg_light_1);
        this.bgColorDark=mContext.getResources().getColor(R.color.category_box_bg_light_2);

    }

    public void setData(List<UnitPickerItem> data){
        this.mData=data;
        this.mDataOriginal=new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case ITEM_VIEW_TYPE_EMPTY:
                return EmptyViewHolder.newInstance(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.empty_view,parent,false));
            case ITEM_VIEW_TYPE_ITEM:
                return LinearItemHolder.newInstance(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.linear_item_view,parent,false),mListener);
            // getItemViewType never produces any other type.
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType=getItemViewType(position);

        switch (viewType){
            case ITEM_VIEW_TYPE_EMPTY:
                break;
            case ITEM_VIEW_TYPE_ITEM:
                LinearItemHolder linearItemHolder=(LinearItemHolder)holder;
                UnitPickerItem unitPickerItem=mData.get(position);
                Unit u=unitPickerItem.getUnit();
                // Row text is the translated uid followed by the unit in parentheses; a unit
                // translated as Metre with unit m shows as Metre (m).
                String name= ResourcesUtils.translate(mContext, u.getUid())
                        +" ("+u.getUnit()+")";
                linearItemHolder.setTag(unitPickerItem);
                linearItemHolder.setName(name);
                linearItemHolder.setCheckBox(mData.get(position).isDefault());
                // Even positions get the light shade and odd ones the dark, so rows 0, 1, 2 run
                // light, dark, light; both branches set a colour because holders are recycled.
                if(position%2==0) {
                    linearItemHolder.setBackgroundColor(bgColorLight);
                }else{
                    linearItemHolder.setBackgroundColor(bgColorDark);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one item so the placeholder has a slot; a list of three items
        // gives a count of 3.
        return (mData.size()==0)?1:mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, never on position: every slot is a
        // row, or the single slot is the placeholder.
        return (mData.size()==0)?ITEM_VIEW_TYPE_EMPTY:ITEM_VIEW_TYPE_ITEM;
    }

    public void reset(){
        mData=new ArrayList<>(this.mDataOriginal);
        notifyDataSetChanged();
    }

    /**
     * Lowercases the keyword once and leaves the matching to Unit.isFound; a null keyword throws
     * NullPointerException, and no matches shows the placeholder.
     */
    public void search(String keyword){
        final List<UnitPickerItem> unitPickerItemList =
                new ArrayList<>(this.mDataOriginal);
        final List<UnitPickerItem> result=new ArrayList<>();
        final String key=keyword.toLowerCase();
        for(final UnitPickerItem unitPickerItem:unitPickerItemList){
            if(unitPickerItem.getUnit().isFound(key)) {
                result.add(unitPickerItem);
            }
        }
        // Replaces only the shown list; mDataOriginal is left as it was, so reset can still
        // restore the full list.
        mData = result;
        notifyDataSetChanged();
    }
}
