package androidx.camera.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Stand-in for CameraX's CameraInfo (androidx.camera is not served here): the stand-in camera
 * has a torch (state 1 = on, 0 = off), zooms 1x to 4x and focuses anywhere.
 */
public final class CameraInfo {
    final MutableLiveData<Integer> torchState = new MutableLiveData<>(0);
    final MutableLiveData<ZoomState> zoomState = new MutableLiveData<>(new ZoomState(1f, 1f, 4f));

    /**
     * Always true here; CameraX reports the device's real flash.
     */
    public boolean hasFlashUnit() {
        return true;
    }

    public LiveData<Integer> getTorchState() {
        return torchState;
    }

    public LiveData<ZoomState> getZoomState() {
        return zoomState;
    }

    public boolean isFocusMeteringSupported(FocusMeteringAction action) {
        return true;
    }
}
