package rate

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import analytics.Analytics
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R
import app.resources.ViewIds
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.DialogClickListener
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.RemoteConfig

/**
 * The five-star rating dialog: the rate role of the minifier-merged util/DialogUtils
 * (`showRateDialog`) and the dialog it opened (`ads.AdLoadListener.show`, absent from the tree).
 * "Rate now" hands the stars to the listener (DialogClickListener kind 4); "later" closes.
 */
object RateDialog {

    /**
     * Nothing is shown for a null or finishing activity.
     */
    @JvmStatic
    fun showRateDialog(activity: FragmentActivity?, title: String?) {
        // The in-app review is used only when the remote value is exactly 1; else the store page.
        val askInApp = RemoteConfig.getLong("rateing_type") == 1L
        if (activity != null && !activity.isFinishing) {
            show(activity, title, RateStarsListener(activity, askInApp))
        }
    }

    @JvmStatic
    fun show(activity: FragmentActivity, title: String?, listener: RateListener): MaterialDialog {
        // Inflated without a parent; customView attaches it to the dialog.
        val content = LayoutInflater.from(activity).inflate(R.layout.dialog_fivestar, null, false)
        // A null title keeps the layout's own text.
        if (title != null) {
            content.findViewById<TextView>(ViewIds.fivestar_title)!!.text = title
        }
        val ratingBar = content.findViewById<MaterialRatingBar>(ViewIds.fivestar_rate)!!
        val dialog = MaterialDialog(activity)
        dialog.customView(view = content)
        content.findViewById<View>(ViewIds.fivestar_rate_now)!!
            .setOnClickListener(DialogClickListener(BooleanArray(1), dialog, ratingBar, listener))
        content.findViewById<View>(ViewIds.fivestar_later)!!.setOnClickListener {
            Analytics.getInstance().logEvent("setting_rate_us_later")
            dialog.dismiss()
        }
        // The show event is logged only after show has been called.
        dialog.show()
        Analytics.getInstance().logEvent("setting_rate_us_show")
        // Returned so the caller can dismiss it.
        return dialog
    }
}
