/*
 * Defers a V8 call that carries ad meta info. Run hands the stored target and AdMetaInfo to V8.x
 * when actionId is 0 and to V8.C for every other id.
 */
package app.callback;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.V8;

public final class V8MetaRunnable implements Runnable {

    public final int actionId;

    public final V8 target;

    public final AdMetaInfo metaInfo;

    public V8MetaRunnable(V8 target, AdMetaInfo metaInfo, int actionId) {
        this.actionId = actionId;
        this.target = target;
        this.metaInfo = metaInfo;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0 -> V8.x(target, metaInfo);

            default -> V8.C(target, metaInfo);
        }
    }
}
