package qrcodegenerator.qrcreator.qrmaker.createqrcode.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.resources.StringResourceIds

/**
 * Opens a link in another app (the browser): the web screen's "open in browser" and its confirmed
 * downloads. The open-link role of the minifier-merged DialogUtils (openLink), standing on its own.
 */
object LinkHelper {

    @JvmStatic
    fun openInBrowser(url: String?, it: Activity) {
        // A null url does nothing.
        if (url != null) {
            // Uri.parse does not validate, so a malformed url only shows up when the start fails.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            try {
                // NEW_TASK lets the browser or handler start as its own task rather than inside
                // this activity's stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                it.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // Reached when no installed app handles ACTION_VIEW for this URI. The user gets
                // the app name and a failure message with only an OK button.
                val dialog = DialogBuilder()
                dialog.context = it
                dialog.hasTitle = true
                dialog.title = it.getString(StringResourceIds.app_name)
                dialog.hasMessage = true
                dialog.message = it.getString(StringResourceIds.msg_intent_failed)
                dialog.hasPositive = true
                dialog.positiveEnabled = true
                dialog.positiveText = it.getString(android.R.string.ok)
                dialog.build()
            } catch (e: Exception) {
            }
        }
    }
}
