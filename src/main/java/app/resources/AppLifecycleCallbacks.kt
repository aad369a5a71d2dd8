package app.resources

import android.app.Activity
import android.app.Application
import android.os.Bundle
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App

/**
 * Keeps App.currentActivity on the resumed screen, counts started screens in App.startupCount and
 * sets App.isAppActive while any screen of the app is started.
 */
class AppLifecycleCallbacks(private val app: App) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        app.startupCount++
        app.isAppActive = true
    }

    override fun onActivityResumed(activity: Activity) {
        app.currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // Each stop undoes one start, so the count reaches 0 only when no screen of the app is
        // started, and isAppActive turns false only then.
        app.startupCount--
        app.isAppActive = app.startupCount > 0
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared only when the destroyed screen is still the current one, so a newer screen that
        // has already resumed is kept.
        if (app.currentActivity === activity) {
            app.currentActivity = null
        }
    }
}
