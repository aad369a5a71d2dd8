/*
 * Lets a boxed Consumer stand in where a primitive DoubleConsumer is required, boxing each double
 * before it is forwarded.
 */
package util.functional;

import com.smaato.sdk.core.util.DoubleConsumer;
import com.smaato.sdk.core.util.fi.Consumer;

public final class DoubleConsumerAdapter implements DoubleConsumer {
    public final Consumer consumer;

    public DoubleConsumerAdapter(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override // com.smaato.sdk.core.util.DoubleConsumer
    public final void accept(double d) {
        // A new Double is created for each call, so the wrapped consumer sees boxed values only.
        Double valueOf = Double.valueOf(d);
        this.consumer.accept(valueOf);
    }

    @Override // com.smaato.sdk.core.util.DoubleConsumer
    public final DoubleConsumer andThen(DoubleConsumer doubleConsumer) {
        // Chaining goes through DoubleConsumers, which rejects a null follower.
        return DoubleConsumers.chain(this, doubleConsumer);
    }
}
