package app.dispatch

import adapter.OnTypefaceSelectedListener
import analytics.Analytics
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditTextFragment
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeTextBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.TypefaceBean

/**
 * The text tab's font pick (taken out of TaggedDispatcher, where the minifier had merged it):
 * `target` is the EditTextFragment.
 */
class TypefaceSelectListener(@JvmField var target: Any?) : OnTypefaceSelectedListener {
    override fun onTypefaceSelected(bean: TypefaceBean) {
        // The fresh text bean carries only the font, an empty colour and the VIP flag.
        val textBean = CodeTextBean().apply {
            setFont(bean.assetPath)
            setTextColor("")
            vip = bean.vip
        }
        (target as EditTextFragment).codeDataListener?.onCodeTextChanged(textBean)
        Analytics.getInstance().logEvent("edit_text_font_click")
    }
}
