package app.callback;

import com.inmobi.media.S0;
import com.inmobi.media.ec_2;

/** Runs one of two static calls on {@code S0} with an {@code ec_2}, chosen by {@code kind}. */
public final class ConfigCallTask implements Runnable {
    public final int kind;
    public final S0 target;
    public final ec_2 config;

    public ConfigCallTask(S0 target, ec_2 config, int kind) {
        this.kind = kind;
        this.target = target;
        this.config = config;
    }

    @Override
    public final void run() {
        // Kind 0 calls S0.c; every other value calls S0.b.
        switch (kind) {
            case 0:  S0.c(target, config); return;
            default: S0.b(target, config); return;
        }
    }
}
