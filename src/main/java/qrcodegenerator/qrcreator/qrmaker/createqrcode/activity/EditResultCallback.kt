/*
 * Receives a decoded zxing Result and stores it on EditResultActivity before showing it. Mode 0
 * then processes the result; any other mode ends verifying, marks it verified and logs the event.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import com.google.zxing.Result
import analytics.Analytics

class EditResultCallback(val activity: EditResultActivity, val mode: Int) :
    Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        val result = value as Result
        when (mode) {
            0 -> {
                activity.currentResult = result
                activity.showResult(true)
                activity.processResult(result)
            }

            else -> {
                activity.isVerifying = false
                activity.currentResult = result
                activity.showResult(true)
                activity.isVerified = true
                Analytics.getInstance().logEvent("qr_result_verified")
            }
        }
        // Returns Unit so the Function1 contract is met; callers get no result.
        return Unit
    }
}
