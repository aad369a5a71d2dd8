/*
 * Accepts a loaded native ad for an AdmobNativeAdapter only if it has headline, body and
 * call-to-action text. It then stores the ad, stamps the load time, notifies listeners, cancels
 * the timeout and hooks up unconfirmed clicks. An incomplete ad is dropped without any callback,
 * so the pending timeout stays armed.
 */
package src.ad.adapters;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdmobNativeAdapter adapter;

    public NativeAdLoadedListener(AdmobNativeAdapter admobNativeAdapter) {
        this.adapter = admobNativeAdapter;
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        AdmobNativeAdapter admobNativeAdapter = this.adapter;
        // Exceptions from any step are swallowed, so a listener that throws stops the remaining
        // steps without surfacing the error.
        try {
            admobNativeAdapter.getClass();
            // Only ads with a headline, body and call to action are accepted
            boolean z = true;
            if (nativeAd == null || nativeAd.getHeadline() == null || nativeAd.getBody() == null || nativeAd.getCallToAction() == null) {
                z = false;
            }
            if (z) {
                admobNativeAdapter.nativeAd = nativeAd;
                admobNativeAdapter.loadedTime = System.currentTimeMillis();
                admobNativeAdapter.notifyLoaded();
                admobNativeAdapter.cancelTimeout();
                nativeAd.setUnconfirmedClickListener(new NativeClickListener(this));
            }
        } catch (Exception e) {
        }
    }
}
