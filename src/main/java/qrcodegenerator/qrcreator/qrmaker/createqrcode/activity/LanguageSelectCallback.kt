/*
 * Applies a language picked in a list dialog. The choice is always stored in the language
 * manager's preferences. Only when it differs from the current one does the code switch the app
 * locale and restart the main screen. Index 0 means App.defaultLocale, and other indexes are
 * looked up in ProductIds.otherLocales. The shared changed holder becomes true after any change
 * attempt, even if switching the locale threw.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.text.TextUtils
import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Ref
import constants.ProductIds
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.FirebaseEvents
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.LanguageManager

class LanguageSelectCallback(
    val currentIndex: Int,
    val changed: Ref.BooleanRef
) : Function3<MaterialDialog, Int, CharSequence, Unit> {

    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        val editor = (LanguageManager.getInstance(App.instance).prefs as SharedPreferences).edit()
        if (index != 0) {
            val targetLocale = ProductIds.otherLocales[index]
            // the stored value is the position of the chosen locale in the full locale list
            for (i in 1 until ProductIds.supportedLocales.size) {
                val item = ProductIds.supportedLocales[i]
                // Locales are compared by their string form, starting at position 1. If
                // otherLocales[2] matches supportedLocales[5], then 5 is stored; if nothing
                // matches, no value is written and the previous selection stays.
                if (TextUtils.equals(targetLocale.toString(), item.toString())) {
                    editor.putInt("language_select", i)
                    break
                }
            }
        } else {
            editor.putInt("language_select", index)
        }
        // commit writes synchronously, so the choice is saved before the restart below.
        editor.commit()

        // Picking the current index again saves the value but skips the event, the locale switch
        // and the restart.
        if (currentIndex != index) {
            FirebaseEvents.getInstance().postEvent("setting_language_select")
            try {
                if (index == 0) {
                    LanguageManager.wrapContext(App.instance, App.defaultLocale!!)
                    LanguageManager.setAppLocale(App.instance, App.defaultLocale!!)
                    val ctx: Context = App.instance
                    val intent = Intent(ctx, MainActivity::class.java)
                    // NEW_TASK is needed because the start uses a context from App.instance; CLEAR_TASK
                    // drops the old activities so the whole UI is rebuilt in the new locale.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    ctx.startActivity(intent)
                } else {
                    val targetLocale = ProductIds.otherLocales[index]
                    // A null entry in otherLocales skips the switch and restart, yet changed is
                    // still set to true below.
                    if (targetLocale != null) {
                        LanguageManager.wrapContext(App.instance, targetLocale)
                        LanguageManager.setAppLocale(App.instance, targetLocale)
                        val ctx: Context = App.instance
                        val intent = Intent(ctx, MainActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        ctx.startActivity(intent)
                    }
                }
            } catch (e: Exception) {
                // ignore
            }
            changed.element = true
        }
    }
}
