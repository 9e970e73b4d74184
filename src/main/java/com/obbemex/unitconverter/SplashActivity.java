/*
 * Shows a splash layout for 600 ms, then starts MainActivity with a fade and finishes itself, so
 * back from the main screen does not return here.
 */
package com.obbemex.unitconverter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obbemex.unitconverter.analytics.MyTrackerActivity;

public class SplashActivity extends MyTrackerActivity {

    private static final long DELAY_TIME_DURATION = (600L);//600ms
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Its pending posts are cleared in onDestroy.
     */
    private Handler mHandle = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_splash_screen);
        // Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        splash();
    }

    private void splash() {
        mHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                startMainActivity();
            }
        }, DELAY_TIME_DURATION);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending callback stops the delayed start if the splash is destroyed
        // before 600 ms pass.
        mHandle.removeCallbacksAndMessages(null);
    }

    private void startMainActivity() {
        Intent startScreen = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(startScreen);

        //Customize fade-in, fade-out
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        // Finishing takes the splash off the back stack, so pressing back later does not show it
        // again.
        finish();
    }

}
