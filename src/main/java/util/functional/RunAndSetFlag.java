/*
 * Runnable that runs an action and then marks the shared flag true. Both kinds do the same thing.
 */
package util.functional;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RunAndSetFlag implements Runnable {
    public final int kind;
    public final AtomicBoolean flag;
    public final Runnable action;

    public RunAndSetFlag(Runnable runnable, AtomicBoolean atomicBoolean, int i) {
        this.kind = i;
        this.action = runnable;
        this.flag = atomicBoolean;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.action.run();
                // The flag is set only after the action returns normally. If the action throws,
                // the flag keeps its previous value.
                this.flag.set(true);
                return;
            default:
                this.action.run();
                this.flag.set(true);
                return;
        }
    }
}
