package adapter

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.ScanCodeActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog

/**
 * The storage explanation's allow button on the scanned-code screen (kind 5 of the
 * minifier-merged MultiClickListener, standing on its own): opens the app settings after the
 * permission was denied.
 */
class ScanCodeSettingsClickListener(
    val scanActivity: ScanCodeActivity,
    val code: BooleanArray,
    val deniedDialog: CustomDialog?
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The first element of this shared array is set to true so the activity can see
        // that the user was sent to the system settings.
        code[0] = true
        // deniedDialog may be null; only a dialog still showing is dismissed before settings open.
        if (deniedDialog != null && deniedDialog.isShowing) {
            deniedDialog.dismiss()
        }
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The "package" scheme with this app's package name makes the settings screen open
        // on this app's own details page.
        val uri = Uri.fromParts("package", scanActivity.packageName, null)
        intent.data = uri
        // Started from the activity itself, so the settings screen opens above it without a
        // new-task flag.
        scanActivity.startActivity(intent)
    }
}
