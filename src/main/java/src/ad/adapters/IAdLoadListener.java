package src.ad.adapters;

import java.util.List;

/**
 * Callbacks for ad events, each passing the cached ad they concern.
 */
public interface IAdLoadListener {
    void onAdListLoaded(List<CachedAd> list);

    void onAdLoaded(CachedAd cachedAd);

    void onAdClicked(CachedAd cachedAd);

    void onAdClosed(CachedAd cachedAd);

    void onRewarded(CachedAd cachedAd);

    /**
     * Receives a text reason rather than an ad, so a failure can be reported before any ad exists.
     */
    void onError(String str);
}
