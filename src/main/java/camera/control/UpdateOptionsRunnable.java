/*
 * Applies one options request on the camera control's executor, where OptionsCompleterAdapter
 * posts it. Each run marks an update as pending and fails any earlier completer still waiting with
 * OperationCanceledException. It then keeps the new completer in g, so only the latest request can
 * complete. If the control is active the update is submitted at once and the mark cleared;
 * otherwise the mark stays set and DispatchRunnable type 0 submits it on activation.
 */
package camera.control;

import androidx.activity.j_2;
import androidx.camera.core.CameraControl;
import androidx.room.b0_2;

import app.concurrent.SerialExecutor;

import camera2.CameraControlImpl;

import futureadapter.Navigator;

import futures.FutureCompleter;

import futureutils.FutureWrappers;

import webview.DelegatingCallback;

/**
 * Replaces the pending options completer of the control and, while the control is active,
 * updates its session.
 */
public final class UpdateOptionsRunnable implements Runnable {

    /**
     * Completer of this request; it becomes g and is failed if another request or deactivation
     * comes first.
     */
    public final FutureCompleter completer;

    /**
     * OptionsCompleterAdapter passes 1 for adding options and 0 for clearing them; both branches
     * run the same steps.
     */
    public final int mode;

    public final b0_2 control;

    public UpdateOptionsRunnable(b0_2 control, FutureCompleter completer, int mode){
        this.mode = mode;
        this.control = control;
        this.completer = completer;
    }

    @Override
    public final void run(){
        switch (mode) {
            case 0 -> {
                final b0_2 parentControl = control;
                final FutureCompleter newCompleter = completer;
                // Set before the active check, so an inactive control still records that the
                // options changed.
                parentControl.b = true;

                // cancel the previous update
                CameraControl.OperationCanceledException exception =
                        new CameraControl.OperationCanceledException(
                                "Camera2CameraControl was updated with new options.");
                FutureCompleter completer = (FutureCompleter) parentControl.g;
                if (completer != null) {
                    completer.setException(exception);
                    parentControl.g = null;
                }
                // Stored only after the old completer is failed, so the new request is never the
                // one cancelled here.
                parentControl.g = newCompleter;

                // the update is applied only while the control is active
                if (parentControl.a) {
                    CameraControlImpl cameraControl = (CameraControlImpl) parentControl.c;
                    FutureWrappers.wrap(Navigator.getFuture(new DelegatingCallback(cameraControl, 3)))
                            .addListener(new j_2(parentControl, 7), (SerialExecutor) parentControl.d);
                    // Cleared only after submission; while the control stays inactive the flag
                    // remains true.
                    parentControl.b = false;
                }
            }

            // Same steps as case 0, reached by mode 1 and by any other value.
            default -> {
                final b0_2 parentControl = control;
                final FutureCompleter newCompleter = completer;
                parentControl.b = true;

                // cancel the previous update
                CameraControl.OperationCanceledException exception =
                        new CameraControl.OperationCanceledException(
                                "Camera2CameraControl was updated with new options.");
                FutureCompleter completer = (FutureCompleter) parentControl.g;
                if (completer != null) {
                    completer.setException(exception);
                    parentControl.g = null;
                }
                parentControl.g = newCompleter;

                // the update is applied only while the control is active
                if (parentControl.a) {
                    CameraControlImpl cameraControl = (CameraControlImpl) parentControl.c;
                    FutureWrappers.wrap(Navigator.getFuture(new DelegatingCallback(cameraControl, 3)))
                            .addListener(new j_2(parentControl, 7), (SerialExecutor) parentControl.d);
                    parentControl.b = false;
                }
            }
        }
    }
}
