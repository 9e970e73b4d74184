/* Stand-in for Google Mobile Ads (AdMob), which no registry here serves: no ad is ever loaded. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
