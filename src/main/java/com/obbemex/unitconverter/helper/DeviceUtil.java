/*
 * Converts pixels to dp by dividing by densityDpi over 160, e.g. 300 px at 480 dpi gives 100 dp.
 */
package com.obbemex.unitconverter.helper;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceUtil {

    public static float convertPixelsToDp(float px, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return px / ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
