/*
 * Defers many unrelated callbacks behind one Runnable. The constructor captures three untyped
 * values and an action number. run() switches on that number, casts the values to the types that
 * case expects, and makes one call or a short sequence of calls. Most cases forward straight to a
 * static or listener method. The longer cases hold the logic for preview surface requests, web
 * view start-up, focus metering, zoom and transport writes. Nothing is shared between cases.
 */
package app.callback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.Rational;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.appcompat.app.r0_2;
import androidx.camera.core.CameraControl;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.b0_2;

import camera.CameraStateListener;
import camera.MeteringAction;

import cameracontrol.CameraControlManager;
import cameracontrol.FocusMeteringController;
import cameracontrol.FocusTimeoutTask;
import cameracontrol.MeteringResultListener;
import cameracontrol.TriggerCaptureCallback;
import cameracontrol.ZoomCropper;
import cameracontrol.ZoomStateHolder;

import executors.SchedulingExecutor;

import functions.Function1Type;
import functions.ScanErrorCallback;

import futures.ResultCompleter;

import interop.CaptureOptions;

import app.ui.listeners.BarcodeCallback;

import logging.AdLoadListener;

import preview.CallbackRegistry;
import preview.PreviewSurfaceCallback;
import preview.SurfacePreview;

import resources.ResourceReleaser;

import src.ad.adapters.SlotAdLoader;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.RewardAdShower;

import transport.TransportChannel;
import transport.TransportSession;
import transport.TransportSetup;
import transport.TransportWriter;

import v4.WebFeatures;
import v4.WebViewGlue;

import webview.DelegatingCallback;
import webview.SuccessCallback;

import zoom.ZoomSnapshot;

import com.bumptech.glide.c_2;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaPeriodId;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.common.collect.ImmutableList;
import com.google.firebase.perf.logging.AndroidLogger;
import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.GaugeMetric;
import com.google.firebase.perf.v1.NetworkRequestMetric;
import com.google.firebase.perf.v1.PerfMetric;
import com.google.firebase.perf.v1.TraceMetric;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.commons.core.configs.AdConfig;
import com.inmobi.media.D8;
import com.inmobi.media.Fa;
import com.inmobi.media.J8;
import com.inmobi.media.Pd;
import com.inmobi.media.S0;
import com.inmobi.media.Td;
import com.inmobi.media.ec_2;
import com.inmobi.media.l2_2;
import com.inmobi.media.m6;
import com.inmobi.media.pf;
import com.inmobi.media.r2_2;
import com.inmobi.media.v6_2;
import com.inmobi.media.we_2;
import com.inmobi.media.za_2;
import com.inmobi.media.ze_2;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.smaato.sdk.richmedia.mraid.Views;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.util.RectUtils;
import com.smaato.sdk.video.ad.VideoAdResponseParser;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.tracking.VastEventTracker;
import com.smaato.sdk.video.vast.tracking.macro.PlayerState;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.LoadingDialog;

/** Runs one of several deferred actions, chosen by {@code action}, on up to three captured values. */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the case in run(). Values 0 to 28 have their own cases, and any other value falls to
     * the tracking-URL default.
     */
    public final int action;
    /**
     * Target, argument and extra are untyped, and each case casts them to its own types. A value
     * that does not match its action throws ClassCastException when run() executes, not at
     * construction.
     */
    public final Object target;
    public final Object argument;
    public final Object extra;

    /**
     * The action comes last, after the three captured values, and nothing is checked here.
     */
    public DispatchRunnable(Object target, Object argument, Object extra, int action) {
        this.action = action;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            // Cases 0 to 9 pass the three values unchanged to static methods of the classes they
            // are cast to.
            case 0:
                D8.a((D8) this.target, (J8) this.argument, (ViewGroup) this.extra);
                return;
            case 1:
                Fa.a((Function1Type) this.target, (Fa) this.argument, (za_2) this.extra);
                return;
            case 2:
                Pd.c((String) this.target, (Map) this.argument, (Td) this.extra);
                return;
            case 3:
                S0.a((S0) this.target, (ScanErrorCallback) this.argument, (Function1Type) this.extra);
                return;
            case 4:
                m6.a((m6) this.target, (ec_2) this.argument, (Context) this.extra);
                return;
            case 5:
                pf.a((AdConfig.WebAssetCacheConfig) this.target, (pf) this.argument, (Context) this.extra);
                return;
            case 6:
                r2_2.a((l2_2) this.target, (r2_2) this.argument, (Handler) this.extra);
                return;
            case 7:
                v6_2.a((ec_2) this.target, (v6_2) this.argument, (String) this.extra);
                return;
            case 8:
                we_2.a((S0) this.target, (we_2) this.argument, (InMobiAdRequestStatus) this.extra);
                return;
            case 9:
                ze_2.b((InMobiUnifiedIdInterface) this.target, (JSONObject) this.argument, (Error) this.extra);
                return;
            case 10:
                // Reads the dispatcher's listener field b once. It then calls the one-argument and
                // the two-argument format-changed callbacks, in that order, with the same Format.
                AudioRendererEventListener audioRendererEventListener = ((AudioRendererEventListener.EventDispatcher) this.target).b;
                Util.castNonNull(audioRendererEventListener).onAudioInputFormatChanged((Format) this.argument);
                Util.castNonNull(audioRendererEventListener).onAudioInputFormatChanged((Format) this.argument, ((DecoderReuseEvaluation) this.extra));
                return;
            case 11:
                // The listener arrives as the argument, while the window index and media period id
                // come from the dispatcher itself.
                MediaSourceEventListener.EventDispatcher eventDispatcher = (MediaSourceEventListener.EventDispatcher) this.target;
                ((MediaSourceEventListener) this.argument).onDownstreamFormatChanged(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId, (MediaLoadData) this.extra);
                return;
            case 12:
                // Follows the same pattern as case 10, for video: both input-format overloads are
                // called on field b.
                VideoRendererEventListener videoRendererEventListener = ((VideoRendererEventListener.EventDispatcher) this.target).b;
                Util.castNonNull(videoRendererEventListener).onVideoInputFormatChanged((Format) this.argument);
                Util.castNonNull(videoRendererEventListener).onVideoInputFormatChanged((Format) this.argument, ((DecoderReuseEvaluation) this.extra));
                return;
            case 13:
                // Reaches the ads media source through the target's field b. It reports the failed
                // ad by its group index and its index within the group, both read from the period
                // id, together with the IOException.
                AdsMediaSource adsMediaSource = ((com.google.android.exoplayer2.source.ads.a_2) this.target).b;
                MediaPeriodId periodId = (MediaSource.MediaPeriodId) this.argument;
                adsMediaSource.m.handlePrepareError(adsMediaSource, periodId.adGroupIndex, periodId.adIndexInAdGroup, (IOException) this.extra);
                return;
            case 14:
                MraidPresenterImpl mraidPresenterImpl = (MraidPresenterImpl) this.target;
                // Takes the view's on-screen position, converts it to dp with the given context,
                // and reports it as the new maximum screen size.
                mraidPresenterImpl.b.handleScreenMaxSizeInDpChange(RectUtils.mapToDp((Context) this.extra, Views.positionOnScreenOf((View) this.argument)));
                return;
            case 15:
                // Like case 11, the DRM listener is the argument, and the window index and period
                // id come from the dispatcher.
                DrmSessionEventListener.EventDispatcher drmEventDispatcher = (DrmSessionEventListener.EventDispatcher) this.target;
                ((DrmSessionEventListener) this.argument).onDrmSessionManagerError(drmEventDispatcher.windowIndex, drmEventDispatcher.mediaPeriodId, (Exception) this.extra);
                return;
            case 16:
                Activity activity = (Activity) this.target;
                // Loads the ad for slot key "create_reward", passing 2, with a reward shower built
                // from the activity, the loading dialog and the click listener in extra. Banner
                // ads for slot "lovin_banner" are then preloaded.
                SlotAdLoader instance = SlotAdLoader.getInstance(activity, "create_reward");
                LoadingDialog loadingDialog = (LoadingDialog) this.argument;
                instance.load(activity, 2, new RewardAdShower(activity, loadingDialog, (View.OnClickListener) this.extra));
                SlotAdLoader.getInstance(activity, "lovin_banner").loadPreloadAds(activity);
                return;
            case 17:
                SurfacePreview surfacePreview = (SurfacePreview) this.target;
                CameraStateListener cameraStateListener = (CameraStateListener) this.argument;
                PreviewSurfaceCallback surfaceCallback = surfacePreview.surfaceCallback;
                // The earlier request is cleared first, so an invalidated callback never keeps a
                // stale request.
                surfaceCallback.clearRequest();
                // An invalidated callback rejects the new request: the flag is reset, the request
                // is cancelled, and its completer is completed with null. Nothing is stored in
                // this case.
                if (surfaceCallback.invalidated) {
                    surfaceCallback.invalidated = false;
                    cameraStateListener.cancel();
                    cameraStateListener.completer.complete(null);
                    return;
                }
                // Otherwise the request, its releaser and its resolution are stored. surfaceReady
                // is reset because the current surface has not yet been matched to this size.
                surfaceCallback.request = cameraStateListener;
                surfaceCallback.releaseListener = (ResourceReleaser) this.extra;
                Size size = cameraStateListener.resolution;
                surfaceCallback.targetSize = size;
                surfaceCallback.surfaceReady = false;
                // If the request cannot be completed now, the SurfaceView holder is given the
                // requested width and height so that a surface of that size is produced. A
                // successful tryToComplete needs no further step.
                if (!surfaceCallback.tryToComplete()) {
                    AdLoadListener.log("SurfaceViewImpl");
                    surfaceCallback.preview.surfaceView.getHolder().setFixedSize(size.getWidth(), size.getHeight());
                    return;
                }
                return;
            case 18:
                VideoAdResponseParser videoAdResponseParser = (VideoAdResponseParser) this.target;
                // The queue from extra is wrapped in a callback and handed to buildVastTree,
                // together with the input stream argument, decoded as UTF-8.
                BarcodeCallback barcodeCallback = new BarcodeCallback((ArrayBlockingQueue) this.extra, 28);
                videoAdResponseParser.a.buildVastTree(videoAdResponseParser.f, (ByteArrayInputStream) this.argument, "UTF-8", barcodeCallback);
                return;
            case 19:
                // c_2.o() runs before the feature check, on both paths.
                c_2.o();
                // When the start-up feature is supported, the start-up config and the success
                // callback go to startUpWebView and this case ends. The success callback is
                // wrapped in a DelegatingCallback first.
                if (WebFeatures.startUpFeature.isSupported()) {
                    WebViewGlue.instance.startUpWebView((r0_2) this.target, new DelegatingCallback((SuccessCallback) this.argument, 0));
                    return;
                }
                r0_2 startUpConfig = (r0_2) this.target;
                // This is the fallback path. When the config flag b is set, the default user agent
                // is requested on the application context only for the call's effect, because the
                // result is discarded.
                if (startUpConfig.b) {
                    WebSettings.getDefaultUserAgent(((Context) this.extra).getApplicationContext());
                }
                // The success callback is then posted to the main looper as action 22 of
                // MultiTaskRunnable, whether or not the flag was set.
                new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable((SuccessCallback) this.argument, 22));
                return;
            case 20:
                SessionManager.a((SessionManager) this.target, (Context) this.argument, (PerfSession) this.extra);
                return;
            case 21:
                CameraControlManager controlManager = (CameraControlManager) this.target;
                CallbackRegistry callbackRegistry = controlManager.captureCallbacks;
                // Registers a capture callback with its executor: the set holds the callback, and
                // the map ties it to the executor. Registering the same callback again leaves one
                // set entry and replaces its executor.
                HashSet hashSet = (HashSet) callbackRegistry.callbacks;
                androidx.camera.core.impl.l_2 captureCallback = (androidx.camera.core.impl.l_2) this.extra;
                hashSet.add(captureCallback);
                ((ArrayMap) callbackRegistry.executors).put(captureCallback, (Executor) this.argument);
                return;
            case 22:
                FocusMeteringController focusControl = (FocusMeteringController) this.target;
                ResultCompleter focusCompleter = (ResultCompleter) this.argument;
                MeteringAction meteringAction = (MeteringAction) this.extra;
                // Fails at once with OperationCanceledException when the controller is inactive,
                // and changes nothing else.
                if (!focusControl.active) {
                    focusCompleter.fail(new CameraControl.OperationCanceledException("Camera is not active."));
                    return;
                }
                // The current zoom crop region bounds all three rectangle lists.
                Rect rect = ((ZoomCropper) focusControl.cameraControl.zoomControl.f).getCropRegion();
                Rational rational = focusControl.previewAspectRatio;
                // Without a stored preview aspect ratio, the crop region's own size is used; for
                // example, a 4000x3000 crop gives 4000/3000.
                if (rational == null) {
                    Rect rect2 = ((ZoomCropper) focusControl.cameraControl.zoomControl.f).getCropRegion();
                    rational = new Rational(rect2.width(), rect2.height());
                }
                // A missing AF region limit reads as 0, which is passed as the maximum count. The
                // AE and AWB lists below follow the same rule, each with its own limit and a
                // different last argument.
                Integer maxAfRegions = (Integer) focusControl.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
                List<MeteringRectangle> afList = focusControl.getMeteringRectangles(meteringAction.afPoints, maxAfRegions == null ? 0 : maxAfRegions.intValue(), rational, rect, 1);
                Integer maxAeRegions = (Integer) focusControl.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
                List<MeteringRectangle> aeList = focusControl.getMeteringRectangles(meteringAction.aePoints, maxAeRegions == null ? 0 : maxAeRegions.intValue(), rational, rect, 2);
                Integer maxAwbRegions = (Integer) focusControl.cameraControl.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB);
                List<MeteringRectangle> awbList = focusControl.getMeteringRectangles(meteringAction.awbPoints, maxAwbRegions == null ? 0 : maxAwbRegions.intValue(), rational, rect, 4);
                // If no AF, AE or AWB rectangle is produced, the request fails with
                // IllegalArgumentException before any earlier operation is touched.
                if (afList.isEmpty() && aeList.isEmpty() && awbList.isEmpty()) {
                    focusCompleter.fail(new IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera."));
                    return;
                }
                // Detaches the listener of the previous metering session.
                MeteringResultListener previousListener = focusControl.sessionListener;
                ((HashSet) focusControl.cameraControl.resultCallback.listeners).remove(previousListener);
                // A still-pending earlier request is failed with a cancellation and dropped, so at
                // most one completer is held.
                ResultCompleter runningCompleter = focusControl.runningCompleter;
                if (runningCompleter != null) {
                    runningCompleter.fail(new CameraControl.OperationCanceledException("Cancelled by another startFocusAndMetering()"));
                    focusControl.runningCompleter = null;
                }
                ((HashSet) focusControl.cameraControl.resultCallback.listeners).remove((Object) null);
                // Cancels any auto-cancel task scheduled for the previous request.
                Future autoCancelHandle = focusControl.autoCancelHandle;
                if (autoCancelHandle != null) {
                    autoCancelHandle.cancel(true);
                    focusControl.autoCancelHandle = null;
                }
                // From this point the new completer receives the result.
                focusControl.runningCompleter = focusCompleter;
                MeteringRectangle[] emptyRectangles = FocusMeteringController.EMPTY_RECTANGLES;
                // Each list becomes an array through the shared empty array.
                MeteringRectangle[] afRectangles = (MeteringRectangle[]) afList.toArray(emptyRectangles);
                MeteringRectangle[] aeRectangles = (MeteringRectangle[]) aeList.toArray(emptyRectangles);
                MeteringRectangle[] awbRectangles = (MeteringRectangle[]) awbList.toArray(emptyRectangles);
                // The old listener, auto-cancel future and timeout future are cleared again before
                // the new rectangles are stored. The timeout future is cancelled only here.
                MeteringResultListener staleListener = focusControl.sessionListener;
                CameraControlManager focusCameraControl = focusControl.cameraControl;
                ((HashSet) focusCameraControl.resultCallback.listeners).remove(staleListener);
                Future pendingAutoCancel = focusControl.autoCancelHandle;
                if (pendingAutoCancel != null) {
                    pendingAutoCancel.cancel(true);
                    focusControl.autoCancelHandle = null;
                }
                Future pendingTimeout = focusControl.timeoutHandle;
                if (pendingTimeout != null) {
                    pendingTimeout.cancel(true);
                    focusControl.timeoutHandle = null;
                }
                focusControl.afRectangles = afRectangles;
                focusControl.aeRectangles = aeRectangles;
                focusControl.awbRectangles = awbRectangles;
                long sessionUpdateId;
                // With AF rectangles, focus is marked as triggered but not completed, and the
                // session config is updated with its id kept. A trigger request is sent only if
                // the controller is still active.
                if (afRectangles.length > 0) {
                    focusControl.afTriggered = true;
                    focusControl.focusCompleted = false;
                    sessionUpdateId = focusCameraControl.updateSessionConfig();
                    if (focusControl.active) {
                        // Sends a one-off AF trigger request with the AE mode the camera supports.
                        b0_2 builder = new b0_2();
                        builder.a = focusControl.template;
                        builder.b = true;
                        androidx.camera.core.impl.w0_2 options = androidx.camera.core.impl.w0_2.d();
                        options.p(CaptureOptions.createOption(CaptureRequest.CONTROL_AF_TRIGGER), 1);
                        options.k(CaptureOptions.createOption(CaptureRequest.CONTROL_AE_MODE), Config.OptionPriority.HIGH_PRIORITY_REQUIRED, CameraControlManager.getSupportedAeMode(focusControl.cameraControl.characteristics, 1));
                        builder.e(new CaptureOptions(androidx.camera.core.impl.c1_2.b(options), 9));
                        builder.d(new TriggerCaptureCallback());
                        focusControl.cameraControl.submitCaptureRequests(Collections.singletonList(builder.g()));
                    }
                } else {
                    // Without AF rectangles, focus counts as already completed, so only the
                    // session config is updated and no trigger request is sent.
                    focusControl.afTriggered = false;
                    focusControl.focusCompleted = true;
                    sessionUpdateId = focusCameraControl.updateSessionConfig();
                }
                // Resets the result state and attaches a new listener. The listener carries the
                // session update id and whether getSupportedAfMode(1) returned 1.
                focusControl.resultState = 0;
                boolean afAutoMode = focusCameraControl.getSupportedAfMode(1) == 1;
                focusControl.sessionListener = new MeteringResultListener(focusControl, afAutoMode, sessionUpdateId);
                focusCameraControl.addCaptureResultListener(focusControl.sessionListener);
                // Each call takes the next timeout id, for example 4 becomes 5. Both scheduled
                // tasks carry this id, which ties them to this request.
                long timeoutId = focusControl.timeoutId + 1;
                focusControl.timeoutId = timeoutId;
                FocusTimeoutTask timeoutTask = new FocusTimeoutTask(focusControl, timeoutId, 2);
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                SchedulingExecutor scheduler = focusControl.scheduler;
                // The timeout task runs after a fixed 5000 ms.
                focusControl.timeoutHandle = scheduler.schedule(timeoutTask, 5000, timeUnit);
                long autoCancelDuration = meteringAction.autoCancelDuration;
                // An auto-cancel task is scheduled only for a positive duration in milliseconds;
                // zero or a negative value schedules none.
                if (autoCancelDuration > 0) {
                    focusControl.autoCancelHandle = scheduler.schedule(new FocusTimeoutTask(focusControl, timeoutId, 3), autoCancelDuration, timeUnit);
                    return;
                }
                return;
            case 23:
                com.android.billingclient.api.k0_2 zoomControl = (com.android.billingclient.api.k0_2) this.target;
                ResultCompleter zoomCompleter = (ResultCompleter) this.argument;
                ZoomSnapshot zoomState = (ZoomSnapshot) this.extra;
                // When inactive, the zoom is reset to 1.0 and snapshotted while holding the
                // holder's lock. The snapshot is passed to b, and the request fails. Otherwise the
                // crop ratio is set with the completer and the session config is updated.
                if (!zoomControl.a) {
                    ZoomSnapshot snapshot = null;
                    synchronized (((ZoomStateHolder) zoomControl.d)) {
                        ((ZoomStateHolder) zoomControl.d).setZoom(1.0f);
                        snapshot = ZoomSnapshot.of((ZoomStateHolder) zoomControl.d);
                    }
                    zoomControl.b(snapshot);
                    zoomCompleter.fail(new CameraControl.OperationCanceledException("Camera is not active."));
                    return;
                }
                ((ZoomCropper) zoomControl.f).setZoomRatio(zoomState.ratio, zoomCompleter);
                ((CameraControlManager) zoomControl.b).updateSessionConfig();
                return;
            case 24:
                TransportSetup transportSetup = (TransportSetup) this.target;
                transportSetup.callback.onTransportReady((String) this.argument, (TransportChannel) this.extra);
                return;
            case 25:
                TransportWriter writer = (TransportWriter) this.target;
                byte[] payload = (byte[]) this.argument;
                ImmutableList pendingItems = (ImmutableList) this.extra;
                try {
                    // Writes the whole payload. A failure is reported, together with the pending
                    // items, to the session listener only while the session is open; after close,
                    // the failure is dropped.
                    writer.output.write(payload);
                } catch (Exception e) {
                    if (!writer.session.closed) {
                        TransportSession.notifyWriteError(writer.session.listener, pendingItems, e);
                    }
                }
                return;
            case 26:
                AndroidLogger gaugeLogger = TransportManager.r;
                TransportManager gaugeTransport = (TransportManager) this.target;
                // Wraps the gauge metric in a new PerfMetric builder and passes it to c with the
                // process state. Cases 27 and 28 do the same for trace and network-request
                // metrics.
                gaugeTransport.c(PerfMetric.newBuilder().setGaugeMetric((GaugeMetric) this.argument), (ApplicationProcessState) this.extra);
                return;
            case 27:
                AndroidLogger traceLogger = TransportManager.r;
                TransportManager traceTransport = (TransportManager) this.target;
                traceTransport.c(PerfMetric.newBuilder().setTraceMetric((TraceMetric) this.argument), (ApplicationProcessState) this.extra);
                return;
            case 28:
                AndroidLogger networkLogger = TransportManager.r;
                TransportManager networkTransport = (TransportManager) this.target;
                networkTransport.c(PerfMetric.newBuilder().setNetworkRequestMetric((NetworkRequestMetric) this.argument), (ApplicationProcessState) this.extra);
                return;
            default:
                VastEventTracker vastEventTracker = (VastEventTracker) this.target;
                // Every action not listed above lands here. The tracking URL has its macros filled
                // from the player state, and the result is passed to fireAndForget as a
                // one-element list.
                vastEventTracker.f.fireAndForget(Collections.singletonList(vastEventTracker.e.injectMacros(((Tracking) this.argument).url, (PlayerState) this.extra)));
                return;
        }
    }
}
