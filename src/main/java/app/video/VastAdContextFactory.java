/*
 * Builds a VastAdContext for each scenario. It takes DateFormatUtils from DI and reads the
 * universal ad id from the scenario's creative data. A null scenario yields a context whose
 * scenario and id are both null.
 */
package app.video;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.utils.DateFormatUtils;
import com.smaato.sdk.video.vast.model.UniversalAdId;
import com.smaato.sdk.video.vast.model.VastScenario;
import com.smaato.sdk.video.vast.tracking.macro.NullableArgumentFunction;

/**
 * <p>Creates instance of {@link VastAdContext}</p>
 */
public final class VastAdContextFactory implements NullableArgumentFunction<VastScenario, VastAdContext> {

    @NonNull
    public final DiConstructor diConstructor;

    public VastAdContextFactory(@NonNull DiConstructor diConstructor) {
        this.diConstructor = diConstructor;
    }

    /**
     * Although marked nullable, it constructs and returns a new instance on every call, including
     * for a null scenario.
     */
    @Nullable
    @Override
    public VastAdContext apply(@Nullable VastScenario vastScenario) {
        final DateFormatUtils dateFormatUtils = diConstructor.get(DateFormatUtils.class);
        return new VastAdContext(
                dateFormatUtils,
                vastScenario,
                getUniversalAdId(vastScenario)
        );
    }

    @Nullable
    private UniversalAdId getUniversalAdId(@Nullable VastScenario vastScenario) {
        // Only the scenario is null-checked. A non-null scenario must carry a
        // vastMediaFileScenario with non-null vastScenarioCreativeData, or this chain throws a
        // NullPointerException.
        return vastScenario == null ?
                null :
                vastScenario
                        .vastMediaFileScenario
                        .vastScenarioCreativeData
                        .universalAdId;
    }
}
