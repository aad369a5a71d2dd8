/*
 * Decides whether the resource stored in the cache's shared preferences can still be used, or
 * whether the cache's a() must run instead. A nonzero mode skips every check and calls a()
 * directly. In mode 0 the stored string is decoded and kept while it is within its TTL since the
 * last download. Past that point it is judged against the key-value pairs from d: a "noconf" key
 * selects the default resource, and a parsed "timestamp" later than the last download forces a().
 * Whichever resource is chosen is written into the cache's g field.
 */
package dns.cache;

import android.content.SharedPreferences;

import com.smaato.sdk.core.dnsbasedresource.ExpirationBasedDnsResourceCache;
import com.smaato.sdk.core.util.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public final class CacheRefreshTask implements Runnable {
    public final ExpirationBasedDnsResourceCache cache;
    public final int mode;

    public CacheRefreshTask(ExpirationBasedDnsResourceCache expirationBasedDnsResourceCache, int mode) {
        this.mode = mode;
        this.cache = expirationBasedDnsResourceCache;
    }

    @Override
    public final void run() {
        Long timestamp = null;
        int currentMode = this.mode;
        ExpirationBasedDnsResourceCache expirationBasedDnsResourceCache = this.cache;
        if (currentMode != 0) {
            SimpleDateFormat dateFormat = ExpirationBasedDnsResourceCache.j;
            expirationBasedDnsResourceCache.a();
            return;
        }
        SharedPreferences preferences = expirationBasedDnsResourceCache.a;
        // A missing key yields null, which is thrown as an exception below so it takes the same
        // path as a decode failure and leaves resource null.
        String storedValue = preferences.getString(expirationBasedDnsResourceCache.b, null);
        Object resource = null;
        try {
            if (storedValue == null) {
                throw new NullPointerException();
            }
            resource = expirationBasedDnsResourceCache.decodeResource(storedValue);
        } catch (Exception ignored) {
        }
        long timeOfLastDownload = expirationBasedDnsResourceCache.getTimeOfLastDownload();
        long currentTimeMillis = System.currentTimeMillis();
        // For example, a last download at 1,000 ms with a TTL of 500 keeps the resource up to
        // 1,500 ms. At 1,501 it falls through to the checks below, and a null resource always
        // does.
        if (resource != null && currentTimeMillis <= timeOfLastDownload + expirationBasedDnsResourceCache.getTtl(resource)) {
            expirationBasedDnsResourceCache.g = resource;
        } else {
            Map<String, String> keyValuePairs = expirationBasedDnsResourceCache.d.getKeyValuePairs();
            long timestampUpdateIgnoreValue;
            // "noconf" maps to the sentinel -1, which is tested before anything else below.
            if (keyValuePairs.containsKey("noconf")) {
                timestampUpdateIgnoreValue = -1L;
            } else {
                String timestampText = keyValuePairs.get("timestamp");
                if (!TextUtils.isEmpty(timestampText)) {
                    try {
                        Date date = ExpirationBasedDnsResourceCache.j.parse(timestampText);
                        if (date != null) {
                            timestamp = date.getTime();
                        }
                    } catch (ParseException ignored) {
                    }
                }
                // A missing, empty or unparsable timestamp becomes 0. A last download time of 0 or
                // more is never below that, so an existing resource is then kept.
                if (timestamp == null) {
                    timestampUpdateIgnoreValue = 0L;
                } else {
                    timestampUpdateIgnoreValue = timestamp;
                }
            }
            if (timestampUpdateIgnoreValue == -1) {
                expirationBasedDnsResourceCache.g = expirationBasedDnsResourceCache.getDefaultResource();
                return;
            } else if (resource == null) {
                expirationBasedDnsResourceCache.a();
            } else if (timeOfLastDownload < timestampUpdateIgnoreValue) {
                expirationBasedDnsResourceCache.a();
            } else {
                // The resource is past its TTL but not older than the timestamp, so it is still
                // used.
                expirationBasedDnsResourceCache.g = resource;
            }
        }
    }
}
