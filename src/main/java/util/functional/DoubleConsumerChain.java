/*
 * Runs two DoubleConsumers in sequence with the same value and can keep chaining.
 */
package util.functional;

import com.smaato.sdk.core.util.DoubleConsumer;

public final class DoubleConsumerChain implements DoubleConsumer {
    public final DoubleConsumer firstConsumer;
    public final DoubleConsumer secondConsumer;

    public DoubleConsumerChain(DoubleConsumer doubleConsumer, DoubleConsumer doubleConsumer2) {
        this.firstConsumer = doubleConsumer;
        this.secondConsumer = doubleConsumer2;
    }

    @Override // com.smaato.sdk.core.util.DoubleConsumer
    public final void accept(double d) {
        // The first consumer always runs before the second, and if it throws, the second is never
        // called.
        this.firstConsumer.accept(d);
        this.secondConsumer.accept(d);
    }

    @Override // com.smaato.sdk.core.util.DoubleConsumer
    public final DoubleConsumer andThen(DoubleConsumer doubleConsumer) {
        // Chaining again nests the chain, so a.andThen(b).andThen(c) runs a, then b, then c.
        return DoubleConsumers.chain(this, doubleConsumer);
    }
}
