package qrcodegenerator.qrcreator.qrmaker.createqrcode.qr.result;

/**
 * The kind of a URI result, by the top-level name its users import (QrFileHelper, HistoryAdapter,
 * scanresult/UriResultHandler). Same constants in the same order as URIResultHandler's nested
 * URI_TYPE: the ordinal is stored as History.resultSecondType. When URIResultHandler comes into
 * the build, its nested copy gives way to this one (the two share a binary name).
 */
public enum URIResultHandler$URI_TYPE {
    /**
     * Add new kinds only at the end. Reordering or removing one changes the meaning of the stored
     * resultSecondType values.
     */
    URI,
    INSTAGRAM,
    YOUTUBE,
    FACEBOOK,
    SPOTIFY,
    VIBER,
    PAYPAL,
    TWITTER,
    WHATSAPP,
    LINE,
    LINKEDIN,
    TIKTOK
}
