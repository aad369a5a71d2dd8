/*
 * Lets a boxed Consumer stand in where a primitive LongConsumer is required, boxing each long
 * before it is forwarded.
 */
package util.functional;

import com.smaato.sdk.core.util.LongConsumer;
import com.smaato.sdk.core.util.fi.Consumer;

public final class LongConsumerAdapter implements LongConsumer {
    public final Consumer consumer;

    public LongConsumerAdapter(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override // com.smaato.sdk.core.util.LongConsumer
    public final void accept(long j) {
        // A boxed Long is created per call before forwarding.
        Long valueOf = Long.valueOf(j);
        this.consumer.accept(valueOf);
    }

    @Override // com.smaato.sdk.core.util.LongConsumer
    public final LongConsumer andThen(LongConsumer longConsumer) {
        // The null check on the follower happens in LongConsumers.
        return LongConsumers.chain(this, longConsumer);
    }
}
