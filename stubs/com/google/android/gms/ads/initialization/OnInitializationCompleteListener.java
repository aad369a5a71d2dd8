package com.google.android.gms.ads.initialization;

/** Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here). */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
