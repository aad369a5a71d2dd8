/*
 * Loads a full-screen interstitial through InterstitialAd.load and shows it on request. Results
 * arrive in an InterstitialLoadCallback, which stores the ad on this adapter and notifies the
 * listeners.
 */
package src.ad.adapters;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import adload.AdLoadListener;

public class AdmobInterstitialAdapter extends BaseAdAdapter {
    public final String adUnitId;
    public InterstitialAd interstitialAd;

    public AdmobInterstitialAdapter(String slotId, String slotName) {
        super(slotId, slotName);
        this.adUnitId = slotId;
        // Interstitials get a 20 second timeout instead of the base 15 seconds.
        this.timeoutMillis = 20000L;
    }

    @Override
    public String getAdType() {
        return "ab_interstitial";
    }


    @Override
    public final AdAdapter.AdSource getAdSource() {
        return AdAdapter.AdSource.admob;
    }

    @Override
    public final void show(Activity activity) {
        // show expects a completed load; until onAdLoaded stores the ad, the field is null.
        countImpression();
        this.interstitialAd.show(activity);
    }

    @Override
    public final void load(Context context, AdLoadListener adLoadListener) {
        this.listener = adLoadListener;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialLoadCallback interstitialLoadCallback = new InterstitialLoadCallback(this);
        InterstitialAd.load(context, this.adUnitId, adRequest, interstitialLoadCallback);
        // The timeout starts after the load call, and the callback cancels it on either outcome.
        startTimeout();
    }

    @Override
    public final Object getAd() {
        return this.interstitialAd;
    }
}
