/*
 * Search-result row in HeaderAdapter that shows a unit's icon, name and category, and opens
 * ConverterActivity when tapped. The launch passes the unit's category as key_unit_type and its
 * uid as key_target_unit_uid. Before a tap, the adapter must set the tag to a LinearSearchItem and
 * supply the Activity, because onClick casts the tag and uses the activity for the shared-element
 * transition.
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
import com.obbemex.unitconverter.model.LinearSearchItem;

public class SearchItemHolder extends RecyclerView.ViewHolder
    implements View.OnClickListener{

    private ImageView ivIcon;
    private TextView tvName,tvCategory;
    private View vTouch;
    private View rootView;
    private Object tag;
    private Activity activity;

    public SearchItemHolder(View rootView) {
        super(rootView);
        this.rootView=rootView;
        ivIcon=(ImageView)rootView.findViewById(R.id.iv_icon);
        tvName=(TextView)rootView.findViewById(R.id.tv_name);
        tvCategory=(TextView)rootView.findViewById(R.id.tv_category);
        vTouch=rootView.findViewById(R.id.click_view);
        vTouch.setOnClickListener(this);
    }

    public static SearchItemHolder newInstance(View view){
        return new SearchItemHolder(view);
    }

    public void setImage(int resId){
        ivIcon.setImageResource(resId);
    }

    public void setName(String name){
        tvName.setText(name);
    }

    public void setCategory(String category){
        tvCategory.setText(category);
    }

    public void setTag(Object tag){
        this.tag=tag;
    }

    public void setBackgroundColor(int resId){
        rootView.setBackgroundColor(resId);
    }

    public void setActivity(Activity activity){
        this.activity=activity;
    }

    public Object getTag(){
        return tag;
    }

    @Override
    public void onClick(View v) {

        LinearSearchItem searchItem = (LinearSearchItem) getTag();
        Context context = rootView.getContext();
        Bundle bundle = new Bundle();
        // Both ids come from the item's Unit rather than from the displayed text.
        final String categoryID=searchItem.getUnit().getCategory();
        final String unitID=searchItem.getUnit().getUid();
        bundle.putString("key_unit_type",categoryID);
        bundle.putString("key_target_unit_uid",unitID);
        Intent intent = new Intent(context, ConverterActivity.class);
        intent.putExtras(bundle);
        // The icon is shared with the new screen under the same transition name that GridItemView
        // uses.
        ActivityOptionsCompat options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                        new Pair<View, String>(ivIcon,"icon:app:image"));

        ActivityCompat.startActivity(activity, intent, options.toBundle());

    }
}
