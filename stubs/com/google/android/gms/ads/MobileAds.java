/* Stand-in for Google Mobile Ads (AdMob), which no registry here serves: no ad is ever loaded. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls the listener at once, before returning; the real SDK reports completion later.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
