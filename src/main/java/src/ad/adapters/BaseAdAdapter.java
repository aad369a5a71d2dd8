/*
 * Shared base for ad adapters that holds the slot identity, the load time and the impression
 * count, and supplies the timeout and notification steps that subclasses call. A subclass's load
 * records its AdLoadListener and calls startTimeout. On completion it calls notifyLoaded or
 * notifyError plus cancelTimeout; if neither comes in time, the deferred task posted by
 * startTimeout fires. Each notify method reports to both the AdLoadListener and the optional
 * IAdLoadListener.
 */
package src.ad.adapters;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import adconfig.NativeAdConfig;
import adload.AdLoadListener;
import callbacks.AdReadyListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import tasks.DeferredTask;

public abstract class BaseAdAdapter implements AdAdapter {
    public IAdLoadListener adListener;
    public AdLoadListener listener;
    public final String slotId;
    public final String slotName;
    /**
     * -1 marks an adapter that has not loaded yet; subclasses set it to the wall-clock time of a
     * successful load.
     */
    public long loadedTime = -1L;
    public int impressionCount = 0;
    public long timeoutMillis = 15000L;
    /**
     * Looper.myLooper() is null on a thread without a looper, so adapters are built on a looper
     * thread, and their timeouts run on that thread.
     */
    public final Handler handler = new Handler(Looper.myLooper());
    /**
     * The same instance is both posted and removed, which lets cancelTimeout find it.
     */
    public final DeferredTask timeoutRunnable = new DeferredTask(this, 12);

    public BaseAdAdapter(String slotId, String slotName) {
        this.slotId = slotId;
        this.slotName = slotName;
    }

    @Override
    public View createView(BaseActivity context, NativeAdConfig adConfig) {
        return null;
    }

    @Override
    public void show(Activity activity) {
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Clicks reach only the IAdLoadListener. A non-null AdLoadListener must have a SlotAdLoader as
     * its loader, or the cast throws.
     */
    public final void notifyClicked() {
        AdLoadListener adLoadListener = this.listener;
        if (adLoadListener != null) {
            AdReadyListener loadListener = ((SlotAdLoader) adLoadListener.loader).loadListener;
        }
        IAdLoadListener adListener = this.adListener;
        if (adListener != null) {
            adListener.onAdClicked(this);
        }
    }

    public final void notifyLoaded() {
        AdLoadListener adLoadListener = this.listener;
        if (adLoadListener != null) {
            adLoadListener.onAdLoaded(this);
        }
        IAdLoadListener adListener = this.adListener;
        if (adListener != null) {
            adListener.onAdLoaded(this);
        }
    }

    public final void notifyError(String error) {
        AdLoadListener adLoadListener = this.listener;
        if (adLoadListener != null) {
            adLoadListener.onError(error);
        }
        IAdLoadListener adListener = this.adListener;
        if (adListener != null) {
            adListener.onError(error);
        }
    }

    /**
     * Banner, MREC and Prophet adapters override this and report to the AdLoadListener only.
     */
    public void onTimeout() {
        AdLoadListener adLoadListener = this.listener;
        if (adLoadListener != null) {
            adLoadListener.onError("TIME_OUT");
        }
        IAdLoadListener adListener = this.adListener;
        if (adListener != null) {
            adListener.onError("TIME_OUT");
        }
    }

    public void countImpression() {
        this.impressionCount++;
    }

    /**
     * Each call posts another delayed run, so repeated loads without a cancel leave several
     * pending; removeCallbacks clears all of them at once.
     */
    public final void startTimeout() {
        this.handler.postDelayed(this.timeoutRunnable, this.timeoutMillis);
    }

    public final void cancelTimeout() {
        this.handler.removeCallbacks(this.timeoutRunnable);
    }
}
