/*
 * Captures a string, a flag, a z5 and a Z1 and, when run, passes all four unchanged to x2_2.a for
 * kind 0 or to x2_2.b for any other kind.
 */
package app.callback;

import com.inmobi.media.Z1;
import com.inmobi.media.x2_2;
import com.inmobi.media.z5;

/** Runs one of two static calls on {@code x2_2}, chosen by {@code kind}. */
public final class ListenerTask implements Runnable {
    public final int kind;
    public final String text;
    public final boolean flag;
    public final z5 settings;
    public final Z1 listener;

    public ListenerTask(String text, boolean flag, z5 settings, Z1 listener, int kind) {
        this.kind = kind;
        this.text = text;
        this.flag = flag;
        this.settings = settings;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // No argument is checked here, so null or invalid values reach the x2_2 call exactly as
        // stored.
        switch (kind) {
            case 0:
                x2_2.a(text, flag, settings, listener);
                return;
            default:
                x2_2.b(text, flag, settings, listener);
                return;
        }
    }
}
