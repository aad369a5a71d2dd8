package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import callbacks.AdReadyListener
import src.ad.adapters.SlotAdLoader

/**
 * The home screen's banner load (MainTaskRunnable 1, slot "scan_banner"): once the slot has an ad
 * it goes into the banner on the main thread; an error leaves the banner as it is.
 */
class SlotLoadCallback(private val activity: MainActivity, private val kind: Int) : AdReadyListener {

    override fun onAdLoaded() {
        showBanner()
    }

    override fun onReady() {
        showBanner()
    }

    override fun onError(error: String?) {
    }

    private fun showBanner() {
        // Only kind 1 shows a banner, and a finishing screen gets none. Both load callbacks end up
        // here.
        if (kind != 1 || activity.isFinishing) return
        activity.runOnUiThread {
            val ad = SlotAdLoader.getInstance(activity, "scan_banner").pollCachedAd(null)
            // A null from the cache leaves the banner as it is.
            if (ad != null) activity.l(ad)
        }
    }
}
