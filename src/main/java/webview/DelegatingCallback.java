/*
 * Adapts one object to many callback interfaces. Each method casts the stored delegate to the type
 * it expects and forwards the call to it. Only attachCompleter and test read kind, to choose
 * between two delegate types. The other methods ignore it. An instance therefore works only for
 * methods that match its delegate's runtime type; any other call throws ClassCastException.
 */
package webview;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.impl.p0_2;
import androidx.camera.core.impl.q0_2;
import androidx.lifecycle.c0_2;

import imaging.CameraImage;

import app.callback.SwitchingRunnable;

import com.google.android.exoplayer2.source.rtsp.RtpDataLoadable$EventListener;
import com.google.android.exoplayer2.source.rtsp.RtspMessageChannel$InterleavedBinaryDataListener;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.smaato.sdk.core.network.ConnectionStatusWatcher;
import com.smaato.sdk.core.network.NetworkStateMonitor;
import com.smaato.sdk.core.util.fi.BiFunction;
import com.smaato.sdk.core.util.fi.Predicate;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.VastEvent;
import com.smaato.sdk.video.vast.tracking.VastEventTracker;
import com.smaato.sdk.video.vast.tracking.macro.MacroInjector;

import java.util.Map;

import events.ValueConsumer;

import logging.AdLoadListener;

import tasks.IndexedRunnable;

import camerainternal.SessionConfigUpdater;
import camerainternal.StateHolder;
import camerainternal.ZslControl;

import rtp.PropertyReference;
import rtp.RtpChannel;
import rtp.RtpLoadTask;

import futures.Completer;
import futures.CompleterResolver;

import tracking.TrackingSet;

public final class DelegatingCallback implements SuccessCallback, CanvasCompat.CanvasOperation, ValueConsumer, CompleterResolver, c0_2, p0_2, RtpDataLoadable$EventListener, ConnectionStatusWatcher.Callback, Predicate, BiFunction {
    // Selects which behaviour applies where one interface method serves several delegates.
    public final int kind;
    /**
     * Target of every forwarded call. Its runtime type must match the method being invoked.
     */
    public final Object delegate;

    public DelegatingCallback(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }
    @Override
    public void onSuccess(TimingInfo timingInfo) {
        // Posts to a Handler on the main looper, so the delegate gets the timing info on the UI
        // thread whichever thread calls this. The delegate and timing info are wrapped in a
        // SwitchingRunnable with selector 26.
        new Handler(Looper.getMainLooper()).post(new SwitchingRunnable(26, (SuccessCallback) delegate, timingInfo));
    }
    @Override
    public void a(q0_2 image) {
        ZslControl zslControl = (ZslControl) this.delegate;
        // getClass() throws NullPointerException here if the delegate is null, before any image is
        // touched.
        zslControl.getClass();
        try {
            // A null result means no image is available, so nothing is queued.
            CameraImage latestImage = image.b();
            if (latestImage != null) {
                zslControl.imageBuffer.enqueue(latestImage);
            }
        } catch (IllegalStateException e) {
            AdLoadListener.warn("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.getMessage());
        }
    }
    @Override
    public Object attachCompleter(Completer completer) {
        // Kind 3 schedules a session-config update on the updater's executor. Any other kind
        // treats the delegate as a request-complete listener and stores the completer on it. Each
        // branch returns a descriptive string.
        switch (this.kind) {
            case 3:
                SessionConfigUpdater updater = (SessionConfigUpdater) this.delegate;
                updater.getClass();
                // The IndexedRunnable with index 1 carries both the updater and the completer to
                // the executor.
                IndexedRunnable task = new IndexedRunnable(1, updater, completer);
                updater.executor.execute(task);
                return "updateSessionConfigAsync";
            default:
                androidx.camera.camera2.internal.compat.e_2 listener = (androidx.camera.camera2.internal.compat.e_2) this.delegate;
                listener.b = completer;
                return "RequestCompleteListener[" + listener + "]";
        }
    }
    @Override
    public Object apply(Object entryObj, Object textObj) {
        Map.Entry entry = (Map.Entry)entryObj;
        String str = (String)textObj;
        MacroInjector macroInjector = (MacroInjector)delegate;
        macroInjector.getClass();
        // String.replace swaps every literal occurrence of the entry's key, not a regex match, for
        // the value encoded by the injector's query-string encoder. For example, the key "[X]" in
        // "a[X]b[X]" is replaced twice.
        return str.replace((CharSequence)entry.getKey(), macroInjector.a.encodeQueryString((String)entry.getValue()));
    }
    @Override
    public void onConnectionStateChanged() {
        NetworkStateMonitor networkStateMonitor = (NetworkStateMonitor)delegate;
        Boolean isOnline = networkStateMonitor.isOnline();
        // Each connection change re-reads the online state and pushes it as a new value to the
        // monitor's c.
        networkStateMonitor.c.newValue(isOnline);
    }
    @Override
    public boolean test(Object value) {
        int kind = this.kind;
        Tracking tracking = (Tracking) value;
        switch (kind) {
            case 9:
                // Kind 9 keeps a tracking only if the set does not already contain it.
                return !((TrackingSet) this.delegate).trackings.contains(tracking);
            default:
                VastEventTracker vastEventTracker = (VastEventTracker)delegate;
                vastEventTracker.getClass();
                VastEvent vastEvent = tracking.vastEvent;
                // Otherwise a tracking is kept unless its event is one-time and already recorded
                // in the tracker's c. A one-time event already in c gives false; a repeatable
                // event always gives true.
                return !vastEvent.oneTime || !vastEventTracker.c.contains(vastEvent);
        }
    }
    @Override
    public void d(Object obj) {
        StateHolder stateHolder = (StateHolder) this.delegate;
        // Forwards the observed value unchanged to the state holder.
        stateHolder.update(obj);
    }
    @Override
    public void onTransportReady(String sessionId, RtpChannel rtpDataChannel) {
        RtpLoadTask loadTask = (RtpLoadTask) this.delegate;
        // The session id is stored as the task's transport before the channel is inspected.
        loadTask.transport = sessionId;
        RtspMessageChannel$InterleavedBinaryDataListener listener = rtpDataChannel.interleavedListener();
        com.google.android.exoplayer2.source.rtsp.f_2 period = loadTask.mediaPeriod;
        // Only a channel that exposes an interleaved listener is registered, keyed by its local
        // port, and sets v to true. period.k() runs in both cases.
        if (listener != null) {
            com.google.android.exoplayer2.source.rtsp.c_2 client = period.d;
            Integer localPort = Integer.valueOf(rtpDataChannel.getLocalPort());
            PropertyReference propertyReference = client.j;
            propertyReference.listeners.put(localPort, listener);
            period.v = true;
        }
        period.k();
    }

    @Override
    public void run(Canvas canvas) {
        // Hands the canvas to MaskableFrameLayout's static helper together with the delegate
        // layout.
        MaskableFrameLayout.a((MaskableFrameLayout)delegate, canvas);
    }
}
