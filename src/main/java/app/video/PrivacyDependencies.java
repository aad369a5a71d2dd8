/*
 * Groups a GDPR data source, a DataCollector and the CoppaSupplier in final fields for
 * MacroInjector. The CoppaSupplier reads SmaatoSdk.getCoppa anew on each get. The DataCollector
 * type also appears in AdRequestDependencies and DataCollectorHolder.
 */
package app.video;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.datacollector.DataCollector;
import com.smaato.sdk.core.gdpr.SomaGdprDataSource;
import com.smaato.sdk.core.util.Objects;

/**
 * Holder of dependencies related to privacy (GDPR and COPPA)
 */
public final class PrivacyDependencies {

    @NonNull
    public final SomaGdprDataSource gdprDataSource;

    @NonNull
    public final DataCollector dataCollector;

    @NonNull
    public final CoppaSupplier coppaSupplier;

    public PrivacyDependencies(@NonNull SomaGdprDataSource gdprDataSource,
                        @NonNull DataCollector dataCollector,
                        @NonNull CoppaSupplier coppaSupplier) {
        this.gdprDataSource = Objects.requireNonNull(gdprDataSource);
        this.dataCollector = Objects.requireNonNull(dataCollector);
        this.coppaSupplier = Objects.requireNonNull(coppaSupplier);
    }
}
