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
    /**
     * One shared instance; the static methods record without it.
     */
    private static final Analytics INSTANCE = new Analytics();

    /** Events logged since the process started, at most {@link #MAX_KEPT}. */
    public static final List<String> loggedEvents = Collections.synchronizedList(new ArrayList<>());

    /**
     * When the list is full, the oldest entry is dropped for each new one.
     */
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
        // The Bundle's own text form is appended, so the entry's wording follows Bundle's
        // formatting.
        record(params == null ? name : name + "|" + params);
    }

    /** A step of the create funnel ("C" type chosen, "D" input valid, "E" Next tapped). */
    public void recordFunnelStep(String step) {
        record("funnel|step=" + step);
    }

    /** Feature funnel events are ordinary events with their own name. */
    public void trackEvent(String name) {
        record(name);
    }

    /** The camera permission dialog's answers are ordinary events with their own name. */
    public void logPermissionEvent(String name) {
        record(name);
    }

    // The paywalls' events; tag names the offer ("first", "12h", "75off"...), from the caller.

    public static void onBillingPageCreated() {
        record("vip_page_create");
    }

    public static void logBillingShow(String tag, String from, String fromAndSource) {
        record("vip_show_" + tag + "|from=" + fromAndSource);
    }

    /** Reports the page shown with its prices; false (nothing reported) while they are not loaded. */
    public static boolean logBillingShowWithPrice(String tag, String from, String source) {
        if (pricing.Navigator.r(1).isEmpty()) {
            return false;
        }
        record("vip_show_price_" + tag + "|from=" + from + "&" + source);
        return true;
    }

    public static void logSkuClick(int planIndex) {
        record("vip_sku_click|plan=" + planIndex);
    }

    public static void logBuyClick(String tag, String from, String source) {
        record("vip_continue_click_" + tag + "|from=" + from + "&" + source);
    }

    public static void logBillingClose(String tag, String from, String extra, boolean buyClicked) {
        // A null extra is left out rather than written as "null"; buyClicked is always appended.
        record("vip_close_" + tag + "|from=" + from + (extra == null ? "" : "&" + extra) + "&buy=" + buyClicked);
    }

    public static void logRestoreClick(String tag, String from) {
        record("vip_restore_" + tag + "|from=" + from);
    }

    public static void logRestoreOffline(String tag, String from) {
        record("vip_restore_offline_" + tag + "|from=" + from);
    }

    /** Seconds from opening the page to the tap. */
    public static long duration(long startMillis, long endMillis) {
        // Integer division truncates, e.g. start 1000 and end 2999 give 1 second; an end before
        // the start gives a negative value.
        return (endMillis - startMillis) / 1000;
    }

    private static void record(String entry) {
        Log.d("Analytics", entry);
        // Check, remove and add run as one unit on the list's own lock, which synchronizedList
        // also uses, so concurrent writers never exceed MAX_KEPT.
        synchronized (loggedEvents) {
            if (loggedEvents.size() >= MAX_KEPT) {
                // Removing index 0 shifts every remaining entry, at most 499 per event.
                loggedEvents.remove(0);
            }
            loggedEvents.add(entry);
        }
    }
}
