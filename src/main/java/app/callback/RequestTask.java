/*
 * Stores a tf_2, a Cc, a lc_2 and an ec_2 and, when run, hands all four in that order to kc_2.a
 * for kind 0 or to kc_2.b for any other kind.
 */
package app.callback;

import com.inmobi.media.Cc;
import com.inmobi.media.ec_2;
import com.inmobi.media.kc_2;
import com.inmobi.media.lc_2;
import com.inmobi.media.tf_2;

/** Runs one of two static calls on {@code kc_2}, chosen by {@code kind}. */
public final class RequestTask implements Runnable {
    public final int kind;
    public final tf_2 source;
    public final Cc options;
    public final lc_2 request;
    public final ec_2 config;

    public RequestTask(tf_2 source, Cc options, lc_2 request, ec_2 config, int kind) {
        this.kind = kind;
        this.source = source;
        this.options = options;
        this.request = request;
        this.config = config;
    }

    @Override
    public final void run() {
        // The fields are final and set once, so the task passes the same arguments every time it
        // runs.
        switch (kind) {
            case 0:  kc_2.a(source, options, request, config); return;
            default: kc_2.b(source, options, request, config); return;
        }
    }
}
