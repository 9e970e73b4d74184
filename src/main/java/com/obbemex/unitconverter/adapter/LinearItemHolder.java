/*
 * Row view for LinearItemAdapter that reports taps and checkbox changes to an AdapterItemListener.
 * Each event carries the UnitPickerItem stored as the tag, and a tap also passes the clicked view
 * and the layout position.
 */
package com.obbemex.unitconverter.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obbemex.unitconverter.R;
import com.obbemex.unitconverter.interfaces.AdapterItemListener;

public class LinearItemHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener,
            CompoundButton.OnCheckedChangeListener{

        private TextView tvUnitName;
        private CheckBox checkBox;
        private View rootView;
        private View action;
        private AdapterItemListener mListener;
        private Object tag;

        public LinearItemHolder(View itemView, AdapterItemListener listener) {
            super(itemView);
            rootView=itemView;
            tvUnitName=(TextView)itemView.findViewById(R.id.tv_unit_name);
            checkBox=(CheckBox)itemView.findViewById(R.id.m_check_box);
            action=itemView.findViewById(R.id.action_view);
            // Only the action view takes clicks; checkbox changes are reported through
            // onCheckedChanged once setCheckBox attaches that listener.
            action.setOnClickListener(this);
            this.mListener=listener;

        }

        public static LinearItemHolder newInstance(View view,AdapterItemListener listener){
            return new LinearItemHolder(view,listener);
        }

        public void setName(String text){
            tvUnitName.setText(text);
        }

        public void setCheckBox(boolean isChecked){
            // The listener is detached while the state is set, so binding a recycled row does not
            // fire onCheckedChanged for a change the user never made; it is reattached afterwards
            // for real toggles.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(isChecked);
            checkBox.setOnCheckedChangeListener(this);
        }

        public void setBackgroundColor(int resId){
            rootView.setBackgroundColor(resId);
        }

        public void setTag(Object tag){
            this.tag=tag;
        }

        public Object getTag(){
            return this.tag;
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time from the current layout, not stored at bind.
            mListener.onClicked(v,getLayoutPosition(),getTag());
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            System.out.println("onCheckedChanged: "+getLayoutPosition()+" isChecked: "+String.valueOf(isChecked));
            mListener.onCheckedChanged(getTag(),isChecked);
        }
    }
