package app.callback;

import com.inmobi.media.K0;
import com.inmobi.media.S0;

/** Runs one of several static calls taking an {@code S0}, chosen by {@code kind}. */
public final class CleanupTask implements Runnable {
    public final int kind;
    public final S0 target;

    public CleanupTask(S0 target, int kind) { this.kind = kind; this.target = target; }

    @Override
    public final void run() {
        // Kinds 0 and 1 go to K0; every other value goes to S0.e.
        switch (kind) {
            case 0: K0.a(target); return;
            case 1: K0.b(target); return;
            default: S0.e(target); return;
        }
    }
}
