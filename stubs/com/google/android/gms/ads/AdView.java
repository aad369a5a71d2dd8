package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** : a banner view whose loads always end in "No fill". */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request, unit id and size are ignored here, where the SDK would fetch a banner.
     */
    public void loadAd(AdRequest request) {
        AdListener listener = adListener;
        if (listener != null) {
            LoadAdError.noFill(listener::onAdFailedToLoad);
        }
    }
}
