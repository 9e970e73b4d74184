/*
 * Setting that adds three ints, days, launch and limit, to the inherited app list; setters store
 * any value, including zero or negative, unchanged.
 */
package com.obbemex.houseads2.model.ads;

public class DaysLaunchSetting extends BaseAdsSetting {

    private int days ;
    private int launch; // launch at specified days set above (days)
    private int limit;  // how many time to show

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getLaunch() {
        return launch;
    }

    public void setLaunch(int launch) {
        this.launch = launch;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Prints only the three ints; the inherited app list is left out.
     */
    @Override
    public String toString() {
        return "DaysLaunchSetting{" +
                "days=" + days +
                ", launch=" + launch +
                ", limit=" + limit +
                '}';
    }
}
