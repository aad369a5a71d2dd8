/*
 * Wraps a single DataCollector in a final field; MacroInjectorProvider fetches this holder from DI
 * and passes it to MacroInjector.
 */
package app.video;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.datacollector.DataCollector;
import com.smaato.sdk.core.util.Objects;

/**
 * <p>DI holder object for {@link DataCollector}</p>
 */
public final class DataCollectorHolder {

    @NonNull
    public final DataCollector dataCollector;

    public DataCollectorHolder(@NonNull DataCollector dataCollector) {
        this.dataCollector = Objects.requireNonNull(dataCollector);
    }
}
