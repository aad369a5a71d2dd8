/*
 * Shows three switches for scan sound, vibration and auto-opening websites, each mirroring a
 * Boolean in App.sp prefs. bindSwitch sets each switch from prefs and then writes every later
 * toggle straight back, so no save step is needed when leaving the screen.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import android.view.View
import android.widget.CompoundButton
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView
import event.AppEvent

class ScanSettingsActivity : BaseActivity() {

    override fun getResID(): Int = R.layout.activity_scan_settings

    override fun initView(view: View) {
        view.findViewById<ToolbarView>(R.id.toolbar).apply {
            setToolbarTitle(R.string.mine_scan_settings)
            setToolbarTitleCentered()
            setWhiteStyle()
            setToolbarBackShow(true)
            setOnToolbarClickListener { onBackClicked() }
        }

        bindSwitch(view, R.id.beep_switch, App.sp.getInstance().prefs.scanSound) {
            App.sp.getInstance().prefs.scanSound = it
        }

        bindSwitch(view, R.id.vibrate_switch, App.sp.getInstance().prefs.scanVibrate) {
            App.sp.getInstance().prefs.scanVibrate = it
        }

        bindSwitch(view, R.id.website_switch, App.sp.getInstance().prefs.autoOpenWebsite) {
            App.sp.getInstance().prefs.autoOpenWebsite = it
        }
    }

    /**
     * Shared by all three switches: it finds the CompoundButton under root, sets its state, and
     * then attaches onChecked.
     */
    private fun bindSwitch(
        root: View,
        switchId: Int,
        initialValue: Boolean,
        onChecked: (Boolean) -> Unit
    ) {
        val switch = root.findViewById<CompoundButton>(switchId)
        // Set before the listener is attached, so loading the stored value does not fire onChecked
        // and write the same value back.
        switch.isChecked = initialValue
        switch.setOnCheckedChangeListener { _, isChecked -> onChecked(isChecked) }
    }

    override fun isBackEnabled(): Boolean = true

    /**
     * Toolbar clicks also land here, so both back paths run the call below before the base
     * handling.
     */
    override fun onBackClicked() {
        com.bumptech.glide.d_2.x().l("mine_scansetting_back")
        super.onBackClicked()
    }

    override fun onEvent(event: AppEvent) {}
}
