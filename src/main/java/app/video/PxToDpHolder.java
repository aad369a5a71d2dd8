/*
 * Holds one PxToDpFunction in a final field; MacroInjectorProvider fetches it from DI and passes
 * it to MacroInjector.
 */
package app.video;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;

/**
 * <p>DI holder object of {@link PxToDpFunction}</p>
 */
public final class PxToDpHolder {

    @NonNull
    public final PxToDpFunction pxToDp;

    public PxToDpHolder(@NonNull PxToDpFunction pxToDp) {
        this.pxToDp = Objects.requireNonNull(pxToDp);
    }
}
