package androidx.camera.core;

/**
 * Stand-in for CameraX's ImageInfo (androidx.camera is not served here): the stand-in camera's
 * frames are upright pictures.
 */
public final class ImageInfo {
    public int getRotationDegrees() {
        return 0;
    }
}
