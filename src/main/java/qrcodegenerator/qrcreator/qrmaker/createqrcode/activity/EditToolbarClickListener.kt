/*
 * Handles the edit toolbar's back and save buttons. Both first hide the soft keyboard for the
 * clicked view, then either leave the editor or log analytics and save.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import analytics.Analytics
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView

class EditToolbarClickListener(val activity: EditActivity) : ToolbarView.OnToolbarClick {
    override fun onBackClicked(view: View?) {
        view?.let {
            val context = it.context
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(it.windowToken, 0)
        }
        // Unsaved changes, or `onCodeDataClickedClick`, show the exit dialog instead of finishing
        // at once.
        if (activity.isModified || activity.onCodeDataClickedClick) {
            activity.showExitDialog()
        } else {
            activity.finish()
        }
    }

    override fun onRightClicked(view: View?) {
        view?.let {
            val context = it.context
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(it.windowToken, 0)
        }
        // A modified code logs only the tagged change event, and only when `saveTag` is non-empty.
        // An unmodified code always logs "edit_direct_save", plus a tagged copy when a tag exists.
        if (activity.isModified) {
            if (!TextUtils.isEmpty(activity.saveTag)) {
                Analytics.getInstance().logEvent("edit_change_save_" + activity.saveTag)
            }
        } else {
            Analytics.getInstance().logEvent("edit_direct_save")
            if (!TextUtils.isEmpty(activity.saveTag)) {
                Analytics.getInstance().logEvent("edit_direct_save_" + activity.saveTag)
            }
        }
		// `saveImg` runs whatever was logged.
		activity.saveImg()
    }
}
