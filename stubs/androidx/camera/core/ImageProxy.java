package androidx.camera.core;

import android.graphics.Bitmap;

/**
 * Stand-in for CameraX's ImageProxy (androidx.camera is not served here): one frame of the
 * stand-in camera, a picture as a Bitmap. Closing it lets the camera send the next frame.
 */
public final class ImageProxy implements AutoCloseable {
    private final Bitmap bitmap;
    private final Runnable onClose;

    public ImageProxy(Bitmap bitmap, Runnable onClose) {
        this.bitmap = bitmap;
        this.onClose = onClose;
    }

    public Bitmap toBitmap() {
        return bitmap;
    }

    public ImageInfo getImageInfo() {
        return new ImageInfo();
    }

    @Override
    public void close() {
        onClose.run();
    }
}
