/*
 * Reads single values from a Context's current theme. getTypeArray obtains a one-entry TypedArray
 * for the given attribute, and each resolve method reads index 0 with its default. Each one
 * recycles the array in a finally block, so it is released even when the read throws. The shorter
 * overloads pass fixed defaults: 0 for integer, resource id and color, -1 for dimension and null
 * for drawable, and resolveBoolean always uses false. adjustAlpha works on a color value alone.
 */
package com.obbemex.houseads2.utils.content;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.annotation.AttrRes;

public class AttributesUtils {

    /**
     * Scales only the alpha channel, rounding, and keeps red, green and blue; for example, alpha
     * 128 with factor 0.5 gives Math.round(64.0) = 64.
     */
    public static int adjustAlpha(int color, float factor){
        final int alpha = Math.round(Color.alpha(color) * factor);
        final int red = Color.red(color);
        final int green = Color.green(color);
        final int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    public static int resolveInteger(Context context, @AttrRes int resId){
        return resolveInteger(context, resId, 0);
    }

    public static int resolveInteger(Context context, @AttrRes int resId, int defValue){
        TypedArray typedArray = getTypeArray(context, resId);
        try{
            return typedArray.getInteger(0, defValue);
        } finally {
            typedArray.recycle();
        }
    }

    public static int resolveResId(Context context, @AttrRes int resId){
        return resolveResId(context, resId, 0);
    }

    public static int resolveResId(Context context, @AttrRes int resId, int defValue){
        TypedArray typedArray = getTypeArray(context, resId);
        try{
            return typedArray.getResourceId(0, defValue);
        } finally {
            typedArray.recycle();
        }
    }

    public static int resolveColor(Context context, @AttrRes int resId){
        return resolveColor(context, resId, 0);
    }

    public static int resolveColor(Context context, @AttrRes int resId, int def){
        TypedArray typedArray = getTypeArray(context, resId);
        try{
            return typedArray.getColor(0, def);
        } finally {
            typedArray.recycle();
        }
    }

    public static String resolveString(Context context, @AttrRes int resId){
        TypedArray typedArray = getTypeArray(context, resId);
        try{
            // Returns null when the theme does not define the attribute.
            return typedArray.getString(0);
        } finally {
            typedArray.recycle();
        }
    }

    public static Drawable resolveDrawable(Context context, @AttrRes int resId){
        return resolveDrawable(context, resId, null);
    }

    public static Drawable resolveDrawable(Context context, @AttrRes int resId, Drawable defaultValue){
        TypedArray typedArray = getTypeArray(context, resId);
        try{
            Drawable drawable = typedArray.getDrawable(0);
            // The default only replaces a missing theme drawable; passing a null default leaves
            // the result null.
            if (drawable == null && defaultValue != null){
                drawable = defaultValue;
            }
            return drawable;
        } finally {
            typedArray.recycle();
        }
    }


    public static int resolveDimension(Context context, @AttrRes int resId){
        return resolveDimension(context, resId, -1);
    }

    public static int resolveDimension(Context context, @AttrRes int resId, int defaultValue){
        TypedArray typedArray = getTypeArray(context, resId);
        try{
            // Converts the dimension to whole pixels for the current display metrics.
            return typedArray.getDimensionPixelSize(0, defaultValue);
        } finally {
            typedArray.recycle();
        }
    }

    public static boolean resolveBoolean(Context context, @AttrRes int resId){
        TypedArray typedArray = getTypeArray(context, resId);
        try{
            return typedArray.getBoolean(0, false);
        } finally {
            typedArray.recycle();
        }
    }

    public static TypedArray getTypeArray(Context context, @AttrRes int resId){
        // The caller owns the returned array and must recycle it, as every resolve method here
        // does.
        return context.getTheme().obtainStyledAttributes(new int[]{resId});
    }

}
