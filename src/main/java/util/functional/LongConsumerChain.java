/*
 * Runs two LongConsumers in sequence with the same value.
 */
package util.functional;

import com.smaato.sdk.core.util.LongConsumer;

public final class LongConsumerChain implements LongConsumer {
    public final LongConsumer firstConsumer;
    public final LongConsumer secondConsumer;

    public LongConsumerChain(LongConsumer longConsumer, LongConsumer longConsumer2) {
        this.firstConsumer = longConsumer;
        this.secondConsumer = longConsumer2;
    }

    @Override // com.smaato.sdk.core.util.LongConsumer
    public final void accept(long j) {
        // The first consumer runs before the second, and if it throws, the second never runs.
        this.firstConsumer.accept(j);
        this.secondConsumer.accept(j);
    }

    @Override // com.smaato.sdk.core.util.LongConsumer
    public final LongConsumer andThen(LongConsumer longConsumer) {
        // Nesting preserves call order across repeated chaining.
        return LongConsumers.chain(this, longConsumer);
    }
}
