/*
 * Lazily creates one analytics Tracker per TrackerName and caches it in this Application, so every
 * later request for that name gets the same instance. The first call for a name builds the tracker
 * from an XML config resource or from the PROPERTY_ID string.
 */
package com.obbemex.unitconverter.analytics;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.obbemex.unitconverter.R;

import java.util.HashMap;

public class AnalyticsApplication extends Application {

    /**
     * Filled only by getTracker, one entry per enum constant requested.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
        APP_TRACKER_ID
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private static final String PROPERTY_ID = "UA-00000000-0";

    /**
     * Synchronized so two threads asking for the same name at once cannot both build and store a
     * tracker. ECOMMERCE_TRACKER has no branch of its own and gets the global_tracker config.
     */
    synchronized public Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = (trackerId == TrackerName.APP_TRACKER) ? analytics.newTracker(R.xml.app_tracker)
                    : (trackerId == TrackerName.GLOBAL_TRACKER) ? analytics.newTracker(R.xml.global_tracker)
                    : (trackerId == TrackerName.APP_TRACKER_ID) ? analytics.newTracker(PROPERTY_ID)
                    : analytics.newTracker(R.xml.global_tracker);

            mTrackers.put(trackerId, t);


        }
        return mTrackers.get(trackerId);
    }

}
