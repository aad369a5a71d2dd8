/*
 * Shows the general settings screen: a toolbar whose click routes to onBackClicked, a language row
 * that opens a single-choice dialog and writes the picked index into LanguageHelper, a privacy row
 * that opens a web page, and a version label. The language label is read once in initView from the
 * same language_options array and LanguageHelper index that onClick uses, so both must keep the
 * same order.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.TextView
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.DialogUtils
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.LanguageHelper
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView
import event.AppEvent
import model.ChoiceItem

class GeneralSettingsActivity : BaseActivity(), View.OnClickListener {

    override fun getResID(): Int = R.layout.activity_general_settings

    override fun initView(view: View) {
        view.findViewById<ToolbarView>(R.id.toolbar).apply {
            setToolbarTitle(R.string.mine_general_settings)
            setToolbarTitleCentered()
            setWhiteStyle()
            setToolbarBackShow(true)
            setOnToolbarClickListener { onBackClicked() }
        }

        view.findViewById<View>(R.id.language_layout).setOnClickListener(this)
        view.findViewById<View>(R.id.policy_layout).setOnClickListener(this)

        val languageValue = view.findViewById<TextView>(R.id.language_value)
        val languages = resources.getStringArray(R.array.language_options)
        // LanguageHelper's languageIndex must lie within language_options or this lookup throws;
        // for example index 2 shows the third entry.
        languageValue.text = languages[LanguageHelper.getInstance(App.sp.getInstance()).languageIndex]

        // The version text is the suffix resource joined with a fixed literal, not a value read at
        // runtime.
        view.findViewById<TextView>(R.id.version_value).text =
            getString(R.string.version_suffix) + "1.02.73.0827"

        // Hide language section on API < 24
        if (Build.VERSION.SDK_INT < 24) {
            // The row's click listener stays set, but a gone view gets no taps, so the language
            // dialog cannot be opened on these releases.
            view.findViewById<View>(R.id.language_layout).visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.language_layout) {
            val currentIndex = LanguageHelper.getInstance(App.sp.getInstance()).languageIndex
            val languages = resources.getStringArray(R.array.language_options).map { lang ->
                ChoiceItem(text = lang, isShowProgress = false)
            }.toMutableList()

            DialogUtils.showChoiceDialog(
                this,
                R.string.setting_language_title,
                languages,
                currentIndex,
                contentDescribe = "",
                { index ->
                    if (index != currentIndex) {
                        // Only reached when the pick differs from the active index, so choosing
                        // the current language again writes nothing.
                        LanguageHelper.getInstance(App.sp.getInstance()).languageIndex = index
                    }
                }
            )
        }

        if (v.id == R.id.policy_layout) {
            // Started with the generic view action, so whichever installed app handles web links
            // opens the page.
            val i = Intent("android.intent.action.VIEW", Uri.parse("https://qrapp.example/privacy-policy"))
            this.startActivity(i)
        }
    }

    override fun onBackClicked() {
        com.bumptech.glide.d_2.x().l("mine_generalsetting_back")
        super.onBackClicked()
    }

    override fun onEvent(event: AppEvent) {}

    override fun isBackEnabled(): Boolean = true

}
