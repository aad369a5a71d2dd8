/*
 * Contract shared by the ad adapters: each loads one ad for a slot, reports the result through an
 * AdLoadListener, and exposes the loaded ad, its title and image URLs, its source network and a
 * type string.
 */
package src.ad.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import adconfig.NativeAdConfig;
import adload.AdLoadListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;

public interface AdAdapter {
    /** The network an ad comes from. */
    enum AdSource { admob, prophet }

    void show(Activity mainActivity);

    void load(Context appContext, AdLoadListener adListener);

    View createView(BaseActivity mainActivity, NativeAdConfig nativeAdConfig);

    Object getAd();

    String getTitle();

    String getImageUrl();

    String getIconUrl();

    AdSource getAdSource();
    String getAdType();
}
