/*
 * Runs two IntConsumers in sequence with the same value.
 */
package util.functional;

import com.smaato.sdk.core.util.IntConsumer;

public final class IntConsumerChain implements IntConsumer {
    public final IntConsumer firstConsumer;
    public final IntConsumer secondConsumer;

    public IntConsumerChain(IntConsumer intConsumer, IntConsumer intConsumer2) {
        this.firstConsumer = intConsumer;
        this.secondConsumer = intConsumer2;
    }

    @Override // com.smaato.sdk.core.util.IntConsumer
    public final void accept(int i) {
        // The second consumer runs only after the first returns normally. An exception in the
        // first stops the chain.
        this.firstConsumer.accept(i);
        this.secondConsumer.accept(i);
    }

    @Override // com.smaato.sdk.core.util.IntConsumer
    public final IntConsumer andThen(IntConsumer intConsumer) {
        // Chaining again wraps this chain, so the order of calls is kept.
        return IntConsumers.chain(this, intConsumer);
    }
}
