package com.obbemex.unitconverter.analytics;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/** Base of the app's activities: each screen that starts sends a screen view to the app tracker. */
public class MyTrackerActivity extends AppCompatActivity {

    @Override
    protected void onStart() {
        super.onStart();
        Tracker tracker = ((AnalyticsApplication) getApplication())
                .getTracker(AnalyticsApplication.TrackerName.APP_TRACKER);
        tracker.setScreenName(getClass().getSimpleName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
