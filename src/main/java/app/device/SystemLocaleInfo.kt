package app.device

import java.util.Locale
import java.util.TimeZone

/**
 * Default implementation backed by system locale APIs.
 */
class SystemLocaleInfo : LocaleInfo {
  /**
   * Read on every call, so a later change to the default locale shows up.
   */
  public override fun getLanguage(): String = Locale.getDefault().language

  /**
   * Read on every call, like the language.
   */
  public override fun getTimeZoneId(): String = TimeZone.getDefault().getID()
}
