package qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase;

/**
 * The app's remote-config facade. There is no config server here, so every key reads as its
 * unset value, 0 for a long and "" for a string (Firebase's own defaults), once {@link #initialize()} has run.
 */
public final class RemoteConfig {
    private static volatile boolean initialized;

    private RemoteConfig() {
    }

    public static void initialize() {
        initialized = true;
    }


    public static long getLong(String key) {
        return 0L;
    }

    public static String getString(String key) {
        return "";
    }
}
