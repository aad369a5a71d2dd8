/*
 * Reacts to the result screen. A picked image Uri opens the picture-selection screen, and onClick
 * posts several analytics events, sets a user property and opens the VIP page with the source
 * "qrResult".
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import navigation.Navigator
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.FirebaseEvents
import result.ResultCallback

class EditResultCallbacks(
    val activity: EditResultActivity
) : ResultCallback {

    override fun onResult(result: Any?) {
        val uri = result as Uri?
        if (uri != null) {
            val intent = Intent(activity, EditResultSelectPicActivity::class.java)
            val mBean = activity.codeBean
            // The frame cover goes into the intent data only when a code bean exists and its cover
            // is non-empty. The picked image always goes into the img_uri extra as a string.
            if (mBean != null && !TextUtils.isEmpty(mBean.frame?.cover)) {
                intent.data = Uri.parse(activity.codeBean!!.frame?.cover)
            }
            intent.putExtra("img_uri", uri.toString())
            activity.startActivity(intent)
        }
    }

    fun onClick() {
        FirebaseEvents.getInstance().postEvent("result_vip_click")
        Navigator.openVip(activity, "qrResult", null)
        FirebaseEvents.getInstance().postEvent("new_user_banner_click")
        FirebaseEvents.getInstance().postEvent("new_user_banner_result_click")
        FirebaseEvents.getInstance().setUserProperty("N")
    }
}
