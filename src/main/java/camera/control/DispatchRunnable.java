/*
 * Runnable that pairs a type code with a target object and a boolean; run casts the target as the
 * code requires and hands the boolean to one action. Code 0 toggles a camera control's active
 * state, 1 passes it to ViewUtils.showKeyboard, and 2 adds or removes a progress view on a video
 * player view. Codes 3 to 6 forward the flag to other helpers or a listener, and any other code
 * sets an element callback's active flag.
 */
package camera.control;

import android.content.Context;
import android.view.View;

import androidx.activity.j_2;
import androidx.camera.core.CameraControl;
import androidx.room.b0_2;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.internal.ViewUtils;
import com.inmobi.media.V8;
import com.inmobi.media.ab_2;
import com.inmobi.media.t4_2;
import com.smaato.sdk.core.ui.ProgressView;
import com.smaato.sdk.video.R;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

import app.concurrent.SerialExecutor;

import camera2.CameraControlImpl;
import camera2.ElementCallback;

import futureadapter.Navigator;

import futures.FutureCompleter;

import futureutils.FutureWrappers;

import webview.DelegatingCallback;

/**
 * Runs one of several actions on a target with a boolean flag, chosen by type.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Chooses the branch in run; the target must be of the class that branch casts to, or run
     * throws ClassCastException.
     */
    public final int type;

    public final Object target;

    public final boolean enabled;

    public DispatchRunnable(int idx, Object t1, boolean e1){
        type = idx;
        target = t1;
        enabled = e1;
    }

    @Override
    public final void run(){
        switch (type) {
            case 0 -> {
                // Tracks the active state; an update postponed while inactive is applied on activation.
                b0_2 parentControl = (b0_2) target;
                // A repeated value does nothing, so activating twice cannot submit pending options
                // twice.
                if (parentControl.a != enabled) {
                    parentControl.a = enabled;
                    if (enabled) {
                        // b is set by UpdateOptionsRunnable when options arrive, and stays set if
                        // the control was inactive; the update is submitted now, with the listener
                        // running on the control's executor.
                        if (parentControl.b) {
                            CameraControlImpl cameraControl = (CameraControlImpl) parentControl.c;
                            FutureWrappers.wrap(Navigator.getFuture(new DelegatingCallback(cameraControl, 3)))
                                    .addListener(new j_2(parentControl, 7), (SerialExecutor) parentControl.d);
                            // Cleared after submitting, so the same options are not sent again on
                            // the next activation.
                            parentControl.b = false;
                        }
                    } else {
                        // Going inactive fails the completer left by the last options request and
                        // drops it, so that request ends with OperationCanceledException.
                        CameraControl.OperationCanceledException exception =
                                new CameraControl.OperationCanceledException("The camera control has became inactive.");
                        FutureCompleter completer = (FutureCompleter) parentControl.g;
                        if (completer != null) {
                            completer.setException(exception);
                            parentControl.g = null;
                        }
                    }
                }
            }

            case 1 -> ViewUtils.showKeyboard((View) target, enabled);

            case 2 -> {

                boolean isBuffering = enabled;

                final int progressViewTag = R.id.smaato_sdk_core_progress_view_id;

                int viewIndex = VastVideoAdPlayerView.b;
                VastVideoAdPlayerView videoAdPlayerView = (VastVideoAdPlayerView) target;

                // Each true call adds a fresh ProgressView; a false call removes the view found by
                // the progress-view id.
                if(isBuffering) {
                    videoAdPlayerView.addView(new ProgressView(videoAdPlayerView.getContext()));
                } else {
                    final ProgressView progressView = (ProgressView) videoAdPlayerView.findViewById(progressViewTag);
                    videoAdPlayerView.removeView(progressView);
                }
            }

            case 3 -> V8.B((V8) target, enabled);

            case 4 -> ab_2.a((Context) target, enabled);
            case 5 -> {
                boolean launchInWebView = enabled;
                // The middle argument is always null; only the flag varies.
                t4_2.a((t4_2) target, null, launchInWebView);
            }

            case 6 -> {
                // The listener cannot be null.
                Util.castNonNull(((AudioRendererEventListener.EventDispatcher) target).b).onSkipSilenceEnabledChanged(enabled);
            }

            default -> {
                ElementCallback parent = (ElementCallback) target;
                // The assignment always runs; refresh(false) follows only when enabling while
                // state equals 4.
                if ((parent.active = enabled) && parent.state == 4) {
                    parent.refresh(false);
                }
            }
        }
    }
}
