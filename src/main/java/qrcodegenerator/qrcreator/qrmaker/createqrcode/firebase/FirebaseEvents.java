package qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase;

import android.os.Bundle;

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

    /**
     * The set is synchronized because events may be posted from any thread. The linked set keeps
     * first-seen order and drops repeats. Iterating it still needs a block synchronized on the
     * set.
     */
    public static final Set<String> eventNames = Collections.synchronizedSet(new LinkedHashSet<>());
    /**
     * These are aliases of the same set, so a name added through one shows in all.
     */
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

    public void postEvent(Bundle params, String name) {
        eventNames.add(name);
        Analytics.getInstance().logBundleEvent(name, params);
    }

    /** The user's type property ("N" = new user). */
    public void setUserProperty(String value) {
        // This goes through logEventWithValue as the event "user_property". Like the other
        // setUserProperty, it does not add its name to eventNames.
        Analytics.getInstance().logEventWithValue("user_property", "user_type", value);
    }

    public void setUserProperty(String name, String key, String value) {
        Analytics.getInstance().logEventWithValue(name, key, value);
    }
}
