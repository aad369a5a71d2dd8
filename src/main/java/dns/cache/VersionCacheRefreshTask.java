/*
 * Keeps a version-tagged resource in the cache current, with each access synchronized on the cache
 * object. Mode 0 compares the "ETAG" key-value pair with the stored local version. When they
 * differ it fetches the resource URL, and it saves the body, version and decoded resource only if
 * the response ETag equals the expected one. Any other mode only fills the in-memory resource e
 * from the string in shared preferences, and only while e is still null.
 */
package dns.cache;

import com.smaato.sdk.core.dnsbasedresource.VersionBasedDnsResourceCache;
import com.smaato.sdk.core.util.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public final class VersionCacheRefreshTask implements Runnable {
    public final VersionBasedDnsResourceCache cache;
    public final int mode;

    public VersionCacheRefreshTask(VersionBasedDnsResourceCache versionBasedDnsResourceCache, int mode) {
        this.mode = mode;
        this.cache = versionBasedDnsResourceCache;
    }

    private final void revalidateEtag() {
        VersionBasedDnsResourceCache versionBasedDnsResourceCache = this.cache;
        Pattern etagPattern = VersionBasedDnsResourceCache.g;
        synchronized (versionBasedDnsResourceCache) {
            String expectedEtag = (String) versionBasedDnsResourceCache.d.getKeyValuePairs().get("ETAG");
            String localVersionNumber = versionBasedDnsResourceCache.getLocalVersionNumber();
            // Nothing is fetched when no ETAG is known or when the local version already equals
            // it.
            if (expectedEtag != null) {
                if (!expectedEtag.equals(localVersionNumber)) {
                    String remoteEtag = null;
                    HashMap<String, List<String>> hashMap = new HashMap<>();
                    // The header map passed here is read afterwards under the exact key "ETag".
                    String readString = versionBasedDnsResourceCache.c.readString(versionBasedDnsResourceCache.getResourceUrl(), hashMap);
                    List<String> list = hashMap.get("ETag");
                    if (list != null && list.size() > 0) {
                        // Only the first ETag value is used, cut down to the first match of
                        // pattern g. When nothing matches, remoteEtag stays null and nothing is
                        // saved.
                        Matcher matcher = VersionBasedDnsResourceCache.g.matcher(list.get(0));
                        if (matcher.find()) {
                            remoteEtag = matcher.group();
                        }
                    }
                    // Both checks must pass. A null body or a tag other than the expected one
                    // leaves preferences and e untouched.
                    if (readString != null && expectedEtag.equals(remoteEtag)) {
                        versionBasedDnsResourceCache.saveLocalVersionNumber(remoteEtag);
                        // The version and string are stored before decoding. A JSONException
                        // therefore leaves the old e in memory while the new string is already
                        // saved.
                        versionBasedDnsResourceCache.a.edit().putString(versionBasedDnsResourceCache.b, readString).apply();
                        try {
                            versionBasedDnsResourceCache.e = versionBasedDnsResourceCache.decodeResource(readString);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                revalidateEtag();
                return;
            default:
                VersionBasedDnsResourceCache versionBasedDnsResourceCache = this.cache;
                Pattern etagPattern = VersionBasedDnsResourceCache.g;
                synchronized (versionBasedDnsResourceCache) {
                    // Loading only when e is null keeps repeated runs cheap and never replaces a
                    // resource that mode 0 has already set.
                    if (versionBasedDnsResourceCache.e == null) {
                        String string = versionBasedDnsResourceCache.a.getString(versionBasedDnsResourceCache.b, null);
                        // An absent or empty stored string leaves e null.
                        if (!TextUtils.isEmpty(string)) {
                            try {
                                versionBasedDnsResourceCache.e = versionBasedDnsResourceCache.decodeResource(string);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                return;
        }
    }
}
