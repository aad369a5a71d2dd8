package androidx.camera.core;

/**
 * Stand-in for CameraX's UseCase (androidx.camera is not served here): the common type of the
 * preview and analysis use cases that ProcessCameraProvider binds.
 */
public abstract class UseCase {
}
