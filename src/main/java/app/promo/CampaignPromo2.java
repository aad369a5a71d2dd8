/*
 * Shows a promotional campaign as a modal dialog, built from a JSON configuration, on top of an
 * activity. show checks the activity, claims CALL_GATE and starts a PromoFetchTask2 thread; fetch,
 * isEligible and preloadMedia cover downloading the configuration, checking show limits, versions
 * and end dates, and caching the media file. showDialog builds the view tree and shows it, then
 * records the JSON, dialog and owner activity in static fields and counts the show in private
 * SharedPreferences. handleIncoming, retryShow and onDialogDismissed use those fields to show the
 * pending campaign again in the latest activity, with up to three attempts, until markCompleted
 * clears them. Each private helper is reached through a public wrapper that first tests a
 * ModeGate, ConfigGate, LevelGate or StateGate value and otherwise returns a default such as null,
 * false or 0.
 */
package app.promo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Helper class untuk menampilkan campaign promo dalam bentuk dialog dengan video preview.
 * Digunakan untuk menampilkan banner promosi/campaign kepada user.
 */
public final class CampaignPromo2 {

    private CampaignPromo2() {
        // Utility class - prevent instantiation
    }

    // ==================== STATIC FIELDS ====================

    /** Status apakah campaign sudah ditandai tersimpan pada sesi ini */
    private static boolean CAMPAIGN_SAVED = false;

    /** Key unik untuk campaign saat ini */
    private static String CURRENT_CAMPAIGN_KEY = null;

    /** Flag apakah seluruh proses campaign telah selesai */
    private static boolean SESSION_COMPLETED = false;

    /** JSONObject yang berisi data konfigurasi campaign */
    private static JSONObject PENDING_JSON = null;

    /** Reference weak ke dialog campaign yang sedang aktif */
    private static WeakReference ACTIVE_DIALOG = null;

    /** Reference weak ke owner activity dialog */
    private static WeakReference OWNER_ACTIVITY = null;

    /** Counter jumlah retry untuk menampilkan dialog */
    private static int RETRY_COUNT = 0;

    /** Reference weak ke activity terbaru */
    private static WeakReference LATEST_ACTIVITY = null;

    /** Mutex untuk mencegah multiple call concurrent */
    private static final AtomicBoolean CALL_GATE = new AtomicBoolean(false);

    /** Data string yang di-encode */
    private static final short[] encodedData = new short[]{2217, 2220, 1762, 1790, 1790, 1786, 1785, 1712, 1701, 1701, 1784, 1771, 1789,
            1700, 1773, 1763, 1790, 1762, 1791, 1768, 1791, 1785, 1775, 1784, 1769, 1765, 1764, 1790, 1775, 1764, 1790,
            1700, 1769, 1765, 1767, 1701, 1773, 1775, 1790, 1767, 1765, 1774, 1786, 1769, 1785, 1701, 1771, 1774, 1785,
            1701, 1784, 1775, 1772, 1785, 1701, 1762, 1775, 1771, 1774, 1785, 1701, 1767, 1771, 1763, 1764, 1701, 1773,
            1775, 1790, 1749, 1788, 1763, 1774, 1775, 1765, 1749, 1771, 1774, 1785, 2770, 2768, 2780, 2753, 2768, 2776,
            2774, 2783, 2798, 2776, 2773, 297, 314, 301, 300, 310, 304, 305, 2119, 2123, 2130, 2165, 2137, 2114, 2117,
            2141, 2165, 2121, 2117, 2143, 2116, 2142, 1585, 1587, 1599, 1570, 1587, 1595, 1589, 1596, 1549, 1595, 1590,
            1647, 875, 865, 882, 869, 868, 894, 888, 889, 810, 1791, 1774, 1762, 1787, 1756, 1776, 1771, 1772, 1780,
            1756, 1760, 1772, 1782, 1773, 1783, 1726, 1126, 1127, 1141, 1054, 1035, 1904, 1899, 1890, 1806, 1809, 1814,
            1813, 646, 644, 648, 661, 644, 652, 642, 651, 698, 643, 661, 698, 659, 724, 698, 11529, 2765, 2767, 2782,
            626, 592, 592, 598, 579, 583, 1621, 1604, 1604, 1624, 1629, 1623, 1621, 1600, 1629, 1627, 1626, 1563, 1630,
            1607, 1627, 1626, 2261, 2291, 2277, 2290, 2221, 2241, 2279, 2277, 2286, 2292, 676, 678, 695, 686, 684, 679,
            691, 672, 718, 689, 646, 654, 652, 663, 646, 685, 652, 663, 650, 640, 646, 716, 720, 717, 723, 2892, 2893,
            2911, 2868, 2849, 2124, 2119, 2120, 2123, 2117, 2124, 2125, 2338, 2350, 2359, 2320, 2364, 2343, 2336, 2360,
            2320, 2348, 2336, 2362, 2337, 2363, 2746, 2721, 2726, 2750, 2710, 2730, 2726, 2748, 2727, 2749, 1754, 1729,
            1734, 1758, 1782, 1734, 1735, 1738, 1740, 2121, 2123, 2138, 2115, 2113, 2122, 2142, 2125, 2161, 2140, 2123,
            2115, 2113, 2138, 2123, 2161, 2112, 2113, 2138, 2119, 2125, 2123, 2161, 2076, 2078, 2073, 2070, 1351, 1347,
            1348, 1404, 1359, 1368, 1369, 1347, 1349, 1348, 490, 486, 511, 465, 482, 501, 500, 494, 488, 489, 2959,
            2962, 2970, 2947, 2968, 2959, 1975, 1975, 1975, 1975, 2019, 1923, 1923, 2019, 1962, 1962, 467, 453, 479,
            478, 479, 456, 463, 388, 457, 453, 455, 3001, 2991, 2997, 2996, 2997, 3054, 2978, 2981, 471, 449, 474, 453,
            470, 413, 468, 476, 476, 468, 479, 470, 413, 464, 476, 478, 412, 469, 474, 479, 470, 412, 471, 412, 2387,
            2673, 2669, 2669, 2665, 2666, 2595, 2614, 2614, 2685, 2667, 2672, 2671, 2684, 2615, 2668, 2666, 2684, 2667,
            2682, 2678, 2679, 2669, 2684, 2679, 2669, 2615, 2686, 2678, 2678, 2686, 2677, 2684, 2615, 2682, 2678, 2676,
            2614, 2685, 2678, 2670, 2679, 2677, 2678, 2680, 2685, 2598, 2672, 2685, 2596, 1577, 1642, 1655, 1663, 1632,
            1661, 1659, 1586, 1643, 1632, 1656, 1633, 1635, 1632, 1646, 1643, 1577, 1644, 1632, 1633, 1641, 1638, 1661,
            1634, 1586, 1659, 1807, 1807, 1807, 1878, 1820, 1802, 1815, 1800, 1818, 1815, 1792, 1878, 1819, 1815, 1813,
            1786, 1778, 1712, 1786, 1772, 1777, 1774, 1788, 1777, 1766, 1771, 1773, 1787, 1772, 1789, 1777, 1776, 1770,
            1787, 1776, 1770, 1712, 1789, 1777, 1779, 2314, 2385, 2393, 2312, 2309, 984, 917, 902, 912, 986, 982, 2760,
            2698, 2690, 2771, 2782, 2985, 3069, 3054, 3064, 2994, 3006, 1307, 1299, 1298, 1311, 1303, 1321, 1282, 1295,
            1286, 1299, 2220, 2216, 2212, 2210, 2208, 928, 959, 946, 947, 953, 2285, 2277, 2276, 2281, 2273, 2271, 2293,
            2290, 2284, 2138, 2135, 2997, 2999, 2982, 3007, 3005, 2998, 2978, 2993, 2957, 3004, 3005, 2982, 3003, 2993,
            2999, 2957, 3007, 2999, 2998, 3003, 2995, 2957, 1088, 1037, 1039, 1037, 1030, 1035, 2350, 2342, 2343, 2346,
            2338, 2332, 2358, 2353, 2351, 499, 488, 495, 503, 494, 479, 483, 495, 501, 494, 500, 479, 3006, 3004, 2989,
            2996, 2998, 3005, 2985, 3002, 2950, 2987, 3004, 2996, 2998, 2989, 3004, 2950, 2999, 2998, 2989, 2992, 3002,
            3004, 2950, 3051, 3049, 3054, 3041, 832, 845, 863, 856, 883, 847, 845, 833, 860, 845, 837, 843, 834, 883,
            839, 841, 853, 830, 828, 813, 820, 822, 829, 809, 826, 852, 811, 796, 788, 790, 781, 796, 823, 790, 781,
            784, 794, 796, 2573, 2565, 2564, 2569, 2561, 2623, 2581, 2578, 2572, 2559, 2551, 2550, 2555, 2547, 2509,
            2534, 2539, 2530, 2551, 2368, 2372, 2376, 2382, 2380, 2874, 2866, 2867, 2878, 2870, 2824, 2879, 2866, 2878,
            2864, 2879, 2851, 1246, 1217, 1228, 1229, 1223, 2326, 2315, 2382, 2373, 2377, 2398, 2387, 2394, 2383, 2314,
            2370, 2398, 2375, 2374, 2324, 2326, 2370, 2398, 2375, 2374, 2324, 2326, 2370, 2383, 2379, 2382, 2324, 2326,
            2375, 2383, 2398, 2379, 2314, 2372, 2379, 2375, 2383, 2327, 2317, 2396, 2371, 2383, 2397, 2394, 2373, 2392,
            2398, 2317, 2314, 2377, 2373, 2372, 2398, 2383, 2372, 2398, 2327, 2317, 2397, 2371, 2382, 2398, 2370, 2327,
            2382, 2383, 2396, 2371, 2377, 2383, 2311, 2397, 2371, 2382, 2398, 2370, 2310, 2371, 2372, 2371, 2398, 2371,
            2379, 2374, 2311, 2393, 2377, 2379, 2374, 2383, 2327, 2331, 2310, 2375, 2379, 2386, 2371, 2375, 2399, 2375,
            2311, 2393, 2377, 2379, 2374, 2383, 2327, 2331, 2310, 2399, 2393, 2383, 2392, 2311, 2393, 2377, 2379, 2374,
            2379, 2376, 2374, 2383, 2327, 2372, 2373, 2317, 2324, 2326, 2393, 2398, 2387, 2374, 2383, 2324, 2370, 2398,
            2375, 2374, 2310, 2376, 2373, 2382, 2387, 2385, 2375, 2379, 2392, 2381, 2371, 2372, 2320, 2330, 2321, 2394,
            2379, 2382, 2382, 2371, 2372, 2381, 2320, 2330, 2321, 2397, 2371, 2382, 2398, 2370, 2320, 2331, 2330, 2330,
            2319, 2321, 2370, 2383, 2371, 2381, 2370, 2398, 2320, 2331, 2330, 2330, 2319, 2321, 2373, 2396, 2383, 2392,
            2380, 2374, 2373, 2397, 2320, 2370, 2371, 2382, 2382, 2383, 2372, 2321, 2376, 2379, 2377, 2369, 2381, 2392,
            2373, 2399, 2372, 2382, 2320, 2313, 2330, 2330, 2330, 2391, 2371, 2380, 2392, 2379, 2375, 2383, 2385, 2394,
            2373, 2393, 2371, 2398, 2371, 2373, 2372, 2320, 2379, 2376, 2393, 2373, 2374, 2399, 2398, 2383, 2321, 2371,
            2372, 2393, 2383, 2398, 2320, 2330, 2321, 2397, 2371, 2382, 2398, 2370, 2320, 2331, 2330, 2330, 2319, 2321,
            2370, 2383, 2371, 2381, 2370, 2398, 2320, 2331, 2330, 2330, 2319, 2321, 2376, 2373, 2392, 2382, 2383, 2392,
            2320, 2330, 2391, 2326, 2309, 2393, 2398, 2387, 2374, 2383, 2324, 2326, 2309, 2370, 2383, 2379, 2382, 2324,
            2326, 2376, 2373, 2382, 2387, 2324, 2326, 2371, 2380, 2392, 2379, 2375, 2383, 2314, 2393, 2392, 2377, 2327,
            2317, 2950, 3013, 3022, 3009, 3010, 3020, 3013, 3018, 3027, 3009, 3024, 3017, 2973, 2961, 2951, 2944, 3009,
            3020, 3020, 3023, 3031, 2973, 2951, 3009, 3029, 3028, 3023, 3024, 3020, 3009, 3033, 2971, 2944, 3013, 3022,
            3011, 3026, 3033, 3024, 3028, 3013, 3012, 2957, 3021, 3013, 3012, 3017, 3009, 2971, 2944, 3024, 3017, 3011,
            3028, 3029, 3026, 3013, 2957, 3017, 3022, 2957, 3024, 3017, 3011, 3028, 3029, 3026, 3013, 2951, 2944, 3009,
            3020, 3020, 3023, 3031, 3014, 3029, 3020, 3020, 3027, 3011, 3026, 3013, 3013, 3022, 2974, 2972, 2959, 3017,
            3014, 3026, 3009, 3021, 3013, 2974, 2972, 2959, 3010, 3023, 3012, 3033, 2974, 2972, 2959, 3016, 3028, 3021,
            3020, 2974, 910, 914, 914, 918, 917, 988, 969, 969, 913, 913, 913, 968, 927, 905, 915, 914, 915, 900, 899,
            968, 901, 905, 907, 969, 3119, 3134, 3107, 3119, 3188, 3123, 3119, 3126, 3127, 517, 516, 534, 637, 616,
            2224, 2221, 2280, 2275, 2287, 2296, 2293, 2300, 2281, 2220, 2276, 2296, 2273, 2272, 2226, 2224, 2276, 2296,
            2273, 2272, 2226, 2224, 2276, 2281, 2285, 2280, 2226, 2224, 2273, 2281, 2296, 2285, 2220, 2274, 2285, 2273,
            2281, 2225, 2219, 2298, 2277, 2281, 2299, 2300, 2275, 2302, 2296, 2219, 2220, 2287, 2275, 2274, 2296, 2281,
            2274, 2296, 2225, 2219, 2299, 2277, 2280, 2296, 2276, 2225, 2280, 2281, 2298, 2277, 2287, 2281, 2209, 2299,
            2277, 2280, 2296, 2276, 2208, 2277, 2274, 2277, 2296, 2277, 2285, 2272, 2209, 2303, 2287, 2285, 2272, 2281,
            2225, 2237, 2208, 2273, 2285, 2292, 2277, 2273, 2297, 2273, 2209, 2303, 2287, 2285, 2272, 2281, 2225, 2237,
            2208, 2297, 2303, 2281, 2302, 2209, 2303, 2287, 2285, 2272, 2285, 2286, 2272, 2281, 2225, 2274, 2275, 2219,
            2226, 2224, 2303, 2296, 2293, 2272, 2281, 2226, 2276, 2296, 2273, 2272, 2208, 2286, 2275, 2280, 2293, 2295,
            2273, 2285, 2302, 2283, 2277, 2274, 2230, 2236, 2231, 2300, 2285, 2280, 2280, 2277, 2274, 2283, 2230, 2236,
            2231, 2299, 2277, 2280, 2296, 2276, 2230, 2237, 2236, 2236, 2217, 2231, 2276, 2281, 2277, 2283, 2276, 2296,
            2230, 2237, 2236, 2236, 2217, 2231, 2275, 2298, 2281, 2302, 2282, 2272, 2275, 2299, 2230, 2276, 2277, 2280,
            2280, 2281, 2274, 2231, 2286, 2285, 2287, 2279, 2283, 2302, 2275, 2297, 2274, 2280, 2230, 2223, 2236, 2236,
            2236, 2289, 2298, 2277, 2280, 2281, 2275, 2295, 2300, 2275, 2303, 2277, 2296, 2277, 2275, 2274, 2230, 2285,
            2286, 2303, 2275, 2272, 2297, 2296, 2281, 2231, 2277, 2274, 2303, 2281, 2296, 2230, 2236, 2231, 2299, 2277,
            2280, 2296, 2276, 2230, 2237, 2236, 2236, 2217, 2231, 2276, 2281, 2277, 2283, 2276, 2296, 2230, 2237, 2236,
            2236, 2217, 2231, 2275, 2286, 2278, 2281, 2287, 2296, 2209, 2282, 2277, 2296, 2230, 2287, 2275, 2298, 2281,
            2302, 2231, 2286, 2285, 2287, 2279, 2283, 2302, 2275, 2297, 2274, 2280, 2230, 2223, 2236, 2236, 2236, 2289,
            2224, 2211, 2303, 2296, 2293, 2272, 2281, 2226, 2224, 2211, 2276, 2281, 2285, 2280, 2226, 2224, 2286, 2275,
            2280, 2293, 2226, 2224, 2298, 2277, 2280, 2281, 2275, 2220, 2277, 2280, 2225, 2219, 2298, 2219, 2220, 2303,
            2302, 2287, 2225, 2219, 577, 582, 519, 531, 530, 521, 534, 522, 519, 543, 582, 534, 522, 519, 543, 533, 527,
            520, 522, 527, 520, 515, 582, 517, 521, 520, 530, 532, 521, 522, 533, 582, 534, 532, 515, 522, 521, 519,
            514, 603, 577, 519, 531, 530, 521, 577, 582, 522, 521, 521, 534, 600, 602, 585, 528, 527, 514, 515, 521,
            600, 602, 533, 517, 532, 527, 534, 530, 600, 528, 519, 532, 582, 528, 603, 514, 521, 517, 531, 523, 515,
            520, 530, 584, 513, 515, 530, 547, 522, 515, 523, 515, 520, 530, 548, 543, 559, 514, 590, 577, 528, 577,
            591, 605, 528, 584, 522, 521, 521, 534, 603, 530, 532, 531, 515, 605, 528, 584, 523, 531, 530, 515, 514,
            603, 512, 519, 522, 533, 515, 605, 528, 584, 528, 521, 522, 531, 523, 515, 603, 599, 605, 528, 584, 519,
            514, 514, 547, 528, 515, 520, 530, 554, 527, 533, 530, 515, 520, 515, 532, 590, 577, 515, 520, 514, 515,
            514, 577, 586, 512, 531, 520, 517, 530, 527, 521, 520, 590, 591, 541, 530, 532, 543, 541, 528, 584, 517,
            531, 532, 532, 515, 520, 530, 562, 527, 523, 515, 603, 598, 605, 528, 519, 532, 582, 535, 603, 528, 584,
            534, 522, 519, 543, 590, 591, 605, 527, 512, 590, 535, 576, 576, 535, 584, 517, 519, 530, 517, 526, 591,
            541, 535, 584, 517, 519, 530, 517, 526, 590, 512, 531, 520, 517, 530, 527, 521, 520, 590, 591, 541, 539,
            591, 605, 539, 539, 517, 519, 530, 517, 526, 590, 515, 591, 541, 539, 539, 591, 605, 528, 519, 532, 582,
            534, 603, 528, 584, 534, 522, 519, 543, 590, 591, 605, 527, 512, 590, 534, 576, 576, 534, 584, 517, 519,
            530, 517, 526, 591, 541, 534, 584, 517, 519, 530, 517, 526, 590, 512, 531, 520, 517, 530, 527, 521, 520,
            590, 591, 541, 539, 591, 605, 539, 602, 585, 533, 517, 532, 527, 534, 530, 600, 602, 585, 516, 521, 514,
            543, 600, 602, 585, 526, 530, 523, 522, 600, 1962, 1979, 1958, 1962, 2033, 1974, 1962, 1971, 1970, 1288,
            1289, 1307, 1392, 1381, 1520, 1528, 1518, 1518, 1532, 1530, 1528, 1729, 1782, 1778, 1783, 1715, 1758, 1788,
            1761, 1782, 1725, 1725, 1725, 2090, 2085, 2086, 2106, 2092, 2070, 2091, 2108, 2109, 2109, 2086, 2087, 1721,
            1710, 1711, 1711, 1716, 1717, 2513, 2524, 1157, 1154, 1180, 1100, 1089, 2499, 2517, 2510, 2513, 2498, 2441,
            2496, 2504, 2504, 2496, 2507, 2498, 2441, 2500, 2504, 2506, 2440, 2497, 2510, 2507, 2498, 2440, 2499, 2440,
            2854, 944, 940, 940, 936, 939, 994, 1015, 1015, 956, 938, 945, 942, 957, 1014, 959, 951, 951, 959, 948, 957,
            1014, 955, 951, 949, 1015, 958, 945, 948, 957, 1015, 956, 1015, 1711, 1776, 1778, 1765, 1782, 1769, 1765,
            1783, 2851, 2869, 2863, 2862, 2863, 2932, 2872, 2879, 2933, 281, 338, 1027, 1097, 1089, 1102, 1097, 1096,
            1027, 2214, 2491, 2136, 2764, 2768, 2768, 2772, 2775, 2718, 2699, 2699, 2771, 2771, 2771, 2698, 2781, 2763,
            2769, 2768, 2769, 2758, 2753, 2698, 2759, 2763, 2761, 2699, 2753, 2761, 2758, 2753, 2752, 2699, 2595, 2685,
            2665, 2664, 2675, 2668, 2672, 2685, 2661, 2593, 2605, 2618, 2673, 2665, 2664, 2681, 2593, 2604, 2618, 2668,
            2672, 2685, 2661, 2671, 2677, 2674, 2672, 2677, 2674, 2681, 2593, 2605, 2618, 2670, 2681, 2672, 2593, 2604,
            2618, 2681, 2674, 2685, 2686, 2672, 2681, 2678, 2671, 2685, 2668, 2677, 2593, 2605, 2618, 2675, 2670, 2677,
            2683, 2677, 2674, 2593, 2676, 2664, 2664, 2668, 2671, 2617, 2607, 2653, 2617, 2606, 2650, 2617, 2606, 2650,
            2667, 2667, 2667, 2610, 2661, 2675, 2665, 2664, 2665, 2686, 2681, 2610, 2687, 2675, 2673};

    /**
     * Percobaan untuk menandai campaign sudah disimpan. Return true jika berhasil (belum tersimpan),
     * false jika sudah tersimpan sebelumnya.
     */
    static boolean markCampaignSaved() {
        // Returns true only on the call that finds CAMPAIGN_SAVED false and sets it; every later
        // call returns false, so the preference counter in showDialog is bumped at most once while
        // isCampaignSaved reports the flag.
        if (!isCampaignSaved()) {
            CAMPAIGN_SAVED = true;
            return true;
        }
        return false;
    }

    /**
     * Marks only when ModeGate.modeState() is negative; for zero or a positive state it returns
     * false and leaves CAMPAIGN_SAVED alone, and showDialog then skips saveIdFor.
     */
    public static boolean tryMarkCampaignSaved() {
        if(ModeGate.modeState() >= 0) return false;
        return markCampaignSaved();
    }

    /**
     * Ends the session: isSessionCompleted then makes show, handleIncoming, retryShow and
     * onDialogDismissed stop early, and clearing the pending JSON and both weak references removes
     * what the retry path would show again. No method in this class sets SESSION_COMPLETED back to
     * false.
     */
    static void markCompleted() {
        SESSION_COMPLETED = true;
        PENDING_JSON = null;
        ACTIVE_DIALOG = null;
        OWNER_ACTIVITY = null;
        RETRY_COUNT = 0;
    }

    /**
     * Menambah counter tampil campaign di shared preferences. Key yang dipakai adalah key campaign
     * saat ini, atau key yang dibentuk dari campaignId jika belum ada.
     */
    static void saveId(Context ctx, int campaignId) {
        // Without a context there are no preferences to write, so nothing is recorded.
        if (ctx == null) return;
        try {
            // The key stored by isEligible wins. Only when no key was built does the campaign id
            // form a fallback key, a fixed prefix followed by the decimal id, e.g. id 42 gives the
            // prefix then 42. A negative id, such as the -1 default from showDialog, writes
            // nothing.
            String key = getCurrentCampaignKey();
            if (key == null) {
                if (campaignId < 0) return;
                StringBuilder sb = new StringBuilder();
                ModeGate.appendTo(sb, LevelGate.readShortString(getEncodedData(), 593, 12, 384));
                ModeGate.appendInt(sb, campaignId);
                key = LevelGate.builderToString(sb);
            }

            // A missing entry reads as 0, so the first show stores 1, the next 2, and so on; the
            // same key is what isEligible compares against its show limit.
            SharedPreferences prefs = LevelGate.getContextPreferences(ctx, ConfigGate.xorShortsToString(getEncodedData(), 605, 27, 3033), Context.MODE_PRIVATE);
            int currentCount = LevelGate.getIntPref(prefs, key, 0);
            int newCount = currentCount + 1;

            // Simpan counter baru (bertambah 1) beserta key campaign
            SharedPreferences.Editor editor = ConfigGate.editOf(prefs);
            // The new count under the campaign key and the key itself under a second fixed name
            // are both put on one editor before applyEdits is called. Any exception in the block
            // is swallowed, leaving the stored count as it was.
            editor = ConfigGate.putIntValue(editor, key, newCount);
            editor = ConfigGate.putStringValue(editor, ModeGate.decodeSegment(getEncodedData(), 632, 17, 812), key);
            LevelGate.applyEdits(editor);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Casts to Context and saves only while StateGate.stateValue() is positive; for any other
     * state it does nothing.
     */
    public static void saveIdFor(Object ctx, int campaignId) { if (StateGate.stateValue() > 0) saveId((Context) ctx, campaignId); }

    /**
     * Set click listener secara recursive pada root view dan semua child view. Handle WebView khusus
     * dengan touch listener tambahan.
     */
    private static void setClickRecursive(View root, View.OnClickListener listener) {
        // A null root or listener ends this branch of the walk. Through setClickRecursiveOf every
        // descendant gets the same listener, so a tap anywhere in the tree, e.g. anywhere on the
        // dialog root in showDialog, triggers one action.
        if (root == null || listener == null) return;

        LevelGate.setClickListener(root, listener);
        // A WebView also receives a TouchClickListener2 wrapping the same listener, in addition to
        // the plain click listener set above.
        if (root instanceof WebView) {
            LevelGate.setTouchListener(root, new TouchClickListener2(listener));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Children are read by index from 0 to childCount - 1, and each one goes back through
            // the gated wrapper, so nested ViewGroups are walked depth first.
            int childCount = LevelGate.getChildCount(group);
            for (int i = 0; i < childCount; i++) {
                setClickRecursiveOf(ConfigGate.getChildAt(group, i), listener);
            }
        }
    }

    /**
     * Walks the tree only when ModeGate.modeState() is zero or below; the arguments are cast to
     * View and View.OnClickListener.
     */
    public static void setClickRecursiveOf(Object root, Object listener) { if (ModeGate.modeState() <= 0) setClickRecursive((View) root, (View.OnClickListener) listener); }

    /**
     * Membentuk key campaign dari data JSON. Nilai-nilai dari JSON digabung, dienkripsi, lalu
     * di-encode menjadi string.
     */
    private static String buildCampaignKey(JSONObject json) {
        // Three JSON values are required: a trimmed non-empty string and two ints that must both
        // be above zero. A missing value falls back to the empty string or -1 and returns null,
        // which makes isEligible refuse the campaign.
        try {
            if (json == null) return null;
            String id = ConfigGate.trimString(ModeGate.optStringFrom(json, LevelGate.readShortString(getEncodedData(), 79, 11, 2737), ModeGate.emptyString()));
            if (LevelGate.lengthOf(id) <= 0) return null;

            int versionCode = LevelGate.optIntFrom(json, LevelGate.readShortString(getEncodedData(), 90, 7, 351), -1);
            if (versionCode <= 0) return null;

            int minVersion = LevelGate.optIntFrom(json, RelayGate.decodeShortSlice(getEncodedData(), 97, 14, 2090), -1);
            if (minVersion <= 0) return null;

            // The plain text interleaves three fixed labels with the id and both ints, e.g. id abc
            // with values 5 and 3 gives label1, abc, label2, 5, label3, 3 in that order.
            StringBuilder sb = new StringBuilder();
            ModeGate.appendTo(sb, LevelGate.readShortString(getEncodedData(), 111, 12, 1618));
            ModeGate.appendTo(sb, id);
            ModeGate.appendTo(sb, ConfigGate.xorShortsToString(getEncodedData(), 123, 9, 791));
            ModeGate.appendInt(sb, versionCode);
            ModeGate.appendTo(sb, LevelGate.readShortString(getEncodedData(), 132, 16, 1667));
            ModeGate.appendInt(sb, minVersion);

            // The text is turned into bytes with a named charset and run through a Cipher created
            // from a transformation name in encodedData, then Base64 encoded with flag 2.
            byte[] plainBytes = ConfigGate.stringToBytes(LevelGate.builderToString(sb), RelayGate.decodeShortSlice(getEncodedData(), 148, 5, 1075));
            byte[] cipherText = RelayGate.cipherDoFinal(ModeGate.getCipherInstance(ModeGate.decodeSegment(getEncodedData(), 153, 7, 1827)), plainBytes);

            String encoded = LevelGate.encodeBase64(cipherText, 2);

            // A fixed prefix goes before the encoded text; the result names the preference counter
            // that isEligible reads and saveId increments.
            StringBuilder keyBuilder = new StringBuilder();
            ModeGate.appendTo(keyBuilder, LevelGate.readShortString(getEncodedData(), 160, 15, 741));
            ModeGate.appendTo(keyBuilder, encoded);
            return LevelGate.builderToString(keyBuilder);
        } catch (Throwable ignored) {
            // Any exception, including one from the charset or cipher step, gives null rather than
            // a partial key.
            return null;
        }
    }

    /**
     * Builds the key only when ModeGate.modeState() is zero or below, and returns null otherwise.
     */
    public static String buildCampaignKeyOf(Object json) { if (ModeGate.modeState() <= 0) return buildCampaignKey((JSONObject) json); return null; }

    /**
     * Resolve activity yang valid untuk menampilkan dialog. Coba gunakan latest activity dulu, fallback
     * ke requested activity.
     */
    static Activity resolveLatestActivity(Activity requestedAct) {
        // Tries the activity last recorded by updateLatestActivity first; it is used only if the
        // weak reference still holds it and canShowIn accepts it. Otherwise the requested activity
        // is tested the same way, and null means neither one can host a dialog.
        try {
            WeakReference latestRef = getLatestActivityRef();
            if (latestRef != null) {
                Object obj = RelayGate.unwrapReference(latestRef);
                if (obj instanceof Activity) {
                    Activity latestAct = (Activity) obj;
                    if (canShowIn(latestAct)) return latestAct;
                }
            }
            return canShowIn(requestedAct) ? requestedAct : null;
        } catch (Throwable ignored) {
        }
        // Reached only after an exception in the lookup.
        return null;
    }

    /**
     * Resolves only for a config value of zero or below; otherwise returns null, which retryShow
     * treats as no usable activity.
     */
    public static Activity latestActivityOf(Object act) { if (ConfigGate.configValue() <= 0) return resolveLatestActivity((Activity) act); return null; }

    /**
     * Mencoba menampilkan ulang dialog untuk JSON pending, maksimal 3 kali percobaan.
     */
    static void retryShow(Activity act) {
        // Does nothing once the session is complete. RETRY_COUNT is shared with handleIncoming and
        // onDialogShown, which both set it back to 0.
        if (!isSessionCompleted()) {
            Activity target = latestActivityOf(act);
            if (target != null) {
                JSONObject json = getPendingJson();
                if (json == null) {
                    return;
                }
                // Allows up to three attempts. Each call raises RETRY_COUNT and calls
                // showDialogSafely; a show that reaches onDialogShown sets the count to 0, so
                // attemptsAfter of 0 means the dialog is up and no more retries are posted.
                int attempts = getRetryCount();
                if (attempts < 3) {
                    attempts++;
                    RETRY_COUNT = attempts;
                    showDialogSafely(target, json);
                    int attemptsAfter = getRetryCount();
                    if (attemptsAfter == 0) {
                        return;
                    }
                    // A count still below 3 after the attempt means the show did not get as far as
                    // onDialogShown, so another ActivityRetryTask is posted 220 ms later on the
                    // main looper. Example: counts go 1, 2, 3, and at 3 nothing is posted and the
                    // count is reset below.
                    if (attemptsAfter < 3) {
                        RelayGate.postDelayedOnHandler(new Handler(ConfigGate.getMainLooper()), new ActivityRetryTask(target), 220L);
                        return;
                    }
                }
            } else if ((RETRY_COUNT = getRetryCount() + 1) < 3) {
                // With no usable activity the count still rises. While it stays below 3 the method
                // returns and keeps it, and the third such miss falls through to the reset.
                return;
            }
            // Reached after three attempts were used up, when the count was already at 3 or more
            // on entry, or when no activity was found for the third time. A missing pending JSON
            // returns earlier without resetting.
            RETRY_COUNT = 0;
        }
    }

    /**
     * Callback saat dialog di-show. Menyimpan reference ke dialog, owner activity, dan JSON pending.
     */
    static void onDialogShown(Activity act, JSONObject json, Dialog dialog) {
        // Stores the JSON that was shown plus weak references to its activity and dialog.
        // handleIncoming uses them to tell whether the dialog is still showing in the same
        // activity, and onDialogDismissed uses them to match the dismissed dialog. Weak references
        // let both be collected once they are gone.
        try {
            PENDING_JSON = json;
            OWNER_ACTIVITY = new WeakReference<>(act);
            ACTIVE_DIALOG = new WeakReference<>(dialog);
            RETRY_COUNT = 0;
        } catch (Throwable ignored) {
        }
    }

    /**
     * Records only for a negative ModeGate.modeState(); otherwise the pending state stays unset
     * and retryShow keeps counting attempts.
     */
    public static void onDialogShownFor(Object act, Object json, Object dialog) { if (ModeGate.modeState() < 0) onDialogShown((Activity) act, (JSONObject) json, (Dialog) dialog); }

    /**
     * Callback saat dialog di-dismiss. Jika dialog tersebut adalah dialog aktif, reference dilepas
     * dan activity diproses ulang.
     */
    static void onDialogDismissed(Dialog dialog, Activity act) {
        // Acts only for the dialog held in ACTIVE_DIALOG, compared by identity, so a stale or
        // different dialog is ignored. ACTIVE_DIALOG is cleared before handleIncomingActivity
        // while PENDING_JSON is kept, so handleIncoming finds no showing dialog and schedules a
        // new show unless markCompleted ran first.
        if (!isSessionCompleted()) {
            try {
                WeakReference dialogRef = getActiveDialogRef();
                if (dialogRef != null && RelayGate.unwrapReference(dialogRef) == dialog) {
                    ACTIVE_DIALOG = null;
                    handleIncomingActivity(act);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Validasi apakah activity siap untuk show dialog (tidak finishing atau destroyed).
     */
    private static boolean isValidActivity(Activity act) {
        // Finishing activities are rejected. isDestroyed exists only from API 17, so on older
        // versions the destroyed check is skipped and any activity that is not finishing passes.
        try {
            return act != null && !RelayGate.isActivityFinishing(act) && (ConfigGate.getSdkVersion() < 17 || !RelayGate.isActivityDestroyed(act));
        } catch (Throwable ignored) {
        }
        // An exception during the checks counts as not valid.
        return false;
    }

    /**
     * Validates only for a mode state of zero or below; otherwise every activity is reported as
     * unable to show a dialog.
     */
    public static boolean canShowIn(Object act) { if (ModeGate.modeState() <= 0) return isValidActivity((Activity) act); return false; }

    /**
     * Check apakah URL adalah YouTube URL berdasarkan domain.
     */
    private static boolean isYoutubeUrl(String url) {
        // Null never matches. Otherwise the lower-cased URL is checked with a plain contains for
        // either of two fixed substrings, so a match anywhere in the string, including the query,
        // counts.
        if (url == null) return false;
        String lower = ModeGate.toLowerCaseOf(url);
        return LevelGate.stringContains(lower, LevelGate.readShortString(getEncodedData(), 344, 11, 426)) ||
               LevelGate.stringContains(lower, LevelGate.readShortString(getEncodedData(), 355, 8, 3008));
    }

    /**
     * Tests only for a non-negative state value and returns false otherwise.
     */
    public static boolean isYoutubeUrlOf(Object url) { if (StateGate.stateValue() >= 0) return isYoutubeUrl((String) url); return false; }

    /**
     * Convert YouTube URL ke embed URL untuk WebView. Extract video ID dari beberapa format
     * YouTube URL.
     */
    private static String youtubeEmbedUrl(String watchUrl) {
        // Null gives the empty string from ModeGate. The id is everything after the first of three
        // markers found, tried in a fixed order; if none occurs, the input is returned unchanged.
        if (watchUrl == null) return ModeGate.emptyString();
        String id = null;
        String needle = ModeGate.decodeSegment(getEncodedData(), 1985, 9, 2906);
        int idx = ModeGate.indexOfString(watchUrl, needle);
        if (idx >= 0) {
            id = LevelGate.substringFrom(watchUrl, idx + LevelGate.lengthOf(needle));
        } else {
            int beIdx = ModeGate.indexOfString(watchUrl, ConfigGate.xorShortsToString(getEncodedData(), 1994, 2, 367));
            if (beIdx >= 0) {
                // Unlike the other two markers, the skip past this one is fixed at two characters
                // rather than taken from the marker's length.
                id = LevelGate.substringFrom(watchUrl, beIdx + 2);
            } else {
                String slash = RelayGate.decodeShortSlice(getEncodedData(), 1996, 7, 1068);
                int slIdx = ModeGate.indexOfString(watchUrl, slash);
                if (slIdx < 0) return watchUrl; // return as-is jika format tidak dikenal
                id = LevelGate.substringFrom(watchUrl, slIdx + LevelGate.lengthOf(slash));
            }
        }
        // Bersihkan query/param tambahan setelah video id
        int amp = ModeGate.indexOfString(id, ConfigGate.xorShortsToString(getEncodedData(), 2003, 1, 2176));
        // The id is cut at the first occurrence of each of three separator characters in turn.
        // Only a positive index cuts, so a separator at index 0 stays. Example: if the first
        // separator sits at index 11, the id keeps characters 0 to 10.
        if (amp > 0) id = ModeGate.substringRange(id, 0, amp);
        int q = ModeGate.indexOfString(id, LevelGate.readShortString(getEncodedData(), 2004, 1, 2436));
        if (q > 0) id = ModeGate.substringRange(id, 0, q);
        int hash = ModeGate.indexOfString(id, ConfigGate.xorShortsToString(getEncodedData(), 2005, 1, 2167));
        if (hash > 0) id = ModeGate.substringRange(id, 0, hash);
        // An empty id, e.g. a URL that ends right at the marker, falls back to the input URL
        // instead of building an address with no id.
        if (LevelGate.lengthOf(id) <= 0) return watchUrl;
        // The result is a fixed head from encodedData, the id, then a fixed tail.
        StringBuilder sb = new StringBuilder();
        ModeGate.appendTo(sb, LevelGate.readShortString(getEncodedData(), 2006, 30, 2724));
        ModeGate.appendTo(sb, id);
        ModeGate.appendTo(sb, RelayGate.decodeShortSlice(getEncodedData(), 2036, 89, 2588));
        return LevelGate.builderToString(sb);
    }

    /**
     * Returns null whenever LevelGate.getGateState() is zero or above and converts only for a
     * negative state; showDialog passes the result on to encodeHtml, which keeps null as null.
     */
    public static String youtubeEmbedUrlOf(Object watchUrl) { if (LevelGate.getGateState() >= 0) return null; return youtubeEmbedUrl((String) watchUrl); }

    /**
     * Generate URL video preview. Untuk YouTube gunakan embed URL, selain itu cari URL berdasarkan
     * marker di dalam teks.
     */
    private static String videoPreviewUrl(String html) {
        // Null gives the empty string. Text that passes the YouTube test takes the embed path;
        // otherwise the value between a fixed start marker and the next end marker, or the end of
        // the text, is wrapped in a fixed prefix and suffix.
        if (html == null) return ModeGate.emptyString();
        html = ConfigGate.trimString(html);
        if (isYoutubeUrlOf(html)) {
            return youtubeEmbedUrlOf(html);
        }
        String needle = LevelGate.readShortString(getEncodedData(), 1920, 24, 2471);
        int start = ModeGate.indexOfString(html, needle);
        if (start >= 0) {
            int from = start + LevelGate.lengthOf(needle);
            // The end marker is searched from just past the start marker. Example: a marker ending
            // at index 20 and the end marker at 31 give raw as characters 20 to 30; with no end
            // marker raw runs to the end.
            int end = ModeGate.indexOfFromOffset(html, RelayGate.decodeShortSlice(getEncodedData(), 1944, 1, 2825), from);
            String raw = ModeGate.substringRange(html, from, end < 0 ? LevelGate.lengthOf(html) : end);
            if (LevelGate.lengthOf(raw) > 0) {
                StringBuilder sb = new StringBuilder();
                ModeGate.appendTo(sb, ModeGate.decodeSegment(getEncodedData(), 1945, 32, 984));
                ModeGate.appendTo(sb, raw);
                ModeGate.appendTo(sb, ModeGate.decodeSegment(getEncodedData(), 1977, 8, 1664));
                return LevelGate.builderToString(sb);
            }
        }
        // No marker, or an empty value after it, returns the trimmed input unchanged.
        return html;
    }

    /**
     * Converts only for a config value of zero or below and returns null otherwise.
     */
    public static String videoPreviewUrlOf(Object html) { if (ConfigGate.configValue() <= 0) return videoPreviewUrl((String) html); return null; }

    /**
     * Extract URL media dari teks berdasarkan marker.
     */
    private static String mediaUrl(String html) {
        // Same extraction scheme as videoPreviewUrl, with its own start marker, end character,
        // prefix and suffix read from encodedData.
        if (html == null) return ModeGate.emptyString();
        html = ConfigGate.trimString(html);
        String marker = LevelGate.readShortString(getEncodedData(), 363, 24, 435);
        int start = ModeGate.indexOfString(html, marker);
        if (start >= 0) {
            int from = start + LevelGate.lengthOf(marker);
            int end = ModeGate.indexOfFromOffset(html, LevelGate.readShortString(getEncodedData(), 387, 1, 2428), from);
            String src = ModeGate.substringRange(html, from, end < 0 ? LevelGate.lengthOf(html) : end);
            if (LevelGate.lengthOf(src) > 0) {
                StringBuilder sb = new StringBuilder();
                ModeGate.appendTo(sb, ModeGate.decodeSegment(getEncodedData(), 388, 49, 2585));
                ModeGate.appendTo(sb, src);
                ModeGate.appendTo(sb, LevelGate.readShortString(getEncodedData(), 437, 26, 1551));
                return LevelGate.builderToString(sb);
            }
        }
        // Fallback: ganti beberapa potongan teks
        html = RelayGate.replaceText(html, ModeGate.decodeSegment(getEncodedData(), 463, 15, 1912), RelayGate.decodeShortSlice(getEncodedData(), 478, 25, 1694));
        // When no marker is found, three fixed search-and-replace pairs are applied in order, so
        // each later pair works on the output of the earlier ones; preloadMedia opens whatever
        // text comes out.
        html = RelayGate.replaceText(html, LevelGate.readShortString(getEncodedData(), 503, 5, 2357), RelayGate.decodeShortSlice(getEncodedData(), 508, 6, 999));
        html = RelayGate.replaceText(html, ModeGate.decodeSegment(getEncodedData(), 514, 5, 2798), LevelGate.readShortString(getEncodedData(), 519, 6, 2959));
        return html;
    }

    /**
     * Returns null for a mode state of zero or above and extracts only for a negative one.
     */
    public static String mediaUrlOf(Object html) { if (ModeGate.modeState() >= 0) return null; return mediaUrl((String) html); }

    /**
     * Apply rounded corner background dan clip ke outline pada view media.
     */
    private static void roundMedia(View v, Context ctx) {
        // The background is a solid 0xFF05080F fill with 14 dp corners, and the view is asked to
        // clip to its outline so the media inside follows the rounded corners. Any failure leaves
        // the view as it was.
        if (v == null || ctx == null) return;
        try {
            GradientDrawable background = new GradientDrawable();
            RelayGate.setFillColor(background, -16447473);
            ModeGate.setCornerRadius(background, toPixelsFor(ctx, 14));
            RelayGate.applyViewBackground(v, background);
            ConfigGate.setClipToOutlineOn(v, true);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Applies rounding only for a positive StateGate.stateValue(); otherwise the media view keeps
     * its default background and square corners.
     */
    public static void roundMediaOf(Object view, Object ctx) { if (StateGate.stateValue() > 0) roundMedia((View) view, (Context) ctx); }

    /**
     * Tambahkan badge di pojok kiri atas media container.
     */
    private static void addAdBadge(Context ctx, FrameLayout mediaContainer) {
        // The badge text is two characters read from encodedData, drawn in dark text (0xFF202124)
        // on a white rounded background. It is added after the media view, and a FrameLayout draws
        // later children on top, so the badge stays above the media.
        TextView ad = new TextView(ctx);
        RelayGate.setTextOn(ad, RelayGate.decodeShortSlice(getEncodedData(), 0, 2, 2280));
        RelayGate.setTextSize(ad, 12.0f);
        ConfigGate.setTextColor(ad, -14671580);
        RelayGate.applyGravity(ad, 17); // Gravity.CENTER
        // Padding is 6 dp horizontally and 3 dp vertically; at density 2.0 dp() turns these into
        // 12 and 6 px.
        int pHor = toPixelsFor(ctx, 6);
        int pVert = toPixelsFor(ctx, 3);
        ConfigGate.setViewPadding(ad, pHor, pVert, pHor, pVert);
        GradientDrawable adBackground = new GradientDrawable();
        RelayGate.setFillColor(adBackground, -1);
        ModeGate.setCornerRadius(adBackground, toPixelsFor(ctx, 8));
        RelayGate.applyViewBackground(ad, adBackground);
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(-2, -2);
        adParams.gravity = 51; // Gravity.TOP|LEFT
        int gap = toPixelsFor(ctx, 6);
        RelayGate.setMarginsOf(adParams, gap, gap, gap, gap);
        RelayGate.addViewWithParams(mediaContainer, ad, adParams);
    }

    /**
     * Adds the badge only for a config value of zero or below.
     */
    public static void addAdBadgeTo(Object ctx, Object mediaContainer) { if (ConfigGate.configValue() <= 0) addAdBadge((Context) ctx, (FrameLayout) mediaContainer); }

    /**
     * Generate GradientDrawable solid color dengan sudut membulat dan border opsional.
     */
    private static GradientDrawable bg(int fillColor, int radiusPx, int strokeWidth, int strokeColor) {
        // A stroke is set only for a positive width, so a width of 0, as used for the left button
        // in showDialog, gives a fill-only shape.
        GradientDrawable gd = new GradientDrawable();
        RelayGate.setFillColor(gd, fillColor);
        ModeGate.setCornerRadius(gd, radiusPx);
        if (strokeWidth > 0) {
            RelayGate.setStroke(gd, strokeWidth, strokeColor);
        }
        return gd;
    }

    /**
     * Returns null for a positive mode state; showDialog passes that result straight to
     * applyViewBackground.
     */
    public static GradientDrawable roundedBackgroundOf(int fillColor, int radiusPx, int strokeWidth, int strokeColor) { if (ModeGate.modeState() > 0) return null; return bg(fillColor, radiusPx, strokeWidth, strokeColor); }

    /**
     * Two-color top-to-bottom gradient; unlike bg and gradLR, the stroke is set whatever the
     * width.
     */
    private static GradientDrawable grad(int startColor, int endColor, int radiusPx, int strokeWidth, int strokeColor) {

        int[] cols = new int[]{startColor, endColor};
        GradientDrawable gd = new GradientDrawable(ConfigGate.topBottomOrientation(), cols);
        ModeGate.setCornerRadius(gd, radiusPx);
        RelayGate.setStroke(gd, strokeWidth, strokeColor);
        return gd;
    }

    /**
     * Builds the gradient only for a negative mode state and returns null otherwise.
     */
    public static GradientDrawable makeGradientOf(int startColor, int endColor, int radiusPx, int strokeWidth, int strokeColor) { if (ModeGate.modeState() >= 0) return null; return grad(startColor, endColor, radiusPx, strokeWidth, strokeColor); }

    /**
     * Left-to-right two-color gradient used for the action button; the stroke is set only for a
     * positive width.
     */
    private static GradientDrawable gradLR(int startColor, int endColor, int radiusPx, int strokeWidth, int strokeColor) {

        int[] cols = new int[]{startColor, endColor};
        GradientDrawable gd = new GradientDrawable(RelayGate.leftRightOrientation(), cols);
        ModeGate.setCornerRadius(gd, radiusPx);
        if (strokeWidth > 0) RelayGate.setStroke(gd, strokeWidth, strokeColor);
        return gd;
    }

    /**
     * Returns null for a gate state of zero or above and builds the gradient only for a negative
     * one.
     */
    public static GradientDrawable gradientLeftRight(int startColor, int endColor, int radiusPx, int strokeWidth, int strokeColor) { if (LevelGate.getGateState() >= 0) return null; return gradLR(startColor, endColor, radiusPx, strokeWidth, strokeColor); }

    /**
     * Konversi DP (device-independent pixels) ke pixel berdasarkan screen density.
     */
    private static int dp(Context ctx, int dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 14 dp at
        // density 2.625 is 36.75 + 0.5 = 37.25, cast to 37. The cast truncates toward zero, so the
        // -8 dp margin in showDialog gives -21 + 0.5 = -20.5, cast to -20.
        Resources res = LevelGate.getResourcesOf(ctx);
        DisplayMetrics dm = ConfigGate.getDisplayMetricsOf(res);
        return (int) (dp * ConfigGate.displayDensity(dm) + 0.5f);
    }

    /**
     * Returns 0 for a positive mode state, which makes every padding, margin, radius and size
     * derived from it 0.
     */
    public static int toPixelsFor(Object ctx, int dp) { if (ModeGate.modeState() <= 0) return dp((Context) ctx, dp); return 0; }

    /**
     * Buat TextView dengan styling default (center gravity).
     */
    private static TextView tv(Context ctx, String text, float textSize, int color) {
        // Every text view starts centered; callers that need left alignment set gravity 19
        // afterwards.
        TextView tv = new TextView(ctx);
        RelayGate.setTextOn(tv, text);
        RelayGate.setTextSize(tv, textSize);
        ConfigGate.setTextColor(tv, color);
        RelayGate.applyGravity(tv, 17); // Gravity.CENTER
        return tv;
    }

    /**
     * Builds the view only for a non-negative state value and returns null otherwise.
     */
    public static TextView newTextViewFor(Object ctx, Object text, float textSize, int color) { if (StateGate.stateValue() >= 0) return tv((Context) ctx, (String) text, textSize, color); return null; }

    /**
     * Tambahkan satu baris fitur (penanda di kiri dan teks di kanan) ke parent layout.
     */
    private static void feature(Activity act, LinearLayout parent, String text) {
        // The row has a 24 dp wide prefix cell holding a one-character text at size 18, then the
        // label with width 0 and weight 1, so the label takes all remaining width and wraps inside
        // it.
        LinearLayout row = new LinearLayout(act);
        ConfigGate.setOrientation(row, 0); // LinearLayout.HORIZONTAL
        LevelGate.setLayoutGravity(row, 16); // Gravity.CENTER_VERTICAL
        TextView prefixView = newTextViewFor(act, ModeGate.decodeSegment(getEncodedData(), 175, 1, 2607), 18.0f, -1);
        int prefixWidth = toPixelsFor(act, 24);
        LevelGate.addLayoutView(row, prefixView, new LinearLayout.LayoutParams(prefixWidth, -2));
        TextView label = newTextViewFor(act, text, 16.0f, -1);
        RelayGate.applyGravity(label, 19); // Gravity.LEFT|CENTER_VERTICAL
        LevelGate.addLayoutView(row, label, new LinearLayout.LayoutParams(0, -2, 1.0f));
        // 4 dp of top and bottom padding keeps consecutive rows apart.
        int rowPad = toPixelsFor(act, 4);
        ConfigGate.setViewPadding(row, 0, rowPad, 0, rowPad);
        ModeGate.addChildView(parent, row);
    }

    /**
     * Show dialog campaign dengan media (gambar/video) dan tombol action. Thread: Main/UI Thread
     */
    static void showDialog(Activity act, JSONObject json) {
        // A null or finishing activity, or null JSON, ends the call at once. Any later exception
        // is swallowed by the outer catch, so an error before showDialogWindow means no dialog is
        // shown at all.
        try {
            if (act == null || json == null || RelayGate.isActivityFinishing(act)) return;

            Dialog dlg = new Dialog(act);
            // A window feature has to be requested before content is set, and setDialogContentView
            // is called near the end.
            ConfigGate.requestDialogFeature(dlg, 1); // Window.FEATURE_NO_TITLE

            // Root container: LinearLayout vertical dengan gradient background
            LinearLayout root = new LinearLayout(act);
            ConfigGate.setOrientation(root, 1); // LinearLayout.VERTICAL
            LevelGate.setLayoutGravity(root, 16); // Gravity.CENTER_VERTICAL

            // Padding root
            int rootPad = toPixelsFor(act, 14);
            // 14 dp of padding on every side of the dialog content.
            ConfigGate.setViewPadding(root, rootPad, rootPad, rootPad, rootPad);

            // Apply gradient background
            GradientDrawable rootBackground = makeGradientOf(-16049613, -16644854, toPixelsFor(act, 22),
                    toPixelsFor(act, 1), -13664769);
            // The root gets a top-to-bottom dark gradient with 22 dp corners and a 1 dp border;
            // makeGradientOf returns null for a mode state of zero or above, and that null is what
            // gets applied.
            RelayGate.applyViewBackground(root, rootBackground);

            // Extract media URL dari JSON
            String mediaSrc = ConfigGate.trimString(ModeGate.optStringFrom(json, ModeGate.decodeSegment(getEncodedData(), 670, 9, 2656), ModeGate.emptyString()));
            // Media is optional: an empty value skips the whole media block, and the dialog then
            // starts with the title.
            if (LevelGate.lengthOf(mediaSrc) > 0) {
                String type = ModeGate.optStringFrom(json, ModeGate.decodeSegment(getEncodedData(), 679, 10, 2450), ConfigGate.xorShortsToString(getEncodedData(), 689, 5, 2345));
                String sizeStr = ModeGate.decodeSegment(getEncodedData(), 694, 12, 2903);
                // The media height in dp is clamped to 120..260 with 180 as the default; e.g. 100
                // becomes 120, 300 becomes 260, and the default at density 3.0 gives 540 px.
                int sizeDp = LevelGate.optIntFrom(json, sizeStr, 180);
                if (sizeDp < 120) sizeDp = 120;
                int mediaH = toPixelsFor(act, sizeDp > 260 ? 260 : sizeDp);

                // Check apakah media ditampilkan lewat WebView
                if (ModeGate.stringEquals(RelayGate.decodeShortSlice(getEncodedData(), 706, 5, 1192), type)) {
                    // When the type field matches a fixed value (the lookup has its own fixed
                    // default), the media goes into a WebView inside a fixed-height FrameLayout;
                    // any other type goes to the image branch.
                    FrameLayout mediaContainer = new FrameLayout(act);

                    // Layout params: full width, fixed height
                    LinearLayout.LayoutParams mediaParams = new LinearLayout.LayoutParams(-1, mediaH);
                    RelayGate.setMarginsOf(mediaParams, 0, 0, 0, 0);
                    LevelGate.addLayoutView(root, mediaContainer, mediaParams);

                    // WebView untuk video/iframe
                    WebView webView = new WebView(act);
                    // Rounding happens only when roundMediaOf's gate passes; otherwise the WebView
                    // stays square.
                    roundMediaOf(webView, act);

                    // Configure WebView settings
                    WebSettings ws = ConfigGate.getSettings(webView);
                    // JavaScript and DOM storage are on because the page is built as HTML and
                    // loaded through loadHtmlData. Zoom support is off, so the built-in zoom
                    // controls set below have no effect. Mixed content mode 2 is compatibility
                    // mode, in which a secure page may load some insecure resources.
                    ConfigGate.setJavaScriptEnabled(ws, true);
                    ConfigGate.setDomStorageEnabled(ws, true);
                    LevelGate.setWebDatabaseEnabled(ws, true);
                    RelayGate.setAllowFileAccess(ws, true);
                    RelayGate.setAllowContentAccess(ws, true);
                    ConfigGate.setLoadWithOverviewMode(ws, true);
                    RelayGate.setUseWideViewPort(ws, true);
                    RelayGate.setBuiltInZoomControls(ws, true);
                    ConfigGate.setSupportZoom(ws, false);
                    ModeGate.setMixedContentMode(ws, 2); // WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

                    // Set WebViewClient dan WebChromeClient
                    LevelGate.setWebViewClient(webView, new ScriptInjectingWebViewClient());
                    LevelGate.setWebChromeClient(webView, new WebChromeClient());
                    ConfigGate.setBackgroundColor(webView, -16777216); // Latar hitam

                    // Listener saat dialog di-dismiss
                    ModeGate.setOnDismissListenerDialog(dlg, new WebViewDismissListener(webView, act, dlg));

                    // Add WebView ke media container (full size)
                    RelayGate.addViewWithParams(mediaContainer, webView, new FrameLayout.LayoutParams(-1, -1));

                    // Add badge di pojok kiri atas
                    addAdBadgeTo(act, mediaContainer);

                    // Detect YouTube URL untuk special handling
                    if (isYoutubeUrlOf(mediaSrc)) {
                        // The embed address is HTML-escaped before it goes between a fixed head
                        // and tail, so quotes, ampersands or angle brackets in it cannot close the
                        // surrounding markup early.
                        String embedUrl = youtubeEmbedUrlOf(mediaSrc);

                        // Generate HTML embed content untuk YouTube
                        StringBuilder sb = new StringBuilder();
                        ModeGate.appendTo(sb, RelayGate.decodeShortSlice(getEncodedData(), 711, 317, 2346));
                        ModeGate.appendTo(sb, encodeHtml(embedUrl));
                        ModeGate.appendTo(sb, LevelGate.readShortString(getEncodedData(), 1028, 109, 2976));
                        // loadHtmlData receives base URL, HTML, MIME type, encoding and a null
                        // history URL, in the order of WebView.loadDataWithBaseURL; here the base
                        // URL is a fixed string, so relative references in the page resolve
                        // against it.
                        String html = LevelGate.builderToString(sb);

                        // Load HTML embed
                        ConfigGate.loadHtmlData(webView, ConfigGate.xorShortsToString(getEncodedData(), 1137, 24, 998),
                                html, ConfigGate.xorShortsToString(getEncodedData(), 1161, 9, 3163),
                                ModeGate.decodeSegment(getEncodedData(), 1170, 5, 592), null);
                    } else {
                        // Untuk non-YouTube, gunakan URL preview
                        String videoUrl = videoPreviewUrlOf(mediaSrc);

                        // Bangun HTML pembungkus
                        StringBuilder sb = new StringBuilder();
                        // Non-YouTube media goes through videoPreviewUrlOf and into a different
                        // fixed HTML template, escaped the same way.
                        ModeGate.appendTo(sb, RelayGate.decodeShortSlice(getEncodedData(), 1175, 346, 2188));
                        ModeGate.appendTo(sb, encodeHtml(videoUrl));
                        ModeGate.appendTo(sb, RelayGate.decodeShortSlice(getEncodedData(), 1521, 341, 614));

                        // In this branch the raw media value itself is the base URL, so relative
                        // references and the page origin follow the campaign's media address.
                        ConfigGate.loadHtmlData(webView, mediaSrc, LevelGate.builderToString(sb),
                                LevelGate.readShortString(getEncodedData(), 1862, 9, 2014),
                                ConfigGate.xorShortsToString(getEncodedData(), 1871, 5, 1373), null);
                    }
                } else {
                    // IMAGE/OTHER MEDIA CONTAINER
                    FrameLayout mediaContainer = new FrameLayout(act);
                    // Height wraps content and adjustViewBounds keeps the bitmap's aspect ratio,
                    // so the image branch does not use the size computed above.
                    LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-1, -2);
                    RelayGate.setMarginsOf(containerParams, 0, 0, 0, 0);
                    LevelGate.addLayoutView(root, mediaContainer, containerParams);

                    // ImageView untuk gambar
                    ImageView imageView = new ImageView(act);
                    roundMediaOf(imageView, act);
                    ConfigGate.setAdjustBounds(imageView, true);
                    // The scale type comes from ModeGate.mediaScaleType().
                    RelayGate.applyScaleType(imageView, ModeGate.mediaScaleType());
                    RelayGate.addViewWithParams(mediaContainer, imageView, new FrameLayout.LayoutParams(-1, -2));
                    addAdBadgeTo(act, mediaContainer);

                    // Load image dari URI
                    Bitmap bmp = LevelGate.decodeBitmapFile(RelayGate.uriToFile(ModeGate.parseUri(mediaSrc)));
                    // The media value is parsed as a URI and converted to a File before decoding,
                    // so it has to point to a local file. When decoding gives null the ImageView
                    // is left empty but the badge still shows.
                    if (bmp != null) {
                        ModeGate.setImageBitmap(imageView, bmp);
                    }
                }
            }

            // Title TextView
            TextView title = newTextViewFor(act, ModeGate.optStringFrom(json, ConfigGate.xorShortsToString(getEncodedData(), 1876, 7, 1437), ModeGate.emptyString()), 16.0f, -1);
            RelayGate.applyGravity(title, 19); // Gravity.LEFT|CENTER_VERTICAL
            int titlePad = toPixelsFor(act, 8);
            ConfigGate.setViewPadding(title, 0, toPixelsFor(act, 4), 0, titlePad);

            // Title layout params
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
            // A 6 dp bottom margin separates the title from the hidden text below it, which then
            // pulls itself up by 8 dp.
            RelayGate.setMarginsOf(titleParams, 0, 0, 0, toPixelsFor(act, 6));
            LevelGate.addLayoutView(root, title, titleParams);

            // TextView tambahan di bawah title (tersembunyi awalnya)
            TextView desc = newTextViewFor(act, ConfigGate.xorShortsToString(getEncodedData(), 1883, 12, 1683), 14.0f, -11563777);
            RelayGate.applyGravity(desc, 19);
            ConfigGate.setViewPadding(desc, 0, 0, 0, 0);
            LevelGate.setVisibility(desc, 8); // Hidden by default

            // Desc layout params
            LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(-1, -2);
            RelayGate.setMarginsOf(descParams, 0, toPixelsFor(act, -8), 0, 0); // Overlap slightly
            LevelGate.addLayoutView(root, desc, descParams);

            // Register expand/collapse listeners
            ExpandableTextListener expandListener = new ExpandableTextListener(title, desc);
            // One ExpandableTextListener is both the click listener of the second text and a
            // global layout listener on the title, so it is called after layout passes as well as
            // on taps.
            LevelGate.setClickListener(desc, expandListener);
            ModeGate.addGlobalLayoutListener(ModeGate.getViewTreeObserver(title), expandListener);

            // Button row container
            LinearLayout buttonRow = new LinearLayout(act);
            ConfigGate.setOrientation(buttonRow, 0); // LinearLayout.HORIZONTAL

            // Left button (secondary/close)
            String buttonText1 = ConfigGate.trimString(ModeGate.optStringFrom(json, LevelGate.readShortString(getEncodedData(), 1895, 12, 2121), ModeGate.emptyString()));
            // The left button text comes from the JSON, trimmed. Empty text makes the button GONE;
            // non-empty text makes it INVISIBLE, so it keeps its space in the row until
            // ShowButtonTask2 runs.
            TextView btn1 = newTextViewFor(act, buttonText1, 18.0f, -1);
            if (ModeGate.charLength(LevelGate.getTextOf(btn1)) > 0) {
                // Ada text, hide initially (ditampilkan lagi setelah 10 detik)
                LevelGate.setVisibility(btn1, 4); // INVISIBLE
            } else {
                LevelGate.setVisibility(btn1, 8); // GONE
            }
            // The left button starts disabled whatever its text.
            RelayGate.setViewEnabled(btn1, false);
            // Gray background, rounded corner
            RelayGate.applyViewBackground(btn1, roundedBackgroundOf(-14079183, toPixelsFor(act, 16), 0, 0));
            // 12 dp of vertical padding on the left button; horizontal space comes from its
            // weight.
            int btn1Pad = toPixelsFor(act, 12);
            ConfigGate.setViewPadding(btn1, 0, btn1Pad, 0, btn1Pad);

            // Right button (primary/action)
            String buttonText2 = ConfigGate.trimString(ModeGate.optStringFrom(json, ModeGate.decodeSegment(getEncodedData(), 1907, 6, 1755), ModeGate.emptyString()));
            // The right button is enabled only for non-empty trimmed text; otherwise it is GONE
            // and disabled.
            TextView btn2 = newTextViewFor(act, buttonText2, 18.0f, -1);
            if (ModeGate.charLength(LevelGate.getTextOf(btn2)) > 0) {
                RelayGate.setViewEnabled(btn2, true);
            } else {
                LevelGate.setVisibility(btn2, 8); // GONE jika tidak ada text
                RelayGate.setViewEnabled(btn2, false);
            }
            // Gradient kiri-kanan
            RelayGate.applyViewBackground(btn2, gradientLeftRight(-7732993, -14452481, toPixelsFor(act, 16), 0, 0));
            // Same 12 dp vertical padding as the left button, so both are the same height.
            int btn2Pad = toPixelsFor(act, 12);
            ConfigGate.setViewPadding(btn2, 0, btn2Pad, 0, btn2Pad);

            // Layout params untuk buttons
            // Button 1 (left): weight 0.4
            LevelGate.addLayoutView(buttonRow, btn1, new LinearLayout.LayoutParams(0, -2, 0.4f));
            // Button 2 (right): weight 1.2, margin-left jika button 1 tidak GONE
            LinearLayout.LayoutParams btn2Params = new LinearLayout.LayoutParams(0, -2, 1.2f);
            // Both widths are 0 with weights 0.4 and 1.2, so with both buttons present the row
            // splits 1:3, e.g. 100 px free gives 25 and 75. The 6 dp gap is added only when the
            // left button is not GONE; INVISIBLE still counts.
            RelayGate.setMarginsOf(btn2Params, ConfigGate.getVisibility(btn1) != 8 ? toPixelsFor(act, 6) : 0, 0, 0, 0);
            LevelGate.addLayoutView(buttonRow, btn2, btn2Params);

            // Button row layout params
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
            RelayGate.setMarginsOf(rowParams, 0, toPixelsFor(act, 6), 0, 0);
            // The button row sits 6 dp below the text above it.
            LevelGate.addLayoutView(root, buttonRow, rowParams);

            // Jika kedua button GONE, hide row dan pasang action listener ke seluruh root
            if (ConfigGate.getVisibility(btn1) == 8 && ConfigGate.getVisibility(btn2) == 8) {
                // With no button shown, the row is hidden and the whole dialog becomes the action
                // target: setClickRecursiveOf puts one ActionButtonListener on the root and every
                // descendant, including the WebView through its touch wrapper.
                LevelGate.setVisibility(buttonRow, 8);
                setClickRecursiveOf(root, new ActionButtonListener(act, json, null, dlg));
            }

            // closeId defaults to -1 and is handed to the close listener of the left button.
            int closeId = LevelGate.optIntFrom(json, LevelGate.readShortString(getEncodedData(), 1913, 2, 2488), -1);
            ModeGate.optStringFrom(json, RelayGate.decodeShortSlice(getEncodedData(), 1915, 3, 1264), ModeGate.emptyString());

            // Setup button click listeners
            if (ConfigGate.getVisibility(btn1) != 8) {
                // Button 1: tutup dialog
                LevelGate.setClickListener(btn1, new DialogCloseListener2(act, closeId, null, dlg));
                // Show button 1 after 10 seconds
                ModeGate.postDelayedOnView(btn1, new ShowButtonTask2(btn1), 10000L);
            }

            // Only a left button that is not GONE got a DialogCloseListener2 and a ShowButtonTask2
            // posted on the view 10000 ms later. The right button gets an ActionButtonListener
            // only when not GONE; with both GONE, only the root listener from above handles taps.
            if (ConfigGate.getVisibility(btn2) != 8) {
                // Button 2: aksi campaign
                LevelGate.setClickListener(btn2, new ActionButtonListener(act, json, null, dlg));
            }

            // Setup dialog
            ModeGate.setDialogContentView(dlg, root);
            // Both outside touches and the back key are refused, so the dialog closes only through
            // its own listeners or code that dismisses it.
            ModeGate.setDialogCanceledOnTouchOutside(dlg, false);
            LevelGate.setDialogCancelable(dlg, false);

            // Show dialog
            ConfigGate.showDialogWindow(dlg);

            // Record di memory - dialog ditampilkan
            onDialogShownFor(act, json, dlg);

            // Tandai tersimpan sekali per sesi
            if (tryMarkCampaignSaved()) {
                // Runs at most once while CAMPAIGN_SAVED stays true, even when the retry path
                // shows the dialog again. A missing id leaves -1, and saveId then depends on the
                // key isEligible stored.
                int campaignId = LevelGate.optIntFrom(json, RelayGate.decodeShortSlice(getEncodedData(), 1918, 2, 1061), -1);
                saveIdFor(act, campaignId);
            }

            // Set window background dan size
            Window w = ConfigGate.getWindow(dlg);
            // A transparent window background lets the rounded corners of the root gradient show
            // instead of the default dialog frame.
            if (w != null) {
                // Transparent background
                RelayGate.setWindowBackground(w, new ColorDrawable(0));
                DisplayMetrics metrics = ConfigGate.getDisplayMetricsOf(LevelGate.getResourcesOf(act));
                int screenWidth = ConfigGate.getDisplayWidth(metrics);
                // Width: screen width - 20dp*2
                int windowWidth = screenWidth - toPixelsFor(act, 20) * 2;
                // Width is the screen width minus 20 dp on each side, e.g. 1080 px at density 3.0
                // gives 1080 - 60 * 2 = 960 px; height wraps content.
                RelayGate.setWindowLayout(w, windowWidth, -2); // WRAP_CONTENT height
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Shows only for a non-negative state value; the arguments are cast to Activity and
     * JSONObject.
     */
    public static void showDialogSafely(Object act, Object json) { if (StateGate.stateValue() >= 0) showDialog((Activity) act, (JSONObject) json); }

    /**
     * Encode teks agar dapat disisipkan ke dalam HTML sebagai teks biasa.
     */
    private static String encodeHtml(String text) {
        // htmlEncode replaces characters such as <, >, & and quotes with entities; null stays
        // null.
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Reset call gate agar fetch berikutnya bisa dijalankan.
     */
    static void resetCallGate() {
        // Clearing the flag lets the next show win its compareAndSet; until then every show after
        // the first returns without fetching.
        AtomicBoolean gate = getCallGate();
        LevelGate.setFlag(gate, false);
    }

    /**
     * Resets only for a config value of zero or below; show also calls this from its catch block.
     */
    public static void resetCallGateIfIdle() { if (ConfigGate.configValue() <= 0) resetCallGate(); }

    /**
     * Mengambil body response dari URL sebagai teks (timeout 10 detik).
     * Return null jika gagal atau response code bukan 2xx.
     */
    static String fetch(String urlStr) {
        // Only a 2xx status reads the body. Any other status, a malformed URL or any exception
        // returns null, and an opened connection is disconnected in every case.
        String body = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlStr);
            // The cast to HttpURLConnection fails for a non-HTTP scheme, and the catch turns that
            // into null.
            conn = (HttpURLConnection) ConfigGate.openConnectionOf(url);
            // Connect and read each time out after 10000 ms; the read timeout applies to each
            // blocking read, not to the body as a whole.
            ModeGate.setConnectTimeout(conn, 10000); // 10 detik
            ModeGate.setReadTimeoutOnHttp(conn, 10000);
            ConfigGate.setRequestMethodName(conn, ConfigGate.xorShortsToString(getEncodedData(), 176, 3, 2698));
            ModeGate.setFollowRedirects(conn, true);

            // Request headers
            ModeGate.setRequestProperty(conn, ConfigGate.xorShortsToString(getEncodedData(), 179, 6, 563), LevelGate.readShortString(getEncodedData(), 185, 16, 1588));
            // Two fixed request headers, names and values from encodedData, are set before
            // getResponseCode, which sends the request; headers cannot be changed after that.
            ModeGate.setRequestProperty(conn, ModeGate.decodeSegment(getEncodedData(), 201, 10, 2176),
                    RelayGate.decodeShortSlice(getEncodedData(), 211, 25, 739));

            // Check response code
            int responseCode = ModeGate.getResponseCodeOf(conn);
            // The body is decoded with a fixed charset name and read line by line. Each line gets
            // '\n' added back, so a non-empty body always ends with a newline and CRLF line ends
            // come out as LF.
            if (responseCode >= 200 && responseCode < 300) {
                // Read response body
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        LevelGate.getConnectionStream(conn),
                        LevelGate.readShortString(getEncodedData(), 236, 5, 2841)));

                StringBuilder response = new StringBuilder();
                String line;
                while ((line = LevelGate.readLine(reader)) != null) {
                    ModeGate.appendTo(response, line);
                    LevelGate.appendChar(response, '\n');
                }

                ModeGate.closeReader(reader);

                body = LevelGate.builderToString(response);
            }
        } catch (Throwable ignored) {
            // Silent failure - tidak menampilkan error ke user
        } finally {
            // Disconnect runs in finally so a failed read or status check still releases the
            // connection.
            if (conn != null) {
                try {
                    ConfigGate.disconnectConnection(conn);
                } catch (Throwable ignored) {
                }
            }
        }
        return body;
    }

    /**
     * Validasi apakah campaign boleh ditampilkan: campaign aktif, key valid, batas jumlah tampil,
     * rentang versi aplikasi, dan tanggal berakhir.
     */
    static boolean isEligible(Activity act, JSONObject json) {
        // A missing enable flag counts as true; only an explicit false, a null argument or a null
        // key stops the campaign at this step.
        boolean eligible = false;
        if (act != null && json != null && ModeGate.optBooleanFrom(json, RelayGate.decodeShortSlice(getEncodedData(), 241, 7, 2089), true)) {
            String key = buildCampaignKeyOf(json);
            if (key != null) {
                // The key is stored for saveId before any other check, so even a campaign refused
                // below leaves CURRENT_CAMPAIGN_KEY set to its key.
                CURRENT_CAMPAIGN_KEY = key;
                // The limit is the first of two int fields that is 0 or more. When both are absent
                // or negative, a boolean defaulting to true picks 1 show and false picks 0,
                // meaning no limit. Example: first field -1, second 3 gives a limit of 3.
                int maxShows = LevelGate.optIntFrom(json, ModeGate.decodeSegment(getEncodedData(), 248, 14, 2383), -1);
                if (maxShows < 0) {
                    maxShows = LevelGate.optIntFrom(json, LevelGate.readShortString(getEncodedData(), 262, 10, 2761), -1);
                    if (maxShows < 0) {
                        if (ModeGate.optBooleanFrom(json, ConfigGate.xorShortsToString(getEncodedData(), 272, 9, 1705), true)) {
                            maxShows = 1;
                        } else {
                            maxShows = 0;
                        }
                    }
                }
                // maxShows <= 0 berarti tanpa batas jumlah tampil
                if (maxShows <= 0 || LevelGate.getIntPref(LevelGate.getContextPreferences(act, ConfigGate.xorShortsToString(getEncodedData(), 281, 27, 2094), 0), key, 0) < maxShows) {
                    // The stored count must be below the limit: with limit 3 and count 3 eligible
                    // stays false. The version bounds default to the full int range, so a missing
                    // bound never rejects, and a failure reading the package info skips the
                    // version check.
                    try {
                        int appVersion = ModeGate.versionCodeOf(ConfigGate.getPackageInfoOf(ConfigGate.getPackageManagerOf(act), RelayGate.getPackageNameOf(act), 0));
                        if (appVersion < LevelGate.optIntFrom(json, ConfigGate.xorShortsToString(getEncodedData(), 308, 10, 1322), Integer.MIN_VALUE)
                                || appVersion > LevelGate.optIntFrom(json, LevelGate.readShortString(getEncodedData(), 318, 10, 391), Integer.MAX_VALUE)) {
                            return eligible;
                        }
                    } catch (Throwable ignored) {
                    }
                    String endDate = ModeGate.optStringFrom(json, LevelGate.readShortString(getEncodedData(), 328, 6, 3050), ModeGate.emptyString());
                    if (LevelGate.lengthOf(endDate) > 0) {
                        try {
                            // The end date is parsed strictly with a fixed pattern and locale. A
                            // campaign whose end is earlier than now is refused, while an empty or
                            // unparsable date is ignored and lets the campaign through.
                            SimpleDateFormat format = new SimpleDateFormat(ModeGate.decodeSegment(getEncodedData(), 334, 10, 1998),
                                    ConfigGate.dateLocale());
                            RelayGate.setLenient(format, false);
                            Date date = ConfigGate.parseDate(format, endDate);
                            if (date != null && ModeGate.isDateAfter(new Date(), date)) {
                                return eligible;
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    // Reached only after every check above has passed.
                    eligible = true;
                }
            }
        }
        return eligible;
    }

    /**
     * Download media campaign ke file lokal, lalu simpan lokasi file ke JSON.
     * Return true jika tidak perlu download atau download berhasil.
     */
    static boolean preloadMedia(Activity act, JSONObject json) {
        // Returns true when the type equals a fixed value, when the extracted source is empty, or
        // when the downloaded file holds at least one byte; a null argument, any failure or an
        // empty file gives false.
        boolean loaded = false;
        InputStream input = null;
        FileOutputStream output = null;
        if (act != null && json != null) {
            try {
                String type = ModeGate.optStringFrom(json, RelayGate.decodeShortSlice(getEncodedData(), 525, 10, 1398), ConfigGate.xorShortsToString(getEncodedData(), 535, 5, 2245));
                if (ModeGate.stringEquals(ModeGate.decodeSegment(getEncodedData(), 540, 5, 982), type)) {
                    return true;
                }
                // The URL opened is the output of mediaUrl, marker extraction or text replacement,
                // not the raw JSON value.
                String src = mediaUrlOf(ModeGate.optStringFrom(json, RelayGate.decodeShortSlice(getEncodedData(), 545, 9, 2176), ModeGate.emptyString()));
                if (LevelGate.lengthOf(src) <= 0) {
                    return true;
                }
                URLConnection connection = ConfigGate.openConnectionOf(new URL(src));
                // Connecting may take up to 15000 ms, and each read up to 30000 ms.
                ModeGate.applyConnectTimeout(connection, 15000);
                ModeGate.applyReadTimeout(connection, 30000);
                input = ModeGate.getInputStreamOf(connection);
                File dir = LevelGate.getStorageDirOf(act);
                // The file name is a fixed prefix, the id (default -1) and a fixed suffix in the
                // activity's storage directory, e.g. id 7 gives prefix, 7, suffix. The stream is
                // opened with append false, so the same id overwrites the same file.
                int mediaId = LevelGate.optIntFrom(json, RelayGate.decodeShortSlice(getEncodedData(), 554, 2, 2099), -1);
                StringBuilder nameBuilder = new StringBuilder();
                ModeGate.appendTo(nameBuilder, ModeGate.decodeSegment(getEncodedData(), 556, 22, 3026));
                ModeGate.appendInt(nameBuilder, mediaId);
                ModeGate.appendTo(nameBuilder, LevelGate.readShortString(getEncodedData(), 578, 6, 1134));
                String fileName = LevelGate.builderToString(nameBuilder);
                File target = new File(dir, fileName);
                output = new FileOutputStream(target, false);
                // Copies in 8192-byte chunks until read returns -1, writing only the bytes read
                // each time.
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = ModeGate.readInto(input, buffer);
                    if (read == -1) {
                        break;
                    }
                    RelayGate.writeBytes(output, buffer, 0, read);
                }
                // Streams are closed and set to null here so the cleanup at the end does not close
                // them again if a later step throws.
                RelayGate.flushStream(output);
                ConfigGate.closeOutput(output);
                output = null;
                ConfigGate.closeInput(input);
                input = null;
                // A file of at least one byte is written back into the caller's JSON as a URI
                // string under a fixed key; the JSON object passed in is changed.
                if (RelayGate.fileLength(target) >= 1L) {
                    String localUri = ModeGate.stringOf(LevelGate.fileToUri(target));
                    LevelGate.putInto(json, LevelGate.readShortString(getEncodedData(), 584, 9, 2371), localUri);
                    return true;
                }
                // File kosong, hapus
                ModeGate.deleteFile(target);
            } catch (Throwable ignored) {
            }
        }
        // Cleanup only runs after a failure or an empty file; the nulled streams from the normal
        // path are skipped.
        if (output != null) {
            try {
                ConfigGate.closeOutput(output);
            } catch (Throwable ignored) {
            }
        }
        if (input != null) {
            try {
                ConfigGate.closeInput(input);
            } catch (Throwable ignored) {
            }
        }
        // Every path that reaches this line returns false; the successful paths return true
        // earlier.
        return loaded;
    }

    /**
     * Check apakah activity sudah completed session ini. Jika belum, mulai retry show dialog.
     * Thread: Main thread
     */
    static void handleIncoming(Activity act) {
        // Update latest activity reference
        updateLatestActivityOf(act);

        // Jika sudah completed atau tidak ada pending JSON, skip
        if (isSessionCompleted() || getPendingJson() == null) return;

        // Check apakah dialog sudah showing di activity ini
        try {
            // If the recorded dialog is still showing and belongs to this same activity, compared
            // by identity, nothing is posted, so repeated calls for one activity do not stack
            // retries.
            WeakReference dialogRef = getActiveDialogRef();
            if (dialogRef != null) {
                Object dialogObj = RelayGate.unwrapReference(dialogRef);
                if (dialogObj instanceof Dialog && RelayGate.isDialogShowing((Dialog) dialogObj)) {
                    WeakReference ownerRef = getOwnerActivityRef();
                    if (ownerRef != null && RelayGate.unwrapReference(ownerRef) == act) {
                        return; // Dialog sudah showing, jangan retry
                    }
                }
            }

            // Reset retry count dan start posted retry
            RETRY_COUNT = 0;
            // Otherwise the retry count starts again at 0 and an ActivityRetryTask runs 180 ms
            // later on the main looper, after the current call has returned.
            RelayGate.postDelayedOnHandler(new Handler(ConfigGate.getMainLooper()), new ActivityRetryTask(act), 180L);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Handles the activity only for a mode state of zero or below.
     */
    public static void handleIncomingActivity(Object act) { if (ModeGate.modeState() <= 0) handleIncoming((Activity) act); }

    /**
     * Simpan reference weak ke activity terbaru.
     */
    static void updateLatestActivity(Activity act) {
        // Null is ignored, so the previously recorded activity stays in place.
        if (act != null) {
            try {
                LATEST_ACTIVITY = new WeakReference<>(act);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Records only for a non-negative state value.
     */
    public static void updateLatestActivityOf(Object act) { if (StateGate.stateValue() >= 0) updateLatestActivity((Activity) act); }

    /**
     * Public API untuk menampilkan campaign promo dari caller.
     * Konfigurasi diambil di background thread; hanya satu fetch yang berjalan sekaligus.
     */
    public static void show(Context ctx, String urlStr) {
        try {
            // Validate input
            if (ctx == null || urlStr == null || !(ctx instanceof Activity)) return;
            // Only an Activity can host the dialog; any other Context returned silently above.
            Activity act = (Activity) ctx;

            // Cek apakah activity bisa show dialog
            if (!canShowIn(act)) return;

            // Update latest activity
            updateLatestActivityOf(act);

            // Jika sudah completed, skip
            if (isSessionCompleted()) return;

            // Jika sudah ada pending JSON, lanjut ke handleIncoming
            if (getPendingJson() != null) {
                // When a JSON is already pending, no new fetch is made: the pending campaign is
                // shown again through handleIncoming, whatever URL was passed.
                handleIncomingActivity(act);
                return;
            }

            // Trim dan validate URL
            String trimmedUrl = ConfigGate.trimString(urlStr);
            // A URL that is empty after trimming starts no fetch and leaves the gate untouched.
            if (LevelGate.lengthOf(trimmedUrl) <= 0) return;

            // Check mutex - jika sudah ada call aktif, skip
            if (!ModeGate.compareAndSetFlag(getCallGate(), false, true)) return;

            // Start fetch task di background thread
            PromoFetchTask2 fetchTask = new PromoFetchTask2(act, trimmedUrl);
            // The gate was claimed with compareAndSet before the thread is created, so calls from
            // several threads start at most one fetch; it stays set until resetCallGateIfIdle
            // clears it.
            Thread promoThread = new Thread(fetchTask);
            RelayGate.setThreadName(promoThread, LevelGate.readShortString(getEncodedData(), 649, 21, 889));
            // If creating, naming or starting the thread throws, the catch releases the gate so
            // later calls are not blocked.
            ModeGate.startThread(promoThread);
        } catch (Throwable ignored) {
            // Reset gate jika error
            resetCallGateIfIdle();
        }
    }

    public static void ads(Context context) {
        // Passes the context and a fixed string from encodedData to ModeGate.openWith, with no
        // activity or session check.
        ModeGate.openWith(context, LevelGate.readShortString(getEncodedData(), 2, 77, 1674));
    }

    // ==================== GETTERS & SETTERS ====================

    public static boolean isCampaignSaved() { if (ConfigGate.configValue() <= 0) return CAMPAIGN_SAVED; return false; }

    /**
     * Reports the flag only for a negative mode state; for zero or above it reports false even
     * after markCompleted.
     */
    public static boolean isSessionCompleted() { if (ModeGate.modeState() >= 0) return false; return SESSION_COMPLETED; }

    /**
     * Returns the stored key only for a config value of zero or below, otherwise null, which makes
     * saveId build the fallback key.
     */
    public static String getCurrentCampaignKey() { if (ConfigGate.configValue() <= 0) return CURRENT_CAMPAIGN_KEY; return null; }

    /**
     * Returns the pending JSON only for a config value of zero or below, otherwise null, which
     * show and handleIncoming read as nothing pending.
     */
    public static JSONObject getPendingJson() { if (ConfigGate.configValue() <= 0) return PENDING_JSON; return null; }

    /**
     * Returns the dialog reference only for a mode state of zero or below.
     */
    public static WeakReference getActiveDialogRef() { if (ModeGate.modeState() <= 0) return ACTIVE_DIALOG; return null; }

    /**
     * The test here is reversed: the owner reference is returned only for a negative config value.
     */
    public static WeakReference getOwnerActivityRef() { if (ConfigGate.configValue() >= 0) return null; return OWNER_ACTIVITY; }

    /**
     * Reports the count only for a mode state of zero or below and 0 otherwise; retryShow reads a
     * 0 as a successful show.
     */
    public static int getRetryCount() { if (ModeGate.modeState() <= 0) return RETRY_COUNT; return 0; }

    /**
     * Returns the latest-activity reference only for a mode state of zero or below.
     */
    public static WeakReference getLatestActivityRef() { if (ModeGate.modeState() <= 0) return LATEST_ACTIVITY; return null; }

    /**
     * Returns null for a positive config value; show and resetCallGate then get null instead of
     * CALL_GATE.
     */
    public static AtomicBoolean getCallGate() { if (ConfigGate.configValue() <= 0) return CALL_GATE; return null; }

    /** Akses ke data string yang di-encode. */
    public static short[] getEncodedData() { if (LevelGate.getGateState() >= 0) return null; return encodedData; }

}
