/*
 * Builds a two-step DoubleConsumer chain.
 */
package util.functional;

import com.smaato.sdk.core.util.DoubleConsumer;
import com.smaato.sdk.core.util.Objects;

public abstract class DoubleConsumers {
    public static DoubleConsumer chain(DoubleConsumer doubleConsumer, DoubleConsumer doubleConsumer2) {
        // Only the follower is checked here. A null first consumer is accepted and fails only when
        // the chain is used.
        Objects.requireNonNull(doubleConsumer2);
        return new DoubleConsumerChain(doubleConsumer, doubleConsumer2);
    }
}
