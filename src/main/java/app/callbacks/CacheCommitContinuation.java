/*
 * Once the preceding task succeeds, this continuation can store the given config container as the
 * cache client's cached task, and it then passes that same container on as an already completed
 * task.
 */
package app.callbacks;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.HashMap;

public final class CacheCommitContinuation implements SuccessContinuation {

    public final ConfigCacheClient cacheClient;

    public final ConfigContainer container;

    public final boolean shouldCache;

    public CacheCommitContinuation(
            ConfigCacheClient cacheClient, boolean shouldCache, ConfigContainer container) {
        this.cacheClient = cacheClient;
        this.shouldCache = shouldCache;
        this.container = container;
    }

    @Override
    public final Task then(Object ignored) {
        ConfigCacheClient cacheClient = this.cacheClient;
        boolean shouldCache = this.shouldCache;
        ConfigContainer container = this.container;
        HashMap configCacheClients = ConfigCacheClient.d;
        if (shouldCache) {
            // Locks on the cache client itself, so this write to its cached task is serialized
            // with other code that synchronizes on the same client.
            synchronized (cacheClient) {
                cacheClient.c = Tasks.forResult(container);
            }
        } else {
            cacheClient.getClass();
        }
        // Both branches reach this return, so the next step gets the container whether or not it
        // was cached.
        return Tasks.forResult(container);
    }
}
