/*
 * Maps a stored history row to the name of the create-screen type. The row's result type is read
 * as a ParsedResultType ordinal and, for URIs, its second type is used as an index into URI_TYPES.
 * Every unmatched case yields "Text".
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.utils;

import com.google.zxing.client.result.ParsedResultType;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History;

/** Create-screen type names ("Url", "Wifi", ...) for stored results. */
public final class TypeUtils {
    /** By URIResultHandler$URI_TYPE ordinal. */
    private static final String[] URI_TYPES = {"Url", "Instagram", "Youtube", "Facebook", "Spotify", "Viber", "Paypal",
            "Twitter", "Whatsapp", "Line", "Linkedin", "Tiktok"};

    private TypeUtils() {
    }

    /** The create type of a history row's result type (ParsedResultType ordinal) and URI kind; "Text" for others. */
    public static String getInputType(History history) {
        ParsedResultType[] types = ParsedResultType.values();
        // An ordinal out of range, such as −1 or one past the enum's end, falls back to TEXT and
        // so returns "Text".
        ParsedResultType type = history.getResultType() >= 0 && history.getResultType() < types.length
                ? types[history.getResultType()] : ParsedResultType.TEXT;
        switch (type) {
            case URI:
                int second = history.getResultSecondType();
                // For example, second type 2 gives "Youtube", while 12 or more, or any negative
                // value, gives "Url".
                return second >= 0 && second < URI_TYPES.length ? URI_TYPES[second] : "Url";
            case ADDRESSBOOK:
                return "Contact";
            case EMAIL_ADDRESS:
                return "Email";
            case GEO:
                return "Location";
            case TEL:
                return "Phone";
            case SMS:
                return "Sms";
            case CALENDAR:
                return "Calendar";
            case WIFI:
                return "Wifi";
            default:
                return "Text";
        }
    }
}
