package qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase;

/**
 * The app's remote-config facade. There is no config server here: nothing is fetched, and every
 * key reads as its unset value, 0 for a long and "" for a string (Firebase's own defaults).
 */
public final class RemoteConfig {
    private RemoteConfig() {
    }

    /** Would fetch and activate the remote values; with no server the defaults stay in force. */
    public static void initialize() {
    }

    /**
     * Every key gives 0 and every string gives "", so callers must read those values as "not
     * configured".
     */
    public static long getLong(String key) {
        return 0L;
    }

    public static String getString(String key) {
        return "";
    }
}
