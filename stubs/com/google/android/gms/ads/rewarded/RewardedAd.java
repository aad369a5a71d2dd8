package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;

/** Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): loads always end in "No fill", so no instance is ever handed out. */
public abstract class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        AdLoadCallback.noFill(callback);
    }
}
