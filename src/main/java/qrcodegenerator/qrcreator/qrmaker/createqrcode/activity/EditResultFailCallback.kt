/*
 * Runs when a result check fails, with kind chosen at construction. Kind 0 clears the pending
 * task, hides loading and shows a no-result toast. Any other kind also marks the activity as not
 * verifying and as failed, then counts the failure and logs it with part of the content.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.FirebaseEvents
import app.resources.StringResourceIds

class EditResultFailCallback(
    val activity: EditResultActivity,
    val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                activity.verifyTask = null
                activity.showLoading(false)
                val messageId = StringResourceIds.toast_scan_no_result
                Toast.makeText(App.instance, App.instance.getText(messageId), Toast.LENGTH_LONG).show()
            }
            else -> {
                activity.isVerifying = false
                activity.verifyTask = null
                activity.showLoading(false)
                activity.verifyFailed = true

                val sharedPreferences = activity.getSharedPreferences("qr_result_analytics", Context.MODE_PRIVATE)
                // The counter persists across launches. With no stored value it starts from 0, so
                // the first failure records 1, and a stored 2 becomes 3.
                val failedTimes = sharedPreferences.getInt("qr_result_verified_failed_times", 0) + 1
                sharedPreferences.edit().putInt("qr_result_verified_failed_times", failedTimes).apply()

                val bundle = Bundle()
                bundle.putInt("times", failedTimes)

                // Content comes from resultText, then the history raw text, then an empty string.
                // It is cut to 96 characters, so a 150-character text sends only its first 96.
                var content = activity.resultText
                if (content == null) {
                    content = activity.history?.rawText ?: ""
                }
                if (content.length > 96) {
                    content = content.substring(0, 96)
                }
                bundle.putString("content", content)
                FirebaseEvents.getInstance().postEvent(bundle, "qr_result_verified_failed")
            }
        }
    }
}
