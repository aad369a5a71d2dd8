/*
 * Creates a new MacroSource for each scenario. It pairs a fresh DisplaySizeSupplier and the
 * DateFormatUtils from DI with the media file URL and ad serving id read from the scenario. Both
 * of those are null when the scenario is null.
 */
package app.video;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.utils.DateFormatUtils;
import com.smaato.sdk.video.vast.model.VastScenario;
import com.smaato.sdk.video.vast.tracking.macro.NullableArgumentFunction;

/**
 * <p>Creates instance of {@link MacroSource}</p>
 */
public final class MacroSourceFactory implements NullableArgumentFunction<VastScenario, MacroSource> {

    @NonNull
    public final DiConstructor diConstructor;

    public MacroSourceFactory(@NonNull DiConstructor diConstructor) {
        this.diConstructor = diConstructor;
    }

    @NonNull
    @Override
    public MacroSource apply(@Nullable VastScenario vastScenario) {
        // Each call makes its own DisplaySizeSupplier, which shares this factory's DiConstructor.
        return new MacroSource(
                new DisplaySizeSupplier(diConstructor),
                diConstructor.get(DateFormatUtils.class),
                getLinearCreativeMpeg(vastScenario),
                getAdServingId(vastScenario)
        );
    }

    @Nullable
    private String getLinearCreativeMpeg(@Nullable VastScenario vastScenario) {
        // Only the scenario itself is null-checked. A non-null scenario must carry a
        // vastMediaFileScenario with a non-null mediaFile, or the chain throws a
        // NullPointerException; the URL at its end may still be null.
        return vastScenario == null ?
                null :
                vastScenario
                        .vastMediaFileScenario
                        .mediaFile
                        .url;
    }

    @Nullable
    private String getAdServingId(@Nullable VastScenario vastScenario) {
        // With a non-null scenario, its adServingId is returned as is, and that value may itself
        // be null.
        return vastScenario == null ?
                null :
                vastScenario.adServingId;
    }
}
