/*
 * Draws a plain colored bar: every constructor hands off to initView, which reads the hd_color
 * attribute once and paints it as the view's background. When hd_color is not given, it uses the
 * platform's darker gray. The color is applied only during construction, and mColor is not read
 * again afterwards.
 */
package com.obbemex.houseads2.ui.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.obbemex.houseads2.R;

public class HandyDivider extends View {
    private int mColor;

    public HandyDivider(Context context) {
        super(context);
        initView(context, null);
    }

    public HandyDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public HandyDivider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HandyDivider(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs){
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.HandyDivider,
                0, 0);

        try {
            // Falls back to android.R.color.darker_gray when hd_color is not supplied by the XML
            // attributes, a style or the theme.
            mColor = typedArray.getColor(R.styleable.HandyDivider_hd_color, context.getResources().getColor(android.R.color.darker_gray));
        } finally {
            // Recycled in finally so the array is released even if reading the color throws.
            typedArray.recycle();
        }
        setBackgroundColor(mColor);
    }

}
