/*
 * Defers a call on a weakly held object. Action 0 hands the WeakReference to D8.b, and every other
 * action hands it to D8.a, without reading the reference here.
 */
package app.callback;

import com.inmobi.media.D8;

import java.lang.ref.WeakReference;

public final class WeakRefRunnable implements Runnable {
    public final int action;
    public final WeakReference reference;

    public WeakRefRunnable(int i, WeakReference weakReference) {
        this.action = i;
        this.reference = weakReference;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                D8.b(this.reference);
                return;
            default:
                D8.a(this.reference);
                return;
        }
    }
}
