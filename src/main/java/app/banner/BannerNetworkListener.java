/*
 * Connects one mediated banner network's callbacks to a BannerCsmAdLoader. Clicks run the loader's
 * g, TTL expiry runs its h, and a failure calls loadAd on the same loader again. A loaded view is
 * wrapped in an AdResponse and passed to the loader's e. The response takes its session fields
 * from the loader's c and its size and tracking URLs from the Network this listener was built for.
 */
package app.banner;

import android.view.View;

import androidx.annotation.NonNull;

import com.smaato.sdk.banner.csm.SMABannerNetworkEventListener;
import com.smaato.sdk.banner.model.csm.BannerCsmAdLoader;
import com.smaato.sdk.core.ad.AdType;
import com.smaato.sdk.core.csm.Network;
import com.smaato.sdk.core.mvvm.model.AdResponse;

import java.util.Collections;

public final class BannerNetworkListener implements SMABannerNetworkEventListener {

    @NonNull
    public final BannerCsmAdLoader adLoader;
    @NonNull
    public final Network network;

    public BannerNetworkListener(@NonNull BannerCsmAdLoader adLoader, @NonNull Network network) {
        this.adLoader = adLoader;
        this.network = network;
    }

    @Override
    public void onAdClicked() {
        adLoader.g.run();
    }

    @Override
    public void onAdFailedToLoad() {
        adLoader.loadAd();
    }

    @Override
    public void onAdLoaded(@NonNull View view) {
        // The type is IMAGE whatever the network delivered. Each tracking list is an immutable
        // singletonList with exactly one entry, and the rendered view is carried as the csm
        // object.
        final AdResponse adResponse = AdResponse.builder()
                .setAdType(AdType.IMAGE)
                .setSessionId(adLoader.c.sessionId)
                .setSci(adLoader.c.sci)
                .setImpressionCountingType(adLoader.c.impressionCountingType)
                .setBundleId(adLoader.c.bundleId)
                .setTtlMs(adLoader.c.ttlMs)
                .setWidth(network.getWidth())
                .setHeight(network.getHeight())
                .setImpressionTrackingUrls(Collections.singletonList(network.getImpression()))
                .setClickTrackingUrls(Collections.singletonList(network.getClickUrl()))
                .setCsmObject(view)
                .build();
        adLoader.e.accept(adResponse);
    }

    @Override
    public void onAdTTLExpired() {
        adLoader.h.run();
    }
}
