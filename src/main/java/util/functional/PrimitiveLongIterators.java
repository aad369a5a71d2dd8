/*
 * Helpers for the SDK's long iterator: primitive and boxed forEachRemaining, and boxed next.
 */
package util.functional;

import com.smaato.sdk.core.util.LongConsumer;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.PrimitiveIterator;
import com.smaato.sdk.core.util.fi.Consumer;

public abstract class PrimitiveLongIterators {
    public static void forEachRemaining(PrimitiveIterator.OfLong ofLong, LongConsumer longConsumer) {
        // The consumer is validated first, so null throws even when no elements remain.
        Objects.requireNonNull(longConsumer);
        while (ofLong.hasNext()) {
            longConsumer.accept(ofLong.nextLong());
        }
    }

    public static void forEachRemainingBoxed(PrimitiveIterator.OfLong ofLong, Consumer consumer) {
        // A consumer that already implements LongConsumer receives primitives directly, with no
        // boxing.
        if (consumer instanceof LongConsumer) {
            ofLong.forEachRemaining((LongConsumer) consumer);
            return;
        }
        Objects.requireNonNull(consumer);
        // Null checks run before an adapter is built, so a null consumer fails here.
        java.util.Objects.requireNonNull(consumer);
        ofLong.forEachRemaining(new LongConsumerAdapter(consumer));
    }

    public static void forEachRemainingCast(PrimitiveIterator.OfLong ofLong, Object obj) {
        // The object must be a LongConsumer, or the cast throws before anything is consumed.
        ofLong.forEachRemaining((LongConsumer) obj);
    }

    public static Long nextBoxed(PrimitiveIterator.OfLong ofLong) {
        // The next long is boxed into a Long.
        return Long.valueOf(ofLong.nextLong());
    }

    public static Object nextObject(PrimitiveIterator.OfLong ofLong) {
        // The call delegates to next_2 on the iterator.
        return ofLong.next_2();
    }
}
