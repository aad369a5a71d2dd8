/*
 * Runs a one-second repeating tick on the main-looper handler that starts when the first action is
 * added and stops when the last one is removed.
 */
package resources;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.Action;

/**
 * The offer pages' one-second tick: every registered action is performed once a second on the
 * main thread while at least one is registered.
 */
public final class ListenerRegistry {
    private static final ListenerRegistry INSTANCE = new ListenerRegistry();
    static final long TICK_MILLIS = 1000;

    private final List<Action> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Iterates over a copy, so an action can remove itself, or add another, during its own
            // call.
            for (Action action : new ArrayList<>(listeners)) {
                action.perform();
            }
            // Reschedules only while actions remain, so the loop ends when the list becomes empty.
            if (!listeners.isEmpty()) {
                handler.postDelayed(this, TICK_MILLIS);
            }
        }
    };

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void addListener(Action action) {
        // A duplicate add is ignored, so each action runs once per tick.
        if (listeners.contains(action)) {
            return;
        }
        listeners.add(action);
        // Only the add that takes the list from empty to one action starts the tick, and the first
        // call comes one second later, not at once.
        if (listeners.size() == 1) {
            handler.postDelayed(tick, TICK_MILLIS);
        }
    }

    public void removeListener(Action action) {
        listeners.remove(action);
        // Cancels any pending tick once the list is empty.
        if (listeners.isEmpty()) {
            handler.removeCallbacks(tick);
        }
    }
}
