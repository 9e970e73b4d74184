/*
 * Converts sp to the nearest whole number of pixels with the display's metrics, e.g. 14 sp at
 * scaled density 2 gives 28 px.
 */
package com.obbemex.houseads2.utils.content.res;

import android.content.Context;
import android.util.TypedValue;

public class SizeConversionUtils {

    public static int spToPx(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }
}
