/*
 * Holds the processor count reported by the runtime, read once when the class is initialized.
 */
package app.refcount;

public abstract class ThreadConfig {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
}
