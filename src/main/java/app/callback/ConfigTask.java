package app.callback;

import com.inmobi.media.ec_2;

/** Runs one of the no-argument static calls on {@code ec_2}, chosen by {@code kind}. */
public final class ConfigTask implements Runnable {
    public final int kind;
    public final ec_2 target;

    /**
     * The constructor takes the target first and the kind last, unlike GenericTask.
     */
    public ConfigTask(ec_2 target, int kind) { this.kind = kind; this.target = target; }

    @Override
    public final void run() {
        // Any kind other than 0 or 1 runs ec_2.a.
        switch (kind) {
            case 0: ec_2.b(target); return;
            case 1: ec_2.c(target); return;
            default: ec_2.a(target); return;
        }
    }
}
