/*
 * Handles touches on the preview. A single-finger tap that stays short and still starts a CameraX
 * focus-and-metering action at the touched point, using tap state stored on the controller. Every
 * event, tap or not, then goes to the scale detector so pinch zoom keeps working.
 */
package app.scan;

import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.MeteringPoint;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.qr.ViewfinderView;

public final class FocusTouchListener implements View.OnTouchListener {
    public final CameraScanController owner;
    public final ScaleGestureDetector gestureDetector;

    public FocusTouchListener(CameraScanController ctrl, ScaleGestureDetector gestureDetector) {
        this.owner = ctrl;
        this.gestureDetector = gestureDetector;
    }

    // A single-finger tap that stays within 20px and lifts within 150ms focuses at the touch point.
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        CameraScanController ctrl = this.owner;
        // Multi-finger events skip tap tracking, so a pinch never causes a focus.
        if (event.getPointerCount() == 1) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                ctrl.tapPending = true;
                ctrl.downX = event.getX();
                ctrl.downY = event.getY();
                ctrl.touchDownTime = System.currentTimeMillis();
            } else if (action == MotionEvent.ACTION_MOVE) {
                float dx = ctrl.downX - event.getX();
                float dy = ctrl.downY - event.getY();
                // Reassigned on every move, so a finger that drifts out of the radius and back
                // inside it still counts as a tap; dx 12 and dy 16 give exactly 20, which is not a
                // tap.
                boolean isTap = (float) Math.sqrt(dx * dx + dy * dy) < 20.0f;
                ctrl.tapPending = isTap;
            } else if (action == MotionEvent.ACTION_UP
                    && ctrl.tapPending
                    && ctrl.touchDownTime + 150L > System.currentTimeMillis()) {
                ViewfinderView viewfinderView = ctrl.viewfinderView;
                if (viewfinderView != null) {
                    // Raw screen coordinates and the tap time are recorded on the viewfinder when
                    // one is attached.
                    viewfinderView.rawX = event.getRawX();
                    viewfinderView.rawY = event.getRawY();
                    viewfinderView.touchTime = System.currentTimeMillis();
                }
                float x = event.getX();
                float y = event.getY();
                if (ctrl.camera != null) {
                    // The PreviewView factory converts view coordinates into a metering point for
                    // the camera sensor.
                    MeteringPoint dotPoint = ctrl.previewView.getMeteringPointFactory().createPoint(x, y);
                    FocusMeteringAction autoCancel = new FocusMeteringAction.Builder(dotPoint).build();
                    boolean canAutoCancel = ctrl.camera.getCameraInfo().isFocusMeteringSupported(autoCancel);
                    // Unsupported actions are skipped silently, so on devices without focus
                    // metering a tap does nothing.
                    if (canAutoCancel) {
                        ctrl.camera.getCameraControl().startFocusAndMetering(autoCancel);
                        Log.println(3, "CameraScan", "startFocusAndMetering: " + x + "," + y);
                    }
                }
            }
        }
        return gestureDetector.onTouchEvent(event);
    }
}
