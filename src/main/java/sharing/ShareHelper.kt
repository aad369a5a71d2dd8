package sharing

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import app.resources.StringResourceIds
import com.google.gson.Gson
import java.io.File
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrFileHelper

/** The history lists' share of a created code's or template's cover. */
object ShareHelper {

    /**
     * Shares the cover picture of a created code or favourite template (the design's frame cover,
     * else the saved cover/<id>.png, as the favourites grid shows it); a row without one shares
     * nothing.
     */
    @JvmStatic
    fun shareHistory(activity: Activity?, history: History) {
        if (activity == null) return
        // Gson returns null for null or empty details, so such a row shares nothing instead of
        // failing.
        val bean = Gson().fromJson(history.details, CodeBean::class.java) ?: return
        var cover = bean.frame?.cover
        val saved = File(App.instance.filesDir, "cover/" + bean.id + ".png")
        if (TextUtils.isEmpty(cover) && saved.exists()) cover = Uri.fromFile(saved).toString()
        if (TextUtils.isEmpty(cover)) return
        val uri = Uri.parse(cover)
        QrFileHelper.startShareIntent(App.instance, if (uri.scheme == null) Uri.fromFile(File(cover!!)) else uri,
            null, App.instance.getString(StringResourceIds.share_create))
    }
}
