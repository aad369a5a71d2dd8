/*
 * Reports banner ad events to analytics, and only a click is logged, under the "edit_banner"
 * label. The close, open and failure callbacks just check that their argument is not null and do
 * nothing else.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import adsdk.base.load.AdEventListener;
import adsdk.base.load.AdInstance;

import kotlin.jvm.internal.Intrinsics;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.Analytics;

public final class BannerListener implements AdEventListener {
        @Override
        public void onAdClicked(AdInstance adInstance) {
            // Kotlin's null check throws at once if the ad is null, so nothing is logged for a
            // null argument.
            Intrinsics.checkNotNullParameter(adInstance, "ad");
            Analytics.logAdClick(Analytics.Companion.getInstance(), "edit_banner", null, 2);
        }

        @Override
        public void onAdClosed(AdInstance adInstance) {
            Intrinsics.checkNotNullParameter(adInstance, "ad");
        }

        @Override
        public void onAdOpened(AdInstance adInstance) {
            Intrinsics.checkNotNullParameter(adInstance, "ad");
        }

    @Override
    public void onAdFailed(String error) {
        Intrinsics.checkNotNullParameter(error, "error");
    }

}
