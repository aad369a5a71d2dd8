/*
 * Secondary callback set that an adapter reports to alongside its AdLoadListener, covering loads,
 * clicks, closes, rewards and errors.
 */
package src.ad.adapters;

import java.util.List;

public interface IAdLoadListener {
    void onAdListLoaded(List<AdAdapter> list);

    void onAdLoaded(AdAdapter cachedAd);

    void onAdClicked(AdAdapter cachedAd);

    void onAdClosed(AdAdapter cachedAd);

    void onRewarded(AdAdapter cachedAd);

    void onError(String error);
}
