/*
 * Iteration helpers for the SDK's Iterator type.
 */
package util.functional;

import com.smaato.sdk.core.util.Iterator;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;

public abstract class IteratorUtils {
    public static void forEachRemaining(Iterator iterator, Consumer consumer) {
        // The consumer is checked before the loop, so a null consumer throws even when the
        // iterator is already empty.
        Objects.requireNonNull(consumer);
        while (iterator.hasNext()) {
            consumer.accept(iterator.next());
        }
    }

    public static void unsupportedRemove(Iterator iterator) {
        // This always throws, whatever the iterator, so it marks removal as unsupported.
        throw new UnsupportedOperationException("remove");
    }
}
