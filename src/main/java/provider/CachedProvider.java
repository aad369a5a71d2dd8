package provider;

import app.inject.Supplier;

/**
 * Asks its {@link #provider} once and keeps the answer; {@link #instance} starts as
 * {@link #UNINITIALIZED}.
 */
public final class CachedProvider implements Supplier<Object> {
    public static final Object UNINITIALIZED = new Object();

    public volatile Object instance = UNINITIALIZED;
    public Supplier<?> provider;

    @Override
    public Object get() {
        Object value = instance;
        // Double-checked: a volatile read first, then a second read under the lock, so
        // provider.get runs once even with racing callers.
        if (value == UNINITIALIZED) {
            synchronized (this) {
                value = instance;
                if (value == UNINITIALIZED) {
                    value = provider.get();
                    instance = value;
                    // Dropped after use so the supplier and what it holds can be collected; a null
                    // result is cached too.
                    provider = null;
                }
            }
        }
        return value;
    }
}
