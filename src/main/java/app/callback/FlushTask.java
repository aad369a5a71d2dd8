/*
 * Binds an M1 to one of five no-argument static M1 calls and makes that call when run.
 */
package app.callback;

import com.inmobi.media.M1;

/** M1-typed dispatch: no-arg methods on `M1`. */
public final class FlushTask implements Runnable {
    public final int kind;
    public final M1 target;

    public FlushTask(M1 target, int kind) { this.kind = kind; this.target = target; }

    @Override
    public final void run() {
        // Values 0 to 3 pick c, g, d and f in that order; any other value falls to e.
        switch (kind) {
            case 0:  M1.c(target); return;
            case 1:  M1.g(target); return;
            case 2:  M1.d(target); return;
            case 3:  M1.f(target); return;
            default: M1.e(target); return;
        }
    }
}
