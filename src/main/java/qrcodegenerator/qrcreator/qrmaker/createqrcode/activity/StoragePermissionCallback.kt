package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import android.app.Dialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import adapter.MultiClickListener
import cn.PermissionCallback
import com.google.android.exoplayer2.ui.z_2
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog
import app.resources.LayoutIds
import app.resources.ViewIds
import app.resources.DrawableIds
import app.resources.StringResourceIds
import c0.Analytics

/**
 * Runs the storage save for whichever screen asked for permission; type picks the screen and the
 * activity must be that screen's class, or the cast throws ClassCastException.
 */
class StoragePermissionCallback(private val activity: BaseActivity, private val type: Int) : PermissionCallback {

    override fun performAction() {
        when (type) {
            CREATE -> {
                // Permission already held, so save straight away without logging an allow event.
                BarCodeResultActivity.saveBarcodeImage(activity as BarCodeResultActivity)
            }
            EDIT -> {
                (activity as EditResultSelectPicActivity).saveImg()
            }
            else -> {
                ScanCodeActivity.saveScanCode(activity as ScanCodeActivity)
            }
        }
    }

    /**
     * Same save as performAction, but first logs that the user granted storage access.
     */
    override fun onAllow() {
        when (type) {
            CREATE -> {
                Analytics.events().logEvent("permission_storage_allow")
                BarCodeResultActivity.saveBarcodeImage(activity as BarCodeResultActivity)
            }
            EDIT -> {
                Analytics.events().logEvent("permission_storage_allow")
                (activity as EditResultSelectPicActivity).saveImg()
            }
            else -> {
                Analytics.events().logEvent("permission_storage_allow")
                ScanCodeActivity.saveScanCode(activity as ScanCodeActivity)
            }
        }
    }

    /**
     * On refusal the create and scan screens show their own explanation dialog once; the edit
     * screen delegates to its own dialog.
     */
    override fun onCancel(intent: Intent) {
        when (type) {
            CREATE -> {
                Analytics.events().logEvent("permission_storage_cancel")
                val act = activity as BarCodeResultActivity
                // pendingState keeps the explanation from stacking: it opens only from 0, and a
                // refusal while it is raised resets it to 0 so the next refusal can show it again.
                if (act.pendingState == 0 && !act.isFinishing) {
                    // Raised before inflating so a second cancel arriving during setup hits the
                    // reset branch instead of opening a second dialog.
                    act.pendingState++
                    val content = LayoutInflater.from(act).inflate(
                        LayoutIds.dialog_permission2,
                        act.findViewById<ViewGroup>(android.R.id.content),
                        false
                    )
                    val img = content.findViewById<ImageView>(ViewIds.permission_img)
                    val title = content.findViewById<TextView>(ViewIds.permission_title)
                    val msgView = content.findViewById<TextView>(ViewIds.permission_msg)
                    val allow = content.findViewById<TextView>(ViewIds.permission_allow)
                    val deny = content.findViewById<View>(ViewIds.permission_deny)
                    img.setImageResource(DrawableIds.ic_permission_sdcard2)
                    title.setText(StringResourceIds.permission_request_storage_title)
                    msgView.setText(StringResourceIds.permission_request_storage_save_msg)
                    // One-element array so the dismiss listener and the allow click share a flag
                    // they can both change.
                    val canceled = booleanArrayOf(false)
                    val dialog = CustomDialog.Builder(act)
                        .setView(content)
                        .setCloseIconShow(false)
                        .setDismissListener(BarCodeResultDismissListener(act, canceled))
                        .create()

                    // Allow and deny both get the dialog so either can close it; the dismiss
                    // listener reads canceled to tell the two apart.
                    allow.setOnClickListener(z_2(act, canceled, dialog, 1))
                    deny.setOnClickListener(PermissionDenyClickListener(dialog, 0))
                    dialog.show()
                } else if (act.pendingState >= 1) {
                    act.pendingState = 0
                }
            }
            EDIT -> {
                (activity as EditResultSelectPicActivity).showStorageDialog()
                Analytics.events().logEvent("permission_storage_cancel")
            }
            else -> {
                Analytics.events().logEvent("permission_storage_cancel")
                val act = activity as ScanCodeActivity
                // Same once-only guard as the create branch, kept on the scan activity's own
                // pendingState.
                if (act.pendingState == 0 && !act.isFinishing) {
                    act.pendingState++
                    val content = LayoutInflater.from(act).inflate(
                        LayoutIds.dialog_permission2,
                        null,
                        false
                    )
                    val img = content.findViewById<ImageView>(ViewIds.permission_img)
                    val title = content.findViewById<TextView>(ViewIds.permission_title)
                    val msgView = content.findViewById<TextView>(ViewIds.permission_msg)
                    val allow = content.findViewById<TextView>(ViewIds.permission_allow)
                    val deny = content.findViewById<View>(ViewIds.permission_deny)
                    img.setImageResource(DrawableIds.ic_permission_sdcard2)
                    title.setText(StringResourceIds.permission_request_storage_title)
                    msgView.setText(StringResourceIds.permission_request_storage_save_msg)
                    val canceled = booleanArrayOf(false)
                    val dialog: Dialog = CustomDialog.Builder(act)
                        .setView(content)
                        .setCloseIconShow(false)
                        .setOnShowListener(CustomDialogShowListener())
                        .setDismissListener(ScanCodeDismissListener(act, canceled))
                        .create()

                    allow.setOnClickListener(MultiClickListener(act, canceled, dialog, 5))
                    deny.setOnClickListener(SubscriptionClickListener(dialog, 0))
                    dialog.show()
                } else if (act.pendingState >= 1) {
                    act.pendingState = 0
                }
            }
        }
    }

    companion object {
        // Screen that requested storage access; any other value means the scan screen
        const val CREATE = 0
        const val EDIT = 1
    }
}
