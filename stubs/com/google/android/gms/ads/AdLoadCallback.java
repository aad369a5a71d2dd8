package com.google.android.gms.ads;

/** . */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** The stand-in's network never fills: every load ends here. */
    public static <AdT> void noFill(AdLoadCallback<AdT> callback) {
        LoadAdError.noFill(callback::onAdFailedToLoad);
    }
}
