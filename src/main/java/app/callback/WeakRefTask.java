package app.callback;

import com.inmobi.media.P0;
import com.inmobi.media.S0;

import java.lang.ref.WeakReference;

/** Runs one of two static calls on {@code P0} with an {@code S0} and a weak reference, chosen by {@code kind}. */
public final class WeakRefTask implements Runnable {
    public final int kind;
    public final S0 target;
    /**
     * Passed through unchanged; its referent may already be cleared by the time run() executes.
     */
    public final WeakReference reference;

    public WeakRefTask(S0 target, WeakReference reference, int kind) {
        this.kind = kind;
        this.target = target;
        this.reference = reference;
    }

    @Override
    public final void run() {
        // Kind 0 calls P0.a; every other value calls P0.b.
        switch (kind) {
            case 0:
                P0.a(target, reference);
                return;
            default:
                P0.b(target, reference);
                return;
        }
    }
}
