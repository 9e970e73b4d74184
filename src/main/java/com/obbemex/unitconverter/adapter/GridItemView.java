/*
 * Holds one category tile in the category grid. HeaderAdapter fills the tile's title, icon,
 * colours and ad badge, stores its GridItem as the tag and hands it the Activity. A tap on the
 * click overlay reads the tag back. Items whose data is a CategoryFx open their store page, while
 * any other category launches ConverterActivity with the unit type and the tile's icon resource,
 * animating the icon as a shared element. onClick needs both the tag and the activity to be set
 * before the first tap.
 */
package com.obbemex.unitconverter.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.obbemex.unitconverter.ConverterActivity;
import com.obbemex.unitconverter.R;
import com.obbemex.unitconverter.model.CategoryFx;
import com.obbemex.unitconverter.model.GridItem;

public class GridItemView extends RecyclerView.ViewHolder
    implements View.OnClickListener{

    private Activity activity;
    private View rootView;
    private TextView tvTitle;
    private ImageView ivIcon;
    private View vTouch,vBackground;
    private View vAd;
    private Object tag;
    private int resColor;

    public GridItemView(View rootView) {
        super(rootView);
        this.rootView=rootView;
        tvTitle=(TextView)rootView.findViewById(R.id.tv_title);
        ivIcon=(ImageView)rootView.findViewById(R.id.iv_icon);
        vTouch=rootView.findViewById(R.id.click_view);
        vBackground=rootView.findViewById(R.id.grid_item_container);
        vTouch.setOnClickListener(this);
        vAd=rootView.findViewById(R.id.ad_container);



    }

    public void updateAdView(boolean visible){
        // INVISIBLE rather than GONE keeps the badge's space in the layout, so tiles keep the same
        // size whether or not they carry an ad.
        vAd.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
    }

    public void setActivity(Activity activity){
        this.activity=activity;
    }

    public static GridItemView newInstance(View view){
        return new GridItemView(view);
    }

    public void setBackgroundColor(int resId){
        vBackground.setBackgroundColor(resId);
    }

    public void setImage(int resId){
        ivIcon.setImageResource(resId);
    }

    public void setName(String name){
        tvTitle.setText(name);
    }

    /**
     * The value is an image resource; it is kept so onClick can pass it on as the
     * key_category_color extra.
     */
    public void setImageResources(int resColor){
        this.resColor=resColor;
        ivIcon.setImageResource(resColor);
    }

    public void setTextViewColor(int resId){
        tvTitle.setTextColor(resId);
    }

    public void setTag(Object tag){
        this.tag=tag;
    }

    public Object getTag(){
        return tag;
    }

    @Override
    public void onClick(View v) {
        final Context context=tvTitle.getContext();
        Bundle bundle=new Bundle();
        // The tag is the GridItem set in HeaderAdapter.onBindViewHolder; any other object here
        // throws ClassCastException.
        GridItem gridItem=(GridItem)getTag();
        if(gridItem.getData() instanceof CategoryFx){
            CategoryFx categoryFx=(CategoryFx) gridItem.getData();
            categoryFx.startGooglePlayProductPage(v.getContext());
        }else {
            bundle.putString("key_unit_type", gridItem.getData().getType1());
            bundle.putInt("key_category_color",resColor);
            Intent intent = new Intent(context, ConverterActivity.class);
            intent.putExtras(bundle);
            // Uses the same transition name as SearchItemHolder, so both ways into the converter
            // animate the icon alike.
            ActivityOptionsCompat options = 
                    ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                            new Pair<View, String>(ivIcon,
                                    "icon:app:image"));
            ActivityCompat.startActivity(activity, intent, options.toBundle());
        }
    }
}
