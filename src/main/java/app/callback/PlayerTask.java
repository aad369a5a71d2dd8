package app.callback;

import com.inmobi.media.l9;

/** Runs one of the no-argument static calls on {@code l9}, chosen by {@code kind}. */
public final class PlayerTask implements Runnable {
    public final int kind;
    public final l9 target;

    public PlayerTask(l9 target, int kind) { this.kind = kind; this.target = target; }

    @Override
    public final void run() {
        // Kind order does not follow method names: 0 maps to c, 1 to b, 2 to a, anything else to
        // e.
        switch (kind) {
            case 0: l9.c(target); return;
            case 1: l9.b(target); return;
            case 2: l9.a(target); return;
            default: l9.e(target); return;
        }
    }
}
