/*
 * Draws a filled right triangle over the upper-left half of a width-by-width square, with corners
 * at the top-left, top-right and bottom-left. The colour starts as the ad_color resource and can
 * be replaced through setColor.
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

public class TriangleShapeView2 extends View {
	
	private int mColor = 0;
	
    public TriangleShapeView2(Context context) {
        super(context);
        mColor = ContextCompat.getColor(getContext(), R.color.ad_color);
    }

    public TriangleShapeView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mColor = ContextCompat.getColor(getContext(), R.color.ad_color);
    }

    public TriangleShapeView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mColor = ContextCompat.getColor(getContext(), R.color.ad_color);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // Height is not read, so for a width of 80 the corners are (0,0), (80,0) and (0,80).
        int width = getWidth();

        Path path = new Path();
        path.moveTo(0, 0); // Top left
        
        path.lineTo(width, 0);
        path.lineTo(0, width); // Bottom left
        path.lineTo(0, width);
        path.close();

        Paint paint = new Paint();
        paint.setColor(mColor);
        canvas.drawPath(path, paint);
        
    }
    
    
    /**
     * Takes effect on the next onDraw; no redraw is requested here.
     */
    public void setColor(int color) {
    	mColor = color;
    }

}
