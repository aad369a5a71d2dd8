package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import android.text.TextUtils
import android.webkit.DownloadListener
import app.resources.StringResourceIds
import kotlin.jvm.internal.Ref
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.DialogBuilder
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.LinkHelper
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.LoadListener
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.WebDownloadDialog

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
                dialog.setTitle(null, StringResourceIds.web_open_other_download)
                // OK hands the download's link to the browser.
                dialog.setPositiveButton(
                    android.R.string.ok, null, true,
                    LoadListener { download.element = true; LinkHelper.openInBrowser(url, activity) }
                )
                // A null listener means cancel just closes the dialog. The dismiss listener below
                // still runs.
                dialog.setNegativeButton(android.R.string.cancel, null)
                val dismissListener = WebDownloadDialog(download)
                val builder = dialog.state as DialogBuilder
                // Each listener on the builder needs its has-flag set, or it is not used.
                builder.hasDismissListener = true
                builder.dismissCallback = dismissListener
                builder.build()
            }
        }
    }
}
