package ads

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import adconfig.NativeAdConfig
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity
import src.ad.adapters.AdAdapter

/**
 * Puts a screen's banner into its ad container: the adapter builds the ad's view, which replaces
 * what the container held; without an ad (or a view) the container is hidden.
 */
class AdPresenter(private val activity: BaseActivity, private val container: ViewGroup) {

    /** The ad that shows, null while the container is hidden. */
    var shownAd: AdAdapter? = null
        private set

    fun show(ad: AdAdapter?): Boolean {
        // The home screen has no native-ad layout (layout 0): a native ad that must inflate one
        // counts as no view; banner ads hand over their own view.
        val view = try {
            // Only Resources.NotFoundException is caught; any other error from createView
            // propagates.
            ad?.createView(activity, NativeAdConfig(0))
        } catch (e: Resources.NotFoundException) {
            null
        }
        // Old views are removed even when no new view exists, so an earlier ad never stays on
        // screen.
        container.removeAllViews()
        if (view == null) {
            shownAd = null
            container.visibility = View.GONE
            return false
        }
        container.addView(view)
        container.visibility = View.VISIBLE
        shownAd = ad
        return true
    }

    fun hide() {
        // Clears the container, hides it and sets shownAd to null.
        show(null)
    }
}
