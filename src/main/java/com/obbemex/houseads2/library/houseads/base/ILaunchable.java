/*
 * Contract for a launchable ad: it takes shared preferences, loads settings from a context,
 * reports and sets its shown state, resets and launches.
 */
package com.obbemex.houseads2.library.houseads.base;

import android.content.Context;
import android.content.SharedPreferences;

public interface ILaunchable {

    void setSharedPreferences(SharedPreferences sharedPreferences);

    void loadSetting(Context context) throws Exception;

    boolean isShown();

    void setDontShow(boolean isShown);

    void reset();

    void launch();
}
