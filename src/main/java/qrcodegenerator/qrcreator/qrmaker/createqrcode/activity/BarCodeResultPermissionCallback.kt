/*
 * Answers the barcode result screen's storage request. Either kind of grant saves the barcode
 * image, and a grant just given also logs an analytics event. A refusal logs an event and may show
 * a dialog that can lead to the app's settings page. Whether that dialog shows depends on the
 * activity's pendingState counter, which this class reads and changes.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import analytics.Analytics
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.StringResourceIds
import app.resources.ViewIds
import permission.PermissionCallback
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog

/**
 * The barcode result screen's storage answer (the CREATE part of the minifier-merged
 * StoragePermissionCallback, standing on its own): saves the barcode image, or on refusal shows the
 * storage explanation once.
 */
class BarCodeResultPermissionCallback(private val activity: BarCodeResultActivity) : PermissionCallback {

    override fun onAlreadyGranted() {
        BarCodeResultActivity.saveBarcodeImage(activity)
    }

    override fun onGranted() {
        Analytics.getInstance().logEvent("permission_storage_allow")
        BarCodeResultActivity.saveBarcodeImage(activity)
    }

    override fun onDenied(data: Intent) {
        Analytics.getInstance().logEvent("permission_storage_cancel")
        val act = activity
        // The dialog is shown only when the counter is 0 and the screen is alive, and the counter
        // then goes to 1. The next refusal resets it to 0 without a dialog, and the one after that
        // shows the dialog again.
        if (act.pendingState == 0 && !act.isFinishing) {
            act.pendingState++
            val content = LayoutInflater.from(act).inflate(
                LayoutIds.dialog_permission2,
                act.findViewById<ViewGroup>(android.R.id.content)!!,
                false
            )
            val img = content.findViewById<ImageView>(ViewIds.permission_img)!!
            val title = content.findViewById<TextView>(ViewIds.permission_title)!!
            val msgView = content.findViewById<TextView>(ViewIds.permission_msg)!!
            val allow = content.findViewById<TextView>(ViewIds.permission_allow)!!
            val deny = content.findViewById<View>(ViewIds.permission_deny)!!
            img?.setImageResource(DrawableIds.ic_permission_sdcard2)
            title.setText(StringResourceIds.permission_request_storage_title)
            msgView.setText(StringResourceIds.permission_request_storage_save_msg)
            // A one-slot array, so the Allow click below can set a flag that the dismiss listener
            // also holds.
            val canceled = booleanArrayOf(false)
            val dialog = CustomDialog.Builder(act)
                .setView(content)
                .setCloseIconShow(false)
                .setDismissListener(BarCodeResultDismissListener(act, canceled))
                .create()

            // Allow opens the app's settings page, where storage can be granted; deny only closes.
            allow.setOnClickListener {
                // Set before dismiss, so the flag is already true when the dismiss listener runs.
                canceled[0] = true
                dialog.dismiss()
                // Opens this package's settings page, where the user can grant storage by hand.
                act.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", act.packageName, null)))
            }
            deny.setOnClickListener { dialog.dismiss() }
            dialog.show()
        } else if (act.pendingState >= 1) {
            act.pendingState = 0
        }
    }
}
