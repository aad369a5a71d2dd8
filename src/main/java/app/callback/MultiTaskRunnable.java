/*
 * Packs many unrelated deferred actions into one Runnable. The constructor stores an untyped
 * target and a task id, and run switches on the id, casts the target to the type that branch
 * expects and does that branch's work. Ids 0 through 28 each have their own branch, and any other
 * id falls to a default branch that treats the target as a set of entries. Callers must pair each
 * id with a matching target, because a mismatch surfaces only as a ClassCastException when the
 * task runs.
 */
package app.callback;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraDevice;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.impl.d1_2;
import androidx.camera.core.impl.n0_2;
import androidx.lifecycle.u0_2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.source.hls.HlsMediaPeriod;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.gson.Gson;
import com.inmobi.media.t1_2;
import com.inmobi.media.x1_2;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.inmobi.unifiedId.InMobiUserDataModel;
import com.king.logx.LogX;
import com.smaato.sdk.core.locationaware.LocationAwareGdprImpl;
import com.smaato.sdk.core.locationaware.LocationAwareLgpdImpl;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import pg.c_2;
import pg.ScaleListener;
import a.AppEventDispatcher;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.database.DatabaseManager;
import app.scan.CameraScanController;
import app.scan.ScanLifecycleObserver;
import app.dispatch.SubsSkuListener;
import app.barcode.ui.ButtonAction;
import webview.SuccessCallback;
import ik.ViewContract;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.FavTemplateActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.HistoryCreateActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.HistoryScanActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.HistoryRepositoryImpl;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.BatchCreateEditText;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.VipNewUser0221View;

public final class MultiTaskRunnable implements Runnable {

    /**
     * Selects the branch in run; any value outside 0 to 28, such as 29 or -1, picks the default
     * branch.
     */
    public final int taskId;

    /**
     * Held as Object so that one class can serve every branch; each branch casts it to its own
     * type.
     */
    public final Object target;

    public MultiTaskRunnable(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    // Runs the deferred action selected by taskId on the stored target.
    @Override
    public final void run() {
        switch (taskId) {
            case 0 -> {
                var video = (com.inmobi.media.k_2) target;
                t1_2.b(video);
            }

            case 1 -> {
                var display = (x1_2) target;
                x1_2.a(display);
            }

            case 2 -> {
                var analytics = (DefaultAnalyticsCollector) target;
                // The event time is read once and used both for the dispatched event and for the
                // na.k_2 payload, so the two carry the same time.
                AnalyticsListener.EventTime time = analytics.a();
                analytics.f(time, 1028, new na.k_2(time, 5));
                // Field f is released only after event 1028 has been dispatched through the
                // collector.
                analytics.f.release();
            }

            case 3 -> {
                var installations = FirebaseInstallations.m;
                var target = (FirebaseInstallations) this.target;
                target.b(false);
            }

            case 4 -> {
                var model = (InMobiUserDataModel) target;
                InMobiUnifiedIdService.a(model);
            }

            case 5 -> {
                var unified = (InMobiUnifiedIdInterface) target;
                InMobiUnifiedIdService.b(unified);
            }

            case 6 -> {
                var videoView = (SphericalGLSurfaceView) target;
                Surface surface = videoView.h;
                // Listeners are told the surface is destroyed before it is released, and only when
                // a surface exists.
                if (surface != null) {
                    for (SphericalGLSurfaceView.VideoSurfaceListener listener
                            : (CopyOnWriteArrayList<SphericalGLSurfaceView.VideoSurfaceListener>) videoView.a) {
                        listener.onVideoSurfaceDestroyed(surface);
                    }
                }
                SurfaceTexture surfaceTexture = videoView.g;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                // Clearing both fields makes a repeat run do nothing: with both fields null, no
                // listener is called and nothing is released twice.
                videoView.g = null;
                videoView.h = null;
            }

            case 7 -> {
                var cv = (c_2) target;
                try {
                    // The lens filter comes from config.c. A value of -1 leaves the filter set
                    // empty, while any other value, such as 1, adds one entry with that id.
                    j2.m_2 config = cv.h;

                    LinkedHashSet filter = new LinkedHashSet<>();
                    int id = config.c;

                    if (id != -1) {
                        b.c_2.m(id != -1, "The specified lens facing is invalid.");
                        filter.add(new androidx.camera.core.impl.s0_2(id));
                    }
                    c0.q_2 cameraFilter = new c0.q_2(filter);

                    // The preview builder gets one selection option, built from config.d as the
                    // strategy, config.e as the Size and a provider that wraps the config.
                    ViewContract previewBuilder = new ViewContract(11, false);
                    o0.a_2 strategy = (o0.a_2) config.d;
                    o0.c_2 sizeSelector = new o0.c_2((Size) config.e);
                    rg.a_2 provider = new rg.a_2(config, 1);
                    o0.b_2 builder = new o0.b_2(strategy, sizeSelector, provider);
                    androidx.camera.core.impl.c_2 selectorOption = androidx.camera.core.impl.o0_2.y1;
                    ((androidx.camera.core.impl.w0_2) previewBuilder.a).p(selectorOption, builder);

                    // The builder's options are wrapped in a d1_2 and passed to n0_2.e, then
                    // turned into the preview, which is given the surface provider of cv.c.
                    d1_2 obj = new d1_2(androidx.camera.core.impl.c1_2.b((androidx.camera.core.impl.w0_2) previewBuilder.a));
                    n0_2.e(obj);
                    c0.c1_2 preview = new c0.c1_2(obj);
                    preview.D(cv.c.getSurfaceProvider());

                    // A second builder gets two fixed options, 1 and 0, and config.a turns it into
                    // the analysis object. That object receives a ScaleListener for cv, with cv.d
                    // as its executor.
                    SubsSkuListener analysisBuilder = new SubsSkuListener(11);
                    androidx.camera.core.impl.w0_2 options = (androidx.camera.core.impl.w0_2) analysisBuilder.b;
                    androidx.camera.core.impl.c_2 firstOption = androidx.camera.core.impl.k0_2.e;
                    int firstValue = 1;
                    options.p(firstOption, firstValue);
                    androidx.camera.core.impl.c_2 secondOption = androidx.camera.core.impl.k0_2.b;
                    int secondValue = 0;
                    options.p(secondOption, secondValue);

                    c0.e0_2 analysis = config.a(analysisBuilder);
                    analysis.E(cv.d, new ScaleListener(cv));

                    // When cv.g holds a result from an earlier run, g is called on the object from
                    // cv.f first. Then c receives owner cv.b, the filter, the preview and the
                    // analysis, and its result replaces cv.g.
                    if (cv.g != null) {
                        ((q0.d_2) cv.f.get()).g();
                    }
                    cv.g = ((q0.d_2) cv.f.get()).c(cv.b, cameraFilter, preview, analysis);

                    // A resolution is logged only when h returns non-null info; a null result
                    // skips that log line.
                    a2.n_2 previewInfo = preview.h();
                    if (previewInfo != null) {
                        var previewResolution = ((c0.g_2) previewInfo.b_4).a;
                        LogX.d("Preview resolution: " + previewResolution);
                    }
                    a2.n_2 analysisInfo = analysis.h();
                    if (analysisInfo != null) {
                        var analysisResolution = ((c0.g_2) analysisInfo.b_4).a;
                        LogX.d("ImageAnalysis resolution: " + analysisResolution);
                    }

                } catch (Exception e) {
                    // Any failure in the setup is logged and swallowed, so cv.g keeps its earlier
                    // value if c was never reached.
                    LogX.e(e);
                }
            }

            case 8 -> {
                MraidInteractor interactor = (MraidInteractor) target;
                interactor.handleVisibilityParamsCheck();
            }

            case 9 -> {
                var reference = (com.google.android.exoplayer2.drm.d_2) target;
                // Flag c makes this happen once. The first run releases session b with reference.a
                // if a session is set, removes the reference from d.m and sets c; later runs skip
                // all of it.
                if (!reference.c) {
                    DrmSession drmSession = reference.b;
                    if (drmSession != null) {
                        drmSession.release(reference.a);
                    }
                    reference.d.m.remove(reference);
                    reference.c = true;
                }
            }

            case 10 -> {
                var session = (com.google.android.exoplayer2.drm.b_2) target;
                session.release(null);
            }

            // Same camera setup as task 7 but on CameraScanController fields, with three
            // differences. The analysis callback is a ScanLifecycleObserver on a new single-thread
            // executor made on every run, success dispatches event 1002, and failures go to a_2.t
            // instead of the log.
            case 11 -> {
                var controller = (CameraScanController) target;
                try {
                    j2.m_2 config = controller.cameraSelector;

                    LinkedHashSet filter = new LinkedHashSet<>();
                    int id = config.c;

                    if (id != -1) {
                        b.c_2.m(id != -1, "The specified lens facing is invalid.");
                        filter.add(new androidx.camera.core.impl.s0_2(id));
                    }
                    c0.q_2 cameraFilter = new c0.q_2(filter);

                    ViewContract previewBuilder = new ViewContract(11, false);
                    o0.a_2 strategy = (o0.a_2) config.d;
                    o0.c_2 sizeSelector = new o0.c_2((Size) config.e);
                    rg.a_2 provider = new rg.a_2(config, 1);
                    o0.b_2 builder = new o0.b_2(strategy, sizeSelector, provider);
                    androidx.camera.core.impl.c_2 selectorOption = androidx.camera.core.impl.o0_2.y1;
                    ((androidx.camera.core.impl.w0_2) previewBuilder.a).p(selectorOption, builder);

                    d1_2 obj = new d1_2(androidx.camera.core.impl.c1_2.b((androidx.camera.core.impl.w0_2) previewBuilder.a));
                    n0_2.e(obj);
                    c0.c1_2 preview = new c0.c1_2(obj);
                    preview.D(controller.c.getSurfaceProvider());

                    SubsSkuListener analysisBuilder = new SubsSkuListener(11);
                    androidx.camera.core.impl.w0_2 options = (androidx.camera.core.impl.w0_2) analysisBuilder.b;
                    androidx.camera.core.impl.c_2 firstOption = androidx.camera.core.impl.k0_2.e;
                    int firstValue = 1;
                    options.p(firstOption, firstValue);
                    androidx.camera.core.impl.c_2 secondOption = androidx.camera.core.impl.k0_2.b;
                    int secondValue = 0;
                    options.p(secondOption, secondValue);

                    c0.e0_2 analysis = config.a(analysisBuilder);
                    analysis.E(Executors.newSingleThreadExecutor(), new ScanLifecycleObserver(controller));

                    if (controller.camera != null) {
                        ((q0.d_2) controller.cameraProviderFuture.get()).g();
                    }
                    controller.camera = ((q0.d_2) controller.cameraProviderFuture.get()).c(controller.lifecycleOwner, cameraFilter, preview, analysis);

                    AppEventDispatcher.q0(1002);

                } catch (Exception e) {
                    com.tiktok.appevents.a_2.t(e);
                }
            }

            case 12 -> {
                var activity = (FavTemplateActivity) target;
                // The repository query (history type 3, fav type 1) runs on the calling thread
                // before the activity is checked. It therefore runs even when the activity is null
                // or finishing; in that case only the hand-off to the UI thread is skipped.
                List<History> favorites = ((HistoryRepositoryImpl)
                        DatabaseManager.getInstance().historyRepository).getByHistoryTypeAndFavTypeSync(3, 1);
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new j1_2(17, activity, favorites));
                }
            }

            case 13 -> {
                var activity = (HistoryCreateActivity) this.target;
                // Same pattern as task 12, filtering only by history type 3 and posting with id
                // 18.
                List<History> histories = ((HistoryRepositoryImpl)
                        DatabaseManager.getInstance().historyRepository).getByHistoryTypeSync(3);
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new j1_2(18, activity, histories));
                }
            }

            case 14 -> {
                var activity = (HistoryScanActivity) target;
                // Same pattern with history type 1. The whole list is also serialized to JSON with
                // Gson and written at error level before posting.
                List histories = ((HistoryRepositoryImpl) DatabaseManager.getInstance().historyRepository).getByHistoryTypeSync(1);
                Log.e("====", ": " + new Gson().toJson(histories));
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new j1_2(19, activity, histories));
                }
            }

            // Tasks 15 to 24 each make a single call on the target and keep no state in this
            // class.
            case 15 -> {
                var view = (BatchCreateEditText) target;
                view.a();
            }

            case 16 -> {
                var view = (VipNewUser0221View) target;
                view.a();
            }

            case 17 -> {
                var dispatcher = (af.a_2) target;
                dispatcher.a();
            }

            case 18 -> {
                var player = (VastVideoPlayer) target;
                player.onCloseClicked();
            }

            case 19 -> {
                var gdpr = (LocationAwareGdprImpl) target;
                gdpr.checkConsentCountry();
            }

            case 20 -> {
                var lgpd = (LocationAwareLgpdImpl) target;
                lgpd.checkConsentCountry();
            }

            case 21 -> {
                var cm = (tj.d_2) target;
                tj.d_2.a(cm);
            }

            case 22 -> {
                var plugin = (SuccessCallback) target;
                ButtonAction buttonAction = new ButtonAction(14);
                plugin.onSuccess(buttonAction);
            }

            case 23 -> {
                var src = (HlsMediaPeriod) target;
                src.onPrepared();
            }

            case 24 -> {
                var manager = (CarouselLayoutManager) this.target;
                manager.F();
            }

            case 25 -> {
                var controller = (w.q_2) this.target;
                // Both flags are cleared before the state is read, so every path below sees them
                // as false.
                controller.u = false;
                controller.t = false;
                controller.u("OpenCameraConfigAndClose is done, state: ".concat(w.o_2.i(controller.H)));
                // State codes 1 and 4 pass the emptiness of m to b.c_2.m and then call v. Code 6
                // with a non-zero k logs k and calls h.b, and code 6 with k equal to 0 calls
                // K(false), so state 6 with k 0 ends in K(false). Any other code only logs.
                int state = w.o_2.h(controller.H);
                if (state != 1 && state != 4) {
                    if (state != 6) {
                        controller.u("OpenCameraConfigAndClose finished while in state: ".concat(w.o_2.i(controller.H)));
                    } else {
                        int errorCode = controller.k;
                        if (errorCode != 0) {
                            controller.u("OpenCameraConfigAndClose in error: ".concat(w.q_2.w(errorCode)));
                            controller.h.b();
                        } else {
                            controller.K(false);
                        }
                    }
                } else {
                    b.c_2.m(controller.m.isEmpty(), null);
                    controller.v();
                }
            }

            case 26 -> {
                var device = (CameraDevice) target;
                device.close();
            }

            case 27 -> {
                var observer = (u0_2) target;
                // Nothing happens once observer.b is set. Otherwise it passes to b.c_2.m whether
                // f.H is 7 or 6, then calls J(true) when d.c() is true and K(true) when it is
                // false.
                if (!observer.b) {
                    b.c_2.m(((w.p_2)
                            observer.d).f.H == 7 || ((w.p_2) observer.d).f.H == 6, null);
                    if (((w.p_2) observer.d).c()) {
                        ((w.p_2) observer.d).f.J(true);
                    } else {
                        ((w.p_2) observer.d).f.K(true);
                    }
                }
            }

            case 28 -> {
                var request = (w.h0_2) this.target;
                Object lock = request.a_4;
                // The work happens under the a_4 lock, so j runs while the lock is held; an empty
                // b_4 skips j entirely.
                synchronized (lock) {
                    if (!request.b_4.isEmpty()) {
                        try {
                            request.j(request.b_4);
                        } finally {
                            // Clearing in finally empties b_4 even when j throws, so the same
                            // entries are not handed to j again on the next run.
                            request.b_4.clear();
                        }
                    }
                }
            }

            default -> {
                // Any id outside 0 to 28 lands here. The target must be a LinkedHashSet, which is
                // walked in insertion order, and each entry's c is called with the entry itself.
                var src = (LinkedHashSet<w.w0_2>) target;
                for (w.w0_2 entry : src) {
                    entry.c(entry);
                }
            }
        }
    }
}
