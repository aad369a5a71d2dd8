package app.device

import java.util.Locale
import java.util.TimeZone

/**
 * Default implementation backed by system locale APIs.
 */
class SystemLocaleInfo : LocaleInfo {
  public override val language: String
    get() = Locale.getDefault().language

  public override val timeZoneId: String
    get() = TimeZone.getDefault().getID()
}
