/*
 * Formats an amount as a currency string, using per-currency settings (symbol, fraction digits and
 * separator style) parsed from the bundled currency.json into a lazily created shared instance.
 * formatCurrency first writes the amount as a plain decimal and trims extra fraction digits. It
 * then reformats the amount with a grouping pattern and separator symbols chosen by the currency's
 * numFormat, and finally places the sign and the symbol. Creating the instance also seeds the
 * user's date and number format preferences when either is still -1. startOfDay is a separate
 * helper that truncates a timestamp to local midnight.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util

import android.content.Context
import android.text.TextUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Calendar
import java.util.Currency
import java.util.Locale
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CurrencyData

/**
 * Formats prices by the currency list read from the asset currency.json (`state`). The boolean
 * holder and dialog builder roles the minifier had merged in stand in WebDownloadDialog.
 */
class CurrencyFormatter {
    companion object {
        /**
         * Shared instance, created on the first formatCurrency call under a class lock, with the
         * null check repeated inside the lock.
         */
        @JvmField
        var instance: CurrencyFormatter? = null

        /**
         * Grouping patterns indexed by splitPloteType (0 to 5). formatCurrency appends the decimal
         * padding, such as ".00", to the chosen pattern.
         */
        @JvmField
        val currencyPatterns = arrayOf(
            "###,###,###,###,###,###,###,###,##0",
            "###,###,###,###,###,###,###,###,##0",
            "###,###,###,###,###,###,###,###,##0",
            "##,##,##,##,##,##,##,##,##,##,##,##0",
            "##,##,##,##,##,##,##,##,##,##,##,##0",
            "###,###,###,###,###,###,###,###,##0"
        )

        @JvmStatic
        fun startOfDay(timeMillis: Long): Long {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timeMillis
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH]
            // The index assignment calls set(year, month, date, 0, 0, 0) in the default time zone.
            // Hour, minute and second become zero, but milliseconds are kept.
            calendar[year, month, calendar[Calendar.DATE], 0, 0] = 0
            // Dividing by 1000 and multiplying back clears the remaining milliseconds, so
            // 10:15:30.250 on a day ends as 00:00:00.000 of that same day.
            return (calendar.timeInMillis / 1000 * 1000)
        }

        /**
         * Example: 1234.5 for a currency with 2 fraction digits and numFormat 1 gives "1.234,50",
         * with the symbol before it in most locales.
         */
        @JvmStatic
        fun formatCurrency(currencyCode: String, amt: Double): String {
            // Set up a BigDecimal for the specified number of decimals and do the math...
            val num = BigDecimal(amt)
            num.setScale(4, RoundingMode.HALF_UP)
            val symbols = DecimalFormatSymbols()
            symbols.setDecimalSeparator('.')
            symbols.setZeroDigit('0')
            symbols.setMinusSign('-')
            // Keeps at least one and at most four fraction digits, uses '.' as separator and adds
            // no grouping, so 1234.5 becomes "1234.5" and 3 becomes "3.0".
            val format = DecimalFormat("####################0.0###", symbols)
            var mathResult = format.format(num)
            // Builds the shared instance before the lookup below, so the currency list is loaded
            // by then.
            if (instance == null) {
                synchronized(CurrencyFormatter::class.java) {
                    if (instance == null) {
                        instance = CurrencyFormatter()
                    }
                }
            }
            //
            // Determine how many decimals are being used for the selected currency.
            //
            var maxFractionDigits = 2
            var currencyData: CurrencyData? = null
            // Linear search by exact currency code; the first entry with that code wins.
            for (data in instance!!.state as ArrayList<CurrencyData>) {
                if (data.currencyCode.equals(currencyCode)
                ) {
                    currencyData = data
                    break
                }
            }
            // An unknown code falls back to the code itself as symbol, with 2 fraction digits;
            // numFormat is not set here.
            if (currencyData == null) {
                currencyData = CurrencyData()
                currencyData.currencyCode = currencyCode
                currencyData.currencySymbol = currencyCode
                currencyData.fractionDigits = maxFractionDigits
            }
            maxFractionDigits = currencyData.fractionDigits
            // Blank text becomes "0", and a leading '.' gets a zero in front, so ".5" becomes
            // "0.5" and "." alone becomes "0".
            if (TextUtils.isEmpty(mathResult) || (mathResult != null && mathResult!!.trim { it <= ' ' }.isEmpty())) {
                mathResult = "0"
            } else if (mathResult.indexOf(".") == 0) {
                mathResult = if (mathResult!!.length != 1) "0$mathResult" else "0"
            }
            // Cuts extra fraction digits without rounding, so "12.3456" with 2 allowed digits
            // becomes "12.34".
            val tmpPos = mathResult.indexOf(".")
            if (tmpPos != -1) {
                val digits = mathResult!!.length - tmpPos - 1
                if (digits > maxFractionDigits) {
                    mathResult = mathResult.substring(0, tmpPos + maxFractionDigits + 1)
                }
            }
            //
            // Get the proper currency format based on the preference and the maximum
            // number of decimals supported for the currency.
            //
            val preFix = currencyData.fractionDigits
            val currencySymbol = currencyData.currencySymbol
            var splitPloteType = 0
            val numFormat = currencyData.numFormat
            // A numFormat of 1 to 5 selects the matching pattern and separator set. Any other
            // value leaves splitPloteType at 0, the comma-grouping style.
            when (numFormat) {
                1 -> {
                    splitPloteType = 1
                }
                2 -> {
                    splitPloteType = 2
                }
                3 -> {
                    splitPloteType = 3
                }
                4 -> {
                    splitPloteType = 4
                }
                5 -> {
                    splitPloteType = 5
                }
            }
            val preferredLocale = LanguageManager.getCurrentLocale().language
            // Adds one '0' per fraction digit, so 2 digits give ".00" once the dot is added and
            // the output keeps a fixed two decimals. With 0 digits there is no decimal part.
            var decimalPads = ""
            for (loop in 0 until preFix) {
                decimalPads = decimalPads + "0"
            }

            // add a trailing decimal to the end if we have padding
            if (!TextUtils.isEmpty(decimalPads)) {
                decimalPads = "." + decimalPads
            }
            // Starts from the default locale's symbols, then overrides the decimal, grouping, zero
            // and minus characters for each style.
            val format_currency = DecimalFormat().decimalFormatSymbols
            when (splitPloteType) {
                // With 2 fraction digits, 1234.5 gives "1.234,50" here.
                1, 4 -> {
                    // periods separating the groups of numbers
                    format_currency.decimalSeparator = ','
                    format_currency.groupingSeparator = '.'
                    format_currency.zeroDigit = '0'
                    format_currency.minusSign = '-'
                }
                // 1234.5 gives "1 234.50" here.
                2 -> {
                    // blank spaces separating the groups of numbers
                    format_currency.decimalSeparator = '.'
                    format_currency.groupingSeparator = ' '
                    format_currency.zeroDigit = '0'
                    format_currency.minusSign = '-'
                }
                // 1234.5 gives "1 234,50" here.
                5 -> {
                    // blank spaces separating the groups of numbers
                    format_currency.decimalSeparator = ','
                    format_currency.groupingSeparator = ' '
                    format_currency.zeroDigit = '0'
                    format_currency.minusSign = '-'
                }
                // 1234.5 gives "1,234.50" here.
                0, 3 -> {
                    // the default, commas separating groups
                    format_currency.decimalSeparator = '.'
                    format_currency.groupingSeparator = ','
                    format_currency.zeroDigit = '0'
                    format_currency.minusSign = '-'
                }
            }
            val currency = DecimalFormat(
                currencyPatterns[splitPloteType] + decimalPads,
                format_currency
            )

            // Parses the trimmed text and formats it. If that throws, a second attempt runs, and a
            // failure there is reported to Crashlytics, leaving mathResult as the unformatted
            // trimmed text.
            try {
                val numm = BigDecimal(mathResult)
                numm.setScale(preFix, RoundingMode.HALF_UP)
                mathResult = currency.format(numm)
            } catch (e: Exception) {
                try {
                    if (mathResult.contains(",")) {
                        mathResult.replace(",", ".")
                    }
                    if (mathResult.contains(" ")) {
                        mathResult.replace(" ", "")
                    }
                    val numm = BigDecimal(mathResult)
                    numm.setScale(preFix, RoundingMode.HALF_UP)
                    mathResult = currency.format(numm)
                } catch (e2: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e2)
                    FirebaseCrashlytics.getInstance()
                        .recordException(Exception("getNumWithFormat error $mathResult"))
                }
            }

            //
            // Finish up...
            //
            var isNegative = ""
            // Moves a leading ASCII '-' or Unicode minus sign in front of the symbol, so -5 with a
            // "$" symbol gives "-$5.00" rather than "$-5.00".
            if (mathResult.startsWith("-") || mathResult.startsWith("−")) {
                isNegative = "-"
                mathResult = mathResult.substring(1)
            }
            // The symbol follows the amount, as in "1.234,50€", only when the system language is
            // German, French, Italian or Spanish and the symbol is "€". Every other case puts the
            // symbol in front.
            return if (("de" == preferredLocale || "fr" == preferredLocale || "it" == preferredLocale || "es" == preferredLocale) && "€" == currencySymbol) {
                isNegative + mathResult + "" + currencySymbol
            } else {
                isNegative + currencySymbol + mathResult + ""
            }
        }
    }

    /**
     * Currency list from currency.json. It is declared as Any but is only ever set to an
     * ArrayList<CurrencyData>, which formatCurrency casts back.
     */
    @JvmField
    val state: Any

    /**
     * Loads the currency list. Then, only when the stored date or number format is -1, it picks
     * defaults from the device's MCC first, then from the currency of the current locale, and
     * otherwise falls back to 0.
     */
    constructor() {
        state = ArrayList<CurrencyData>()
        // 读取currency.json
        var objs: List<CurrencyData>? = null
        try {
            val content = QrCodeUtils.readAssetText("currency.json")
            objs = Gson().fromJson(
                content,
                object :
                    TypeToken<List<CurrencyData>>() {}.type
            )
        } catch (ignored: Exception) {
        }
        (state as ArrayList<CurrencyData>).clear()
        (state as ArrayList<CurrencyData>).addAll(objs!!)
        // Mobile country code from the app configuration, matched against each currency's mcc
        // list.
        val mccCode = App.instance.resources.configuration.mcc
        var showCurrency = LanguageManager.getCurrentLocale()
        // Currency.getInstance throws for a locale without a supported country, so such a locale
        // falls back to Locale.US.
        try {
            Currency.getInstance(showCurrency)
        } catch (ignored: Exception) {
            showCurrency = Locale.US
        }
        val date = App.instance.userPrefs.userDateFormat
            .toLong()
        val number = App.instance.userPrefs.userNumFormat
            .toLong()
        if (date == -1L || number == -1L) {
            // try mcc
            var hit = false
            // The break leaves only the inner loop, so scanning continues and the last currency
            // listing this MCC is the one whose formats stay in the prefs.
            for (i in objs.indices) {
                val currency = objs[i]
                for (j in currency.mcc.indices) {
                    if (currency.mcc[j] == mccCode) {
                        hit = true
                        App.instance.userPrefs.userDateFormat = currency.dateFormat
                        App.instance.userPrefs.userNumFormat = currency.numFormat
                        break
                    }
                }
            }

            // try default currency code
            if (!hit) {
                // Runs only when no currency listed the MCC. It matches on the locale's ISO 4217
                // code, and the first match wins.
                val currencyCode = Currency.getInstance(showCurrency).currencyCode
                for (i in objs.indices) {
                    val currency = objs[i]
                    if (TextUtils.equals(currency.currencyCode, currencyCode)) {
                        hit = true
                        App.instance.userPrefs.userDateFormat = currency.dateFormat
                        App.instance.userPrefs.userNumFormat = currency.numFormat
                        break
                    }
                }
            }

            // use default config
            if (!hit) {
                App.instance.userPrefs.userDateFormat = 0
                App.instance.userPrefs.userNumFormat = 0
            }
        }
    }
}
