/*
 * Reads the display's current rotation and turns it into an ActivityInfo screen orientation, so an
 * activity can be pinned to its current orientation and later released. lockCurrentOrientation
 * passes getRequestedOrientation's result back to the activity, and unlockOrientation returns the
 * choice to the system. getCurrentOrientation instead reports the Configuration orientation, which
 * uses a different set of constants.
 */
package com.obbemex.library.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Lock current screen orientatation (can be changed otherwise if orientation is
 * not defined in activity manifest by the actual orientation of device).
 */
public class DeviceOrientationUtils {

    /**
     * Maps the current display rotation to a requested screen orientation.
     *
     * @param activity
     */
    public static int getRequestedOrientation(Activity activity) {
        int activityOrientation = activity.getRequestedOrientation();

        int rotation = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();

        // Rotation 90 maps to landscape, 0 to portrait and 180 to reverse portrait; 270 and any
        // other value fall through to reverse landscape, so the value read from the activity above
        // is always replaced.
        switch (rotation) {
            case Surface.ROTATION_90:
                activityOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_0:
                activityOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case Surface.ROTATION_180:
                activityOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            default:
            case Surface.ROTATION_270:
                activityOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
        }

        return activityOrientation;
    }

    public static void lockCurrentOrientation(Activity activity) {
        int currentOrientation = getRequestedOrientation(activity);
        activity.setRequestedOrientation(currentOrientation);
    }

    public static void unlockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public static int getCurrentOrientation(Activity activity) {
        return activity.getResources().getConfiguration().orientation;
    }
}
