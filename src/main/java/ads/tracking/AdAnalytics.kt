/*
 * Reports ad activity to Firebase Analytics. logAdShown maps the adapter's type to a network
 * suffix and logs the location plus that suffix as an event. It then adds one to a stored show
 * counter for that ad, and may put an AdCallback into SlotAdLoader's cache under the ad type. The
 * companion holds the shared FirebaseAnalytics instance that every logging call goes through.
 */
package ads.tracking

import android.os.Bundle
import android.text.TextUtils
import com.google.firebase.analytics.FirebaseAnalytics
import src.ad.adapters.AdAdapter
import src.ad.adapters.SlotAdLoader
import src.storage.PreferenceStore
import src.storage.PreferenceStoreHolder
import callback.AdCallback
import util.StringUtils2

class AdAnalytics {

    companion object {
        /**
         * Obtained once, when the companion object is first initialized, using
         * SlotAdLoader.appContext at that moment.
         */
        @JvmField
        val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(SlotAdLoader.appContext)

        @JvmStatic
        fun logPlatformAction(n: String) = analytics.logEvent("ad_platform", Bundle().apply {
            putString("ad_platform_action_number", n)
        })

        @Volatile
        @JvmField
        var instance: AdAnalytics? = null

        @JvmStatic
        fun logEvent(instance: AdAnalytics, event: String) {
            analytics.logEvent(event, Bundle())
        }
    }

    fun logAdShown(ad: AdAdapter, location: String) {
        // Ad types are compared by reference against the adapters' type literals
        if (ad.adType === "adm" || ad.adType === "ab_interstitial" || ad.adType === "ab_banner" || ad.adType === "adm_reward") {
            // For example, location "home_adshow" with type "adm" logs "home_adshow_admob".
            logEvent(this, location + "_admob")
        } else if (ad.adType === "lovin_media" || ad.adType === "lovin_media_interstitial") {
            logEvent(this, location + "_applovin")
        } else if (ad.adType === "vg_interstitial" || ad.adType === "vg" || ad.adType === "vg_reward" || ad.adType === "vg_banner") {
            logEvent(this, location + "_vungle")
        } else if (ad.adType === "adm_h" || ad.adType === "ab_interstitial_h") {
            logEvent(this, location + "_admob_h")
        } else if (ad.adType === "adm_m" || ad.adType === "ab_interstitial_m") {
            logEvent(this, location + "_admob_m")
        } else {
            // Types not matched by any earlier branch end here: "pp" maps to "_prophet" and
            // anything else to "_other".
            if (ad.adType === "pp") {
                logEvent(this, location + "_prophet")
            } else {
                logEvent(this, location + "_other")
            }
        }

        // Increment the stored show counter for this ad
        PreferenceStore.getInstance()
        val preferenceKey = PreferenceStore.getShowCountKey(ad)
        // An empty key means no counter is kept for this ad, so nothing is stored.
        if (!TextUtils.isEmpty(preferenceKey)) {
            val countKey = PreferenceStore.getShowCountKey(ad)
            // A missing entry reads as 0, so the first show stores 1; a stored 4 becomes 5.
            val count = (if (TextUtils.isEmpty(countKey)) 0L
                else PreferenceStoreHolder.getInstance().preferences.getLong(countKey, 0L)) + 1L
            // The value comes first and the key second in this call.
            PreferenceStoreHolder.getInstance().putLong(
                count,
                preferenceKey
            )
        }

        if (!TextUtils.isEmpty(StringUtils2.replace(location, "adshow", "adclick"))) {
            // Keyed by the ad's type; the value is a new AdCallback built with 29 on each show.
            SlotAdLoader.loaderCache.put(
                ad.adType,
                AdCallback(29)
            )
        }
    }
}
