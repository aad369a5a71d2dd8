/*
 * Immutable bundle of the three objects an ad request draws on. Each is passed through
 * Objects.requireNonNull and stored in a final field. MacroInjectorProvider fetches this bundle
 * from DI and passes it to MacroInjector.
 */
package app.video;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.SdkConfiguration;
import com.smaato.sdk.core.ad.RequestInfoProvider;
import com.smaato.sdk.core.datacollector.DataCollector;
import com.smaato.sdk.core.util.Objects;

/**
 * <p>Dependencies of ad request</p>
 */
public final class AdRequestDependencies {

    @NonNull
    public final DataCollector dataCollector;

    @NonNull
    public final RequestInfoProvider requestInfoProvider;

    @NonNull
    public final SdkConfiguration sdkConfiguration;

    public AdRequestDependencies(
            @NonNull DataCollector dataCollector,
            @NonNull RequestInfoProvider requestInfoProvider,
            @NonNull SdkConfiguration sdkConfiguration) {
        this.dataCollector = Objects.requireNonNull(dataCollector);
        this.requestInfoProvider = Objects.requireNonNull(requestInfoProvider);
        this.sdkConfiguration = Objects.requireNonNull(sdkConfiguration);
    }
}
