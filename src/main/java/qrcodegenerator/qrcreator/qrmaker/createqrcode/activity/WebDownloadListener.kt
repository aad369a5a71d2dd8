package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import actions.ActionCallback
import android.text.TextUtils
import android.webkit.DownloadListener
import kotlin.jvm.internal.Ref
import listeners.CallbackAction
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.WebDownloadDialog
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.CustomDialog
import resources.R

/**
 * Asks for confirmation before a WebView download is handed elsewhere. An empty url or a null
 * activity shows nothing.
 */
class WebDownloadListener(val activity: ScanWebActivity?) : DownloadListener {
    override fun onDownloadStart(
        url: String?, userAgent: String?, contentDisposition: String?,
        mimetype: String?, contentLength: Long
    ) {
        if (!TextUtils.isEmpty(url)) {
            if (activity != null) {
                // Shared flag: the positive action sets it, and the dismiss listener reads it to
                // tell a confirmed close from a plain dismiss.
                val download = Ref.BooleanRef()
                val dialog = WebDownloadDialog(activity)
                dialog.setTitle(null, R.string.web_open_other_download)
                dialog.setPositiveButton(
                    android.R.string.ok,
                    ActionCallback(download, activity, url, 12, false)
                )
                // A null listener means cancel just closes the dialog. The dismiss and cancel
                // listeners below still run.
                dialog.setNegativeButton(android.R.string.cancel, null)
                val dismissListener = WebDownloadDialog(download)
                val customDialog = dialog.dialog as CustomDialog
                // Each listener on CustomDialog needs its has-flag set, or it is not used.
                customDialog.hasDismissListener = true
                customDialog.dismissListener = dismissListener
                val cancelListener = CallbackAction(25)
                customDialog.hasCancelListener = true
                customDialog.cancelListener = cancelListener
                customDialog.show()
            }
        }
    }
}
