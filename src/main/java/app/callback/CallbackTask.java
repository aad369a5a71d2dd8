/*
 * Captures the arguments for one of two o0_2.a overloads and replays them when run; kind picks the
 * overload, and with it the type that callback is cast to.
 */
package app.callback;

import android.app.Activity;
import android.view.KeyEvent;

import com.inmobi.media.Jb;
import com.inmobi.media.ec_2;

/** Runs {@code o0_2.a} with the callback cast to {@code ec_2} or {@code Activity}, chosen by {@code kind}. */
public final class CallbackTask implements Runnable {
    public final int kind;
    public final com.inmobi.media.o0_2 target;
    public final KeyEvent.Callback callback; // an Activity or an ec_2
    public final long timeout;
    public final boolean enabled;
    public final Jb params;

    public CallbackTask(com.inmobi.media.o0_2 target, KeyEvent.Callback callback, long timeout, boolean enabled, Jb params, int kind) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
        this.timeout = timeout;
        this.enabled = enabled;
        this.params = params;
    }

    @Override
    public final void run() {
        // Kind 0 casts callback to ec_2 and every other value casts it to Activity, so the caller
        // must pair kind with the callback's real type; a mismatch throws ClassCastException
        // inside run, not at construction.
        switch (kind) {
            case 0:
                com.inmobi.media.o0_2.a(target, (ec_2) callback, timeout, enabled, params);
                return;
            default:
                com.inmobi.media.o0_2.a(target, (Activity) callback, timeout, enabled, params);
                return;
        }
    }
}
