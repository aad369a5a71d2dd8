/*
 * Bridges Google Mobile Ads AdListener callbacks to the adapter that owns the view, choosing the
 * adapter subclass by the type code passed to the constructor. The banner adapter creates its
 * instance with code 0 and the MREC adapter with code 1. Other codes reach the branches that cast
 * to AdmobNativeAdapter. Each callback first runs the superclass method, then casts the stored
 * adapter and calls its notify and timeout helpers, so a type code that does not match the
 * adapter's class makes the cast throw ClassCastException.
 */
package src.ad.adapters;

import android.util.Log;

import adload.AdLoadListener;
import callbacks.AdReadyListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdListenerAdapter extends AdListener {
    public final BaseAdAdapter adapter;
    /**
     * Selects which adapter subclass the callbacks cast to; in most callbacks any value other than
     * 0 and 1 falls to the default branch.
     */
    public final int type;

    public AdListenerAdapter(BaseAdAdapter baseAdAdapter, int type) {
        super();
        this.type = type;
        this.adapter = baseAdAdapter;
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdClicked() {
        // Only code 2 forwards a click. Banner and MREC clicks are reported through onAdOpened
        // instead.
        switch (this.type) {
            case 2:
                super.onAdClicked();
                ((AdmobNativeAdapter) this.adapter).notifyClicked();
                return;
            default:
                super.onAdClicked();
                return;
        }
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdClosed() {
        // Close events are not forwarded to any listener. A non-null load listener must carry a
        // SlotAdLoader as its loader, or the cast throws.
        switch (this.type) {
            case 0:
                super.onAdClosed();
                AdLoadListener adLoadListener = ((AdmobBannerAdapter) this.adapter).listener;
                if (adLoadListener != null) {
                    AdReadyListener loadListener = ((SlotAdLoader) adLoadListener.loader).loadListener;
                }
                return;
            case 1:
                super.onAdClosed();
                AdLoadListener adLoadListener2 = ((AdmobMrecAdapter) this.adapter).listener;
                if (adLoadListener2 != null) {
                    AdReadyListener loadListener2 = ((SlotAdLoader) adLoadListener2.loader).loadListener;
                }
                return;
            default:
                super.onAdClosed();
                return;
        }
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (this.type) {
            case 0:
                super.onAdFailedToLoad(loadAdError);
                Log.e("ffrr", "load fail: " + loadAdError);
                AdmobBannerAdapter admobBannerAdapter = (AdmobBannerAdapter) this.adapter;
                // The timeout is cancelled before notifying, so the pending timeout task cannot
                // also report an error for the same request.
                admobBannerAdapter.cancelTimeout();
                // notifyError reaches the load listener once.
                admobBannerAdapter.notifyError(loadAdError.toString());
                return;
            case 1:
                super.onAdFailedToLoad(loadAdError);
                Log.e("MREC", "load fail");
                AdmobMrecAdapter admobMrecAdapter = (AdmobMrecAdapter) this.adapter;
                admobMrecAdapter.cancelTimeout();
                admobMrecAdapter.notifyError(loadAdError.toString());
                return;
            default:
                super.onAdFailedToLoad(loadAdError);
                // A null error is reported as "null null", because the message defaults to the
                // text "null" and the null code concatenates as "null". Otherwise code 3 with
                // message "No fill" becomes "No fill 3".
                Integer num = null;
                String str = "null";
                if (loadAdError != null) {
                    num = Integer.valueOf(loadAdError.getCode());
                    str = loadAdError.getMessage();
                }
                AdmobNativeAdapter admobNativeAdapter = (AdmobNativeAdapter) this.adapter;
                admobNativeAdapter.getClass();
                admobNativeAdapter.notifyError(str + " " + num);
                // Here the timeout is cancelled after notifying, the reverse of the order in the
                // banner and MREC branches.
                admobNativeAdapter.cancelTimeout();
                return;
        }
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdImpression() {
        // Impressions are not counted here. For banner and MREC, countImpression runs when
        // createView hands the view out.
        switch (this.type) {
            case 0:
                super.onAdImpression();
                ((AdmobBannerAdapter) this.adapter).getClass();
                return;
            case 1:
                super.onAdImpression();
                ((AdmobMrecAdapter) this.adapter).getAdType();
                return;
            default:
                super.onAdImpression();
                ((AdmobNativeAdapter) this.adapter).getClass();
                return;
        }
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdLoaded() {
        switch (this.type) {
            case 0:
                Log.e("ffrr", "banner adloaded ");
                // loadedTime is stamped once before cancelTimeout and again before notifyLoaded.
                // Listeners therefore read the second stamp. cancelTimeout runs on both sides of
                // the notification.
                long currentTimeMillis = System.currentTimeMillis();
                AdmobBannerAdapter admobBannerAdapter = (AdmobBannerAdapter) this.adapter;
                admobBannerAdapter.loadedTime = currentTimeMillis;
                admobBannerAdapter.cancelTimeout();
                admobBannerAdapter.loadedTime = System.currentTimeMillis();
                admobBannerAdapter.notifyLoaded();
                admobBannerAdapter.cancelTimeout();
                return;
            case 1:
                Log.e("MREC", "loaded");
                long currentTimeMillis2 = System.currentTimeMillis();
                AdmobMrecAdapter admobMrecAdapter = (AdmobMrecAdapter) this.adapter;
                admobMrecAdapter.loadedTime = currentTimeMillis2;
                admobMrecAdapter.cancelTimeout();
                admobMrecAdapter.loadedTime = System.currentTimeMillis();
                admobMrecAdapter.notifyLoaded();
                admobMrecAdapter.cancelTimeout();
                return;
            default:
                // Other type codes only run the superclass method. Native load success arrives
                // through NativeAdLoadedListener instead.
                super.onAdLoaded();
                return;
        }
    }

    @Override // com.google.android.gms.ads.AdListener
    public void onAdOpened() {
        switch (this.type) {
            case 0:
                super.onAdOpened();
                BaseAdAdapter baseAdAdapter = (AdmobBannerAdapter) this.adapter;
                AdLoadListener adLoadListener = baseAdAdapter.listener;
                if (adLoadListener != null) {
                    AdReadyListener loadListener = ((SlotAdLoader) adLoadListener.loader).loadListener;
                }
                // Opening a banner counts as a click; notifyClicked passes it to the adapter's
                // IAdLoadListener.
                baseAdAdapter.notifyClicked();
                return;
            case 1:
                super.onAdOpened();
                BaseAdAdapter baseAdAdapter2 = (AdmobMrecAdapter) this.adapter;
                AdLoadListener adLoadListener2 = baseAdAdapter2.listener;
                if (adLoadListener2 != null) {
                    AdReadyListener loadListener2 = ((SlotAdLoader) adLoadListener2.loader).loadListener;
                }
                baseAdAdapter2.notifyClicked();
                return;
            default:
                super.onAdOpened();
                return;
        }
    }
}
