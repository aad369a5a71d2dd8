/*
 * Builds a two-step LongConsumer chain.
 */
package util.functional;

import com.smaato.sdk.core.util.LongConsumer;
import com.smaato.sdk.core.util.Objects;

public abstract class LongConsumers {
    public static LongConsumer chain(LongConsumer longConsumer, LongConsumer longConsumer2) {
        // A null first consumer is not caught here, only a null second one.
        Objects.requireNonNull(longConsumer2);
        return new LongConsumerChain(longConsumer, longConsumer2);
    }
}
