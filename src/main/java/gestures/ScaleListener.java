/*
 * Turns pinch gestures into camera zoom by multiplying the current zoom ratio by each step's scale
 * factor.
 */
package gestures;

import android.view.ScaleGestureDetector;

import androidx.camera.core.ZoomState;

import app.scan.CameraScanController;

/** Pinch zoom: scales the camera's zoom ratio by the pinch. */
public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private final CameraScanController controller;

    public ScaleListener(CameraScanController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        ZoomState zoomState = controller.getZoomState();
        if (zoomState == null) return false;
        // A ratio of 2.0 pinched by 1.1 becomes 2.2. Returning true makes the detector measure the
        // next factor from this step.
        controller.setZoomRatio(zoomState.getZoomRatio() * detector.getScaleFactor());
        return true;
    }
}
