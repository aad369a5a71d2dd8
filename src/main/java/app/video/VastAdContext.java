/*
 * Carries a scenario and its universal ad id next to the required DateFormatUtils. Only
 * DateFormatUtils goes through Objects.requireNonNull; the other two may be null.
 */
package app.video;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.utils.DateFormatUtils;
import com.smaato.sdk.video.vast.model.UniversalAdId;
import com.smaato.sdk.video.vast.model.VastScenario;

/**
 * <p>Holds date formatting utilities together with a VAST scenario and its universal ad id</p>
 */
public final class VastAdContext {

    @NonNull
    public final DateFormatUtils dateFormatUtils;

    @Nullable
    public final VastScenario scenario;

    /**
     * Null whenever scenario is null, because VastAdContextFactory then skips the lookup; it may
     * also be null for a non-null scenario.
     */
    @Nullable
    public final UniversalAdId universalAdId;

    public VastAdContext(
            @NonNull DateFormatUtils dateFormatUtils,
            @Nullable VastScenario scenario,
            @Nullable UniversalAdId universalAdId) {
        this.dateFormatUtils = Objects.requireNonNull(dateFormatUtils);

        this.scenario = scenario;
        this.universalAdId = universalAdId;
    }

}
