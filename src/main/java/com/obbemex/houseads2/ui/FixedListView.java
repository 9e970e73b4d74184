/*
 * A ListView that, when expanded, measures itself at the full height of all its rows rather than
 * the height its parent offers, so it can sit inside another scrolling container and show every
 * row.
 */
package com.obbemex.houseads2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class FixedListView extends ListView {

    /**
     * False by default, so the view measures as a plain ListView until setExpanded(true) is called
     * before the next measure pass.
     */
    boolean expanded = false;

    public FixedListView(Context context) {
        super(context);
    }


    public FixedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Calculate entire height by providing a very large height hint.
        // View.MEASURED_SIZE_MASK represents the largest height possible.
        if (isExpanded()){
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(View.MEASURED_SIZE_MASK, View.MeasureSpec.AT_MOST));
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Writing the measured height into the layout params keeps later layout passes at the
            // full content height.
            layoutParams.height = getMeasuredHeight();
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
