/*
 * Lets a boxed Consumer stand in where a primitive IntConsumer is required, boxing each int before
 * it is forwarded.
 */
package util.functional;

import com.smaato.sdk.core.util.IntConsumer;
import com.smaato.sdk.core.util.fi.Consumer;

public final class IntConsumerAdapter implements IntConsumer {
    public final Consumer consumer;

    public IntConsumerAdapter(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override // com.smaato.sdk.core.util.IntConsumer
    public final void accept(int i) {
        // Every call boxes the value before handing it to the wrapped consumer.
        Integer valueOf = Integer.valueOf(i);
        this.consumer.accept(valueOf);
    }

    @Override // com.smaato.sdk.core.util.IntConsumer
    public final IntConsumer andThen(IntConsumer intConsumer) {
        // The follower is checked for null in IntConsumers.
        return IntConsumers.chain(this, intConsumer);
    }
}
