/*
 * Lets a GridView grow to the height of all its rows when expanded. onMeasure then offers a very
 * large AT_MOST height, so the grid measures every row, and stores the result in its layout
 * params. When not expanded, it measures like a plain GridView.
 */
package com.obbemex.houseads2.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

/** A GridView that, once expanded, takes the height of all its rows (to sit inside a scrolling parent). */
public class FixedGridView extends GridView {
    boolean expanded = false;

    public FixedGridView(Context context) {
        super(context);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isExpanded()) {
            // MEASURED_SIZE_MASK is the largest size a measure spec can carry, and AT_MOST lets
            // the grid take only as much as its rows need.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(View.MEASURED_SIZE_MASK, View.MeasureSpec.AT_MOST));
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Takes effect on the next measure, since it does not request a layout itself.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
