package appbase

import android.content.Context
import android.content.res.Configuration

/**
 * Context and system configuration the ad layer keeps from SlotAdLoader.init. What prepare() did
 * before the day-stamp checks is not in the tree; here it does nothing.
 */
object DataStoreHelper {
    @JvmField
    var context: Context? = null

    @JvmField
    var configuration: Configuration? = null

    @JvmStatic
    fun updateConfiguration(config: Configuration) {
        // A copy, so later changes to the caller's Configuration object do not change the stored
        // one.
        configuration = Configuration(config)
    }

    @JvmStatic
    fun prepare() {
    }
}
