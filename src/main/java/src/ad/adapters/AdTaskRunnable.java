/*
 * Runnable posted for a SlotAdLoader that dispatches on a task code. Code 0 fires the loader's
 * ready callback if a cached ad exists. Any other code starts preloading with the loader's static
 * application context.
 */
package src.ad.adapters;

import android.content.Context;

import java.util.Objects;

public final class AdTaskRunnable implements Runnable {
    public final int taskType;
    public final SlotAdLoader owner;

    public AdTaskRunnable(SlotAdLoader slotAdLoader, int taskType) {
        this.taskType = taskType;
        this.owner = slotAdLoader;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            case 0:
                // Notifies the ready listener once, when a cached ad is available
                SlotAdLoader slotAdLoader = this.owner;
                // callbackSent is set before onReady runs, so a repeated post of this task cannot
                // fire the callback twice. Without a cached ad the flag stays false, and a later
                // run may still fire it.
                if (slotAdLoader.loadListener != null && !slotAdLoader.callbackSent) {
                    Objects.toString(slotAdLoader.loadListener);
                    if (slotAdLoader.hasCachedAd()) {
                        slotAdLoader.callbackSent = true;
                        slotAdLoader.loadListener.onReady();
                    }
                    break;
                }
                break;
            default:
                Context context = SlotAdLoader.appContext;
                this.owner.loadPreloadAds(context);
                break;
        }
    }
}
