/*
 * Final snapshot of a NativeAdBuilder's eight int settings and its header map, copied field by
 * field in the constructor.
 */
package app.content;

import java.util.Map;

/**
 * Settings copied from a {@link NativeAdBuilder}.
 */
public final class NativeAdConfig {

    public final int maxEntries;

    public final int maxSize;

    public final int ttl;

    public final int timeout;

    public final int retryCount;

    public final int threadCount;

    public final int batchSize;

    public final int queueSize;

    /**
     * Holds the same Map object as the builder, so later changes made through the builder show
     * here too.
     */
    public final Map headers;

    public NativeAdConfig(NativeAdBuilder builder) {
        maxEntries = builder.maxEntries;
        maxSize = builder.maxSize;
        ttl = builder.ttl;
        timeout = builder.timeout;
        retryCount = builder.retryCount;
        threadCount = builder.threadCount;
        batchSize = builder.batchSize;
        queueSize = builder.queueSize;
        headers = builder.headers;
    }
}
