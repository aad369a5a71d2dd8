/*
 * Final pair of date formatting and random utilities, each passed through Objects.requireNonNull,
 * which MacroInjectorProvider fetches from DI for MacroInjector.
 */
package app.video;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.utils.DateFormatUtils;
import com.smaato.sdk.video.utils.RandomUtils;

/**
 * <p>Holds date formatting and random utilities</p>
 */
public final class MacroUtils {

    @NonNull
    public final DateFormatUtils dateFormatUtils;

    @NonNull
    public final RandomUtils randomUtils;

    public MacroUtils(@NonNull DateFormatUtils dateFormatUtils,
               @NonNull RandomUtils randomUtils) {
        this.dateFormatUtils = Objects.requireNonNull(dateFormatUtils);
        this.randomUtils = Objects.requireNonNull(randomUtils);
    }

}
