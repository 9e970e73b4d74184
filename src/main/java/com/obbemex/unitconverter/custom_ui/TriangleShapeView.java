/*
 * Draws a filled right triangle with corners at the top-right, bottom-right and bottom-left of a
 * width-by-width square. The colour starts as the category_blue resource and can be replaced
 * through setColor.
 */
package com.obbemex.unitconverter.custom_ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.obbemex.unitconverter.R;

public class TriangleShapeView extends View {
	
	private int mColor = 0;

    public TriangleShapeView(Context context) {
        super(context);
        this.mColor = ContextCompat.getColor(getContext(), R.color.category_blue);
    }

    public TriangleShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mColor = ContextCompat.getColor(getContext(), R.color.category_blue);
    }

    public TriangleShapeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mColor = ContextCompat.getColor(getContext(), R.color.category_blue);
        
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only the width is read, so both legs are width long. With a width of 100 the corners are
        // (100,0), (100,100) and (0,100), and any height beyond the width stays blank.
        int width = getWidth();

        Path path = new Path();
        path.moveTo(width, 0); // Top right
        path.lineTo(width, width); // Bottom right
        path.lineTo(0, width); // Bottom left
        
        path.lineTo(width, 0);
        path.close();

        Paint paint = new Paint();
        paint.setColor(mColor);
        canvas.drawPath(path, paint);
    }
    
    /**
     * The new colour is read on the next onDraw; this method does not itself request a redraw.
     */
    public void setColor(int color) {
    	mColor = color;
    }

}
