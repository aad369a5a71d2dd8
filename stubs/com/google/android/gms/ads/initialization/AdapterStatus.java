package com.google.android.gms.ads.initialization;

/** Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here). */
public interface AdapterStatus {
    enum State { NOT_READY, READY }

    String getDescription();

    int getLatency();

    State getInitializationState();
}
