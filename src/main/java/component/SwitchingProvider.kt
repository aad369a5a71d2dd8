/*
 * Supplies preferences by mode: mode 0 opens the App's private "settings" SharedPreferences, and
 * other modes wrap a nested mode-0 provider's result in a new AppPreferences on each call.
 */
package component

import android.content.Context
import android.content.SharedPreferences

import app.dispatch.TaggedDispatcher
import app.inject.Supplier
import app.prefs.AppPreferences

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App

class SwitchingProvider(val source: Any, val mode: Int) : Supplier<Any> {
    override fun get(): Any = when (mode) {
        0 -> ((source as TaggedDispatcher).target as App)
            .getSharedPreferences("settings", Context.MODE_PRIVATE)

        else -> AppPreferences((source as SwitchingProvider).get() as SharedPreferences)
    }
}
