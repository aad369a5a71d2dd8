/*
 * Reclassifies Text and Url content into a service type by matching the lowercased text against
 * host regexes that a static block registers and classifyUrlType checks in insertion order. The
 * class also holds per-type arrays of long values and a helper that merges CodeBean lists without
 * duplicate ids. The static block runs on class load, so the patterns are in place before any
 * classification call.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;

public abstract class UrlClassifier {

        /**
         * Maps type names to arrays of long values, filled once in the static block; some keys
         * match the URL pattern types.
         */
        public static final HashMap<String, long[]> hostEvents = new HashMap();

        /**
         * Insertion-ordered, so when text matches several patterns the first one registered wins;
         * text holding both instagram.com and facebook.com classifies as Instagram.
         */
        public static final LinkedHashMap<Pattern, String> urlPatterns = new LinkedHashMap<>();

        public static void registerUrlPattern(String argtype, String pattern) {
            String regex = "(^|[^a-z0-9])(" + pattern + ")(/|\\b)";
            Pattern compiled = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            urlPatterns.put(compiled, argtype);
        }

        static {
            hostEvents.put("Contact", new long[] {100143L, 100595L, 100279L});
            hostEvents.put("Crypto", new long[] {100567L, 100568L, 100578L});
            hostEvents.put("Discord", new long[] {700019L, 700020L});
            hostEvents.put("Facebook", new long[] {700017L, 700018L, 100474L});
            hostEvents.put("GoogleReviews", new long[] {700011L, 100163L});
            hostEvents.put("Instagram", new long[] {700014L, 700015L, 700016L});
            hostEvents.put("Line", new long[] {100284L});
            hostEvents.put("Linkedin", new long[] {700008L, 700006L, 700007L});
            hostEvents.put("Paypal", new long[] {100269L, 100558L});
            hostEvents.put("Phone", new long[] {200011L});
            hostEvents.put("Pinterest", new long[] {100299L});
            hostEvents.put("Snapchat", new long[] {200028L});
            hostEvents.put("Telegram", new long[] {100659L});
            hostEvents.put("Threads", new long[] {700010L});
            hostEvents.put("Tiktok", new long[] {100339L, 200037L});
            hostEvents.put("Twitter", new long[] {700002L, 700003L, 700004L});
            hostEvents.put("Whatsapp", new long[] {100016L, 100257L, 100658L});
            hostEvents.put("Wifi", new long[] {100152L, 100472L, 100172L});
            hostEvents.put("Youtube", new long[] {100148L, 100555L});

            registerUrlPattern("Instagram", "instagram\\.com");
            registerUrlPattern("Facebook", "facebook\\.com|fb\\.com|fb\\.me");
            registerUrlPattern("Whatsapp", "whatsapp\\.com|wa\\.me");
            registerUrlPattern("Twitter", "twitter\\.com|x\\.com");
            registerUrlPattern("Tiktok", "tiktok\\.com");
            registerUrlPattern("Youtube", "youtube\\.com|youtu\\.be");
            registerUrlPattern("Linkedin", "linkedin\\.com");
            registerUrlPattern("Pinterest", "pinterest\\.com|pin\\.it");
            registerUrlPattern("Telegram", "telegram\\.org|t\\.me");
            registerUrlPattern("Threads", "threads\\.net");
            registerUrlPattern("TruthSocial", "truthsocial\\.com");
            registerUrlPattern("Reddit", "reddit\\.com");
            registerUrlPattern("Paypal", "paypal\\.com|paypal\\.me");
            registerUrlPattern("Line", "line\\.me");
            registerUrlPattern("Viber", "viber\\.com");
            registerUrlPattern("Wechat", "wechat\\.com|weixin\\.qq\\.com");
            registerUrlPattern("Discord", "discord\\.com|discord\\.gg");
            registerUrlPattern("GoogleReviews", "g\\.page|search\\.google\\.com/local/writereview|google\\.com/.*/review");
        }

        /**
         * Appends each non-null code whose id is not yet in seen and adds that id to seen, so
         * duplicates within newCodes are dropped too and order is kept. A null list is ignored.
         */
        public static void addUniqueCodes(ArrayList codes, HashSet seen, List<CodeBean> newCodes) {
            if (newCodes == null) {
                return;
            }
            for (CodeBean code : newCodes) {
                if (code != null && !seen.contains(code.getId())) {
                    seen.add(code.getId());
                    codes.add(code);
                }
            }
        }

        /**
         * Only Text or Url types with non-empty text are examined; any other type, or text with no
         * matching pattern, returns originalType unchanged. The text is lowercased with Locale.US
         * on top of the case-insensitive flag.
         */
        public static String classifyUrlType(String originalType, String text) {
            if ((TextUtils.equals("Text", originalType) || TextUtils.equals("Url", originalType)) && !TextUtils.isEmpty(text)) {
                String lower = text.toLowerCase(Locale.US);
                for (Map.Entry<Pattern, String> entry : urlPatterns.entrySet()) {
                    if (((Pattern) entry.getKey()).matcher(lower).find()) {
                        return entry.getValue();
                    }
                }
            }
            return originalType;
        }
    }
