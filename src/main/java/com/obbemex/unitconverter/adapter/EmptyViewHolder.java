/*
 * Wraps an inflated placeholder view so LinearItemAdapter can show it when the unit list has no
 * entries.
 */
package com.obbemex.unitconverter.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View rootView) {
        super(rootView);
    }

    public static EmptyViewHolder newInstance(View view){
        return new EmptyViewHolder(view);
    }
}
