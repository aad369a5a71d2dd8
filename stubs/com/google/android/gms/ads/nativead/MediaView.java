package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here). */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
