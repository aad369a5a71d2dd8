package app.callback;

import com.inmobi.media.o6_2;

/** Runs one of the no-argument static calls on {@code o6_2}, chosen by {@code kind}. */
public final class StateTask implements Runnable {
    public final int kind;
    public final o6_2 target;

    public StateTask(o6_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind 0 maps to B, 1 to z, and every other value to A.
        switch (kind) {
            case 0:  o6_2.B(target); return;
            case 1:  o6_2.z(target); return;
            default: o6_2.A(target); return;
        }
    }
}
