/*
 * Helpers for the SDK's double iterator: primitive and boxed forEachRemaining, and boxed next.
 */
package util.functional;

import com.smaato.sdk.core.util.DoubleConsumer;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.PrimitiveIterator;
import com.smaato.sdk.core.util.fi.Consumer;

public abstract class PrimitiveDoubleIterators {
    public static void forEachRemaining(PrimitiveIterator.OfDouble ofDouble, DoubleConsumer doubleConsumer) {
        // The consumer is checked before iterating, so null fails even on an exhausted iterator.
        Objects.requireNonNull(doubleConsumer);
        while (ofDouble.hasNext()) {
            doubleConsumer.accept(ofDouble.nextDouble());
        }
    }

    public static void forEachRemainingBoxed(PrimitiveIterator.OfDouble ofDouble, Consumer consumer) {
        // A consumer that is already a DoubleConsumer is handed straight to the iterator, which
        // avoids boxing every element.
        if (consumer instanceof DoubleConsumer) {
            ofDouble.forEachRemaining((DoubleConsumer) consumer);
            return;
        }
        Objects.requireNonNull(consumer);
        // The consumer is null-checked twice, once with the SDK check and once with the JDK check,
        // before it is wrapped, so null fails here and not later.
        java.util.Objects.requireNonNull(consumer);
        ofDouble.forEachRemaining(new DoubleConsumerAdapter(consumer));
    }

    public static void forEachRemainingCast(PrimitiveIterator.OfDouble ofDouble, Object obj) {
        // The object must be a DoubleConsumer. Anything else throws ClassCastException before any
        // element is read.
        ofDouble.forEachRemaining((DoubleConsumer) obj);
    }

    public static Double nextBoxed(PrimitiveIterator.OfDouble ofDouble) {
        // Each call boxes the next primitive value into a new Double.
        return Double.valueOf(ofDouble.nextDouble());
    }

    public static Object nextObject(PrimitiveIterator.OfDouble ofDouble) {
        // This forwards to the iterator's own next_2.
        return ofDouble.next_2();
    }
}
