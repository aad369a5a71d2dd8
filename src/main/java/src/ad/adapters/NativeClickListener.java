/*
 * Turns an unconfirmed click on the native ad into a click on the adapter reached through the
 * owning NativeAdLoadedListener. Cancelled clicks are ignored.
 */
package src.ad.adapters;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeClickListener implements NativeAd.UnconfirmedClickListener {
    public final NativeAdLoadedListener owner;

    public NativeClickListener(NativeAdLoadedListener nativeAdLoadedListener) {
        this.owner = nativeAdLoadedListener;
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd.UnconfirmedClickListener
    public final void onUnconfirmedClickCancelled() {
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd.UnconfirmedClickListener
    public final void onUnconfirmedClickReceived(String str) {
        // Any exception from the click notification is swallowed, so it never reaches the ads SDK
        // callback.
        try {
            this.owner.adapter.notifyClicked();
        } catch (Exception e) {
        }
    }
}
