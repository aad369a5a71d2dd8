package adapter

import analytics.Analytics
import android.view.View
import navigation.Navigator
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App

/**
 * A row of the settings list dialog (type 3 of the minifier-merged MultiClickListener2, standing
 * on its own); the option's type picks which preference the clicked position is written to.
 */
class SettingOptionClickListener(
    val owner: SettingListAdapter,
    val position: Int,
    val payload: OptionItem,
    val extra: RadioViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        // With no SettingSelection on the adapter the click does nothing, including the radio
        // move.
        val holder2 = owner.extra ?: return
        val button2 = payload
        // Premium options for unpaid users open the paywall keyed by the setting's own key and
        // leave the stored preference untouched.
        if (!App.instance.isUserEligible() && button2.enabled) {
            Analytics.getInstance().logEvent("vip_show_setting")
            Navigator.openVip(holder2.activity, holder2.key, button2.name)
        } else {
            // Marks that a choice was made before the dialog closes.
            holder2.selected.element = true
            val option = holder2.option
            val dialog = holder2.dialog
            val preferences = App.instance.userPrefs
            // Type 0 is the error level, 1 the image format, and every other type the image size.
            when (option.type) {
                0 -> {
                    // A position past 3 is still stored but logs no event.
                    when (position) {
                        0 -> Analytics.getInstance().logEvent("setting_correction7")
                        1 -> Analytics.getInstance().logEvent("setting_correction15")
                        2 -> Analytics.getInstance().logEvent("setting_correction25")
                        3 -> Analytics.getInstance().logEvent("setting_correction30")
                    }
                    // The row position is stored directly as the error level (0 L .. 3 H), so row
                    // order must match the level order.
                    preferences.errorLevel = position
                    // A null label view only skips the text update; the preference is already
                    // written.
                    option.holder.error_level_tv2?.text = button2.name
                    // A null dialog stays open, but the choice is still applied.
                    dialog?.dismiss()
                }
                1 -> {
                    when (position) {
                        0 -> Analytics.getInstance().logEvent("setting_format_png_click")
                        1 -> Analytics.getInstance().logEvent("setting_format_jpg_click")
                    }
                    // Position 0 is PNG, 1 JPG, 2 WEBP (SettingConfig's formats).
                    preferences.imgFormat = position
                    option.holder.img_format_tv2?.text = button2.name
                    dialog?.dismiss()
                }
                else -> {
                    when (position) {
                        0 -> Analytics.getInstance().logEvent("setting_size_small")
                        1 -> Analytics.getInstance().logEvent("setting_size_medium")
                        2 -> Analytics.getInstance().logEvent("setting_size_large")
                    }
                    // Positions 0, 1 and 2 are small, medium and large, matching the events above.
                    preferences.imgSize = position
                    option.holder.img_size_tv2?.text = button2.name
                    dialog?.dismiss()
                }
            }
        }
        // Same gate as above, so the radio row only moves when the option was applied.
        if (App.instance.isUserEligible() || !button2.enabled) {
            // The old row is rebound and this row's radio checked directly, so the change shows
            // without rebinding this row.
            owner.notifyItemChanged(owner.selectedPosition)
            owner.selectedPosition = position
            extra.radioButton.isChecked = true
        }
    }
}
