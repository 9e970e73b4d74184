/*
 * Resolves resource names at run time through Resources.getIdentifier in the app's own package,
 * lower-casing the given name first.
 */
package com.obbemex.unitconverter.helper;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ResourcesUtils {

    /**
     * An unknown name yields identifier 0, getString then throws, and the result is an empty
     * string.
     */
    public static String translate(Context context, String name) {
        String text;

        String lowerCaseString = name.toLowerCase();

        try {
            int resStrId = context.getResources().getIdentifier(
                    lowerCaseString, "string", context.getPackageName());
            text = context.getResources().getString(resStrId);
        } catch (Exception e) {
            text = "";
        }
        return text;
    }

    /**
     * Returns the colour value itself, not an id. A missing colour resource gives 0.
     */
    public static int toColorResId(Context context, String category) {
        String lowerCaseString = category.toLowerCase();
        int colorId = context.getResources().getIdentifier(
                lowerCaseString, "color", context.getPackageName());
        int color = 0;
        try {
            color = ContextCompat.getColor(context,colorId);
        } catch (Exception e) {
        }
        return color;
    }


    /**
     * Looks up the drawable named 'ic_' plus the lower-cased category. getIdentifier returns 0
     * when none exists.
     */
    public static int toDrawableResId(Context context, String category) {
        String imageFileName = "ic_" + category.toLowerCase();

        int id;
        try {
            id = context.getResources().getIdentifier(imageFileName, "drawable", context.getPackageName());
        } catch (Exception e) {
            id = 0;
        }

        return id;
    }

}
