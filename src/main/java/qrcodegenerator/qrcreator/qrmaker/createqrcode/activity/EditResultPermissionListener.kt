/*
 * Reacts to the storage permission result for the result screen, with kind fixed at construction.
 * Granted and already-granted lead to the same action: the size dialog for saving, or sharing the
 * frame cover image. Only a fresh grant posts the allow event. A denial always shows the storage
 * dialog and uses saveDenyClicked to record which kind was denied.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App

import android.content.Intent
import android.net.Uri
import permission.PermissionCallback
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.FirebaseEvents
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrFileHelper
import app.resources.StringResourceIds

// kind 0 continues saving the code image, any other kind shares it
class EditResultPermissionListener(
    val activity: EditResultActivity,
    val kind: Int
) : PermissionCallback {

    override fun onGranted() {
        when (kind) {
            0 -> {
                FirebaseEvents.getInstance().postEvent("permission_storage_allow")
                activity.maybeShowDownloadSizeDialog()
            }
            else -> {
                FirebaseEvents.getInstance().postEvent("permission_storage_allow")
                if (activity.codeBean != null) {
                    // The cover string is parsed as a Uri and shared with the share_create text.
                    // Any exception from this is caught and dropped, so a failed share shows
                    // nothing to the user.
                    try {
                        val str = activity.codeBean!!.frame?.cover
                        val uri = Uri.parse(str)
                        QrFileHelper.startShareIntent(
                            App.instance,
                            uri,
                            null,
                            App.instance.getString(StringResourceIds.share_create)
                        )
                    } catch (e: Exception) {
                        // ignored
                    }
                }
            }
        }
    }

    override fun onAlreadyGranted() {
        when (kind) {
            0 -> {
                activity.maybeShowDownloadSizeDialog()
            }
            else -> {
                // Same share path as in onGranted, but no allow event is posted.
                if (activity.codeBean != null) {
                    try {
                        val str = activity.codeBean!!.frame?.cover
                        val uri = Uri.parse(str)
                        QrFileHelper.startShareIntent(
                            App.instance,
                            uri,
                            null,
                            App.instance.getString(StringResourceIds.share_create)
                        )
                    } catch (e: Exception) {
                        // ignored
                    }
                }
            }
        }
    }

    override fun onDenied(data: Intent) {
        when (kind) {
            0 -> {
                // True records that the denial came from saving; the share kind sets it to false
                // before the same dialog is shown.
                activity.saveDenyClicked = true
                activity.showStorageDialog()
                FirebaseEvents.getInstance().postEvent("permission_storage_cancel")
            }
            else -> {
                activity.saveDenyClicked = false
                activity.showStorageDialog()
                FirebaseEvents.getInstance().postEvent("permission_storage_cancel")
            }
        }
    }
}
