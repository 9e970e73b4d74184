/*
 * Puts one fixed margin on all four sides of every item.
 */
package com.obbemex.unitconverter.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** An even margin around each item of the categories list. */
public class MarginDecoration extends RecyclerView.ItemDecoration {

    private final int margin;

    public MarginDecoration(Context context) {
        // One dp rounded to pixels: density 1.5 gives 2 px and 2.75 gives 3. Neighbouring items
        // end up twice this far apart.
        margin = Math.round(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(margin, margin, margin, margin);
    }
}
