/*
 * Static device and locale helpers: the app version and screen size string, whether the chosen app
 * language is in a fixed list, screen dimensions, and the country code from the telephony service.
 * The language check reads the selection from LanguageManager and maps it through
 * ProductIds.supportedLocales.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Point
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.WindowManager
import constants.ProductIds
import java.util.Locale

object DeviceUtil {
    @JvmField
    val DEFAULT_INDEX = 0

    /** The app version and the screen size in pixels, e.g. "1.05.80.0915_1080x2400", for feedback mails. */
    @JvmStatic
    fun getDeviceInfo(context: Context): String {
        // A failed package lookup gives an empty version, and the result then starts with "_".
        val version = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            ""
        }
        val metrics = context.resources.displayMetrics
        return version + "_" + metrics.widthPixels + "x" + metrics.heightPixels
    }

    @JvmStatic
    fun isSupportedLanguage(): Boolean {
        // A selection of 0 means follow the system locale. Any other value indexes
        // ProductIds.supportedLocales.
        val preferredLocale =
            if (LanguageManager.getInstance(App.instance)
                    .getLanguageSelect() == 0
            ) {
                App.instance
                LanguageManager.getCurrentLocale()
            } else {
                ProductIds.supportedLocales[LanguageManager.getInstance(App.instance).getLanguageSelect()]
            }
        // True only when the language code matches English, German, French, Italian, Spanish or
        // one of the codes built from "fil", "in", "ms", "pt", "tr" and "nl". The region is
        // ignored, so Brazilian Portuguese also counts.
        return null != preferredLocale && (TextUtils.equals(
            preferredLocale!!.language,
            Locale.ENGLISH.language
        ) || TextUtils.equals(
            preferredLocale.language,
            Locale.GERMAN.language
        ) || TextUtils.equals(
            preferredLocale.language, Locale.FRENCH.language
        ) || TextUtils.equals(
            preferredLocale.language, Locale.ITALIAN.language
        ) || TextUtils.equals(
            preferredLocale.language, Locale("es").language
        ) || TextUtils.equals(
            preferredLocale.language, Locale("fil").language
        ) || TextUtils.equals(
            preferredLocale.language, Locale("in").language
        ) || TextUtils.equals(
            preferredLocale.language, Locale("ms").language
        ) || TextUtils.equals(
            preferredLocale.language, Locale("pt").language
        ) || TextUtils.equals(
            preferredLocale.language, Locale("tr").language
        ) || TextUtils.equals(preferredLocale.language, Locale("nl").language))
    }

    /**
     * Reads the resource display metrics, unlike getScreenWidth, which asks the WindowManager.
     */
    @JvmStatic
    fun getScreenHeight(context: ContextWrapper): Int {
        return context.resources.displayMetrics.heightPixels
    }

    /**
     * Width in pixels of the default display, as reported by Display.getSize.
     */
    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        windowManager.defaultDisplay.getSize(size)
        return size.x
    }

    private val currencyWithoutUnit = listOf("in", "id", "my", "bd", "pk", "mm")

    /**
     * 获取网络地理位置（电信在注册时上报的地理位置信息）
     */
    @JvmStatic
    fun getNetworkCountryCode(context: ContextWrapper): String {
        // Returns an empty string when the telephony service is unavailable.
        val tm =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager? ?: return ""
        // Prefers the country of the registered network and falls back to the SIM's country,
        // returning "" when both are empty. Values are ISO country codes such as "us".
        var countryCode = tm.networkCountryIso
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = tm.simCountryIso
        }
        return if (!TextUtils.isEmpty(countryCode)) {
            countryCode
        } else ""
    }
}
