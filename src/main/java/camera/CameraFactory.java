/*
 * Builds a ViewInfo from a context, a delay value and a camera set. A CameraUnavailableException
 * thrown by its constructor is rethrown as InitializationException, so callers handle a single
 * checked type.
 */
package camera;

import android.content.Context;

import androidx.camera.core.CameraUnavailableException;
import androidx.camera.core.InitializationException;

import java.util.LinkedHashSet;

import cameraimpl.ViewInfo;

public final class CameraFactory {
    public static ViewInfo createCamera(
            Context context, Object delayMillis, LinkedHashSet availableCamerasLimiter) throws InitializationException {
        try {
            return new ViewInfo(context, delayMillis, availableCamerasLimiter);
        } catch (CameraUnavailableException e) {
            throw new InitializationException(e);
        }
    }
}
