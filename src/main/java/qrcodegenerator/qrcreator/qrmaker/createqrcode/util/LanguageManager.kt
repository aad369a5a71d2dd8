/*
 * Holds the user's app language choice, stored as an index under "language_select" in the
 * "language_setting" preferences, plus static locale and color helpers. A single shared instance
 * comes from getInstance, and getLanguageSelect and languageIndex read the stored index and map it
 * through the ProductIds locale tables. The companion helpers read the system locale, change the
 * locale of the app's resources or of a wrapped context, and format colors as hex.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import android.text.TextUtils
import constants.ProductIds
import com.afollestad.materialdialogs.MaterialDialog
import java.util.Locale
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.SettingOption

class LanguageManager : FailListener, ResultListener {
    /**
     * Holds SharedPreferences when built from a Context, and any object when built by the other
     * constructor. getLanguageSelect and languageIndex require SharedPreferences.
     */
    @JvmField
    val prefs: Any?

    constructor(context: Context) {
        prefs = context.getSharedPreferences("language_setting", Context.MODE_PRIVATE)
    }

    constructor(useDefaultNegativeToBack: Any?) {
        prefs = useDefaultNegativeToBack
    }

    /**
     * 0 means follow the system; any other value indexes ProductIds.supportedLocales.
     */
    fun getLanguageSelect(): Int {
        return (prefs as SharedPreferences).getInt("language_select", 0)
    }

    /**
     * Finds the selected locale's position in ProductIds.otherLocales by comparing toString forms
     * such as "pt_BR". The search starts at 1, and 0 is returned for the system setting or when
     * nothing matches.
     */
    val languageIndex: Int
        get() {
            val languageSelect = (prefs as SharedPreferences).getInt("language_select", 0)
            if (languageSelect == 0) {
                return 0
            } else {
                val preferredLocale = ProductIds.supportedLocales[languageSelect]
                for (index in 1 until ProductIds.otherLocales.size) {
                    if (TextUtils.equals(
                            preferredLocale.toString(),
                            ProductIds.otherLocales[index].toString()
                        )
                    ) {
                        return index
                    }
                }
                return 0
            }
        }


    override fun onResult(dialog: MaterialDialog) {
        when ((prefs as SettingOption).type) {
            else -> return
        }
    }

    override fun onFailed(dialog: MaterialDialog) {
        val hasNext = (prefs as BooleanArray)[0]
    }

    companion object {
        @JvmField
        @Volatile
        var instance: LanguageManager? = null

        /**
         * Creates the instance with a double check on the volatile field. The first caller's
         * context builds the preferences, and contexts passed later are ignored.
         */
        @JvmStatic
        fun getInstance(context: Context): LanguageManager {
            if (null == instance) {
                synchronized(LanguageManager::class.java) {
                    if (null == instance) {
                        instance = LanguageManager(context)
                    }
                }
            }
            return instance!!
        }

        /**
         * Returns the first locale of the system default list on Android N and later, otherwise
         * the JVM default locale.
         */
        @JvmStatic
        fun getCurrentLocale(): Locale {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList.getDefault().get(0)
            } else {
                Locale.getDefault()
            }
        }

        /**
         * Writes alpha first, so 0x80FF0000 gives "#80FF0000". Masking each shifted value with
         * 0xff keeps the sign bits of negative Ints out.
         */
        @JvmStatic
        fun colorToHex(color: Int): String {
            val a = color shr 24 and 0xff
            val r = color shr 16 and 0xff
            val g = color shr 8 and 0xff
            val b = color and 0xff
            return String.format("#%02X%02X%02X%02X", a, r, g, b)
        }

        /**
         * Changes the locale of the application's resources in place. On N and later it also sets
         * the default LocaleList and the JVM default locale, while older versions only update the
         * resources.
         */
        @JvmStatic
        @Suppress("deprecation")
        fun setAppLocale(c: App, locale: Locale) {
            val resources = c.applicationContext.resources
            val dm = resources.displayMetrics
            val configuration = resources.configuration
            configuration.locale = locale
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val localeList = LocaleList(locale)
                LocaleList.setDefault(localeList)
                configuration.setLocales(localeList)
                c.createConfigurationContext(configuration)
                Locale.setDefault(locale)
            }
            resources.updateConfiguration(configuration, dm)
        }


        /**
         * Sets the JVM default locale, then returns a new context whose copied configuration
         * carries the language. The original context's configuration is left unchanged.
         */
        @JvmStatic
        fun wrapContext(context: Context, language: Locale): Context {
            Locale.setDefault(language)
            val res = context.resources
            val config = Configuration(res.configuration)
            config.setLocale(language)
            val configurationContext = context.createConfigurationContext(config)
            return configurationContext
        }
    }
}
