package qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import analytics.Analytics;

/**
 * The app's Firebase event facade. The static sets are one set under the names the callers read:
 * the names of the events posted through this class.
 */
public final class FirebaseEvents {
    private static final FirebaseEvents INSTANCE = new FirebaseEvents();

    public static final Set<String> eventNames = Collections.synchronizedSet(new LinkedHashSet<>());
    public static final Set<String> keys = eventNames;
    public static final Set<String> eventSet = eventNames;
    public static final Set<String> events = eventNames;

    public static FirebaseEvents getInstance() {
        return INSTANCE;
    }

    public static void logEvent(String name, String key, String value) {
        eventNames.add(name);
        Analytics.getInstance().logEventWithValue(name, key, value);
    }

    public void logEvent(String name) {
        postEvent(name);
    }

    public void postEvent(String name) {
        eventNames.add(name);
        Analytics.getInstance().logEvent(name);
    }
}
