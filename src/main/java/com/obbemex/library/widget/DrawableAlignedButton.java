/*
 * Draws a button's left drawable and its text as one horizontally centred group, with the drawable
 * also centred vertically. setCompoundDrawablesWithIntrinsicBounds keeps only the left drawable.
 * onDraw clears the base class's compound drawables and paints the text and drawable itself, and
 * onMeasure makes the view tall enough for the drawable.
 */
package com.obbemex.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import java.util.Locale;

/**
 * A button which aligns drawable and text. Put this in XML similar to
 * standard buttons. Supports only left drawable.
 */
public class DrawableAlignedButton extends Button {


    public final static int DISTANCE = 9;

    private float mDensity;

    private Drawable mLeftDrawable;
    private Locale mLocale;

    public DrawableAlignedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DrawableAlignedButton(Context context) {
        super(context);
        init(context);
    }

    public DrawableAlignedButton(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Called from every constructor; it stores the display density and the locale.
     */
    public void init(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mLocale = context.getResources().getConfiguration().locale;
    }

    // Keep only the left drawable; it is drawn in onDraw
    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left,
                                                        Drawable top, Drawable right, Drawable bottom) {

        if (left == null) {
            mLeftDrawable = null;
            return;
        }

        // Bounds start at the origin, so onDraw only has to translate the canvas to place the
        // drawable.
        left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());

        mLeftDrawable = left;
    }


    // It draw the drawable
    @Override
    protected void onDraw(Canvas canvas) {
        if (mLeftDrawable != null) {

            // The base class will handle drawing the background
            super.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                    null);
            canvas.save();

            // Translate canvas for possible drawable
            int translateX = mLeftDrawable.getIntrinsicWidth() / 2
                    - getPaddingLeft();
            // Shifts the text right by half the drawable width less the left padding. For example,
            // a 24 pixel drawable with 8 pixels of padding moves the text 4 pixels, which leaves
            // room for the drawable beside it.
            canvas.translate(translateX, 0);

            super.onDraw(canvas);
            canvas.restore();

            canvas.save();
            int textWidth = (int) getPaint().measureText(
                    getText().toString());
            int drawableHeight = mLeftDrawable.getIntrinsicHeight();

            // The text and drawable are centred as one group, so the drawable sits at its left
            // edge. For example, a width of 200, text of 80 and a drawable of 24 give x = 100 - 52
            // = 48, and a height of 48 with a 32 pixel drawable gives y = 8.
            canvas.translate(
                    getWidth() / 2
                            - (textWidth + mLeftDrawable.getIntrinsicWidth())
                            / 2,
                    (getHeight() - drawableHeight)
                            / 2);
            mLeftDrawable.draw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mLeftDrawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Makes the height at least the drawable plus the vertical padding: a measured 40 with a
        // 32 pixel drawable and 8 + 8 padding becomes 48.
        int neededHeight = mLeftDrawable.getIntrinsicHeight() + getPaddingTop()
                + getPaddingBottom();
        int height = Math.max(getMeasuredHeight(), neededHeight);

        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
