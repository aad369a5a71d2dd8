/*
 * Application class that sets up process-wide state before any screen runs. attachBaseContext
 * applies the chosen language; onCreate sets the static instance first, publishes the component in
 * graphHolder, reads preferences through it, starts Firebase, updates first-open, new-user and
 * user-ID fields, logs the install source, starts the ad layer and registers activity callbacks.
 * Other classes reach the app through instance and run background work with runInBackground.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode

import adconfig.AdRemoteConfig
import analytics.Analytics
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.text.TextUtils
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import component.AppComponent
import component.SwitchingProvider
import constants.ProductIds
import core.LazyValue
import di.ComponentAccessor
import app.dispatch.TaggedDispatcher
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import app.prefs.AppPreferences
import premium.AdFreeChecker
import provider.CachedProvider
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.FirebaseEvents
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.RemoteConfig
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.DeviceUtil
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.LanguageManager
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils
import app.resources.AppLifecycleCallbacks
import app.resources.AppOpenAd2
import app.resources.LazyValueProvider
import src.ad.adapters.SlotAdLoader

class App : MultiDexApplication() {
   var startupCount: Int = 0

   var currentActivity: Activity? = null

   var startTime: Long = 0L

   lateinit var userPrefs: AppPreferences

   @JvmField
   val mainHandler: Handler = Handler(Looper.getMainLooper())

   /**
    * Unbounded pool that reuses idle threads; runInBackground submits here.
    */
   val cachedExecutor: ExecutorService = Executors.newCachedThreadPool()

   val fixedExecutor: ExecutorService = Executors.newFixedThreadPool(10)

   private val _stateHolder: AppOpenAd2 = AppOpenAd2().apply { timestamp = 0L }

   val stateHolder: AppOpenAd2
     get() = _stateHolder

   var isAppActive: Boolean = true

   var userId: String = ""

   val lazyComponent: LazyValue = lazy(LazyValueProvider(0))

  @JvmName(name = "runInBackground")
  fun runInBackground(runnable: Runnable) {
    val executor = cachedExecutor
    executor.execute(runnable)
  }

  public override fun attachBaseContext(base: Context) {
    // The current locale is captured before wrapping, so selection 0 means this system locale and
    // any other selection indexes supportedLocales. The wrapped context must go to super, since it
    // becomes the context that resources resolve against.
    Companion.defaultLocale = LanguageManager.getCurrentLocale()
    val wrapped = LanguageManager.wrapContext(
      base,
      if (LanguageManager.getInstance(base).getLanguageSelect() == 0)
        Companion.defaultLocale!!
      else
        ProductIds.supportedLocales[LanguageManager.getInstance(base).getLanguageSelect()] as Locale
    )
    super.attachBaseContext(wrapped)
  }

  fun getCurrentProcessName(): String? {
    // Finds this process by PID and returns its name with the PID appended, e.g. proc and 4321
    // give proc4321; null if the list is missing or empty or nothing matches.
    val activityManager = getSystemService("activity") as ActivityManager?
    val processes: List<ActivityManager.RunningAppProcessInfo?> =
      activityManager?.getRunningAppProcesses()
        ?: return null
    if (processes.size <= 0) {
      return null
    }
    val myPid = Process.myPid()
    val iterator = processes.iterator()
    while (iterator.hasNext()) {
      val processInfo = iterator.next()
      if (processInfo!!.pid == myPid) {
        val name = processInfo.processName
        val pid = Process.myPid()
        return "$name$pid"
      }
    }
    return null
  }

  @JvmName(name = "isUserEligible")
  fun isUserEligible(): Boolean {
    // Eligible only with a bought in-app product or an active subscription.
    return userPrefs.inAppAlreadyBuy || userPrefs.subsAlreadyBuy
  }

  public override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // Picks the locale the same way as attachBaseContext: selection 0 means the current system
    // locale, otherwise an entry of supportedLocales.
    val newLocale = if (LanguageManager.getInstance(this).getLanguageSelect() == 0) {
      LanguageManager.getCurrentLocale()
    } else {
      ProductIds.supportedLocales[LanguageManager.getInstance(this).getLanguageSelect()] as Locale?
    }
    newLocale?.let { LanguageManager.wrapContext(this, it) }
  }

  public override fun onCreate() {
    super.onCreate()
    instance = this
    startTime = System.currentTimeMillis()
    val dispatcher = TaggedDispatcher(this)
    val component = AppComponent()
    // Provider chain: the dispatcher feeds a SwitchingProvider with id 0, which feeds one with id
    // 1; the CachedProvider starts at its UNINITIALIZED marker, wraps that chain and becomes the
    // component's prefsProvider.
    val dispatcherProvider = SwitchingProvider(dispatcher, 0)
    val prefsProvider = SwitchingProvider(dispatcherProvider, 1)
    val cachedProvider = CachedProvider()
    cachedProvider.instance = CachedProvider.UNINITIALIZED
    cachedProvider.provider = prefsProvider
    component.prefsProvider = cachedProvider
    // The component is published before preferences are fetched through ComponentAccessor below.
    graphHolder = component
    // If any step in this block throws, the rest of it is skipped and startup continues.
    try {
      userPrefs = ComponentAccessor.from(this).prefsProvider.get() as AppPreferences
      FirebaseApp.initializeApp(instance)

      // Firebase event: app_active

      Analytics.getInstance().logEvent("app_active")
      RemoteConfig.initialize()
      // firstTime is stamped only once, on the first launch where firstOpen is still false.
      if (!userPrefs.firstOpen) {
        userPrefs.firstTime = System.currentTimeMillis()
        userPrefs.firstOpen = true
      }
    } catch (e: Exception) {
    }

    if (userPrefs.installVersion == 0) {
      userPrefs.installVersion = 10214
    }

    if (userPrefs.newUser) {
      val currentTime = System.currentTimeMillis()
      // A user stops being new once 24 hours, 1000*60*60*24 = 86,400,000 ms, have passed since
      // firstTime; e.g. 90,000,000 ms since first open gives false.
      if (currentTime - userPrefs.firstTime >= 1000 * 60 * 60 * 24) {
        userPrefs.newUser = false
      }
    }

    // The ID is made once and kept in preferences: md5Short of a random UUID, or the literal
    // "empty" if hashing throws.
    if (TextUtils.isEmpty(userPrefs.userID)) {
      val uuid = UUID.randomUUID()
      val hash = try {
        QrCodeUtils.md5Short(uuid.toString())
      } catch (e: Exception) {
        "empty"
      }
      userPrefs.userID = hash
    }
    userId = userPrefs.userID

    // Track install source
    try {
      val installerPackageName = packageManager.getInstallerPackageName(instance.packageName)
      Analytics.getInstance()
      // Joins user ID, SDK level, brand, network country code, a fixed build string and installer
      // package with '#'; any failure goes to Crashlytics without stopping startup.
      val param = userId + "#" + Build.VERSION.SDK_INT + "#" + Build.BRAND +
        "#" + DeviceUtil.getNetworkCountryCode(instance) + "#1.05.80" + ".0915#" + installerPackageName
      FirebaseEvents.logEvent("user_install_from", "lens", param)
    } catch (e: Exception) {
      FirebaseCrashlytics.getInstance().recordException(
        Throwable("getInstallerPackageName error", e)
      )
    }

    // The ad layer starts before any screen preloads or loads a slot. Paid users see no ads; each
    // slot's config comes from Remote Config and may use the ad types the layer has adapters for.
    SlotAdLoader.init(AdFreeChecker(), this, AdRemoteConfig(true, "", hashSetOf("adm", "adm_h", "adm_m",
      "adm_mrec", "ab_banner", "ab_banner_h", "ab_interstitial", "ab_interstitial_h", "ab_interstitial_m",
      "adm_open", "adm_open_h", "adm_reward", "pp")))

    registerActivityLifecycleCallbacks(AppLifecycleCallbacks(this))

    try {
      // From API 28 each process using WebView needs its own data directory, so process name plus
      // PID serves as the suffix; the call throws if a WebView already exists here.
      if (Build.VERSION.SDK_INT >= 28) {
        val processName = getCurrentProcessName()
        if (processName != null) {
          WebView.setDataDirectorySuffix(processName)
        }
      }
    } catch (e: Exception) {
    }
  }

  companion object {
    @JvmField
    var graphHolder: AppComponent? = null
    @JvmField
    var defaultLocale: Locale? = null
    lateinit var instance: App

    init {
      // Runs once when App is loaded, before any instance exists.
      AppCompatDelegate.setCompatVectorFromResourcesEnabled(false)
    }
  }
}
