/*
 * Helpers for the SDK's int iterator: primitive and boxed forEachRemaining, and boxed next.
 */
package util.functional;

import com.smaato.sdk.core.util.IntConsumer;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.PrimitiveIterator;
import com.smaato.sdk.core.util.fi.Consumer;

public abstract class PrimitiveIntIterators {
    public static void forEachRemaining(PrimitiveIterator.OfInt ofInt, IntConsumer intConsumer) {
        // A null consumer is rejected before the first hasNext call.
        Objects.requireNonNull(intConsumer);
        while (ofInt.hasNext()) {
            intConsumer.accept(ofInt.nextInt());
        }
    }

    public static void forEachRemainingBoxed(PrimitiveIterator.OfInt ofInt, Consumer consumer) {
        // A consumer that also implements IntConsumer is used directly, so no values are boxed.
        if (consumer instanceof IntConsumer) {
            ofInt.forEachRemaining((IntConsumer) consumer);
            return;
        }
        Objects.requireNonNull(consumer);
        // Two null checks run before wrapping, so a null consumer fails at this point.
        java.util.Objects.requireNonNull(consumer);
        ofInt.forEachRemaining(new IntConsumerAdapter(consumer));
    }

    public static void forEachRemainingCast(PrimitiveIterator.OfInt ofInt, Object obj) {
        // Passing anything other than an IntConsumer throws ClassCastException before iteration
        // starts.
        ofInt.forEachRemaining((IntConsumer) obj);
    }

    public static Integer nextBoxed(PrimitiveIterator.OfInt ofInt) {
        // The next int is boxed into an Integer.
        return Integer.valueOf(ofInt.nextInt());
    }

    public static Object nextObject(PrimitiveIterator.OfInt ofInt) {
        // The call is forwarded to next_2 on the iterator.
        return ofInt.next_2();
    }
}
