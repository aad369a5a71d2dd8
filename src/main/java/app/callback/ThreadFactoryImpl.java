/*
 * Supplies threads to executors in one of three ways fixed at construction: two delegate to O4 and
 * the third builds a plain named thread.
 */
package app.callback;

import com.inmobi.media.O4;

import java.util.concurrent.ThreadFactory;

public final class ThreadFactoryImpl implements ThreadFactory {
    public final int kind;

    public ThreadFactoryImpl(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (kind) {
            case 0:
                return O4.a(runnable);
            case 1:
                return O4.b(runnable);
            default:
                // The name is a constant, so every thread this factory makes shares it.
                return new Thread(runnable, "heartbeat-information-executor");
        }
    }
}
