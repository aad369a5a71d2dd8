package src.storage

import android.content.Context
import android.content.SharedPreferences
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App

/**
 * The ad layer's SharedPreferences ("ad_prefs"): stored Prophet lists, refresh times and the daily
 * ad counters.
 */
class PreferenceStoreHolder private constructor(@JvmField val prefs: SharedPreferences) {

    companion object {
        @Volatile
        private var instance: PreferenceStoreHolder? = null

        @JvmStatic
        fun getInstance(): PreferenceStoreHolder =
            instance ?: synchronized(this) {
                // The second null check inside the lock ensures only one holder is ever built. The
                // application context keeps it independent of any activity.
                instance ?: PreferenceStoreHolder(App.instance.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE))
                    .also { instance = it }
            }
    }

    /** The value comes first, as the callers pass it. */
    fun putLong(value: Long, key: String) {
        // apply() writes to disk in the background, but later reads through prefs see the new
        // value at once.
        prefs.edit().putLong(key, value).apply()
    }

    fun saveTime(time: Long, key: String) {
        // Refresh times are plain longs under their own key, stored the same way as the counters.
        putLong(time, key)
    }
}
