/*
 * Handles the outcome of a storage permission request for one of two screens, chosen by type. EDIT
 * means EditResultSelectPicActivity, and any other value means ScanCodeActivity; the activity is
 * cast to the matching class. Both "already granted" and "granted" save the image or scan code,
 * and a fresh grant also logs an allow event. On denial, the edit screen shows its own storage
 * dialog. The scan screen uses pendingState to decide whether to build and show an explanation
 * dialog.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import adapter.ScanCodeSettingsClickListener
import permission.PermissionCallback
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog
import app.resources.LayoutIds
import app.resources.ViewIds
import app.resources.DrawableIds
import app.resources.StringResourceIds
import analytics.Analytics

class StoragePermissionCallback(private val activity: BaseActivity, private val type: Int) : PermissionCallback {

    override fun onAlreadyGranted() {
        // Each branch casts the activity and throws ClassCastException if the activity does not
        // match the type.
        when (type) {
            EDIT -> {
                (activity as EditResultSelectPicActivity).saveImg()
            }
            else -> {
                ScanCodeActivity.saveScanCode(activity as ScanCodeActivity)
            }
        }
    }

    override fun onGranted() {
        when (type) {
            EDIT -> {
                Analytics.getInstance().logEvent("permission_storage_allow")
                (activity as EditResultSelectPicActivity).saveImg()
            }
            else -> {
                Analytics.getInstance().logEvent("permission_storage_allow")
                ScanCodeActivity.saveScanCode(activity as ScanCodeActivity)
            }
        }
    }

    override fun onDenied(data: Intent) {
        when (type) {
            EDIT -> {
                (activity as EditResultSelectPicActivity).showStorageDialog()
                Analytics.getInstance().logEvent("permission_storage_cancel")
            }
            else -> {
                Analytics.getInstance().logEvent("permission_storage_cancel")
                val act = activity as ScanCodeActivity
                // Repeated denials alternate: state 0 shows the dialog and becomes 1, then the
                // next denial resets it to 0 without a dialog. A finishing activity at state 0
                // gets nothing.
                if (act.pendingState == 0 && !act.isFinishing) {
                    act.pendingState++
                    val content = LayoutInflater.from(act).inflate(
                        LayoutIds.dialog_permission2,
                        null,
                        false
                    )
                    // The layout must contain all five ids, because each lookup is asserted
                    // non-null.
                    val img = content.findViewById<ImageView>(ViewIds.permission_img)!!
                    val title = content.findViewById<TextView>(ViewIds.permission_title)!!
                    val msgView = content.findViewById<TextView>(ViewIds.permission_msg)!!
                    val allow = content.findViewById<TextView>(ViewIds.permission_allow)!!
                    val deny = content.findViewById<View>(ViewIds.permission_deny)!!
                    img.setImageResource(DrawableIds.ic_permission_sdcard2)
                    title.setText(StringResourceIds.permission_request_storage_title)
                    msgView.setText(StringResourceIds.permission_request_storage_save_msg)
                    // A one-element array gives the dismiss listener and the allow button's
                    // listener a single mutable flag they both hold.
                    val canceled = booleanArrayOf(false)
                    val dialog = CustomDialog.Builder(act)
                        .setView(content)
                        .setCloseIconShow(false)
                        .setOnShowListener(CustomDialogShowListener())
                        .setDismissListener(ScanCodeDismissListener(act, canceled))
                        .create()

                    allow.setOnClickListener(ScanCodeSettingsClickListener(act, canceled, dialog))
                    // Deny only dismisses, so it goes through the dismiss listener with the flag
                    // unchanged by this click.
                    deny.setOnClickListener { dialog.dismiss() }
                    dialog.show()
                } else if (act.pendingState >= 1) {
                    act.pendingState = 0
                }
            }
        }
    }

    companion object {
        // Screen that requested storage access; any other value means the scan screen (the barcode
        // result screen's part, type 0, stands on its own as BarCodeResultPermissionCallback)
        const val EDIT = 1
    }
}
