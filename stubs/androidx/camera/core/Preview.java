package androidx.camera.core;

/**
 * Stand-in for CameraX's Preview (androidx.camera is not served here): built by its Builder and
 * given the preview view's surface provider. The stand-in camera draws no preview.
 */
public final class Preview extends UseCase {
    public SurfaceProvider surfaceProvider;

    public interface SurfaceProvider {
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        this.surfaceProvider = provider;
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
