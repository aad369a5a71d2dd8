package tasks

import android.content.Context
import src.ad.adapters.SlotAdLoader

/**
 * The retry SlotAdLoader.scheduleRetry posts 3 s after a load (kind 8): starts the config at index,
 * the first one the load did not start, unless the slot has filled meanwhile.
 */
class RetryTask(
    private val loader: SlotAdLoader,
    private val index: Int,
    private val context: Context?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        // A slot that filled meanwhile skips the retry, so no second ad is loaded over the cached
        // one.
        if (!loader.hasCachedAd()) {
            loader.loadAtIndex(context, index)
        }
    }
}
