/*
 * Function that turns a pixel value into DP through UIUtils, using the Application taken from the
 * DiConstructor it was built with.
 */
package app.video;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.util.UIUtils;
import com.smaato.sdk.core.util.fi.Function;

/**
 * <p>Converts value in pixels to value in dps</p>
 */
public final class PxToDpFunction implements Function<Float, Float> {

    @NonNull
    public final DiConstructor diConstructor;

    public PxToDpFunction(@NonNull DiConstructor diConstructor) {
        this.diConstructor = diConstructor;
    }

    @Nullable
    @Override
    public Float apply(@NonNull Float px) {
        // The Application is fetched from DI on every call. The result is marked nullable, so
        // callers must handle a null Float.
        return UIUtils.pxToDp(diConstructor.get(Application.class), px);
    }

}
