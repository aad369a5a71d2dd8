/*
 * Builds the settings screen: it fills the value labels from stored preferences, wires each row to
 * one click handler and binds the copy and beep switches directly to the preferences. onClick
 * opens a single-choice dialog for language. For error level, image format and image size it opens
 * a list dialog whose result goes to SettingOption with kind 0, 1 or 2. The other rows start a
 * screen, a dialog or a URL viewer. The option lists are rebuilt on each call.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import adapter.OptionItem
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import app.resources.LayoutIds
import app.resources.StringResourceIds
import app.resources.ViewIds
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import constants.ProductIds
import kotlin.jvm.internal.Ref
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.SettingConfig
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.DialogBuilder
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.FeedbackDialog
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.LanguageManager
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrFileHelper
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.SettingListDialog
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView
import rate.RateDialog

/**
 * Settings (opened from Mine): language, the saved codes' error level, format and size (their VIP
 * choices open the paywall for an unpaid user), the storage path, the scan options (copy, beep),
 * the subscriptions, share the app, FAQ, rate, feedback and the privacy policy.
 */
class SettingActivity : BaseActivity(), View.OnClickListener {

    /**
     * Public fields for the value labels of the four choice rows; initView fills them.
     */
    @JvmField var language_tv2: TextView? = null
    @JvmField var error_level_tv2: TextView? = null
    @JvmField var img_format_tv2: TextView? = null
    @JvmField var img_size_tv2: TextView? = null

    override fun getResID(): Int = LayoutIds.activity_setting

    override fun initView(view: View) {
        val toolbar = view.findViewById<ToolbarView>(ViewIds.toolbar)!!
        toolbar.setWhiteStyle()
        toolbar.setToolbarTitle(StringResourceIds.settings_general)
        toolbar.setOnToolbarClickListener(SettingBackListener(this))

        language_tv2 = view.findViewById(ViewIds.language_tv2)
        error_level_tv2 = view.findViewById(ViewIds.error_level_tv2)
        img_format_tv2 = view.findViewById(ViewIds.img_format_tv2)
        img_size_tv2 = view.findViewById(ViewIds.img_size_tv2)
        // The storage row only shows QrFileHelper.saveDirectory and gets no click handler.
        view.findViewById<TextView>(ViewIds.storage_tv2)!!.text = QrFileHelper.saveDirectory

        // Every listed row shares this activity's onClick, which tells them apart by view id.
        for (id in intArrayOf(ViewIds.language_layout, ViewIds.error_level_layout, ViewIds.img_format_layout,
                ViewIds.img_size_layout, ViewIds.share_layout, ViewIds.faq_layout, ViewIds.rate_layout,
                ViewIds.feedback_layout, ViewIds.policy_layout, ViewIds.setting_subs_layout)) {
            view.findViewById<View>(id)!!.setOnClickListener(this)
        }

        val prefs = App.instance.userPrefs
        // Each switch writes through at once; its state is set before its listener.
        val copy = view.findViewById<CompoundButton>(ViewIds.copy_text_tv)!!
        copy.isChecked = prefs.autoCopy
        copy.setOnCheckedChangeListener { _, checked -> prefs.autoCopy = checked }
        val beep = view.findViewById<CompoundButton>(ViewIds.beep_check)!!
        beep.isChecked = prefs.scanSound
        beep.setOnCheckedChangeListener { _, checked -> prefs.scanSound = checked }

        language_tv2?.text = languageNames()[LanguageManager.getInstance(App.instance).languageIndex]
        // coerceIn keeps an out-of-range stored value from throwing; for example an errorLevel of
        // 5 shows the last row, 30%.
        error_level_tv2?.text = errorLevels()[prefs.errorLevel.coerceIn(0, 3)].name
        img_format_tv2?.text = imgFormats()[prefs.imgFormat.coerceIn(0, 2)].name
        img_size_tv2?.text = imgSizes()[prefs.imgSize.coerceIn(0, 2)].name
    }

    /** "Default", then each of ProductIds.otherLocales in its own language. */
    private fun languageNames(): List<CharSequence> {
        val names = ArrayList<CharSequence>()
        names.add(getString(StringResourceIds.language_default))
        // Starting at 1 leaves otherLocales[0] out and puts Default at position 0, so for i of 1
        // or more, list position i is otherLocales[i].
        for (i in 1 until ProductIds.otherLocales.size) {
            val locale = ProductIds.otherLocales[i]
            // getDisplayName(locale) names each language in that language itself, so a French
            // locale shows as français.
            names.add(locale.getDisplayName(locale))
        }
        return names
    }

    // The rows and their VIP marks as the output settings list them; the position is the stored value.
    private fun errorLevels() = arrayListOf(OptionItem("7%", true), OptionItem("15%", false),
        OptionItem("25%", true), OptionItem("30%", true))

    /**
     * PNG at index 0 is the only unmarked format.
     */
    private fun imgFormats() = arrayListOf(OptionItem("PNG", false), OptionItem("JPG", true), OptionItem("WEBP", true))

    private fun imgSizes(): ArrayList<OptionItem> {
        val names = intArrayOf(StringResourceIds.small, StringResourceIds.medium, StringResourceIds.large)
        val sizes = ArrayList<OptionItem>()
        for (i in names.indices) {
            val config = SettingConfig()
            config.imgSize = i
            // Each label shows the side that SettingConfig computes for that size index, so the
            // text follows getImageSide; only index 0, small, is unmarked.
            val side = SettingConfig.getImageSide(config)
            sizes.add(OptionItem("${getString(names[i])} ($side x $side)", i != 0))
        }
        return sizes
    }

    override fun onClick(v: View) {
        val prefs = App.instance.userPrefs
        when (v.id) {
            ViewIds.language_layout -> {
                val current = LanguageManager.getInstance(App.instance).languageIndex
                // The callback gets the current index and a new BooleanRef, a mutable boolean
                // holder it can keep across selections.
                val callback = LanguageSelectCallback(current, Ref.BooleanRef())
                val dialog = MaterialDialog(this)
                dialog.title(res = StringResourceIds.setting_language_title)
                // With waitForPositiveButton false, tapping a row calls the selection lambda at
                // once, without a confirm button.
                dialog.listItemsSingleChoice(items = languageNames(), initialSelection = current,
                    waitForPositiveButton = false, selection = { d, index, text -> callback.invoke(d, index, text) })
                dialog.show()
            }
            // The three list dialogs differ only in title, options, current stored value, key
            // string and the SettingOption kind 0, 1 or 2.
            ViewIds.error_level_layout -> SettingListDialog.showListDialog(this, StringResourceIds.error_level_title,
                errorLevels(), prefs.errorLevel, "errorLev", SettingOption(0, this))
            ViewIds.img_format_layout -> SettingListDialog.showListDialog(this, StringResourceIds.img_format_title,
                imgFormats(), prefs.imgFormat, "picFormat", SettingOption(1, this))
            ViewIds.img_size_layout -> SettingListDialog.showListDialog(this, StringResourceIds.img_size_title,
                imgSizes(), prefs.imgSize, "size", SettingOption(2, this))
            ViewIds.share_layout -> {
                // The share dialog is described field by field, each part switched on by its has
                // flag, with ShareAppLoadListener as the positive action; build() comes last,
                // after every field is set.
                val builder = DialogBuilder()
                builder.context = this
                builder.hasTitle = true
                builder.title = getString(StringResourceIds.share_app)
                builder.hasMessage = true
                builder.message = getString(StringResourceIds.share_app_content)
                builder.hasPositive = true
                builder.positiveEnabled = true
                builder.positiveText = getString(StringResourceIds.share_now)
                builder.positiveCallback = ShareAppLoadListener(this, 0)
                builder.build()
            }
            ViewIds.setting_subs_layout -> startActivity(Intent(this, SubsListActivity::class.java))
            ViewIds.faq_layout -> startActivity(Intent(this, FaqActivity::class.java))
            ViewIds.rate_layout -> RateDialog.showRateDialog(this, null)
            ViewIds.feedback_layout -> FeedbackDialog.showFeedbackDialog(this, null)
            ViewIds.policy_layout -> {
                // ActivityNotFoundException is caught and ignored, so on a device with nothing to
                // open the URL the tap does nothing.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://qrapp.example/privacy-policy")))
                } catch (e: ActivityNotFoundException) {
                }
            }
        }
    }

    companion object {
        @JvmField
        var stable: Int = 0
    }
}
