/*
 * Defers a v6_2 call that takes a fixed string. Run passes the stored target and text to v6_2.a
 * for actionId 0, to v6_2.b for 1, and to v6_2.c for any other id, such as 2 or -1.
 */
package app.callback;

import com.inmobi.media.v6_2;

public final class V6StringRunnable implements Runnable {

    public final int actionId;

    public final v6_2 target;

    public final String text;

    public V6StringRunnable(v6_2 target, String text, int actionId) {
        this.actionId = actionId;
        this.target = target;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0 -> v6_2.a(target, text);

            case 1 -> v6_2.b(target, text);

            default -> v6_2.c(target, text);
        }
    }
}
