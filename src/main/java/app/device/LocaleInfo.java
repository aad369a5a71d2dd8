/*
 * Supplies the device's language and time zone identifier as strings.
 */
package app.device;

public interface LocaleInfo {
    String getLanguage();

    String getTimeZoneId();
}
