/*
 * Decides when to show a house ad from both a launch count and the days elapsed since the first
 * launch, with a show limit, all read from the "timer_setting.json" asset. Each launch()
 * increments the count and stores the first-launch time. When both thresholds are met, the count
 * and date are cleared, a persistent show count is increased and onShow() fires, so the next cycle
 * starts from the next launch. State sits in the "timer_launchable" preferences, and the dont-show
 * flag stops everything.
 */
package com.obbemex.houseads2.library.houseads;

import android.content.Context;
import android.content.SharedPreferences;

import com.obbemex.houseads2.library.houseads.base.BaseLaunchable;
import com.obbemex.houseads2.library.houseads.base.BaseLauncherCallback;
import com.obbemex.houseads2.library.houseads.base.ILaunchable;
import com.obbemex.houseads2.model.ads.DaysLaunchSetting;
import com.obbemex.houseads2.utils.content.AssetsUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class TimerLaunchable extends BaseLaunchable implements ILaunchable{
    public static final String PREFS_DONT_SHOW_AGAIN = "dont_show_again";
    public static final String PREFS_LAUNCH_COUNT = "launch_count";
    public static final String PREFS_SHOW_COUNT = "show_count";
    public static final String PREFS_DATE_LAUNCHED = "date_first_launch";

    private Callbacks mCallbacks;
    private SharedPreferences prefs;
    private DaysLaunchSetting launchSetting = new DaysLaunchSetting();
    private int launchesUntilPrompt;
    private int daysUntilPrompt;
    private int limit;
    public static final String LAUNCH_SETTING = "launchSetting";
    public static final String DAYS = "days";
    public static final String LAUNCHES = "launches";
    public static final String LIMIT = "limit";

    public DaysLaunchSetting getLaunchSetting() {
        return launchSetting;
    }
    public int getLimit(){
        return limit;
    }
    /**
     * Compares the lifetime show count with the configured limit, so a limit of 3 and 3 shows
     * gives true; a limit of zero or below throws.
     */
    public boolean isShowLimit() throws Exception {
        if (limit<=0){
            throw new Exception("Limit value cannot be smaller than 0");
        }
        return getShowCount()>=limit;
    }
    public TimerLaunchable(Context context) throws Exception {
        prefs = context.getSharedPreferences("timer_launchable",0);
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
        // Only this overload checks the callback; launch(long) called directly needs
        // setCallbacks() first.
        if (mCallbacks==null) throw new NullPointerException("Callbacks must be set");
        launch(System.currentTimeMillis());
    }

    public void launch(long time) {
        if(!prefs.getBoolean(PREFS_DONT_SHOW_AGAIN, false)){
            SharedPreferences.Editor editor = prefs.edit();

            // Increment launch counter
            long launchCount = prefs.getLong(PREFS_LAUNCH_COUNT, 0) + 1;
            // Counting starts from the very first launch, unlike the cooling variant, so the
            // launch and day thresholds run side by side.
            editor.putLong(PREFS_LAUNCH_COUNT, launchCount);

            // Get date of first launch
            Long dateFirstLaunch = prefs.getLong(PREFS_DATE_LAUNCHED, 0);
            if (dateFirstLaunch == 0){
                dateFirstLaunch = time;

                editor.putLong(PREFS_DATE_LAUNCHED, dateFirstLaunch);
            }
            editor.commit();
            // Wait at least n days before opening
            if (launchCount >= launchesUntilPrompt) {
                // Both must hold: with 3 launches and 2 days, the third launch on the first day
                // does not show, and the first later launch at least 48 hours after the first one
                // does.
                if (time >= dateFirstLaunch + (daysUntilPrompt * 24L * 60 * 60 * 1000)) {
                    // Removes the count and first-launch date so the following launch restarts
                    // both thresholds; the show count is kept.
                    reset();
                    int showCount = prefs.getInt(PREFS_SHOW_COUNT,0);
                    showCount ++;
                    editor.putInt(PREFS_SHOW_COUNT,showCount).commit();
                    mCallbacks.onShow(this);
                }
            }

        }
    }


    @Override
    public void reset() {
        // Leaves the dont-show flag and the show count untouched.
        prefs.edit().remove(PREFS_LAUNCH_COUNT).remove(PREFS_DATE_LAUNCHED).commit();
    }

    @Override
    public boolean isShown() {
        return prefs.getBoolean(PREFS_DONT_SHOW_AGAIN,false);
    }

    @Override
    public void loadSetting(Context context) throws Exception {
        String jsonTxt = AssetsUtils.getStringFromAsset(context, "timer_setting.json");
        // Expects a "launchSetting" object with the integers "days", "launches" and "limit";
        // getInt throws JSONException if one is missing.
        JSONObject json = new JSONObject(jsonTxt).getJSONObject(LAUNCH_SETTING);
        int day = json.getInt(DAYS);
        int launch = json.getInt(LAUNCHES);
        int limit = json.getInt(LIMIT);
        launchSetting.setLimit(limit);
        launchSetting.setDays(day);
        launchSetting.setLaunch(launch);
        launchSetting.setAppList(BaseLaunchable.loadApps(context));
        this.launchesUntilPrompt = launchSetting.getLaunch();
        this.daysUntilPrompt = launchSetting.getDays();
        this.limit = launchSetting.getLimit();
    }

    @Override
    public void setDontShow(boolean dontShow) {
        prefs.edit().putBoolean(PREFS_DONT_SHOW_AGAIN, dontShow).commit();
    }
    /**
     * Lifetime number of times onShow() fired; reset() never clears it.
     */
    public int getShowCount(){
        return prefs.getInt(PREFS_SHOW_COUNT,0);
    }

    @Override
    public String toString() {
        // Without a stored date the current time is shown instead.
        return "TimerLaunchable{\n" +
                "launchesUntilPrompt=" + launchesUntilPrompt+"\n" +
                ", daysUntilPrompt=" + daysUntilPrompt+"\n, limit="+limit +
                "\n, firstLaunch="+new SimpleDateFormat().format(new Date(prefs.getLong(PREFS_DATE_LAUNCHED,System.currentTimeMillis()))) +
                "\n, launchCount="+prefs.getLong(PREFS_LAUNCH_COUNT,0)+
                '}';
    }

    public interface Callbacks extends BaseLauncherCallback<TimerLaunchable>{
        void onShow(TimerLaunchable launchable);
    }
}
