/*
 * Handles a tap on a template in the new-template dialog: the adapter's TemplateDialogListener
 * supplies the activity to start from, and the template is serialized with Gson and handed to
 * InputActivity both as an extra and through QrCodeUtils.cachedText.
 */
package adapter

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App

import analytics.Analytics
import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.gson.Gson
import navigation.Navigator
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.InputActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils

/**
 * ItemClickListener's kind 3: a template tapped in the new-template dialog opens InputActivity
 * with its JSON, or the VIP page for a VIP template while nothing is bought.
 */
class TemplateClickListener(private val t: DialogTemplateAdapter, private val holder: CodeBean) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // Without a listener the tap is ignored.
        val ref = (t as DialogTemplateAdapter).listener ?: return
        val activity = ref.target as Activity
        if (activity.isFinishing) {
            return
        }
        val codeBean = holder
        if (codeBean.vip && !App.instance.isUserEligible()) {
            Analytics.getInstance().logEvent("vip_show_tem_dialog_click")
            // The paywall gets the template id as text, such as "12" for id 12.
            val id = "${codeBean.id}"
            Navigator.openVip(ref.extra as Activity, "newTem", id)
            Analytics.getInstance().logEvent("update_click_vip")
            return
        }
        val json = Gson().toJson(codeBean)
        // Cached before the start, so the second attempt below, which carries no JSON extra, still
        // leaves the JSON in QrCodeUtils.
        QrCodeUtils.cachedText = json
        Analytics.getInstance().logEvent("update_click_normal")
        try {
            val intent = Intent(App.instance, InputActivity::class.java)
            intent.putExtra("code_bean_json", json)
            intent.putExtra("from", "template_dialog")
            activity.startActivity(intent)
        } catch (e: Exception) {
            val intent = Intent(App.instance, InputActivity::class.java)
            intent.putExtra("from", "template_dialog")
            activity.startActivity(intent)
        }
    }
}
