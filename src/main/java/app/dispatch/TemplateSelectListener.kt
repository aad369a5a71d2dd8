/*
 * Opens a picked home template when the fragment is attached to a live activity. A VIP template
 * for a user who is not eligible shows the VIP GIF dialog with sample content and the template id.
 * Any other template is serialized to JSON, cached in QrCodeUtils.cachedText, and passed to
 * InputActivity along with its type name and "template" as its source. Either way, the funnel step
 * and the template click are logged, plus an extra event for VIP templates.
 */
package app.dispatch

import adapter.OnCodeSelectedListener
import android.content.Intent
import com.google.gson.Gson
import analytics.Analytics
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.InputActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.CreateFragment
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.VipGifDialog
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils

/**
 * A home template's pick (taken out of TaggedDispatcher, where the minifier had merged it):
 * `target` is the CreateFragment.
 */
class TemplateSelectListener(@JvmField var target: Any?) : OnCodeSelectedListener {
    override fun onCodeSelected(bean: CodeBean) {
        val b1 = target as CreateFragment
        // The null check comes first, so requireActivity cannot throw here.
        if (b1.activity != null && !b1.requireActivity().isFinishing) {
            if (bean.vip && !App.instance.isUserEligible()) {
                // A vCard template gets a sample vCard text as the dialog's content; every other
                // template gets a plain message.
                val message = if (bean.vCard != null && bean.vCard.isVcard)
                    "BEGIN:VCARD\nVERSION:3.0\nN:QR Code Generator\nTEL:XXX-XXX-XXXX\nEMAIL:contact@mail.example\nADR:No.2333, QR Code Avenue, Generator City\nORG:QR Code Generator Co., Ltd.\nEND:VCARD"
                else
                    "Please give us 5 stars!"
                VipGifDialog.showVipGifDialog(
                    b1.activity, message, bean,
                    "" + bean.id
                )
            } else {
                // Gson serializes the whole bean, and the text is cached before either start
                // attempt.
                val json = Gson().toJson(bean)
                QrCodeUtils.cachedText = json
                // The type extra is the name that QrCodeUtils maps from the bean's input type.
                val type: String = QrCodeUtils.getTypeName(bean.inputType)
                // If starting with the JSON extra throws, the activity is started again without
                // it. The same JSON is still available in `QrCodeUtils.cachedText`.
                try {
                    val intent = Intent(App.instance, InputActivity::class.java)
                    intent.putExtra("code_bean_json", json)
                    intent.putExtra("type", type)
                    intent.putExtra("from", "template")
                    // Starting through the fragment launches from its host activity, even though
                    // the intent was built on the application context.
                    b1.startActivity(intent)
                } catch (e: Exception) {
                    val intent = Intent(App.instance, InputActivity::class.java)
                    intent.putExtra("type", type)
                    intent.putExtra("from", "template")
                    b1.startActivity(intent)
                }
            }
            // These events are logged for both branches, after the dialog or the launch.
            Analytics.getInstance().recordFunnelStep("J")
            Analytics.getInstance().logEventWithValue("home_template", "key", "" + bean.id)
            // This event is logged for every VIP template, whether or not the user is eligible.
            if (bean.vip) {
                Analytics.getInstance().logEventWithValue("home_template_vip_click", "key", "" + bean.id)
            }
        }
    }
}
