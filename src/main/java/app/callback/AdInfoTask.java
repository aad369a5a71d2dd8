package app.callback;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.E1;

/** Runs one of two static calls on {@code E1} with the ad info, chosen by {@code kind}. */
public final class AdInfoTask implements Runnable {
    public final int kind;
    public final E1 target;
    public final AdMetaInfo adInfo;

    public AdInfoTask(E1 target, AdMetaInfo adInfo, int kind) {
        this.kind = kind;
        this.target = target;
        this.adInfo = adInfo;
    }

    @Override
    public final void run() {
        // Only kind 0 calls E1.b; every other value, including negatives, calls E1.a.
        if (kind == 0) {
            E1.b(target, adInfo);
        } else {
            E1.a(target, adInfo);
        }
    }
}
