/*
 * Opens the system share chooser with a plain-text invitation. The subject is the app name, and
 * the body is the invite_friend_tips string filled with the app name and a store link built from
 * the package name with a user-share referrer.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import android.content.Intent
import com.afollestad.materialdialogs.MaterialDialog
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.LoadListener
import app.resources.StringResourceIds

class ShareAppLoadListener(
    val activity: SettingActivity,
    val kind: Int
) : LoadListener {

    override fun onLoaded(dialog: MaterialDialog) {
        val ctx = activity
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        val string = ctx.resources.getString(StringResourceIds.app_name)
        intent.putExtra(Intent.EXTRA_SUBJECT, string)
        intent.putExtra(
            Intent.EXTRA_TEXT,
            ctx.resources.getString(
                StringResourceIds.invite_friend_tips,
                string,
                "https://play.google.com/store/apps/details?id=${ctx.packageName}&referrer=utm_source%3Duser_share"
            )
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Wrapping the intent in a chooser titled from share_app makes the user pick the target
        // app on each share.
        ctx.startActivity(Intent.createChooser(intent, ctx.resources.getText(StringResourceIds.share_app)))
    }
}
