package remote

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The Firebase Remote Config instance SlotAdLoader.init fetches. */
object RemoteConfigHolder {
    /**
     * Must be assigned before first use. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @JvmStatic
    lateinit var config: FirebaseRemoteConfig
}
