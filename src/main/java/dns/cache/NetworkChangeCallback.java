/*
 * Waits for connectivity on the cache's behalf. On the first report of a connected network it
 * unregisters itself from the monitor in e and then calls the cache's a(); reports of
 * disconnection are ignored.
 */
package dns.cache;

import com.smaato.sdk.core.dnsbasedresource.ExpirationBasedDnsResourceCache;
import com.smaato.sdk.core.network.NetworkStateMonitor;

public final class NetworkChangeCallback implements NetworkStateMonitor.Callback {
    public final ExpirationBasedDnsResourceCache cache;

    public NetworkChangeCallback(ExpirationBasedDnsResourceCache expirationBasedDnsResourceCache) {
        this.cache = expirationBasedDnsResourceCache;
    }

    @Override
    public final void onNetworkStateChanged(boolean connected) {
        if (connected) {
            ExpirationBasedDnsResourceCache expirationBasedDnsResourceCache = this.cache;
            // Removing the callback first means later connection changes cannot trigger a() again.
            expirationBasedDnsResourceCache.e.removeCallback(this);
            expirationBasedDnsResourceCache.a();
        }
    }
}
