package adload

import android.content.Context
import src.ad.adapters.AdAdapter
import src.ad.adapters.IAdLoadListener
import src.ad.adapters.SlotAdLoader

/**
 * Listener that SlotAdLoader gives each adapter it starts: a filled ad goes into the loader's cache
 * under its config's id, and success or failure both end the loader's wait for that config index.
 * (The slot load listener role, kind 7, of the minifier-merged common/AdLoadListener.kt; its asset
 * prefetch step is left out with that file.)
 */
class AdLoadListener(
    @JvmField val loader: SlotAdLoader,
    @JvmField val context: Context?,
    @JvmField val index: Int,
) : IAdLoadListener {

    override fun onAdLoaded(ad: AdAdapter) {
        // The ad is cached under the id of configList[index], the config this listener was made
        // for.
        loader.adCache.put(loader.configList[index].id, ad)
        // Success also calls onSlotFailed, which ends the wait for this index whether or not an ad
        // filled.
        loader.onSlotFailed(context, index)
    }

    override fun onError(error: String?) {
        loader.onSlotFailed(context, index)
    }

    /**
     * Clicks, closes, list loads and rewards do not affect the slot wait, so they are ignored.
     */
    override fun onAdClicked(ad: AdAdapter?) {
    }

    override fun onAdClosed(ad: AdAdapter?) {
    }

    override fun onAdListLoaded(list: List<AdAdapter>?) {
    }

    override fun onRewarded(ad: AdAdapter?) {
    }
}
