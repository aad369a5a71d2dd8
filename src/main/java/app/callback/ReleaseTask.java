package app.callback;

import com.inmobi.media.T7;

/** Runs one of the no-argument static calls on {@code T7}, chosen by {@code kind}. */
public final class ReleaseTask implements Runnable {
    public final int kind;
    public final T7 target;

    public ReleaseTask(T7 target, int kind) { this.kind = kind; this.target = target; }

    @Override
    public final void run() {
        // Kind 0 maps to b, 1 to a, and every other value to d.
        switch (kind) {
            case 0: T7.b(target); return;
            case 1: T7.a(target); return;
            default: T7.d(target); return;
        }
    }
}
