package app.callback;

import com.inmobi.media.E6;

/** Runs one of the no-argument static calls on {@code E6}, chosen by {@code kind}. */
public final class ReportTask implements Runnable {
    public final int kind;
    public final E6 target;

    public ReportTask(E6 target, int kind) { this.kind = kind; this.target = target; }

    @Override
    public final void run() {
        // Only kind 0 calls E6.b; all other values call E6.a.
        switch (kind) {
            case 0:  E6.b(target); return;
            default: E6.a(target); return;
        }
    }
}
