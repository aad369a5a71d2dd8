/*
 * Builds a two-step IntConsumer chain.
 */
package util.functional;

import com.smaato.sdk.core.util.IntConsumer;
import com.smaato.sdk.core.util.Objects;

public abstract class IntConsumers {
    public static IntConsumer chain(IntConsumer intConsumer, IntConsumer intConsumer2) {
        // Only the second consumer is null-checked. A null first one fails only when the chain is
        // used.
        Objects.requireNonNull(intConsumer2);
        return new IntConsumerChain(intConsumer, intConsumer2);
    }
}
