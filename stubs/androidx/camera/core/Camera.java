package androidx.camera.core;

/**
 * Stand-in for CameraX's Camera (androidx.camera is not served here): the bound camera's info
 * and control.
 */
public final class Camera {
    private final CameraInfo info = new CameraInfo();
    private final CameraControl control = new CameraControl(info);

    public CameraInfo getCameraInfo() {
        return info;
    }

    public CameraControl getCameraControl() {
        return control;
    }
}
