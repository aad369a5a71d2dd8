package app.inject;

/** Hands out a value on each call; the DI providers implement it. */
public interface Supplier<T> {
    /**
     * Whether a call returns a new value or the same one is up to each implementation.
     */
    T get();
}
