package app.callback;

import com.inmobi.media.Ib;
import com.inmobi.media.z5;

/** Runs one of two static calls on {@code com.inmobi.media.s_2}, chosen by {@code kind}. */
public final class ExtraTask implements Runnable {
    public final int kind;
    public final z5 target;
    public final Ib extra;

    public ExtraTask(z5 target, Ib extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Kind 0 calls s_2.b; every other value calls s_2.d with the same arguments.
        switch (kind) {
            case 0:  com.inmobi.media.s_2.b(target, extra); return;
            default: com.inmobi.media.s_2.d(target, extra); return;
        }
    }
}
