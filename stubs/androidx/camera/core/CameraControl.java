package androidx.camera.core;

/**
 * Stand-in for CameraX's CameraControl (androidx.camera is not served here): torch and zoom
 * change the camera's info (called on the main thread, as the app does); focusing keeps the
 * last action.
 */
public final class CameraControl {
    private final CameraInfo info;
    public FocusMeteringAction lastFocus;

    CameraControl(CameraInfo info) {
        this.info = info;
    }

    public void enableTorch(boolean torch) {
        info.torchState.setValue(torch ? 1 : 0);
    }

    /**
     * Any ratio is stored here unchecked; CameraX fails out-of-range ratios.
     */
    public void setZoomRatio(float ratio) {
        ZoomState old = info.zoomState.getValue();
        info.zoomState.setValue(new ZoomState(ratio, old.getMinZoomRatio(), old.getMaxZoomRatio()));
    }

    public void startFocusAndMetering(FocusMeteringAction action) {
        lastFocus = action;
    }
}
