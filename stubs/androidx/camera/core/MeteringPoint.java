package androidx.camera.core;

/**
 * Stand-in for CameraX's MeteringPoint (androidx.camera is not served here): a point of the
 * preview, normalised to 0..1.
 */
public final class MeteringPoint {
    public final float x;
    public final float y;

    public MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
