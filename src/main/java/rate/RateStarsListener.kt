package rate

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import analytics.Analytics
import com.google.android.play.core.review.ReviewManagerFactory
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.FeedbackDialog

/**
 * What the stars of the rating dialog do (the rate role, kind 11, of the minifier-merged
 * app/support/PrefStringAccessor): any rating counts as rated; one to four stars open the
 * feedback dialog, five the in-app review (askInApp) or else the app's store page.
 */
class RateStarsListener(private val activity: FragmentActivity, private val askInApp: Boolean) : RateListener {

    override fun onRatedOne() = lowRating(1)

    override fun onRatedTwo() = lowRating(2)

    override fun onRatedThree() = lowRating(3)

    override fun onRatedFour() = lowRating(4)

    /**
     * rated(5) runs at once, not after the review or the store page finishes.
     */
    override fun onRatedFive() {
        if (askInApp) {
            val manager = ReviewManagerFactory.create(activity)
            // The review opens only if the request succeeded and the activity is not finishing. A
            // failed request shows nothing and does not fall back to the store page.
            manager.requestReviewFlow().addOnCompleteListener { task ->
                if (task.isSuccessful && !activity.isFinishing) manager.launchReviewFlow(activity, task.result)
            }
        } else {
            openStorePage()
        }
        rated(5)
    }

    /**
     * One to four stars open the feedback dialog, then the rating is recorded.
     */
    private fun lowRating(stars: Int) {
        FeedbackDialog.showFeedbackDialog(activity, null)
        rated(stars)
    }

    private fun rated(stars: Int) {
        // Set for any star count, so a one-star rating also counts as rated.
        App.instance.userPrefs.fiveStarRated = true
        // For example, three stars logs "setting_rate_us_3_start_click".
        Analytics.getInstance().logEvent("setting_rate_us_${stars}_start_click")
    }

    /**
     * Tries the store app's market: link first. When neither link can be opened, nothing happens.
     */
    private fun openStorePage() {
        val pkg = App.instance.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg")))
        } catch (e: Exception) {
            // No store app: the store's web page.
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$pkg")))
            } catch (ignored: Exception) {
            }
        }
    }
}
