/*
 * Holds what the macros read from a scenario: a display size supplier, date formatting utilities,
 * a media file URL and an ad serving id. Only the two utilities are passed through
 * Objects.requireNonNull.
 */
package app.video;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.utils.DateFormatUtils;

/**
 * <p>Values for VAST macros taken from a scenario</p>
 */
public final class MacroSource {

    @NonNull
    public final DisplaySizeSupplier displaySizeSupplier;

    @NonNull
    public final DateFormatUtils dateFormatUtils;

    /**
     * Null when MacroSourceFactory is given no scenario.
     */
    @Nullable
    public final String url;

    /**
     * Also null when MacroSourceFactory is given no scenario.
     */
    @Nullable
    public final String adServingId;

    public MacroSource(@NonNull DisplaySizeSupplier displaySizeSupplier,
                @NonNull DateFormatUtils dateFormatUtils,
                @Nullable String url,
                @Nullable String adServingId) {
        this.displaySizeSupplier = Objects.requireNonNull(displaySizeSupplier);
        this.dateFormatUtils = Objects.requireNonNull(dateFormatUtils);
        this.url = url;
        this.adServingId = adServingId;
    }
}
