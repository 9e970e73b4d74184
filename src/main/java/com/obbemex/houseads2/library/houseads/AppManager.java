/*
 * Rotates through the apps from BaseLaunchable.loadApps() and keeps the current position in the
 * "HOUSE_ADS" preferences, so it persists across runs. Each constructor call, including every
 * getInstance(), reloads the static list that getAppList() returns.
 */
package com.obbemex.houseads2.library.houseads;

import android.content.Context;
import android.content.SharedPreferences;

import com.obbemex.houseads2.library.houseads.base.BaseLaunchable;
import com.obbemex.houseads2.model.ads.App;

import java.util.List;

public class AppManager {
    public static final String PREF_CURRENT = "current_app_position";
    private final SharedPreferences mSharePrefs;
    private static List<App> appList;
    private static AppManager sAppManager;
    public static AppManager getInstance(Context context) throws Exception {
        sAppManager = new AppManager(context);
        return sAppManager;
    }

    public AppManager(Context context) throws Exception {
        mSharePrefs = context.getSharedPreferences("HOUSE_ADS",Context.MODE_PRIVATE);
        appList = BaseLaunchable.loadApps(context);
    }
    public void incrementCurrent(){
        int current = mSharePrefs.getInt(PREF_CURRENT,0);
        current++;
        // Wraps to the start: with 3 apps, position 2 becomes 3 and is reset to 0.
        if (current>=appList.size()){
            current = 0;
        }
        mSharePrefs.edit().putInt(PREF_CURRENT,current).commit();
    }
    public App getCurrentApp(){
        int current = mSharePrefs.getInt(PREF_CURRENT,0);
        // A stored position past the end, for example after the list shrank, falls back to 0; an
        // empty list still makes get(0) throw.
        if (current>=appList.size()){
            current = 0;
        }
        return appList.get(current);
    }

    public static List<App> getAppList() {
        return appList;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (App a: appList){
            result.append(a.toString());
        }
        return result.toString();
    }
}
