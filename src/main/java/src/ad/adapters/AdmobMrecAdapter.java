/*
 * Loads a fixed 300x250 medium rectangle banner into an AdView created on first use, and hands
 * that view out for display. It counts an impression each time the view is handed out. The view's
 * AdListenerAdapter uses code 1, so its callbacks cancel the timeout and report the load or
 * failure back to this adapter.
 */
package src.ad.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import adconfig.NativeAdConfig;
import adload.AdLoadListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;

public final class AdmobMrecAdapter extends BaseAdAdapter {
    public AdView adView;

    public AdmobMrecAdapter(String slotId, String slotName) {
        super(slotId, slotName);
    }

    @Override
    public final String getAdType() {
        return "adm_mrec";
    }

    @Override
    public final AdAdapter.AdSource getAdSource() {
        return AdAdapter.AdSource.admob;
    }

    @Override
    public final View createView(BaseActivity context, NativeAdConfig nativeAdConfig) {
        countImpression();
        return this.adView;
    }

    @Override
    public final void load(Context context, AdLoadListener adLoadListener) {
        System.currentTimeMillis();
        this.listener = adLoadListener;
        // Unlike the adaptive banner, any Context works here, because the size does not depend on
        // display metrics.
        if (this.adView == null) {
            AdView adView2 = new AdView(context);
            this.adView = adView2;
            adView2.setAdUnitId(this.slotId);
            this.adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            this.adView.setAdListener(new AdListenerAdapter(this, 1));
        }
        Log.e("MREC", "load");
        startTimeout();
        this.adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public final Object getAd() {
        return this.adView;
    }

    @Override
    public final void onTimeout() {
        AdLoadListener adLoadListener = this.listener;
        if (adLoadListener != null) {
            adLoadListener.onError("TIME_OUT");
        }
    }
}
