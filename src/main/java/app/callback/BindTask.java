/*
 * Holds a ll.Function1Type, a ub_2 and a selector, and when run forwards the pair to one of three
 * static calls; nothing is checked or kept beyond what the constructor stores.
 */
package app.callback;

import com.inmobi.media.ob_2;
import com.inmobi.media.ub_2;

/** Typed bridge for ob.a(Function1Type, ub_2) and ub_2.a/b(Function1Type, ub_2). */
public final class BindTask implements Runnable {
    public final int kind;
    public final ll.Function1Type target;
    public final ub_2 extra;

    public BindTask(ll.Function1Type target, ub_2 extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ob_2.a(target, extra);
                return;
            case 1:
                ub_2.a(target, extra);
                return;
            // Any kind other than 0 or 1, negative values included, lands here.
            default:
                ub_2.b(target, extra);
        }
    }
}
