package app.callback;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.o6_2;

/** Runs one of two static calls on {@code o6_2} with the ad info, chosen by {@code kind}. */
public final class AdMetaTask implements Runnable {
    public final int kind;
    public final o6_2 target;
    public final AdMetaInfo adInfo;

    public AdMetaTask(o6_2 target, AdMetaInfo adInfo, int kind) {
        this.kind = kind;
        this.target = target;
        this.adInfo = adInfo;
    }

    @Override
    public final void run() {
        // Only kind 0 calls o6_2.y; every other value calls o6_2.x.
        if (kind == 0) {
            o6_2.y(target, adInfo);
        } else {
            o6_2.x(target, adInfo);
        }
    }
}
