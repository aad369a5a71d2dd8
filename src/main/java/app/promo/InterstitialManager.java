/*
 * Shows a campaign dialog over an Android activity, driven by a JSONObject that holds media,
 * message text, button labels and eligibility limits. show() checks the activity and, when the
 * call gate admits it, starts a background PreloadTask thread. showDialog builds the card, shows
 * it and, through onDialogShown, records the JSON, owner activity and dialog in static fields.
 * handleIncoming, retryShow and onDialogDismissed use that shared state to show the dialog again
 * on the current activity, with up to three delayed attempts per chain, until markCompleted clears
 * the state. Per-campaign show counts live in SharedPreferences under a signed campaign key, and
 * isEligible compares them with a cap; most public methods are thin wrappers that delegate to a
 * private worker only when a mode() value is in range, otherwise returning null, false or 0.
 */
package app.promo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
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
 * Holds only static fields and static methods, and the private constructor prevents instances, so
 * every caller shares the one set of fields below; apart from the atomic call gate, they are read
 * and written without any locking.
 */
public final class InterstitialManager {

    /**
     * Weak reference to the dialog last recorded by onDialogShown, so holding it here does not
     * keep a dismissed dialog or its activity alive; onDialogDismissed clears it when that same
     * dialog is dismissed, and markCompleted clears it as well.
     */
    private static WeakReference ACTIVE_DIALOG;

    /**
     * show() starts a PreloadTask thread only when UiCalls2.isFlagSet on this gate with arguments
     * false and true returns true; resetCallGate sets it back to false, and show() does that
     * itself when it catches an exception.
     */
    private static final AtomicBoolean CALL_GATE = new AtomicBoolean(false);

    /**
     * Set by markCampaignSaved and never cleared in this class, so the counter update that
     * showDialog guards with it runs at most once while the class stays loaded.
     */
    private static boolean CAMPAIGN_SAVED;

    /**
     * Written by isEligible as soon as the key is built, before the cap, version and date checks;
     * saveId prefers it over a key made from the numeric campaign id.
     */
    private static String CURRENT_CAMPAIGN_KEY;

    // Encoded string data, read by offset, length and key.
    private static final short[] encodedStrings = {2208, 2213, 650, 662, 662, 658, 657, 728,
            717, 717, 656, 643, 661, 716, 645, 651, 662, 650, 663, 640, 663, 657, 647, 656, 641, 653,
            652, 662, 647, 652, 662, 716, 641, 653, 655, 717, 645, 647, 662, 655, 653, 646, 658, 641,
            717, 643, 646, 657, 717, 656, 647, 644, 657, 717, 650, 647, 643, 646, 657, 717, 655, 643,
            651, 652, 717, 645, 647, 662, 655, 653, 646, 658, 641, 701, 651, 655, 643, 645, 647, 701,
            643, 646, 657, 1280, 1282, 1294, 1299, 1282, 1290, 1284, 1293, 1340, 1290, 1287, 1427,
            1408, 1431, 1430, 1420, 1418, 1419, 2875, 2871, 2862, 2825, 2853, 2878, 2873, 2849, 2825,
            2869, 2873, 2851, 2872, 2850, 2337, 2339, 2351, 2354, 2339, 2347, 2341, 2348, 2333, 2347,
            2342, 2431, 1562, 1552, 1539, 1556, 1557, 1551, 1545, 1544, 1627, 662, 647, 651, 658, 693,
            665, 642, 645, 669, 693, 649, 645, 671, 644, 670, 727, 511, 510, 492, 391, 402, 2809, 2786,
            2795, 2695, 2712, 2719, 2716, 2973, 2975, 2963, 2958, 2975, 2967, 2969, 2960, 2977, 2968,
            2958, 2977, 2952, 3023, 2977, 11458, 2787, 2785, 2800, 3290, 3320, 3320, 3326, 3307, 3311,
            2996, 2981, 2981, 3001, 3004, 2998, 2996, 2977, 3004, 3002, 3003, 3066, 3007, 2982, 3002,
            3003, 2878, 2840, 2830, 2841, 2886, 2858, 2828, 2830, 2821, 2847, 1544, 1546, 1563, 1538,
            1536, 1547, 1567, 1548, 1634, 1565, 1578, 1570, 1568, 1595, 1578, 1537, 1568, 1595, 1574,
            1580, 1578, 1632, 1660, 1633, 1663, 1265, 1264, 1250, 1161, 1180, 1511, 1516, 1507, 1504,
            1518, 1511, 1510, 1100, 1088, 1113, 1150, 1106, 1097, 1102, 1110, 1150, 1090, 1102, 1108,
            1103, 1109, 2880, 2907, 2908, 2884, 2924, 2896, 2908, 2886, 2909, 2887, 2283, 2288, 2295,
            2287, 2247, 2295, 2294, 2299, 2301, 1226, 1224, 1241, 1216, 1218, 1225, 1245, 1230, 1266,
            1247, 1224, 1216, 1218, 1241, 1224, 1266, 1219, 1218, 1241, 1220, 1230, 1224, 1266, 1183,
            1181, 1181, 1179, 2996, 2992, 2999, 2959, 3004, 2987, 2986, 2992, 2998, 2999, 1764, 1768,
            1777, 1759, 1772, 1787, 1786, 1760, 1766, 1767, 1344, 1373, 1365, 1356, 1367, 1344, 2764,
            2764, 2764, 2764, 2712, 2808, 2808, 2712, 2769, 2769, 1962, 1980, 1958, 1959, 1958, 1969,
            1974, 2045, 1968, 1980, 1982, 2414, 2424, 2402, 2403, 2402, 2361, 2421, 2418, 836, 850,
            841, 854, 837, 782, 839, 847, 847, 839, 844, 837, 782, 835, 847, 845, 783, 838, 841, 844,
            837, 783, 836, 783, 2100, 513, 541, 541, 537, 538, 595, 582, 582, 525, 539, 512, 543, 524,
            583, 540, 538, 524, 539, 522, 518, 519, 541, 524, 519, 541, 583, 526, 518, 518, 526, 517,
            524, 583, 522, 518, 516, 582, 525, 518, 542, 519, 517, 518, 520, 525, 598, 512, 525, 596,
            1671, 1732, 1753, 1745, 1742, 1747, 1749, 1692, 1733, 1742, 1750, 1743, 1741, 1742, 1728,
            1733, 1671, 1730, 1742, 1743, 1735, 1736, 1747, 1740, 1692, 1749, 2359, 2359, 2359, 2414,
            2340, 2354, 2351, 2352, 2338, 2351, 2360, 2414, 2339, 2351, 2349, 1221, 1229, 1167, 1221,
            1235, 1230, 1233, 1219, 1230, 1241, 1236, 1234, 1220, 1235, 1218, 1230, 1231, 1237, 1220,
            1231, 1237, 1167, 1218, 1230, 1228, 2057, 2130, 2138, 2059, 2054, 2072, 2133, 2118, 2128,
            2074, 2070, 1468, 1534, 1526, 1447, 1450, 3142, 3090, 3073, 3095, 3165, 3153, 457, 449,
            448, 461, 453, 507, 464, 477, 468, 449, 894, 890, 886, 880, 882, 3306, 3317, 3320, 3321,
            3315, 2967, 2975, 2974, 2963, 2971, 2981, 2959, 2952, 2966, 683, 678, 2617, 2619, 2602,
            2611, 2609, 2618, 2606, 2621, 2561, 2608, 2609, 2602, 2615, 2621, 2619, 2561, 2611, 2619,
            2618, 2615, 2623, 2561, 1168, 1245, 1247, 1245, 1238, 1243, 2304, 2312, 2313, 2308, 2316,
            2354, 2328, 2335, 2305, 1950, 1925, 1922, 1946, 1923, 1970, 1934, 1922, 1944, 1923, 1945,
            1970, 2364, 2366, 2351, 2358, 2356, 2367, 2347, 2360, 2308, 2345, 2366, 2358, 2356, 2351,
            2366, 2308, 2357, 2356, 2351, 2354, 2360, 2366, 2308, 2409, 2411, 2411, 2413, 2458, 2455,
            2437, 2434, 2473, 2453, 2455, 2459, 2438, 2455, 2463, 2449, 2456, 2473, 2461, 2451, 2447,
            1614, 1612, 1629, 1604, 1606, 1613, 1625, 1610, 1572, 1627, 1644, 1636, 1638, 1661, 1644,
            1607, 1638, 1661, 1632, 1642, 1644, 948, 956, 957, 944, 952, 902, 940, 939, 949, 2017,
            2025, 2024, 2021, 2029, 2003, 2040, 2037, 2044, 2025, 1215, 1211, 1207, 1201, 1203, 1655,
            1663, 1662, 1651, 1659, 1605, 1650, 1663, 1651, 1661, 1650, 1646, 2885, 2906, 2903, 2902,
            2908, 1218, 1247, 1178, 1169, 1181, 1162, 1159, 1166, 1179, 1246, 1174, 1162, 1171, 1170,
            1216, 1218, 1174, 1162, 1171, 1170, 1216, 1218, 1174, 1179, 1183, 1178, 1216, 1218, 1171,
            1179, 1162, 1183, 1246, 1168, 1183, 1171, 1179, 1219, 1241, 1160, 1175, 1179, 1161, 1166,
            1169, 1164, 1162, 1241, 1246, 1181, 1169, 1168, 1162, 1179, 1168, 1162, 1219, 1241, 1161,
            1175, 1178, 1162, 1174, 1219, 1178, 1179, 1160, 1175, 1181, 1179, 1235, 1161, 1175, 1178,
            1162, 1174, 1234, 1175, 1168, 1175, 1162, 1175, 1183, 1170, 1235, 1165, 1181, 1183, 1170,
            1179, 1219, 1231, 1234, 1171, 1183, 1158, 1175, 1171, 1163, 1171, 1235, 1165, 1181, 1183,
            1170, 1179, 1219, 1231, 1234, 1163, 1165, 1179, 1164, 1235, 1165, 1181, 1183, 1170, 1183,
            1180, 1170, 1179, 1219, 1168, 1169, 1241, 1216, 1218, 1165, 1162, 1159, 1170, 1179, 1216,
            1174, 1162, 1171, 1170, 1234, 1180, 1169, 1178, 1159, 1157, 1171, 1183, 1164, 1177, 1175,
            1168, 1220, 1230, 1221, 1166, 1183, 1178, 1178, 1175, 1168, 1177, 1220, 1230, 1221, 1161,
            1175, 1178, 1162, 1174, 1220, 1231, 1230, 1230, 1243, 1221, 1174, 1179, 1175, 1177, 1174,
            1162, 1220, 1231, 1230, 1230, 1243, 1221, 1169, 1160, 1179, 1164, 1176, 1170, 1169, 1161,
            1220, 1174, 1175, 1178, 1178, 1179, 1168, 1221, 1180, 1183, 1181, 1173, 1177, 1164, 1169,
            1163, 1168, 1178, 1220, 1245, 1230, 1230, 1230, 1155, 1175, 1176, 1164, 1183, 1171, 1179,
            1157, 1166, 1169, 1165, 1175, 1162, 1175, 1169, 1168, 1220, 1183, 1180, 1165, 1169, 1170,
            1163, 1162, 1179, 1221, 1175, 1168, 1165, 1179, 1162, 1220, 1230, 1221, 1161, 1175, 1178,
            1162, 1174, 1220, 1231, 1230, 1230, 1243, 1221, 1174, 1179, 1175, 1177, 1174, 1162, 1220,
            1231, 1230, 1230, 1243, 1221, 1180, 1169, 1164, 1178, 1179, 1164, 1220, 1230, 1155, 1218,
            1233, 1165, 1162, 1159, 1170, 1179, 1216, 1218, 1233, 1174, 1179, 1183, 1178, 1216, 1218,
            1180, 1169, 1178, 1159, 1216, 1218, 1175, 1176, 1164, 1183, 1171, 1179, 1246, 1165, 1164,
            1181, 1219, 1241, 569, 634, 625, 638, 637, 627, 634, 629, 620, 638, 623, 630, 546, 558,
            568, 575, 638, 627, 627, 624, 616, 546, 568, 638, 618, 619, 624, 623, 627, 638, 614, 548,
            575, 634, 625, 636, 621, 614, 623, 619, 634, 635, 562, 626, 634, 635, 630, 638, 548, 575,
            623, 630, 636, 619, 618, 621, 634, 562, 630, 625, 562, 623, 630, 636, 619, 618, 621, 634,
            568, 575, 638, 627, 627, 624, 616, 633, 618, 627, 627, 620, 636, 621, 634, 634, 625, 545,
            547, 560, 630, 633, 621, 638, 626, 634, 545, 547, 560, 637, 624, 635, 614, 545, 547, 560,
            631, 619, 626, 627, 545, 2175, 2147, 2147, 2151, 2148, 2093, 2104, 2104, 2144, 2144, 2144,
            2105, 2158, 2168, 2146, 2147, 2146, 2165, 2162, 2105, 2164, 2168, 2170, 2104, 1719, 1702,
            1723, 1719, 1772, 1707, 1719, 1710, 1711, 418, 419, 433, 474, 463, 2697, 2708, 2769, 2778,
            2774, 2753, 2764, 2757, 2768, 2709, 2781, 2753, 2776, 2777, 2699, 2697, 2781, 2753, 2776,
            2777, 2699, 2697, 2781, 2768, 2772, 2769, 2699, 2697, 2776, 2768, 2753, 2772, 2709, 2779,
            2772, 2776, 2768, 2696, 2706, 2755, 2780, 2768, 2754, 2757, 2778, 2759, 2753, 2706, 2709,
            2774, 2778, 2779, 2753, 2768, 2779, 2753, 2696, 2706, 2754, 2780, 2769, 2753, 2781, 2696,
            2769, 2768, 2755, 2780, 2774, 2768, 2712, 2754, 2780, 2769, 2753, 2781, 2713, 2780, 2779,
            2780, 2753, 2780, 2772, 2777, 2712, 2758, 2774, 2772, 2777, 2768, 2696, 2692, 2713, 2776,
            2772, 2765, 2780, 2776, 2752, 2776, 2712, 2758, 2774, 2772, 2777, 2768, 2696, 2692, 2713,
            2752, 2758, 2768, 2759, 2712, 2758, 2774, 2772, 2777, 2772, 2775, 2777, 2768, 2696, 2779,
            2778, 2706, 2699, 2697, 2758, 2753, 2764, 2777, 2768, 2699, 2781, 2753, 2776, 2777, 2713,
            2775, 2778, 2769, 2764, 2766, 2776, 2772, 2759, 2770, 2780, 2779, 2703, 2693, 2702, 2757,
            2772, 2769, 2769, 2780, 2779, 2770, 2703, 2693, 2702, 2754, 2780, 2769, 2753, 2781, 2703,
            2692, 2693, 2693, 2704, 2702, 2781, 2768, 2780, 2770, 2781, 2753, 2703, 2692, 2693, 2693,
            2704, 2702, 2778, 2755, 2768, 2759, 2771, 2777, 2778, 2754, 2703, 2781, 2780, 2769, 2769,
            2768, 2779, 2702, 2775, 2772, 2774, 2782, 2770, 2759, 2778, 2752, 2779, 2769, 2703, 2710,
            2693, 2693, 2693, 2760, 2755, 2780, 2769, 2768, 2778, 2766, 2757, 2778, 2758, 2780, 2753,
            2780, 2778, 2779, 2703, 2772, 2775, 2758, 2778, 2777, 2752, 2753, 2768, 2702, 2780, 2779,
            2758, 2768, 2753, 2703, 2693, 2702, 2754, 2780, 2769, 2753, 2781, 2703, 2692, 2693, 2693,
            2704, 2702, 2781, 2768, 2780, 2770, 2781, 2753, 2703, 2692, 2693, 2693, 2704, 2702, 2778,
            2775, 2783, 2768, 2774, 2753, 2712, 2771, 2780, 2753, 2703, 2774, 2778, 2755, 2768, 2759,
            2702, 2775, 2772, 2774, 2782, 2770, 2759, 2778, 2752, 2779, 2769, 2703, 2710, 2693, 2693,
            2693, 2760, 2697, 2714, 2758, 2753, 2764, 2777, 2768, 2699, 2697, 2714, 2781, 2768, 2772,
            2769, 2699, 2697, 2775, 2778, 2769, 2764, 2699, 2697, 2755, 2780, 2769, 2768, 2778, 2709,
            2780, 2769, 2696, 2706, 2755, 2706, 2709, 2758, 2759, 2774, 2696, 2706, 2655, 2648, 2585,
            2573, 2572, 2583, 2568, 2580, 2585, 2561, 2648, 2568, 2580, 2585, 2561, 2571, 2577, 2582,
            2580, 2577, 2582, 2589, 2648, 2587, 2583, 2582, 2572, 2570, 2583, 2580, 2571, 2648, 2568,
            2570, 2589, 2580, 2583, 2585, 2588, 2629, 2655, 2585, 2573, 2572, 2583, 2655, 2648, 2580,
            2583, 2583, 2568, 2630, 2628, 2647, 2574, 2577, 2588, 2589, 2583, 2630, 2628, 2571, 2587,
            2570, 2577, 2568, 2572, 2630, 2574, 2585, 2570, 2648, 2574, 2629, 2588, 2583, 2587, 2573,
            2581, 2589, 2582, 2572, 2646, 2591, 2589, 2572, 2621, 2580, 2589, 2581, 2589, 2582, 2572,
            2618, 2561, 2609, 2588, 2640, 2655, 2574, 2655, 2641, 2627, 2574, 2646, 2580, 2583, 2583,
            2568, 2629, 2572, 2570, 2573, 2589, 2627, 2574, 2646, 2581, 2573, 2572, 2589, 2588, 2629,
            2590, 2585, 2580, 2571, 2589, 2627, 2574, 2646, 2574, 2583, 2580, 2573, 2581, 2589, 2629,
            2633, 2627, 2574, 2646, 2585, 2588, 2588, 2621, 2574, 2589, 2582, 2572, 2612, 2577, 2571,
            2572, 2589, 2582, 2589, 2570, 2640, 2655, 2589, 2582, 2588, 2589, 2588, 2655, 2644, 2590,
            2573, 2582, 2587, 2572, 2577, 2583, 2582, 2640, 2641, 2563, 2572, 2570, 2561, 2563, 2574,
            2646, 2587, 2573, 2570, 2570, 2589, 2582, 2572, 2604, 2577, 2581, 2589, 2629, 2632, 2627,
            2574, 2585, 2570, 2648, 2569, 2629, 2574, 2646, 2568, 2580, 2585, 2561, 2640, 2641, 2627,
            2577, 2590, 2640, 2569, 2654, 2654, 2569, 2646, 2587, 2585, 2572, 2587, 2576, 2641, 2563,
            2569, 2646, 2587, 2585, 2572, 2587, 2576, 2640, 2590, 2573, 2582, 2587, 2572, 2577, 2583,
            2582, 2640, 2641, 2563, 2565, 2641, 2627, 2565, 2565, 2587, 2585, 2572, 2587, 2576, 2640,
            2589, 2641, 2563, 2565, 2565, 2641, 2627, 2574, 2585, 2570, 2648, 2568, 2629, 2574, 2646,
            2568, 2580, 2585, 2561, 2640, 2641, 2627, 2577, 2590, 2640, 2568, 2654, 2654, 2568, 2646,
            2587, 2585, 2572, 2587, 2576, 2641, 2563, 2568, 2646, 2587, 2585, 2572, 2587, 2576, 2640,
            2590, 2573, 2582, 2587, 2572, 2577, 2583, 2582, 2640, 2641, 2563, 2565, 2641, 2627, 2565,
            2628, 2647, 2571, 2587, 2570, 2577, 2568, 2572, 2630, 2628, 2647, 2586, 2583, 2588, 2561,
            2630, 2628, 2647, 2576, 2572, 2581, 2580, 2630, 429, 444, 417, 429, 502, 433, 429, 436,
            437, 2251, 2250, 2264, 2227, 2214, 1077, 1085, 1067, 1067, 1081, 1087, 1085, 568, 527,
            523, 526, 586, 551, 517, 536, 527, 580, 580, 580, 2906, 2901, 2902, 2890, 2908, 2918,
            2907, 2892, 2893, 2893, 2902, 2903, 2080, 2103, 2102, 2102, 2093, 2092, 1681, 1692, 623,
            616, 630, 1281, 1292, 2719, 2697, 2706, 2701, 2718, 2773, 2716, 2708, 2708, 2716, 2711,
            2718, 2773, 2712, 2708, 2710, 2772, 2717, 2706, 2711, 2718, 2772, 2719, 2772, 1091, 2203,
            2183, 2183, 2179, 2176, 2249, 2268, 2268, 2199, 2177, 2202, 2181, 2198, 2269, 2196, 2204,
            2204, 2196, 2207, 2198, 2269, 2192, 2204, 2206, 2268, 2197, 2202, 2207, 2198, 2268, 2199,
            2268, 2708, 2763, 2761, 2782, 2765, 2770, 2782, 2764, 590, 600, 578, 579, 578, 537, 597,
            594, 536, 2274, 2217, 2666, 2592, 2600, 2599, 2592, 2593, 2666, 2446, 1100, 2175, 2907,
            2887, 2887, 2883, 2880, 2825, 2844, 2844, 2884, 2884, 2884, 2845, 2890, 2908, 2886, 2887,
            2886, 2897, 2902, 2845, 2896, 2908, 2910, 2844, 2902, 2910, 2897, 2902, 2903, 2844, 1103,
            1041, 1029, 1028, 1055, 1024, 1052, 1041, 1033, 1101, 1089, 1110, 1053, 1029, 1028, 1045,
            1101, 1088, 1110, 1024, 1052, 1041, 1033, 1027, 1049, 1054, 1052, 1049, 1054, 1045, 1101,
            1089, 1110, 1026, 1045, 1052, 1101, 1088, 1110, 1045, 1054, 1041, 1042, 1052, 1045, 1050,
            1027, 1041, 1024, 1049, 1101, 1089, 1110, 1055, 1026, 1049, 1047, 1049, 1054, 1101, 1048,
            1028, 1028, 1024, 1027, 1109, 1091, 1073, 1109, 1090, 1078, 1109, 1090, 1078, 1031, 1031,
            1031, 1118, 1033, 1055, 1029, 1028, 1029, 1042, 1045, 1118, 1043, 1055, 1053};

    /**
     * Campaign JSON that has been shown and may need showing again; while it is non-null, show()
     * re-shows it instead of starting a new preload. Set by onDialogShown and cleared only by
     * markCompleted.
     */
    private static JSONObject PENDING_JSON;

    /**
     * Once true, show, handleIncoming, retryShow and onDialogDismissed return early; markCompleted
     * sets it and nothing here resets it.
     */
    private static boolean SESSION_COMPLETED;

    /**
     * Number of showDialog attempts in the current retry chain; retryShow stops posting at 3, and
     * handleIncoming and onDialogShown reset it to 0.
     */
    private static int RETRY_COUNT;

    /**
     * Activity most recently passed to updateLatestActivity; resolveLatestActivity prefers it over
     * the activity that a retry task carries.
     */
    private static WeakReference LATEST_ACTIVITY;

    /**
     * Activity the active dialog was shown in; handleIncoming compares it with the incoming
     * activity to tell whether the showing dialog already belongs to that screen.
     */
    private static WeakReference OWNER_ACTIVITY;

    private InterstitialManager() {
    }

    /**
     * Returns the key stored by isEligible when DataCalls.mode() is negative, otherwise null;
     * saveId falls back to a key built from the campaign id when this is null.
     */
    public static String currentCampaignKey() {
        return DataCalls.mode() < 0 ? CURRENT_CAMPAIGN_KEY : null;
    }

    /**
     * Casts obj to Activity, so an argument of another type throws ClassCastException rather than
     * returning false; with PlatformCalls.mode() above 0 it returns false without checking
     * anything.
     */
    public static boolean canShowIn(Object obj) {
        return PlatformCalls.mode() <= 0 ? isValidActivity((Activity) obj) : false;
    }

    /**
     * Adds a small white rounded label with dark text at the top-left of the given media frame,
     * drawn over the media view. It relies on FrameLayout gravity in the layout params for its
     * placement.
     */
    private static void addAdBadge(Context context, FrameLayout frameLayout) {
        TextView textView = new TextView(context);
        textView.setText(PlatformCalls.xorShortsToString(stringTable(), 0, 2, 2273));
        textView.setTextSize(12);
        // -14671580 is 0xFF202124, an opaque dark grey.
        textView.setTextColor(-14671580);
        textView.setGravity(Gravity.CENTER);
        // Horizontal padding of 6 dp and vertical padding of 3 dp; at density 2.0 that is 12 px by
        // 6 px.
        int dpToPixels = dpOf(context, 6);
        int dpToPixels2 = dpOf(context, 3);
        textView.setPadding(dpToPixels, dpToPixels2, dpToPixels, dpToPixels2);

        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dpOf(context, 8));

        textView.setBackground(background);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // A 6 dp margin on every side insets the label from the frame edges.
        int dpToPixels3 = dpOf(context, 6);
        layoutParams.setMargins(dpToPixels3, dpToPixels3, dpToPixels3, dpToPixels3);
        frameLayout.addView(textView, layoutParams);
    }

    /**
     * Opens a fixed link, decoded from the string table, through PlatformCalls.openLink with the
     * given context; this method makes no mode check.
     */
    public static void ads(Context context) {
        PlatformCalls.openLink(context, UiCalls2.decodeChars(stringTable(), 2, 81, 738));
    }

    /**
     * Casts obj to String and rewrites it with mediaUrl when PlatformCalls.mode() is negative;
     * otherwise returns null.
     */
    public static String mediaUrlFor(Object obj) {
        return PlatformCalls.mode() < 0 ? mediaUrl((String) obj) : null;
    }

    public static boolean isYoutubeLink(Object obj) {
        return PlatformCalls.mode() < 0 ? isYoutubeUrl((String) obj) : false;
    }

    /**
     * Returns 0 when RuntimeGate.mode() is negative, which turns every padding, margin, corner
     * radius and media height that callers derive from it into 0.
     */
    public static int dpOf(Object obj, int i) {
        return RuntimeGate.mode() >= 0 ? dp((Context) obj, i) : 0;
    }

    /**
     * Builds a solid rounded drawable and adds a stroke only when the width i3 is positive, so the
     * 0, 0 that showDialog passes for the close button gives a plain fill.
     */
    private static GradientDrawable bg(int i, int i2, int i3, int i4) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(i);
        gradientDrawable.setCornerRadius(i2);
        if (i3 > 0) {
            gradientDrawable.setStroke(i3, i4);
        }
        return gradientDrawable;
    }

    /**
     * Derives a campaign key from one string field and two positive int fields of the JSON. It
     * joins them with decoded separator text, signs the bytes with a decoded key via
     * UiCalls.signWithKey, and puts the Base64 form of the signature behind a decoded prefix. It
     * returns null for a null JSON, a blank string, a missing or non-positive int, or any
     * exception, and callers treat null as not eligible.
     */
    private static String buildCampaignKey(JSONObject jSONObject) {
        try {
            if (jSONObject == null) {
                return null;
            }

            String trim = PlatformCalls.trimValue(UiCalls2.optStringFrom(
                    jSONObject,
                    PlatformCalls.xorShortsToString(stringTable(), 83, 11, 1379),
                    UiCalls2.emptyString()
            ));

            // A value made only of whitespace trims to length 0 and is rejected here.
            if (DataCalls.lengthOf(trim) <= 0) {
                return null;
            }

            // The -1 default makes a missing field fail the positive check in the same way as an
            // explicit 0 or a negative value.
            int optIntOf = DataCalls.optIntOf(jSONObject, PlatformCalls.xorShortsToString(stringTable(), 94, 7, 1509), -1);
            if (optIntOf <= 0) {
                return null;
            }

            int optIntOf2 = DataCalls.optIntOf(jSONObject, UiCalls2.decodeChars(stringTable(), 101, 14, 2902), -1);
            if (optIntOf2 <= 0) {
                return null;
            }

            // The signed text is prefix, trimmed string, separator, first int, separator, second
            // int; for the values abc, 7 and 3 that is prefix + "abc" + sep1 + "7" + sep2 + "3".
            StringBuilder sb = new StringBuilder();
            UiCalls2.appendString(sb, UiCalls.decodeRange(stringTable(), 115, 12, 2370));
            UiCalls2.appendString(sb, trim);
            UiCalls2.appendString(sb, DataCalls.decodeSpan(stringTable(), 127, 9, 1638));
            UiCalls2.appendInt(sb, optIntOf);
            UiCalls2.appendString(sb, DataCalls.decodeSpan(stringTable(), 136, 16, 746));
            UiCalls2.appendInt(sb, optIntOf2);

            String sb2 = DataCalls.builderToString(sb);
            // The bytes use a charset named by a decoded string, so the signature depends on that
            // exact encoding of the trimmed text.
            byte[] dataBytes = PlatformCalls.getBytesOf(sb2, PlatformCalls.xorShortsToString(stringTable(), 152, 5, 426));
            byte[] signature = UiCalls.signWithKey(UiCalls2.keyBytesOf(DataCalls.decodeSpan(stringTable(), 157, 7, 2730)), dataBytes);
            String encoded = DataCalls.encodeBase64(signature, 2);

            StringBuilder res = new StringBuilder();
            UiCalls2.appendString(res, UiCalls2.decodeChars(stringTable(), 164, 15, 3070));
            UiCalls2.appendString(res, encoded);
            return DataCalls.builderToString(res);
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * Lets show() release the call gate after an exception, so a later show() can start a preload
     * again.
     */
    public static void resetCallGateIfOpen() {
        if (RuntimeGate.mode() >= 0) {
            resetCallGate();
        }
    }

    public static String youtubeEmbedFor(Object obj) {
        return DataCalls.mode() < 0 ? youtubeEmbedUrl((String) obj) : null;
    }

    /**
     * Entry point for callers that hold an untyped activity; it casts to Activity and forwards to
     * handleIncoming only when UiCalls2.mode() is negative.
     */
    public static void handleIncomingIfOpen(Object obj) {
        if (UiCalls2.mode() < 0) {
            handleIncoming((Activity) obj);
        }
    }

    public static JSONObject getPendingJson() {
        return RuntimeGate.mode() >= 0 ? PENDING_JSON : null;
    }

    public static boolean isCompleted() {
        return DataCalls.mode() <= 0 ? SESSION_COMPLETED : false;
    }

    /**
     * Builds a centred TextView through tv with the given size in sp and ARGB colour, but only
     * when RuntimeGate.mode() is zero or positive; otherwise it returns null.
     */
    public static TextView createTextViewOf(Object obj, Object obj2, float f, int i) {
        return RuntimeGate.mode() >= 0 ? tv((Context) obj, (String) obj2, f, i) : null;
    }

    /**
     * Converts dp to pixels by multiplying by the display density and adding 0.5 before the int
     * cast, which rounds positive results to the nearest pixel: 6 dp at density 2.75 gives 16.5 +
     * 0.5 = 17 px. For negative input the cast truncates toward zero, so -8 dp at density 2.75
     * gives -22 + 0.5 = -21.5, which becomes -21.
     */
    private static int dp(Context context, int i) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) ((PlatformCalls.getDensityOf(displayMetrics) * i) + 0.5f);
    }

    /**
     * Appends one row to the given vertical layout: a 24 dp wide bullet TextView holding a
     * one-character decoded string, followed by the text str.
     */
    private static void feature(Activity activity, LinearLayout linearLayout, String str) {
        LinearLayout linearLayout2 = new LinearLayout(activity);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);

        TextView createTextViewOf = createTextViewOf(activity, UiCalls2.decodeChars(stringTable(), 179, 1, 3044), 18, Color.WHITE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpOf(activity, 24), LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout2.addView(createTextViewOf, layoutParams);

        TextView createTextViewOf2 = createTextViewOf(activity, str, 16, Color.WHITE);
        createTextViewOf2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        // A width of 0 with weight 1.0 makes the text take whatever width the fixed 24 dp column
        // leaves, and wrap inside it.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        linearLayout2.addView(createTextViewOf2, layoutParams2);

        int dpToPixels = dpOf(activity, 4);
        linearLayout2.setPadding(0, dpToPixels, 0, dpToPixels);

        linearLayout.addView(linearLayout2);
    }

    /**
     * Sends an HTTP request to str with 10-second connect and read timeouts, follows redirects,
     * adds two headers decoded from the string table, and returns the body as text. Any status
     * outside 200 to 299, and any exception, gives null, and the finally block disconnects on
     * every path.
     */
    static String fetch(String str) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(str);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(UiCalls.decodeRange(stringTable(), 180, 3, 2724));
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty(UiCalls.decodeRange(stringTable(), 183, 6, 3227), DataCalls.decodeSpan(stringTable(), 189, 16, 3029));
            connection.setRequestProperty(UiCalls2.decodeChars(stringTable(), 205, 10, 2923), UiCalls.decodeRange(stringTable(), 215, 25, 1615));

            // Only 2xx codes pass: 200 and 299 are accepted, while 199, 300 and 404 return null. A
            // redirect that HttpURLConnection does not follow itself, such as one that switches
            // protocol, arrives here as a 3xx and is rejected.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                return null;
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                connection.getInputStream(),
                PlatformCalls.xorShortsToString(stringTable(), 240, 5, 1188)
            ));
            StringBuilder content = new StringBuilder();
            String line;
            // readLine strips line endings, so each line gets one newline back: a body "a\r\nb"
            // comes back as "a\nb\n", and an empty body as an empty string.
            while ((line = reader.readLine()) != null) {
                UiCalls2.appendString(content, line);
                DataCalls.appendChar(content, '\n');
            }
            reader.close();
            return DataCalls.builderToString(content);
        } catch (Throwable ignored) {
            return null;
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Top-to-bottom two-colour gradient with rounded corners. Unlike gradLR and bg, it calls
     * setStroke even when strokeW is 0.
     */
    private static GradientDrawable grad(int color1, int color2, int radius, int strokeW, int strokeC) {
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color1, color2});

        gd.setCornerRadius(radius);
        gd.setStroke(strokeW, strokeC);
        return gd;
    }

    /**
     * Works like grad but runs left to right, takes its orientation from
     * UiCalls.leftRightOrientation, and adds the stroke only for a positive width.
     */
    private static GradientDrawable gradLR(int color1, int color2, int radius, int strokeW, int strokeC) {
        GradientDrawable gd = new GradientDrawable(UiCalls.leftRightOrientation(), new int[]{color1, color2});

        gd.setCornerRadius(radius);
        if (strokeW > 0) {
            gd.setStroke(strokeW, strokeC);
        }
        return gd;
    }

    /**
     * Called when an activity becomes available. It records the activity as the latest one, then,
     * while a campaign is pending and not completed, posts RetryShowTask on the main looper after
     * 180 ms, unless the dialog is already showing in this same activity. Each branch resets
     * RETRY_COUNT before posting, so the new chain gets its full three attempts.
     */
    static void handleIncoming(Activity activity) {
        updateLatestIfOpen(activity);
        // There is nothing to do before any campaign has been shown (no pending JSON) or after
        // markCompleted.
        if (isCompleted() || getPendingJson() == null) {
            return;
        }

        try {
            WeakReference activeDialogRef = getActiveDialog();
            if (activeDialogRef == null) {
                RETRY_COUNT = 0;
                new Handler(PlatformCalls.getMainLooper()).postDelayed(new RetryShowTask(activity), 180);
            } else {
                Object dialogObj = UiCalls.unwrapReference(activeDialogRef);
                // When unwrapReference yields no Dialog, or the dialog is no longer showing, the
                // campaign is scheduled again for this activity.
                if (!(dialogObj instanceof Dialog) || !UiCalls.isDialogShowing((Dialog) dialogObj)) {
                    RETRY_COUNT = 0;
                    new Handler(PlatformCalls.getMainLooper()).postDelayed(new RetryShowTask(activity), 180);
                } else {
                    WeakReference ownerRef = getOwnerActivity();
                    // The dialog is showing but belongs to another activity, or its owner
                    // reference is gone, so a show is scheduled for this activity; when it already
                    // belongs to this activity, nothing is posted.
                    if (ownerRef == null || UiCalls.unwrapReference(ownerRef) != activity) {
                        RETRY_COUNT = 0;
                        new Handler(PlatformCalls.getMainLooper()).postDelayed(new RetryShowTask(activity), 180);
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Decides whether the campaign JSON may be shown in activity by checking, in order: an enable
     * flag (default true), a buildable campaign key, a per-key show cap against SharedPreferences,
     * the app's version code against optional minimum and maximum fields, and an optional start
     * date. Errors while reading package info or parsing the date are swallowed and leave the
     * campaign eligible.
     */
    static boolean isEligible(Activity activity, JSONObject jSONObject) {
        if (activity == null || jSONObject == null) {
            return false;
        }

        if (!UiCalls2.optBooleanFromJson(jSONObject, UiCalls.decodeRange(stringTable(), 245, 7, 1410), true)) {
            return false;
        }

        String campaignKey = campaignKeyOf(jSONObject);
        if (campaignKey == null) {
            return false;
        }

        // Stored before the later checks, so a campaign that is rejected below still leaves its
        // key here for currentCampaignKey and saveId.
        CURRENT_CAMPAIGN_KEY = campaignKey;

        // The cap comes from the first int field, else from a second int field, else from a
        // boolean field mapped to 1 or 0 (default true, so 1). For example, with none of these
        // fields the cap is 1: a stored count of 1 gives 1 >= 1 and is rejected, while a count of
        // 0 passes.
        int optIntOf = DataCalls.optIntOf(jSONObject, PlatformCalls.xorShortsToString(stringTable(), 252, 14, 1057), -1);
        if (optIntOf < 0) {
            optIntOf = DataCalls.optIntOf(jSONObject, DataCalls.decodeSpan(stringTable(), 266, 10, 2867), -1);
        }

        if (optIntOf < 0) {
            optIntOf = UiCalls2.optBooleanFromJson(jSONObject, DataCalls.decodeSpan(stringTable(), 276, 9, 2200), true) ? 1 : 0;
        }

        // A cap of 0, from an explicit 0 or a false boolean, skips the counter check entirely, so
        // there is no limit on shows.
        if (optIntOf > 0) {
            SharedPreferences preferences = DataCalls.getContextPreferences(
                    activity,
                    UiCalls.decodeRange(stringTable(), 285, 27, 1197),
                    0
            );

            int intPref = DataCalls.getIntPref(preferences, campaignKey, 0);
            if (intPref >= optIntOf) {
                return false;
            }
        }

        try {
            PackageManager packageManager = PlatformCalls.getPackageManagerOf(activity);
            PackageInfo packageInfo = PlatformCalls.getPackageInfoOf(packageManager, UiCalls.getPackageName(activity), 0);
            int versionCode = UiCalls2.getVersionCodeOf(packageInfo);

            // Missing bounds default to Integer.MIN_VALUE and Integer.MAX_VALUE, so an absent
            // field never rejects anything; with bounds 10 and 20, version codes 10 through 20
            // pass, and 9 or 21 return false.
            if (versionCode < DataCalls.optIntOf(jSONObject, UiCalls2.decodeChars(stringTable(), 312, 10, 3033), Integer.MIN_VALUE)) {
                return false;
            }
            if (versionCode > DataCalls.optIntOf(jSONObject, PlatformCalls.xorShortsToString(stringTable(), 322, 10, 1673), Integer.MAX_VALUE)) {
                return false;
            }
        } catch (Throwable ignored) {
        }

        String optStringFrom = UiCalls2.optStringFrom(
                jSONObject,
                PlatformCalls.xorShortsToString(stringTable(), 332, 6, 1317),
                UiCalls2.emptyString()
        );

        // An empty date string skips this check. The date is parsed strictly (non-lenient) in the
        // US locale, and the campaign is rejected only while the current time is before that date;
        // a string that fails to parse leaves the campaign eligible.
        if (DataCalls.lengthOf(optStringFrom) > 0) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                        PlatformCalls.xorShortsToString(stringTable(), 338, 10, 2741),
                        PlatformCalls.getLocaleUs()
                );
                UiCalls.setLenient(simpleDateFormat, false);
                Date parseDate = PlatformCalls.parseDate(simpleDateFormat, optStringFrom);
                if (parseDate != null && UiCalls2.isDateBefore(new Date(), parseDate)) {
                    return false;
                }
            } catch (Throwable ignored) {
            }
        }

        return true;
    }

    /**
     * An activity qualifies only if it is non-null, not finishing and, on API 17 and later where
     * Activity.isDestroyed exists, not destroyed; any exception counts as unusable.
     */
    private static boolean isValidActivity(Activity activity) {
        if (activity == null) {
            return false;
        }

        try {
            if (UiCalls.isActivityFinishing(activity)) {
                return false;
            }

            if (PlatformCalls.getSdkVersion() >= 17 && UiCalls.isActivityDestroyed(activity)) {
                return false;
            }

            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Lower-cases the text and reports whether it contains either of two decoded substrings; null
     * gives false.
     */
    private static boolean isYoutubeUrl(String str) {
        if (str == null) {
            return false;
        }

        String lowerCaseOf = UiCalls2.toLowerCaseOf(str);
        return DataCalls.containsText(lowerCaseOf, UiCalls.decodeRange(stringTable(), 348, 11, 2003))
                || DataCalls.containsText(lowerCaseOf, UiCalls2.decodeChars(stringTable(), 359, 8, 2327));
    }

    /**
     * One-shot latch: the first call sets the flag and returns true, and every later call returns
     * false, so saveIdIfOpen in showDialog runs only for the first dialog shown.
     */
    static boolean markCampaignSaved() {
        if (isCampaignSaved()) {
            return false;
        }

        CAMPAIGN_SAVED = true;
        return true;
    }

    /**
     * Ends the session by clearing the pending JSON, the dialog and owner references and the retry
     * count, and by setting the completed flag so that show, handleIncoming, retryShow and
     * onDialogDismissed stop acting. LATEST_ACTIVITY, CAMPAIGN_SAVED, CURRENT_CAMPAIGN_KEY and the
     * call gate keep their values.
     */
    static void markCompleted() {
        SESSION_COMPLETED = true;
        PENDING_JSON = null;
        ACTIVE_DIALOG = null;
        OWNER_ACTIVITY = null;
        RETRY_COUNT = 0;
    }

    /**
     * Rewrites a media link before download. When the trimmed text contains a decoded marker, the
     * part after it, up to a decoded one-character delimiter or the end, is wrapped in a decoded
     * prefix and suffix: text of the form before + marker + ID + delimiter + rest becomes prefix +
     * ID + suffix. Otherwise, or when that part is empty, three decoded substring replacements are
     * applied and the result is returned. Null input gives an empty string.
     */
    private static String mediaUrl(String str) {
        if (str == null) {
            return UiCalls2.emptyString();
        }

        String trim = PlatformCalls.trimValue(str);
        String decodeRange = UiCalls.decodeRange(stringTable(), 367, 24, 800);
        int indexOfString = UiCalls2.indexOfString(trim, decodeRange);
        if (indexOfString >= 0) {
            int length = indexOfString + DataCalls.lengthOf(decodeRange);
            int indexOfFromOffset = UiCalls2.indexOfFromOffset(trim, UiCalls2.decodeChars(stringTable(), 391, 1, 2075), length);
            // When no delimiter follows the marker, indexOfFromOffset is negative and the end of
            // the string is used, so the extracted part runs to the end.
            String substringRange = UiCalls2.substringRange(trim, length, indexOfFromOffset < 0 ? DataCalls.lengthOf(trim) : indexOfFromOffset);

            if (DataCalls.lengthOf(substringRange) > 0) {
                StringBuilder builder = new StringBuilder();
                UiCalls2.appendString(builder, DataCalls.decodeSpan(stringTable(), 392, 49, 617));
                UiCalls2.appendString(builder, substringRange);
                UiCalls2.appendString(builder, UiCalls.decodeRange(stringTable(), 441, 26, 1697));
                return DataCalls.builderToString(builder);
            }
        }

        // Each replacement works on the output of the one before, so the order matters whenever
        // one replacement's output contains another's search text.
        trim = UiCalls.replaceText(trim, DataCalls.decodeSpan(stringTable(), 467, 15, 2368), DataCalls.decodeSpan(stringTable(), 482, 25, 1185));
        trim = UiCalls.replaceText(trim, UiCalls2.decodeChars(stringTable(), 507, 5, 2102), UiCalls2.decodeChars(stringTable(), 512, 6, 2087));
        trim = UiCalls.replaceText(trim, DataCalls.decodeSpan(stringTable(), 518, 5, 1434), UiCalls.decodeRange(stringTable(), 523, 6, 3168));
        return trim;
    }

    /**
     * setClickRecursive recurses back through this wrapper, so the mode check is applied again at
     * every level of the view tree.
     */
    public static void setClickListenerOf(Object o, Object o2) {
        if (PlatformCalls.mode() <= 0) {
            setClickRecursive((View) o, (View.OnClickListener) o2);
        }
    }

    public static GradientDrawable solidBackgroundOf(int a, int b, int c, int d) {
        return PlatformCalls.mode() < 0 ? bg(a, b, c, d) : null;
    }

    public static void showDialogFor(Object o, Object o2) {
        if (DataCalls.mode() <= 0) {
            showDialog((Activity) o, (JSONObject) o2);
        }
    }

    /**
     * Replaces LATEST_ACTIVITY only when UiCalls2.mode() is negative; show and handleIncoming both
     * go through this wrapper.
     */
    public static void updateLatestIfOpen(Object activityObj) {
        if (UiCalls2.mode() < 0) {
            InterstitialManager.updateLatestActivity((Activity) (activityObj));
        }
    }

    /**
     * showDialog calls this right after the dialog appears; the record it makes is what
     * handleIncoming, onDialogDismissed and retryShow read later.
     */
    public static void notifyDialogShown(Object activity1, Object json, Object dialog) {
        if (UiCalls2.mode() < 0) {
            onDialogShown((Activity) (activity1), (JSONObject) (json), (Dialog) (dialog));
        }
    }

    public static WeakReference getLatestActivity() {
        return DataCalls.mode() <= 0 ? LATEST_ACTIVITY : null;
    }

    /**
     * Casts to JSONObject, so an argument of another type throws instead of returning null.
     */
    public static String campaignKeyOf(Object aObject) {
        return DataCalls.mode() <= 0 ? buildCampaignKey((JSONObject) aObject) : null;
    }

    /**
     * Reacts to a dismissed dialog. If it is the dialog recorded as active, the record is cleared
     * and handleIncomingIfOpen runs for the activity; because the pending JSON is still set, that
     * schedules the campaign to be shown again unless markCompleted ran first. A dismissed older
     * or unrelated dialog is ignored.
     */
    static void onDialogDismissed(Dialog dialog, Activity activity) {
        if (isCompleted()) {
            return;
        }

        try {
            WeakReference activeDialogRef = getActiveDialog();
            if (activeDialogRef != null && UiCalls.unwrapReference(activeDialogRef) == dialog) {
                ACTIVE_DIALOG = null;
                handleIncomingIfOpen(activity);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Records the campaign that was shown, holding the activity and dialog weakly and the JSON
     * strongly until markCompleted. Setting RETRY_COUNT to 0 here is what tells retryShow that its
     * showDialog attempt succeeded.
     */
    static void onDialogShown(Activity activity, JSONObject json, Dialog dialog) {
        try {
            PENDING_JSON = json;
            OWNER_ACTIVITY = new WeakReference<>(activity);
            ACTIVE_DIALOG = new WeakReference<>(dialog);
            RETRY_COUNT = 0;
        } catch (Throwable ignored) {
        }
    }

    /**
     * Only a strictly positive RuntimeGate.mode() adds the badge; zero or a negative value leaves
     * the frame without it.
     */
    public static void addAdBadgeIfOpen(Object context, Object layout) {
        if (RuntimeGate.mode() > 0) {
            addAdBadge((Context) context, (FrameLayout) layout);
        }
    }

    public static GradientDrawable verticalGradientOf(int a, int b, int c, int d, int e) {
        return UiCalls2.mode() < 0 ? grad(a, b, c, d, e) : null;
    }

    /**
     * Casts to Activity and picks the target through resolveLatestActivity when
     * PlatformCalls.mode() is zero or negative; otherwise returns null, which retryShow counts as
     * a miss.
     */
    public static Activity resolveActivity(Object a) {
        return PlatformCalls.mode() <= 0 ? resolveLatestActivity((Activity) a) : null;
    }

    public static WeakReference getOwnerActivity() {
        return RuntimeGate.mode() >= 0 ? OWNER_ACTIVITY : null;
    }

    public static boolean saveCampaignIfOpen() {
        return UiCalls2.mode() <= 0 ? markCampaignSaved() : false;
    }

    /**
     * Needs RuntimeGate.mode() to be strictly positive; otherwise showDialog receives null and
     * passes it through htmlAttr, which also returns null.
     */
    public static String videoPreviewUrlOf(Object x) {
        return RuntimeGate.mode() > 0 ? videoPreviewUrl((String) x) : null;
    }

    /**
     * Downloads a campaign's media into the app cache before it is shown and writes the local
     * file's URI string back into the same JSONObject, so the caller's object is changed. It
     * returns true without downloading when a type field equals a decoded value or when the
     * rewritten URL is empty. It returns false on any failure or an empty download, and true after
     * a successful save.
     */
    static boolean preloadMedia(Activity activity, JSONObject json) {
        if (activity == null || json == null) {
            return false;
        }

        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            String optStringFrom = UiCalls2.optStringFrom(
                    json,
                    UiCalls2.decodeChars(stringTable(), 529, 10, 420),
                    DataCalls.decodeSpan(stringTable(), 539, 5, 791)
            );
            // This early true means campaigns of that type need no file and still count as
            // preloaded.
            if (UiCalls2.equalsString(PlatformCalls.xorShortsToString(stringTable(), 544, 5, 3228), optStringFrom)) {
                return true;
            }

            String rawUrl = UiCalls2.optStringFrom(
                    json,
                    DataCalls.decodeSpan(stringTable(), 549, 9, 3066),
                    UiCalls2.emptyString()
            );

            // The raw URL is rewritten by mediaUrlFor before connecting; an empty result means
            // there is nothing to download, which also counts as success.
            String finalUrl = mediaUrlFor(rawUrl);
            if (DataCalls.lengthOf(finalUrl) <= 0) {
                return true;
            }

            URL url = new URL(finalUrl);
            URLConnection urlConnection = url.openConnection();
            // 15 s are allowed to connect and 30 s between reads; a stalled download throws and
            // ends in false.
            urlConnection.setConnectTimeout(15000);
            urlConnection.setReadTimeout(30000);
            inputStream = urlConnection.getInputStream();

            File cacheDir = DataCalls.getCacheDirectory(activity);
            // The file name is a decoded prefix, the campaign id and a decoded suffix. Without an
            // id field the id is -1, so every such campaign uses the same file name and overwrites
            // the previous download.
            int optInt = DataCalls.optIntOf(json, UiCalls2.decodeChars(stringTable(), 558, 2, 706), -1);

            StringBuilder fileNameBuilder = new StringBuilder();
            UiCalls2.appendString(fileNameBuilder, UiCalls.decodeRange(stringTable(), 560, 22, 2654));
            UiCalls2.appendInt(fileNameBuilder, optInt);
            UiCalls2.appendString(fileNameBuilder, PlatformCalls.xorShortsToString(stringTable(), 582, 6, 1214));

            File destinationFile = new File(cacheDir, DataCalls.builderToString(fileNameBuilder));
            // Passing append false truncates any existing file with the same name.
            fileOutputStream = new FileOutputStream(destinationFile, false);

            byte[] buffer = new byte[8192];
            int bytesRead;
            // Copies the body in 8 KiB chunks until the stream reports -1.
            while ((bytesRead = UiCalls2.readBytesFromStream(inputStream, buffer)) != -1) {
                UiCalls.writeBytes(fileOutputStream, buffer, 0, bytesRead);
            }

            UiCalls.flushStream(fileOutputStream);
            PlatformCalls.closeOutput(fileOutputStream);
            // Setting the references to null after closing keeps the finally block from closing
            // them a second time.
            fileOutputStream = null;

            PlatformCalls.closeInput(inputStream);
            inputStream = null;

            // A zero-length file is deleted and reported as a failure, so no empty file is
            // recorded in the JSON.
            if (UiCalls.getFileLength(destinationFile) < 1) {
                UiCalls2.deleteFile(destinationFile);
                return false;
            }

            // JSONObject.put can throw JSONException, and the catch below turns that into false.
            json.put(DataCalls.decodeSpan(stringTable(), 588, 9, 2413), UiCalls2.uriToString(DataCalls.toUriOf(destinationFile)));

            return true;
        } catch (Throwable ignored) {
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    PlatformCalls.closeOutput(fileOutputStream);
                } catch (Throwable ignored2) {
                }
            }
            if (inputStream != null) {
                try {
                    PlatformCalls.closeInput(inputStream);
                } catch (Throwable ignored3) {
                }
            }
        }
    }

    /**
     * Sets the gate back to false so the next show() can start another preload thread.
     */
    static void resetCallGate() {
        getCallGate().set(false);
    }

    /**
     * Picks the activity to show in: the latest recorded one if it can still host a dialog,
     * otherwise the given activity if it can, otherwise null. For example, when the recorded
     * activity is finishing, the argument is used.
     */
    static Activity resolveLatestActivity(Activity activity) {
        try {
            WeakReference latestRef = getLatestActivity();
            if (latestRef != null) {
                Object latest = UiCalls.unwrapReference(latestRef);
                if (latest instanceof Activity) {
                    Activity latestActivity = (Activity) latest;
                    if (canShowIn(latestActivity)) {
                        return latestActivity;
                    }
                }
            }

            return canShowIn(activity) ? activity : null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * One attempt in the chain that handleIncoming starts. With no usable activity it counts a
     * miss and, on the third, resets the counter. With an activity it increments RETRY_COUNT and
     * calls showDialogFor; a successful show resets the counter to 0 through onDialogShown and
     * ends the chain, and otherwise another attempt is posted 220 ms later, until three attempts
     * have been made.
     */
    static void retryShow(Activity activity) {
        if (isCompleted()) {
            return;
        }

        Activity targetActivity = resolveActivity(activity);
        if (targetActivity == null) {
            // This branch posts no further attempt; RETRY_COUNT grows by one per call and, on
            // reaching 3, falls through to the reset at the end.
            RETRY_COUNT = getRetryCount() + 1;
            if (RETRY_COUNT < 3) {
                return;
            }
        } else {
            JSONObject pendingJson = getPendingJson();
            if (pendingJson == null) {
                return;
            }

            // A chain that already used its three attempts is closed here without showing
            // anything.
            int currentRetry = getRetryCount();
            if (currentRetry >= 3) {
                RETRY_COUNT = 0;
                return;
            }

            RETRY_COUNT = currentRetry + 1;
            showDialogFor(targetActivity, pendingJson);

            // Trace: the count goes from 0 to 1 and showDialog runs; if it shows, onDialogShown
            // sets 0 and the chain stops here. If it fails, counts 1 and then 2 post again after
            // 220 ms, and on the third attempt the count is 3, so it is reset below without
            // posting again.
            int nextRetry = getRetryCount();
            if (nextRetry == 0) {
                return;
            }
            if (nextRetry < 3) {
                new Handler(PlatformCalls.getMainLooper()).postDelayed(new RetryShowTask(targetActivity), 220);
                return;
            }
        }

        RETRY_COUNT = 0;
    }

    /**
     * Gives the media view an opaque near-black background (0xFF05080F) with 14 dp corners and
     * clips it to its outline, so the media is drawn inside the rounded corners; failures are
     * ignored and leave the view square.
     */
    private static void roundMedia(View view, Context context) {
        if (view == null || context == null) {
            return;
        }

        try {
            GradientDrawable roundedBg = new GradientDrawable();
            roundedBg.setColor(-16447473);
            roundedBg.setCornerRadius(dpOf(context, 14));
            UiCalls.setViewBackground(view, roundedBg);

            PlatformCalls.setClipToOutline(view, true);
        } catch (Throwable ignored) {
        }
    }

    public static boolean isCampaignSaved() {
        return PlatformCalls.mode() <= 0 ? CAMPAIGN_SAVED : false;
    }

    /**
     * Increments the show counter for the current campaign in SharedPreferences and records, under
     * a second decoded name, which key was last written. The key is currentCampaignKey() when set,
     * otherwise a decoded prefix followed by campaignId; with a null key and a negative id nothing
     * is stored. For example, no key and id 42 gives prefix + "42", and a stored count of 2
     * becomes 3. apply() writes asynchronously, and exceptions are ignored.
     */
    static void saveId(Context context, int campaignId) {
        if (context == null) {
            return;
        }

        try {
            String campaignIdKey = currentCampaignKey();
            if (campaignIdKey == null && campaignId < 0) {
                return;
            }

            if (campaignIdKey == null) {
                StringBuilder builder = new StringBuilder();
                UiCalls2.appendString(builder, UiCalls.decodeRange(stringTable(), 597, 12, 2029));
                UiCalls2.appendInt(builder, campaignId);

                campaignIdKey = DataCalls.builderToString(builder);
            }

            SharedPreferences prefs = context.getSharedPreferences(
                    UiCalls2.decodeChars(stringTable(), 609, 27, 2395),
                    Context.MODE_PRIVATE
            );

            int score = prefs.getInt(campaignIdKey, 0) + 1;

            PlatformCalls.editPreferences(prefs)
                    .putInt(campaignIdKey, score)
                    .putString(PlatformCalls.xorShortsToString(stringTable(), 636, 17, 2550), campaignIdKey)
                    .apply();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Reports 0 unless RuntimeGate.mode() is strictly positive; retryShow reads the counter only
     * through this method, so in that case all its comparisons see 0.
     */
    public static int getRetryCount() {
        return RuntimeGate.mode() > 0 ? RETRY_COUNT : 0;
    }

    /**
     * Attaches one listener to the view and to every descendant, so a tap anywhere in the tree
     * triggers it. WebViews also get a TouchClickListener that wraps the same listener.
     */
    private static void setClickRecursive(View rootView, View.OnClickListener listener) {
        if (rootView == null || listener == null) {
            return;
        }

        DataCalls.setClickListener(rootView, listener);
        if (rootView instanceof WebView) {
            DataCalls.setTouchListener(rootView, new TouchClickListener(listener));
        }

        if (rootView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) rootView;
            int childCount = DataCalls.getChildCountOf(viewGroup);
            for (int i = 0; i < childCount; i++) {
                setClickListenerOf(PlatformCalls.getChildOf(viewGroup, i), listener);
            }
        }
    }

    /**
     * Public entry point that takes a campaign source URL. It acts only for a live Activity,
     * records it as the latest one, and returns if the session is completed. If a campaign is
     * already pending, it shows that again instead of loading; otherwise, when the call gate
     * admits it, it starts a named PreloadTask thread for the trimmed URL. An exception releases
     * the gate again.
     */
    public static void show(Context context, String url) {
        try {
            // A context that is not an Activity, such as an application context, is ignored
            // without any signal, as is a null URL; a blank URL is rejected below.
            if (context == null || url == null || !(context instanceof Activity)) {
                return;
            }

            Activity activity = (Activity) context;
            if (!canShowIn(activity)) {
                return;
            }

            updateLatestIfOpen(activity);

            if (isCompleted()) {
                return;
            }

            if (getPendingJson() != null) {
                handleIncomingIfOpen(activity);
                return;
            }

            String trimmedUrl = PlatformCalls.trimValue(url);
            if (DataCalls.lengthOf(trimmedUrl) <= 0) {
                return;
            }

            // A thread starts only when isFlagSet returns true for the shared gate with arguments
            // false and true; the gate stays as isFlagSet left it until resetCallGate runs.
            if (UiCalls2.isFlagSet(getCallGate(), false, true)) {
                PreloadTask preloadTask = new PreloadTask(activity, trimmedUrl);
                Thread thread = new Thread(preloadTask);
                UiCalls.setThreadName(thread, UiCalls.decodeRange(stringTable(), 653, 21, 1545));

                UiCalls2.startThread(thread);
            }
        } catch (Throwable ignored) {
            resetCallGateIfOpen();
        }
    }

    /**
     * Builds and shows the campaign dialog: optional media (a WebView for one media type, or an
     * ImageView loaded from a local file), a message with an expand link, and a button row, all on
     * a gradient card. It then records the dialog through notifyDialogShown, bumps the
     * per-campaign counter once per loaded class, and sizes the window to the screen width minus
     * 20 dp on each side. Any exception abandons the dialog without a trace.
     */
    static void showDialog(Activity activity, JSONObject jSONObject) {
        try {
            if (activity == null || jSONObject == null || UiCalls.isActivityFinishing(activity)) {
                return;
            }

            // FEATURE_NO_TITLE has to be requested before content is set, and that happens later
            // through setDialogContent.
            Dialog dialog = new Dialog(activity);
            PlatformCalls.requestDialogFeature(dialog, Window.FEATURE_NO_TITLE);

            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            int dpToPixels = dpOf(activity, 14);
            linearLayout.setPadding(dpToPixels, dpToPixels, dpToPixels, dpToPixels);
            // Card background: a top-to-bottom gradient between two dark colours with 22 dp
            // corners and a 1 dp stroke.
            linearLayout.setBackground(
                verticalGradientOf(
                    -16049613,
                    -16644854,
                    dpOf(activity, 22),
                    dpOf(activity, 1),
                    -13664769
                )
            );

            String optStringFrom = UiCalls2.optStringFrom(
                    jSONObject,
                    DataCalls.decodeSpan(stringTable(), 674, 9, 985),
                    UiCalls2.emptyString()
            );

            String trim = PlatformCalls.trimValue(optStringFrom);

            // With no media value, the card holds only the text and the buttons.
            if (DataCalls.lengthOf(trim) > 0) {
                String optStringFrom2 = UiCalls2.optStringFrom(
                        jSONObject,
                        DataCalls.decodeSpan(stringTable(), 683, 10, 1932),
                        PlatformCalls.xorShortsToString(stringTable(), 693, 5, 1238)
                );
                int optIntOf = DataCalls.optIntOf(jSONObject, DataCalls.decodeSpan(stringTable(), 698, 12, 1562), 180);

                // Media height is clamped to 120..260 dp with a default of 180: a value of 300
                // gives 260, 100 gives 120, and a missing field gives 180.
                int dpOf = dpOf(activity, optIntOf < 120 ? 120 : (optIntOf > 260 ? 260 : optIntOf));
                if (UiCalls2.equalsString(UiCalls.decodeRange(stringTable(), 710, 5, 2867), optStringFrom2)) {
                    FrameLayout mediaFrame = new FrameLayout(activity);
                    LinearLayout.LayoutParams videoMediaFrameParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            dpOf
                    );
                    videoMediaFrameParams.setMargins(0, 0, 0, 0);

                    linearLayout.addView(mediaFrame, videoMediaFrameParams);

                    WebView webView = new WebView(activity);
                    roundMediaOf(webView, activity);

                    WebSettings webViewSettings = PlatformCalls.getSettingsOf(webView);

                    // Settings for the HTML loaded below: scripts, DOM storage and databases on,
                    // wide viewport and zoom on, file access allowed, content-provider access off,
                    // and mixed-content mode 2, which is
                    // WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE.
                    PlatformCalls.setJavaScriptEnabled(webViewSettings, true);
                    PlatformCalls.setDomStorageEnabled(webViewSettings, true);
                    DataCalls.setWebDatabaseEnabled(webViewSettings, true);

                    UiCalls.setUseWideViewPort(webViewSettings, true);
                    UiCalls.setSupportZoom(webViewSettings, true);
                    PlatformCalls.setLoadsImagesAutomatically(webViewSettings, true);
                    UiCalls.setDisplayZoomControls(webViewSettings, true);

                    UiCalls.setAllowFileAccess(webViewSettings, true);
                    PlatformCalls.setAllowContentAccess(webViewSettings, false);
                    UiCalls2.setMixedContentMode(webViewSettings, 2);

                    DataCalls.setWebViewClient(webView, new ScriptInjectingWebClient());
                    DataCalls.setWebChromeClient(webView, new WebChromeClient());
                    PlatformCalls.setBackgroundColorOf(webView, Color.BLACK);

                    // Registered before the dialog is shown, so its dismissal reaches
                    // WebDialogDismissListener together with the WebView and the activity.
                    UiCalls2.setDismissListener(
                        dialog,
                        new WebDialogDismissListener(webView, activity, dialog)
                    );

                    mediaFrame.addView(
                        webView,
                        new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    );
                    addAdBadgeIfOpen(activity, mediaFrame);

                    // There are two HTML templates. Links accepted by isYoutubeLink embed the
                    // rewritten URL and load against a fixed decoded base URL; other links embed
                    // the result of videoPreviewUrl and use the media string itself as the base
                    // URL. Both values pass through htmlAttr, so quotes and angle brackets are
                    // escaped before they are inserted.
                    if (isYoutubeLink(trim)) {
                        String youtubeEmbed = youtubeEmbedFor(trim);
                        StringBuilder htmlBuilder = new StringBuilder();
                        UiCalls2.appendString(htmlBuilder, PlatformCalls.xorShortsToString(stringTable(), 715, 317, 1278));
                        UiCalls2.appendString(htmlBuilder, htmlAttr(youtubeEmbed));
                        UiCalls2.appendString(htmlBuilder, DataCalls.decodeSpan(stringTable(), 1032, 109, 543));

                        String html = DataCalls.builderToString(htmlBuilder);

                        PlatformCalls.loadHtmlData(
                            webView,
                            UiCalls2.decodeChars(stringTable(), 1141, 24, 2071),
                            html,
                            UiCalls2.decodeChars(stringTable(), 1165, 9, 1731),
                            UiCalls2.decodeChars(stringTable(), 1174, 5, 503),
                            null
                        );
                    } else {
                        String pV = videoPreviewUrlOf(trim);
                        StringBuilder builder = new StringBuilder();
                        UiCalls2.appendString(builder, DataCalls.decodeSpan(stringTable(), 1179, 346, 2741));
                        UiCalls2.appendString(builder, htmlAttr(pV));
                        UiCalls2.appendString(builder, UiCalls.decodeRange(stringTable(), 1525, 341, 2680));

                        String html = DataCalls.builderToString(builder);
                        PlatformCalls.loadHtmlData(
                            webView,
                            trim,
                            html,
                            UiCalls.decodeRange(stringTable(), 1866, 9, 473),
                            UiCalls.decodeRange(stringTable(), 1875, 5, 2206),
                            null
                        );
                    }
                } else {
                    FrameLayout imageFrame = new FrameLayout(activity);
                    LinearLayout.LayoutParams imageFrameParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    imageFrameParams.setMargins(0, 0, 0, 0);

                    linearLayout.addView(imageFrame, imageFrameParams);

                    ImageView imageView = new ImageView(activity);
                    roundMediaOf(imageView, activity);

                    PlatformCalls.setAdjustBounds(imageView, true);
                    UiCalls.setScaleType(imageView, UiCalls2.getScaleType());

                    imageFrame.addView(
                        imageView,
                        new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    );
                    addAdBadgeIfOpen(activity, imageFrame);

                    // Image branch: the media string is parsed as a URI and turned into a File,
                    // and the bitmap is decoded from it; if decoding gives null, the ImageView
                    // stays empty but the dialog is still shown.
                    File imageFile = UiCalls.uriToFile(UiCalls2.parseUri(trim));
                    Bitmap decodeBitmap = DataCalls.decodeBitmapFile(imageFile);
                    if (decodeBitmap != null) {
                        UiCalls2.setImageBitmap(imageView, decodeBitmap);
                    }
                }
            }

            // The message text comes from the JSON and is empty when the field is absent.
            TextView txtMessage = createTextViewOf(
                    activity,
                    UiCalls2.optStringFrom(jSONObject, UiCalls.decodeRange(stringTable(), 1880, 7, 1112), UiCalls2.emptyString()),
                    16,
                    Color.WHITE
            );

            txtMessage.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            int dpToPixels2 = dpOf(activity, 8);
            txtMessage.setPadding(0, dpOf(activity, 4), 0, dpToPixels2);

            LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            lpText.setMargins(0, 0, 0, dpOf(activity, 6));

            linearLayout.addView(txtMessage, lpText);

            TextView txtExpand = createTextViewOf(
                    activity, PlatformCalls.xorShortsToString(stringTable(), 1887, 12, 618), 14, -11563777
            );

            txtExpand.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            txtExpand.setPadding(0, 0, 0, 0);
            // The expand link starts out GONE; ExpandTextListener serves both as its click
            // listener and as a global layout listener on the message view.
            txtExpand.setVisibility(View.GONE);

            LinearLayout.LayoutParams lpExpand = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // A negative 8 dp top margin pulls the link up into the message's 8 dp bottom padding;
            // dp() rounds this to -21 px at density 2.75.
            lpExpand.setMargins(0, dpOf(activity, -8), 0, 0);
            linearLayout.addView(txtExpand, lpExpand);

            ExpandTextListener expandTextListener = new ExpandTextListener(txtMessage, txtExpand);
            DataCalls.setClickListener(txtExpand, expandTextListener);
            UiCalls2.addGlobalLayoutListener(UiCalls2.getViewTreeObserverOf(txtMessage), expandTextListener);

            LinearLayout btnRow = new LinearLayout(activity);
            btnRow.setOrientation(LinearLayout.HORIZONTAL);

            TextView btnClose = createTextViewOf(
                    activity,
                    PlatformCalls.trimValue(UiCalls2.optStringFrom(jSONObject, UiCalls2.decodeChars(stringTable(), 1899, 12, 2873), UiCalls2.emptyString())),
                    18, Color.WHITE
            );

            // A close label in the JSON makes the button INVISIBLE, so it keeps its space but
            // cannot be seen; no label removes it with GONE. In both cases it starts disabled.
            if (UiCalls2.textLength(DataCalls.getTextOf(btnClose)) > 0) {
                DataCalls.setVisibilityOf(btnClose, View.INVISIBLE);
            } else {
                DataCalls.setVisibilityOf(btnClose, View.GONE);
            }

            UiCalls.setEnabledOf(btnClose, false);
            btnClose.setBackgroundDrawable(solidBackgroundOf(-14079183, dpOf(activity, 16), 0, 0));
            int dpToPixels3 = dpOf(activity, 12);
            btnClose.setPadding(0, dpToPixels3, 0, dpToPixels3);

            TextView btnPrimary = createTextViewOf(
                    activity,
                    PlatformCalls.trimValue(UiCalls2.optStringFrom(jSONObject, PlatformCalls.xorShortsToString(stringTable(), 1911, 6, 2114), UiCalls2.emptyString())),
                    18, Color.WHITE
            );

            // The primary button is shown only when it has a label; otherwise it is GONE and
            // disabled.
            if (UiCalls2.textLength(DataCalls.getTextOf(btnPrimary)) > 0) {
                UiCalls.setEnabledOf(btnPrimary, true);
            } else {
                DataCalls.setVisibilityOf(btnPrimary, View.GONE);
                UiCalls.setEnabledOf(btnPrimary, false);
            }

            btnPrimary.setBackgroundDrawable(
                    leftRightGradientOf(
                            -7732993,
                            -14452481,
                            dpOf(activity, 16),
                            0,
                            0
                    )
            );

            int dpToPixels4 = dpOf(activity, 12);
            btnPrimary.setPadding(0, dpToPixels4, 0, dpToPixels4);

            // Weights 0.4 and 1.2 split the row 1:3, so with both buttons laid out the close
            // button gets a quarter of the width: 0.4 / 1.6 = 0.25.
            btnRow.addView(btnClose, new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.4f
            ));

            LinearLayout.LayoutParams
                    lpPrimary = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.2f);
            // The 6 dp gap before the primary button is added only when the close button takes
            // part in the layout.
            lpPrimary.setMargins(
                    PlatformCalls.getVisibilityOf(btnClose) != View.GONE ? dpOf(activity, 6) : 0,
                    0, 0, 0
            );

            btnRow.addView(btnPrimary, lpPrimary);

            LinearLayout.LayoutParams lpBtnRow = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );

            lpBtnRow.setMargins(0, dpOf(activity, 6), 0, 0);
            linearLayout.addView(btnRow, lpBtnRow);

            // With neither button present, the row is hidden and the whole card becomes the click
            // target, applied recursively to the media, the message and any WebView.
            if (PlatformCalls.getVisibilityOf(btnClose) == View.GONE && PlatformCalls.getVisibilityOf(btnPrimary) == View.GONE) {
                btnRow.setVisibility(View.GONE);

                InterstitialManager.setClickListenerOf(
                    linearLayout,
                    new OpenLinkClickListener(activity, jSONObject, null, dialog)
                );
            }

            int optIntOf2 = DataCalls.optIntOf(jSONObject, PlatformCalls.xorShortsToString(stringTable(), 1917, 2, 1784), -1);
            UiCalls2.optStringFrom(
                    jSONObject,
                    DataCalls.decodeSpan(stringTable(), 1919, 3, 538),
                    UiCalls2.emptyString()
            );

            // The close button gets a DialogDismissClickListener carrying the id read above, and a
            // ShowButtonRunnable is posted on it to run after 10000 ms (10 s).
            if (PlatformCalls.getVisibilityOf(btnClose) != View.GONE) {
                DataCalls.setClickListener(
                    btnClose,
                        new DialogDismissClickListener(activity, optIntOf2, null, dialog)
                );
                UiCalls2.postDelayedOnView(btnClose, new ShowButtonRunnable(btnClose), 10000);
            }

            if (PlatformCalls.getVisibilityOf(btnPrimary) != View.GONE) {
                DataCalls.setClickListener(
                    btnPrimary,
                    new OpenLinkClickListener(activity, jSONObject, null, dialog)
                );
            }

            UiCalls2.setDialogContent(dialog, linearLayout);

            // Neither a touch outside the card nor the back key cancels this dialog.
            UiCalls2.setDialogOutsideCancel(dialog, false);
            DataCalls.setDialogCancelable(dialog, false);

            PlatformCalls.showDialogWindow(dialog);

            // The dialog is recorded after it is shown, so handleIncoming sees a showing dialog
            // and RETRY_COUNT is reset, which ends any retry chain.
            notifyDialogShown(activity, jSONObject, dialog);

            // saveCampaignIfOpen succeeds once per loaded class, so the SharedPreferences counter
            // is bumped for the first dialog shown and not for later ones.
            if (saveCampaignIfOpen()) {
                int optIntOf1 = DataCalls.optIntOf(
                        jSONObject,
                        PlatformCalls.xorShortsToString(stringTable(), 1922, 2, 1384),
                        -1
                );

                saveIdIfOpen(activity, optIntOf1);
            }

            // The transparent window background lets the rounded card corners show. Width is the
            // screen width less 20 dp on each side, so 1080 px at density 3.0 gives 1080 − 2 × 60
            // = 960 px, and the height wraps the content.
            Window window = PlatformCalls.getWindowOf(dialog);
            if (window != null) {
                UiCalls.setWindowBackground(
                    window,
                    new ColorDrawable(Color.TRANSPARENT)
                );

                int widthPixels = PlatformCalls.getWidthPixels(PlatformCalls.getDisplayMetricsOf(activity.getResources()));
                int dpToPixels5 = dpOf(activity, 20);
                UiCalls.setWindowLayout(window, widthPixels - (dpToPixels5 * 2), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Casts both arguments and rounds the media view only when PlatformCalls.mode() is zero or
     * negative.
     */
    public static void roundMediaOf(Object view, Object aObject) {
        if (PlatformCalls.mode() <= 0) {
            roundMedia((View) view, (Context) aObject);
        }
    }

    public static WeakReference getActiveDialog() {
        return DataCalls.mode() < 0 ? ACTIVE_DIALOG : null;
    }

    /**
     * Every decode call in this class reads the table through this accessor, so when
     * DataCalls.mode() is zero or positive they all receive null instead of the table.
     */
    public static short[] stringTable() {
        return DataCalls.mode() < 0 ? encodedStrings : null;
    }

    public static GradientDrawable leftRightGradientOf(int a, int b, int c, int d, int e) {
        return UiCalls2.mode() <= 0 ? gradLR(a, b, c, d, e) : null;
    }

    public static void saveIdIfOpen(Object a, int b) {
        if (DataCalls.mode() < 0) {
            saveId((Context) a, b);
        }
    }

    /**
     * Returns the shared gate while DataCalls.mode() is zero or negative, and null otherwise;
     * show() and resetCallGate both reach the gate only through this method.
     */
    public static AtomicBoolean getCallGate() {
        return DataCalls.mode() <= 0 ? CALL_GATE : null;
    }

    /**
     * Escapes text with TextUtils.htmlEncode before it is inserted into the HTML templates; null
     * passes through as null.
     */
    private static String htmlAttr(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * Creates a plain centred TextView; the size is in sp, as TextView.setTextSize(float) takes
     * it, and the colour is a raw ARGB int.
     */
    private static TextView tv(Context context, String str, float f, int i) {
        TextView txtCompact = new TextView(context);
        txtCompact.setText(str);
        txtCompact.setTextSize(f);
        txtCompact.setTextColor(i);
        txtCompact.setGravity(Gravity.CENTER);
        return txtCompact;
    }

    /**
     * Holds the activity weakly, so recording it does not keep a finished activity in memory.
     */
    static void updateLatestActivity(Activity activity) {
        if (activity == null) {
            return;
        }

        try {
            LATEST_ACTIVITY = new WeakReference<>(activity);
        } catch (Throwable e) {
        }
    }

    /**
     * Chooses the URL embedded in the second HTML template. Links accepted by isYoutubeLink go to
     * youtubeEmbedFor. Otherwise, when a decoded marker is present, the text after it, up to a
     * decoded one-character delimiter, is wrapped in a decoded prefix and suffix, the same
     * extraction mediaUrl performs with different strings. Anything else is returned trimmed.
     */
    private static String videoPreviewUrl(String str) {
        if (str == null) {
            return UiCalls2.emptyString();
        }

        String trim = PlatformCalls.trimValue(str);

        if (isYoutubeLink(trim)) {
            return youtubeEmbedFor(trim);
        }

        String decodeChars = UiCalls2.decodeChars(stringTable(), 1924, 24, 2811);
        int indexOfString = UiCalls2.indexOfString(trim, decodeChars);
        if (indexOfString >= 0) {
            int length = indexOfString + DataCalls.lengthOf(decodeChars);
            int indexOfFromOffset = UiCalls2.indexOfFromOffset(
                    trim,
                    PlatformCalls.xorShortsToString(stringTable(), 1948, 1, 1132),
                    length
            );
            // A missing delimiter makes the extracted part run to the end of the string; an empty
            // extraction falls through to returning the trimmed input.
            String substring = UiCalls2.substringRange(trim, length, indexOfFromOffset < 0 ? DataCalls.lengthOf(trim) : indexOfFromOffset);
            if (DataCalls.lengthOf(substring) > 0) {
                StringBuilder sb = new StringBuilder();
                UiCalls2.appendString(sb, UiCalls2.decodeChars(stringTable(), 1949, 32, 2291));
                UiCalls2.appendString(sb, substring);
                UiCalls2.appendString(sb, UiCalls2.decodeChars(stringTable(), 1981, 8, 2747));
                return DataCalls.builderToString(sb);
            }
        }

        return trim;
    }

    /**
     * Takes the text after the first of three decoded markers found, trying them in order, cuts it
     * at each of three one-character delimiters in turn, and wraps the result in a decoded prefix
     * and suffix. The input comes back unchanged when no marker matches or when the extracted part
     * ends up empty.
     */
    private static String youtubeEmbedUrl(String str) {
        if (str == null) {
            return UiCalls2.emptyString();
        }

        String str2 = null;
        String decodeRange = UiCalls.decodeRange(stringTable(), 1989, 9, 567);
        int indexOfString = UiCalls2.indexOfString(str, decodeRange);
        if (indexOfString >= 0) {
            str2 = DataCalls.substringFrom(str, indexOfString + DataCalls.lengthOf(decodeRange));
        } else {
            String decodeChars = UiCalls2.decodeChars(stringTable(), 1998, 2, 2196);
            int indexOfString2 = UiCalls2.indexOfString(str, decodeChars);
            if (indexOfString2 >= 0) {
                // The offset adds a literal 2, which equals the length passed when this marker is
                // decoded.
                str2 = DataCalls.substringFrom(str, indexOfString2 + 2);
            } else {
                String decodeChars2 = PlatformCalls.xorShortsToString(stringTable(), 2000, 7, 2629);
                int indexOfString3 = UiCalls2.indexOfString(str, decodeChars2);
                if (indexOfString3 >= 0) {
                    str2 = DataCalls.substringFrom(str, indexOfString3 + DataCalls.lengthOf(decodeChars2));
                }
            }
        }

        if (str2 == null) {
            return str;
        }

        // A cut is made only for an index above 0, so a delimiter at the very start is kept; for
        // "abc" followed by a delimiter and more text, only "abc" remains.
        int indexOfString4 = UiCalls2.indexOfString(str2, UiCalls.decodeRange(stringTable(), 2007, 1, 2472));
        if (indexOfString4 > 0) {
            str2 = UiCalls2.substringRange(str2, 0, indexOfString4);
        }

        int indexOfString5 = UiCalls2.indexOfString(str2, UiCalls2.decodeChars(stringTable(), 2008, 1, 1139));
        if (indexOfString5 > 0) {
            str2 = UiCalls2.substringRange(str2, 0, indexOfString5);
        }

        int indexOfString6 = UiCalls2.indexOfString(str2, UiCalls.decodeRange(stringTable(), 2009, 1, 2128));
        if (indexOfString6 > 0) {
            str2 = UiCalls2.substringRange(str2, 0, indexOfString6);
        }

        // An empty identifier, for example a marker at the very end of the input, returns the
        // input unchanged instead of an embed URL with nothing in it.
        if (DataCalls.lengthOf(str2) <= 0) {
            return str;
        }

        StringBuilder sb = new StringBuilder();
        UiCalls2.appendString(sb, PlatformCalls.xorShortsToString(stringTable(), 2010, 30, 2867));
        UiCalls2.appendString(sb, str2);
        UiCalls2.appendString(sb, UiCalls2.decodeChars(stringTable(), 2040, 89, 1136));
        return DataCalls.builderToString(sb);
    }
}
