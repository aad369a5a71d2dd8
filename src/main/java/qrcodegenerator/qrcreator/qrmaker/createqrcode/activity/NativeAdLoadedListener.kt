/*
 * Commits the pending edit when the toolbar check is tapped. It hides the keyboard, then by
 * editMode copies currentCode into savedCode and sets isDirty, plus isNeedRefresh in mode 1 or
 * isModified in modes 2 to 6. Modes 2 and 5 may first open the VIP screen and return without
 * saving anything. Modes 4 and 5 also capture template restore state, mode 2 refreshes the code
 * and mode 6 refreshes the mode. Any other editMode value only hides the keyboard.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import navigation.Navigator
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView
import analytics.Analytics

class NativeAdLoadedListener(val activity: EditActivity) : ToolbarView.OnToolbarRightCheckClick {
    override fun onRightCheckClicked(view: View?) {
        var picName: String? = null
        // The keyboard is hidden only when a view is passed, using that view's window token.
        if (view != null) {
            val imm = view.context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
        when (activity.editMode) {
            1 -> {
                // Mode 1 sets isNeedRefresh instead of isModified.
                activity.savedCode!!.copy(activity.currentCode)
                activity.isDirty = true
                activity.isNeedRefresh = true
            }
            2 -> {
                // For users who are not eligible, a background picName without the back/ prefix
                // blocks saving: back/1.png passes, while photo.jpg opens VIP with code 10 and
                // returns.
                if (!App.instance.isUserEligible() && activity.currentCode!!.background != null) {
                    if (!TextUtils.isEmpty(activity.currentCode!!.background?.picName)
                        && !activity.currentCode!!.background?.picName!!.startsWith("back/")
                    ) {
                        Navigator.openVip(activity, "edit", "10")
                        Analytics.getInstance().logEvent("vip_guide_backimage_show")
                        return
                    }
                }

                // Unlike the background check, this one runs whatever isUserEligible returns. A
                // picName without the fore/ prefix opens VIP and returns.
                if (activity.currentCode!!.foreground != null) {
                    if (!TextUtils.isEmpty(activity.currentCode!!.foreground?.picName)
                        && !activity.currentCode!!.foreground?.picName!!.startsWith("fore/")
                    ) {
                        Navigator.openVip(activity, "edit", "10")
                        Analytics.getInstance().logEvent("vip_guide_backimage_show")
                        return
                    }
                }
                activity.savedCode!!.copy(activity.currentCode)
                activity.refreshCode()
                activity.isDirty = true
                activity.isModified = true
            }
            3 -> {
                activity.savedCode!!.copy(activity.currentCode)
                activity.isDirty = true
                activity.isModified = true
            }
            4 -> {
                activity.savedCode!!.copy(activity.currentCode)
                activity.captureEyesTemplateRestoreState()
                activity.isDirty = true
                activity.isModified = true
            }
            5 -> {
                // Same gate as the background check, with the logo/ prefix and VIP code 14.
                if (!App.instance.isUserEligible() && activity.currentCode!!.logo != null) {
                    if (!TextUtils.isEmpty(activity.currentCode!!.logo?.picName)
                        && !activity.currentCode!!.logo?.picName!!.startsWith("logo/")
                    ) {
                        Navigator.openVip(activity, "edit", "14")
                        Analytics.getInstance().logEvent("vip_guide_logoback_show")
                        return
                    }
                }
                // Any non-empty logo text also blocks saving for users who are not eligible, with
                // code 15, even after the picture check has passed.
                if (!App.instance.isUserEligible() && activity.currentCode!!.logo != null) {
                    if (!TextUtils.isEmpty(activity.currentCode!!.logo?.text ?: picName)
                    ) {
                        Navigator.openVip(activity, "edit", "15")
                        Analytics.getInstance().logEvent("vip_guide_logo_text_back_show")
                        return
                    }
                }
                // savedCode is updated before the logo restore state is captured, the same order
                // mode 4 uses.
                activity.savedCode!!.copy(activity.currentCode)
                activity.captureLogoTemplateRestoreState()
                activity.isDirty = true
                activity.isModified = true
            }
            6 -> {
                activity.savedCode!!.copy(activity.currentCode)
                activity.refreshMode()
                activity.isDirty = true
                activity.isModified = true
            }
        }
    }
}
