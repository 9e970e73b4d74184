/*
 * Decides when to show a house ad after a cooling period. The first launch time is stored,
 * launches are counted only once the configured number of days has passed, and onShow() fires when
 * the count reaches the configured total. Both thresholds come from the
 * "cooling_launch_setting.json" asset, read in the constructor. State lives in the
 * "cooling_launchable" preferences, and the dont-show flag stops all counting.
 */
package com.obbemex.houseads2.library.houseads;

import android.content.Context;
import android.content.SharedPreferences;

import com.obbemex.houseads2.library.houseads.base.BaseLaunchable;
import com.obbemex.houseads2.library.houseads.base.BaseLauncherCallback;
import com.obbemex.houseads2.library.houseads.base.ILaunchable;
import com.obbemex.houseads2.model.ads.CoolingLaunchSetting;
import com.obbemex.houseads2.utils.content.AssetsUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class CoolingDaysLaunchable extends BaseLaunchable implements ILaunchable {
    public static final String PREFS_DONT_SHOW_AGAIN = "dont_show_again";
    public static final String PREFS_LAUNCH_COUNT = "launch_count";
    public static final String PREFS_DATE_LAUNCHED = "date_first_launch";

    private Callbacks mCallbacks;
    private SharedPreferences prefs;
    private CoolingLaunchSetting launchSetting = new CoolingLaunchSetting();
    private int daysBeforeCountingStart;
    private int launchesUntilPrompt;

    /**
     * JSON Set name
     **/
    public static final String LAUNCH_SETTING = "launchSetting";
    public static final String COOLING_DAYS = "daysBeforeCountingStart";
    public static final String LAUNCHES = "launches";

    public CoolingLaunchSetting getLaunchSetting() {
        return launchSetting;
    }

    public void setLaunchSetting(CoolingLaunchSetting launchSetting) {
        this.launchSetting = launchSetting;
    }

    /**
     * Propagates any exception from loadSetting(), such as a JSONException when a key is absent.
     */
    public CoolingDaysLaunchable(Context context) throws Exception {
        prefs = context.getSharedPreferences("cooling_launchable", 0);
        loadSetting(context);
    }

    @Override
    public void setSharedPreferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public void setCallbacks(Callbacks callbacks) {
        this.mCallbacks = callbacks;
    }

    @Override
    public void launch() {
        // Only this overload checks the callback; calling launch(long) directly requires
        // setCallbacks() first.
        if (mCallbacks == null) throw new NullPointerException("Must set Callbacks");
        launch(System.currentTimeMillis());
    }

    public void launch(long launchTime) {
        if (!prefs.getBoolean(PREFS_DONT_SHOW_AGAIN, false)) {
            SharedPreferences.Editor editor = prefs.edit();

            // Get date of first launch
            Long firstLaunch = prefs.getLong(PREFS_DATE_LAUNCHED, 0);
            // Zero marks "not yet recorded", so the first call stores its own time.
            if (firstLaunch == 0) {
                firstLaunch = launchTime;
                editor.putLong(PREFS_DATE_LAUNCHED, firstLaunch);
            }
            // Committed before the day check so the first-launch time persists even when this
            // launch is not counted. Days become milliseconds in long arithmetic: 3 cooling days
            // means launches before firstLaunch + 259,200,000 ms are ignored.
            editor.commit();
            // Wait at least n days before counting launches
            if (launchTime >= firstLaunch + daysBeforeCountingStart * 24L * 60 * 60 * 1000) {
                long launchCount = prefs.getLong(PREFS_LAUNCH_COUNT, 0) + 1;
                editor.putLong(PREFS_LAUNCH_COUNT, launchCount).commit();

                // Show it
                if (launchCount >= launchesUntilPrompt) {
                    // reset() clears only the count and keeps the first-launch date, so after one
                    // show the cooling period stays over. Each later cycle needs just
                    // launchesUntilPrompt counted launches, for example 5 with a setting of 5.
                    reset();
                    mCallbacks.onShow(this);
                }
            }
        }
    }

    @Override
    public void reset() {
        prefs.edit().remove(PREFS_LAUNCH_COUNT).commit();
    }

    @Override
    public boolean isShown() {
        // Reports the dont-show flag, not whether the ad was ever shown.
        return prefs.getBoolean(PREFS_DONT_SHOW_AGAIN, false);
    }

    @Override
    public void loadSetting(Context context) throws Exception {
        String jsonSetting = AssetsUtils.getStringFromAsset(context, "cooling_launch_setting.json");
        // Expects a top-level "launchSetting" object holding the integers
        // "daysBeforeCountingStart" and "launches"; the loaded app list is also attached to the
        // setting.
        JSONObject json = new JSONObject(jsonSetting).getJSONObject(LAUNCH_SETTING);
        int coolingDay = json.getInt(COOLING_DAYS);
        int launches = json.getInt(LAUNCHES);
        launchSetting.setCoolingPeriod(coolingDay);
        launchSetting.setLaunch(launches);
        launchSetting.setAppList(BaseLaunchable.loadApps(context));
        daysBeforeCountingStart = launchSetting.getCoolingPeriod();
        launchesUntilPrompt = launchSetting.getLaunch();
    }

    @Override
    public void setDontShow(boolean dontShow) {
        prefs.edit().putBoolean(PREFS_DONT_SHOW_AGAIN, dontShow).commit();
    }

    @Override
    public String toString() {
        // With no stored date this formats 0, the epoch.
        return "CoolingDaysLaunchable{" +
                "launchSetting=" + launchSetting +
                ", daysBeforeCountingStart=" + daysBeforeCountingStart +
                ", launchesUntilPrompt=" + launchesUntilPrompt +
                ", dateFirstLaunch=" + new SimpleDateFormat().format(new Date(prefs.getLong(PREFS_DATE_LAUNCHED, 0))) +
                ", launchCount =" + prefs.getLong(PREFS_LAUNCH_COUNT, 0) +
                '}';
    }

    public interface Callbacks extends BaseLauncherCallback<CoolingDaysLaunchable> {
        void onShow(CoolingDaysLaunchable launchable);
    }
}
