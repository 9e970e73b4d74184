/*
 * Measures the default display through the WindowManager and reports its width, its height less
 * the status bar, and whether the screen layout is extra large. getDisplayInfo bundles getWidth
 * and getHeight into an immutable DisplayInfo, and each of those two methods fetches the display
 * again.
 */
package com.obbemex.library.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {



    /**
     * @return width and height of the display, height without the status bar
     */
    public static DisplayInfo getDisplayInfo(Context context) {
        return new DisplayInfo(getWidth(context), getHeight(context));
    }


    public static int getHeight(Context context) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager wm = getWindowManager(context);
        wm.getDefaultDisplay().getMetrics(displaymetrics);

        int statusBarHeight = getStatusBarHeight(context);
        // Example: a display 1920 pixels high with a 72 pixel status bar gives 1848.
        return wm.getDefaultDisplay().getHeight() - statusBarHeight;
    }


    /**
     * Get status bar height from the system dimension resource, or 0 if it is not defined.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the system has no such dimension, and the check below turns
        // that into a status bar height of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getWidth(Context context) {
        return getWindowManager(context).getDefaultDisplay().getWidth();
    }

    public static final boolean isTabletMode(Context context) {
        // Only the XLARGE size bucket counts, so a LARGE screen layout, for instance, returns
        // false.
        return (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK)
               == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    public static WindowManager getWindowManager(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
    }

    public static class DisplayInfo {

        public final int width;
        public final int height;

        /**
         * Private, so instances come only from getDisplayInfo.
         */
        private DisplayInfo(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
