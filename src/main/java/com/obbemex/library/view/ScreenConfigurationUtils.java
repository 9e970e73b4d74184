/*
 * Reports whether an activity's current resource configuration is landscape or portrait; each
 * method returns false for any other value, such as an undefined orientation, so both can be false
 * at once but never both true.
 */
package com.obbemex.library.view;

import android.app.Activity;
import android.content.res.Configuration;

public class ScreenConfigurationUtils {


    public static boolean isLandScape(Activity activity){
        int orientation = activity.getResources().getConfiguration().orientation;

        if(orientation == Configuration.ORIENTATION_LANDSCAPE)
            return true;
        else if(orientation == Configuration.ORIENTATION_PORTRAIT)
            return false;
        else
            return false;
    }

    public static boolean isPotrait(Activity activity){
        int orientation = activity.getResources().getConfiguration().orientation;

        if(orientation == Configuration.ORIENTATION_LANDSCAPE)
            return false;
        else if(orientation == Configuration.ORIENTATION_PORTRAIT)
            return true;
        else
            return false;
    }
}
