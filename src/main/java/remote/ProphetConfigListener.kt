/*
 * On a successful fetch, activates Remote Config and copies three values into preferences: the
 * DisableProphetAll flag, the pull version, and the pull time. When the fetched version is greater
 * than the stored one, AdConfigTime_v1 is reset to 0 before the new version is saved.
 */
package remote

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import java.util.Objects
import src.storage.PreferenceStore
import src.storage.PreferenceStoreHolder

/**
 * Result of the remote-config fetch SlotAdLoader.init starts (the success/failure roles 6 and 5 of
 * the minifier-merged handler/RemoteConfigHandler.kt): stores the Prophet switches and pull version.
 */
class ProphetConfigListener : OnSuccessListener<Any?>, OnFailureListener {

    override fun onFailure(e: Exception) {
        Objects.toString(e)
    }

    override fun onSuccess(result: Any?) {
        result as Void?
        RemoteConfigHolder.config.activate()
        PreferenceStore.getInstance()
        val config = RemoteConfigHolder.config
        val flag = config.getBoolean("DisableProphetAll")
        // The flag is written through the editor with apply, so the write finishes in the
        // background.
        PreferenceStoreHolder.getInstance().prefs.edit().putBoolean("ProphetAll_v1", flag).apply()
        val version = config.getLong("ProphetPullVersion")
        // With no stored version, the default of -1 is compared, so any version of 0 or more
        // triggers the reset; for example, stored 3 and fetched 4 resets, while fetched 3 does
        // not.
        if (version > PreferenceStoreHolder.getInstance().prefs.getLong("ProphetPull_v1", -1L)) {
            PreferenceStoreHolder.getInstance().putLong(0L, "AdConfigTime_v1")
        }
        // The version is stored whether or not it changed, with putLong taking the value first and
        // then the key.
        PreferenceStoreHolder.getInstance().putLong(version, "ProphetPull_v1")
        val pullTime = config.getLong("ProphetPullTime")
        PreferenceStoreHolder.getInstance().putLong(pullTime, "ProphetPullTime_v1")
    }
}
