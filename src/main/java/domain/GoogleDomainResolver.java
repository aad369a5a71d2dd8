/*
 * Maps the default locale's country to the ending of a Google host name, and falls back to "com"
 * for any country that has no entry.
 */
package domain;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The Google domain ending for the user's country (maps.google.<ending>), "com" elsewhere. */
public final class GoogleDomainResolver {
    /** Country code → Google domain ending. */
    public static final Map<String, String> countryDomains = new HashMap<>();

    static {
        String[] pairs = {"AR", "com.ar", "AU", "com.au", "BR", "com.br", "CA", "ca", "CN", "cn", "DE", "de",
                "ES", "es", "FR", "fr", "GB", "co.uk", "IN", "co.in", "IT", "it", "JP", "co.jp", "KR", "co.kr",
                "MX", "com.mx", "NL", "nl", "PL", "pl", "RU", "ru", "TR", "com.tr", "TW", "com.tw"};
        // The array alternates country code and ending, so stepping by two pairs each even slot
        // with the slot after it.
        for (int i = 0; i < pairs.length; i += 2) {
            countryDomains.put(pairs[i], pairs[i + 1]);
        }
    }

    private GoogleDomainResolver() {
    }

    public static String getDomain(Map<String, String> domains) {
        // The map comes in as a parameter. With countryDomains, a GB locale gives "co.uk" and a US
        // locale gives "com".
        String domain = domains.get(Locale.getDefault().getCountry());
        return domain == null ? "com" : domain;
    }
}
