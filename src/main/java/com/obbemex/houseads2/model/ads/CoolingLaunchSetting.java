/*
 * Setting that adds two ints, coolingPeriod and launch, to the inherited app list; setters store
 * any value without checks.
 */
package com.obbemex.houseads2.model.ads;

public class CoolingLaunchSetting extends BaseAdsSetting {

    private int coolingPeriod;
    private int launch;

    public int getCoolingPeriod() {
        return coolingPeriod;
    }

    public void setCoolingPeriod(int coolingPeriod) {
        this.coolingPeriod = coolingPeriod;
    }

    public int getLaunch() {
        return launch;
    }

    public void setLaunch(int launch) {
        this.launch = launch;
    }
}
