package app.callback;

import com.inmobi.media.m6;

/** Runs one of the no-argument static calls on {@code m6}, chosen by {@code kind}. */
public final class ControlTask implements Runnable {
    public final int kind;
    public final m6 target;

    public ControlTask(m6 target, int kind) { this.kind = kind; this.target = target; }

    @Override
    public final void run() {
        // Kind 0 maps to e, 1 to b, 2 to c, and every other value to d.
        switch (kind) {
            case 0: m6.e(target); return;
            case 1: m6.b(target); return;
            case 2: m6.c(target); return;
            default: m6.d(target); return;
        }
    }
}
