/*
 * Loads an anchored adaptive banner into an AdView that is built on first use, and hands that view
 * out for display. load creates the view once, sizes it to the screen width in dp and attaches an
 * AdListenerAdapter with code 0, which reports the results back here. It then arms the timeout and
 * requests an ad.
 */
package src.ad.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import adconfig.NativeAdConfig;
import adload.AdLoadListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;

public class AdmobBannerAdapter extends BaseAdAdapter {
    public AdView adView;

    public AdmobBannerAdapter(String slotId, String slotName) {
        super(slotId, slotName);
    }

    @Override
    public String getAdType() {
        return "ab_banner";
    }

    @Override
    public final AdAdapter.AdSource getAdSource() {
        return AdAdapter.AdSource.admob;
    }

    @Override
    public final View createView(BaseActivity baseActivity, NativeAdConfig nativeAdConfig) {
        countImpression();
        return this.adView;
    }

    @Override
    public final void load(Context context, AdLoadListener loadListener) {
        System.currentTimeMillis();
        this.listener = loadListener;
        // Later calls reuse the existing view and listener, so the ad unit and size fixed on the
        // first load stay in place.
        if (this.adView == null) {
            AdView adView2 = new AdView(context);
            this.adView = adView2;
            adView2.setAdUnitId(this.slotId);
            AdView adView3 = this.adView;
            // The context must be an Activity or this cast throws. Width in dp is pixels divided
            // by density, so 1080 px at density 2.75 gives 392.
            Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            adView3.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int)((float)displayMetrics.widthPixels / displayMetrics.density)));
            this.adView.setAdListener(new AdListenerAdapter(this, 0));
        }
        // The timeout is armed before the request, so a request that never calls back still leads
        // to the timeout path.
        startTimeout();

        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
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
