/*
 * Defers a single static V8 call on the stored target: actionId 0 runs V8.z, 1 runs V8.y, and any
 * other value runs V8.A.
 */
package app.callback;

import com.inmobi.media.V8;

public final class V8ActionRunnable implements Runnable {

    public final int actionId;

    public final V8 target;

    public V8ActionRunnable(V8 target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0 -> V8.z(target);

            case 1 -> V8.y(target);

            default -> V8.A(target);
        }
    }
}
