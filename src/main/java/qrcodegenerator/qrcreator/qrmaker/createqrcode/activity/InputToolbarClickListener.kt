/*
 * Handles the back and confirm buttons of the input screen's toolbar. Back hands off to the
 * activity when the current form has input; otherwise it logs three flags and closes the screen.
 * Confirm may first send users who are not eligible to the VIP screen. This happens once the
 * creation counter reaches 8 and no ad is available. Then, for a valid form, it hides the
 * keyboard, opens EditActivity with the form content, logs funnel events and posts two delayed
 * tasks on the main handler.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.common.util.concurrent.w2_2
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.AdLimitUtil
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView
import analytics.Analytics
import navigation.Navigator
import src.ad.adapters.SlotAdLoader

class InputToolbarClickListener(private val activity: InputActivity) :
    ToolbarView.OnToolbarClick {

    override fun onBackClicked(view: View) {
        Analytics.getInstance().logEventWithParam("create_input_back", "type", activity.inputType)

        val holder = activity.mInputHolder.get(activity.inputType)
        if (holder != null && holder.hasInput()) {
            activity.handleBack()
        } else {
            Analytics.getInstance().logEventWithParam("create_nothing_back", "key",
                "${if (activity.flagR) "1" else "0"}${if (activity.flagS) "1" else "0"}${if (activity.flagT) "1" else "0"}")
            val bundle = Bundle()
            bundle.putString("type", activity.inputType)
            Analytics.getInstance().logBundleEvent("create_nothing_back_default", bundle)
            activity.finish()
        }
    }

    override fun onRightClicked(view: View) {
        if (!App.instance.isUserEligible()) {
            // Eligible users skip this gate entirely, and below 8 creations the gate never blocks.
            if (App.instance.userPrefs.creatTimes2 >= 8) {
                if (!AdLimitUtil.isAdAvailable()) {
                    Navigator.openVip(activity, "limit", null)
                    return
                }
            }
        }
        val holder = activity.mInputHolder.get(activity.inputType)
        // An invalid or missing form makes the click do nothing, and no events are logged.
        if (holder != null && holder.isValid) {
            if (App.instance.userPrefs.creatTimes2 >= 1) {
                // The "resultback" slot is preloaded only once at least one creation has been
                // counted.
                SlotAdLoader.getInstance(activity, "resultback").loadPreloadAds(activity)
            }
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            val text = holder.content
            // The JSON is kept in the static field as well as in the extra; the fallback launch
            // below omits the extra.
            QrCodeUtils.codeBeanJson = activity.codeJson
            var started = false
            // Any exception from the first launch is swallowed, and started stays false.
            try {
                val intent = Intent(App.instance, EditActivity::class.java)
                intent.putExtra("type", activity.inputType)
                intent.putExtra("text", text)
                intent.putExtra("from", activity.fromSource)
                intent.putExtra("code_bean_json", activity.codeJson)
                activity.startActivity(intent)
                started = true
            } catch (e: Exception) {
            }
            // Retry without the code bean extra when the first launch fails
            if (!started) {
                val intent = Intent(App.instance, EditActivity::class.java)
                intent.putExtra("type", activity.inputType)
                intent.putExtra("text", text)
                intent.putExtra("from", activity.fromSource)
                activity.startActivity(intent)
            }


            Analytics.getInstance().recordFunnelStep("E")
            Analytics.getInstance().logEventWithParam("home_inside_create_click", "type", activity.inputType)
            if (QrCodeUtils.createEntryType == 0) {
                Analytics.getInstance().logEvent("create_show_default")
            }

            // Tasks 12 and 13 run one and two seconds after the launch.
            App.instance.mainHandler.postDelayed(w2_2(12), 1000L)
            App.instance.mainHandler.postDelayed(w2_2(13), 2000L)
        }
    }
}
