package app.callback;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.R1;

/** Runs one of two static calls on {@code R1} with the ad info, chosen by {@code kind}. */
public final class AdReportTask implements Runnable {
    public final int kind;
    public final R1 target;
    public final AdMetaInfo adInfo;

    public AdReportTask(R1 target, AdMetaInfo adInfo, int kind) {
        this.kind = kind;
        this.target = target;
        this.adInfo = adInfo;
    }

    @Override
    public final void run() {
        // Only kind 0 calls R1.y; every other value calls R1.z.
        if (kind == 0) {
            R1.y(target, adInfo);
        } else {
            R1.z(target, adInfo);
        }
    }
}
