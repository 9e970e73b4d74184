/*
 * Section header row for HeaderAdapter: it finds the header TextView once when created, and
 * setHeader writes each bound HeaderItem's title into it.
 */
package com.obbemex.unitconverter.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obbemex.unitconverter.R;

public class HeaderView extends RecyclerView.ViewHolder {

    private TextView tvHeader;
    private View rootView;

    public HeaderView(View rootView) {
        super(rootView);
        this.rootView=rootView;
        tvHeader=(TextView)rootView.findViewById(R.id.tv_header);


    }

    public static HeaderView newInstance(View view){
        return new HeaderView(view);
    }

    public void setHeader(String text){
        tvHeader.setText(text);
    }
}
