package analytics;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's own analytics facade. Every event the screens report goes through here; each one is
 * written to the log and kept in {@link #loggedEvents} ("name" or "name|key=value"), newest last.
 */
public final class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    /** Events logged since the process started, at most {@link #MAX_KEPT}. */
    public static final List<String> loggedEvents = Collections.synchronizedList(new ArrayList<>());

    static final int MAX_KEPT = 500;

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void logEvent(String name) {
        record(name);
    }

    public void logEventWithValue(String name, String key, String value) {
        record(name + "|" + key + "=" + value);
    }

    public void logEventWithParam(String name, String key, String value) {
        record(name + "|" + key + "=" + value);
    }

    public void logBundleEvent(String name, Bundle params) {
        record(params == null ? name : name + "|" + params);
    }

    /** Feature funnel events are ordinary events with their own name. */
    public void trackEvent(String name) {
        record(name);
    }

    private static void record(String entry) {
        Log.d("Analytics", entry);
        synchronized (loggedEvents) {
            if (loggedEvents.size() >= MAX_KEPT) {
                loggedEvents.remove(0);
            }
            loggedEvents.add(entry);
        }
    }
}
