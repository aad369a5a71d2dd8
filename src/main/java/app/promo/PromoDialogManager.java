/*
 * Builds a promotional dialog on an Activity from a remote JSON configuration, shows it, and keeps
 * it on screen across activity changes until the session is marked complete. show() checks the
 * activity and uses CALL_GATE as a one-at-a-time latch before it starts a JsonFetchTask thread.
 * showDialog() turns a JSON object into a view tree, displays it, records it through
 * onDialogShown, and bumps a per-campaign counter in SharedPreferences that isEligible later
 * compares with a limit. The static fields hold the session state that show, handleIncoming,
 * retryShow, onDialogDismissed and markCompleted read and write on the main thread. Most reads and
 * calls go through wrappers that return a default instead, depending on the state reported by
 * ModeGate, LevelGate, UiHelper or StateGate. All text comes from the KV table.
 */
package app.promo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.Base64;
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

public final class PromoDialogManager {
    // Encoded string table; entries are decoded by offset, length and key.
    private static final short[] KV = new short[]{2483, 2486, 834, 862, 862, 858, 857, 784, 773, 773, 856, 843, 861, 772, 845,
            835, 862, 834, 863, 840, 863, 857, 847, 856, 841, 837, 836, 862, 847, 836, 862, 772, 841, 837, 839, 773,
            845, 847, 862, 839, 837, 846, 858, 841, 857, 773, 843, 846, 857, 773, 856, 847, 844, 857, 773, 834, 847,
            843, 846, 857, 773, 839, 843, 835, 836, 773, 845, 847, 862, 885, 835, 839, 843, 845, 847, 885, 843, 846,
            857, 851, 849, 861, 832, 849, 857, 855, 862, 879, 857, 852, 976, 963, 980, 981, 975, 969, 968, 2842, 2838,
            2831, 2856, 2820, 2847, 2840, 2816, 2856, 2836, 2840, 2818, 2841, 2819, 2863, 2861, 2849, 2876, 2861, 2853,
            2859, 2850, 2835, 2853, 2856, 2929, 2228, 2238, 2221, 2234, 2235, 2209, 2215, 2214, 2293, 2676, 2661, 2665,
            2672, 2647, 2683, 2656, 2663, 2687, 2647, 2667, 2663, 2685, 2662, 2684, 2613, 2806, 2807, 2789, 2702, 2715,
            2765, 2774, 2783, 2739, 2732, 2731, 2728, 2616, 2618, 2614, 2603, 2618, 2610, 2620, 2613, 2564, 2621, 2603,
            2564, 2605, 2666, 2564, 9983, 412, 414, 399, 969, 1003, 1003, 1005, 1016, 1020, 1345, 1360, 1360, 1356,
            1353, 1347, 1345, 1364, 1353, 1359, 1358, 1295, 1354, 1363, 1359, 1358, 1166, 1192, 1214, 1193, 1270, 1178,
            1212, 1214, 1205, 1199, 1008, 1010, 995, 1018, 1016, 1011, 999, 1012, 922, 997, 978, 986, 984, 963, 978,
            1017, 984, 963, 990, 980, 978, 920, 900, 921, 903, 2899, 2898, 2880, 2859, 2878, 510, 501, 506, 505, 503,
            510, 511, 892, 880, 873, 846, 866, 889, 894, 870, 846, 882, 894, 868, 895, 869, 813, 822, 817, 809, 769,
            829, 817, 811, 816, 810, 2263, 2252, 2251, 2259, 2299, 2251, 2250, 2247, 2241, 977, 979, 962, 987, 985, 978,
            966, 981, 1001, 964, 979, 987, 985, 962, 979, 1001, 984, 985, 962, 991, 981, 979, 1001, 900, 902, 896, 899,
            1105, 1109, 1106, 1130, 1113, 1102, 1103, 1109, 1107, 1106, 726, 730, 707, 749, 734, 713, 712, 722, 724,
            725, 1954, 1983, 1975, 1966, 1973, 1954, 3066, 3066, 3066, 3066, 2990, 3022, 3022, 2990, 3047, 3047, 2495,
            2473, 2483, 2482, 2483, 2468, 2467, 2536, 2469, 2473, 2475, 1552, 1542, 1564, 1565, 1564, 1607, 1547, 1548,
            1927, 1937, 1930, 1941, 1926, 1997, 1924, 1932, 1932, 1924, 1935, 1926, 1997, 1920, 1932, 1934, 1996, 1925,
            1930, 1935, 1926, 1996, 1927, 1996, 711, 2194, 2190, 2190, 2186, 2185, 2240, 2261, 2261, 2206, 2184, 2195,
            2188, 2207, 2260, 2191, 2185, 2207, 2184, 2201, 2197, 2196, 2190, 2207, 2196, 2190, 2260, 2205, 2197, 2197,
            2205, 2198, 2207, 2260, 2201, 2197, 2199, 2261, 2206, 2197, 2189, 2196, 2198, 2197, 2203, 2206, 2245, 2195,
            2206, 2247, 1400, 1339, 1318, 1326, 1329, 1324, 1322, 1379, 1338, 1329, 1321, 1328, 1330, 1329, 1343, 1338,
            1400, 1341, 1329, 1328, 1336, 1335, 1324, 1331, 1379, 1322, 2868, 2868, 2868, 2925, 2855, 2865, 2860, 2867,
            2849, 2860, 2875, 2925, 2848, 2860, 2862, 3085, 3077, 3143, 3085, 3099, 3078, 3097, 3083, 3078, 3089, 3100,
            3098, 3084, 3099, 3082, 3078, 3079, 3101, 3084, 3079, 3101, 3143, 3082, 3078, 3076, 1417, 1490, 1498, 1419,
            1414, 2106, 2167, 2148, 2162, 2104, 2100, 2316, 2382, 2374, 2327, 2330, 1505, 1461, 1446, 1456, 1530, 1526,
            1055, 1047, 1046, 1051, 1043, 1069, 1030, 1035, 1026, 1047, 1321, 1325, 1313, 1319, 1317, 2579, 2572, 2561,
            2560, 2570, 3035, 3027, 3026, 3039, 3031, 3049, 3011, 3012, 3034, 2838, 2843, 2382, 2380, 2397, 2372, 2374,
            2381, 2393, 2378, 2422, 2375, 2374, 2397, 2368, 2378, 2380, 2422, 2372, 2380, 2381, 2368, 2376, 2422, 1836,
            1889, 1891, 1889, 1898, 1895, 1812, 1820, 1821, 1808, 1816, 1830, 1804, 1803, 1813, 1444, 1471, 1464, 1440,
            1465, 1416, 1460, 1464, 1442, 1465, 1443, 1416, 756, 758, 743, 766, 764, 759, 739, 752, 716, 737, 758, 766,
            764, 743, 758, 716, 765, 764, 743, 762, 752, 758, 716, 673, 675, 677, 678, 525, 512, 530, 533, 574, 514,
            512, 524, 529, 512, 520, 518, 527, 574, 522, 516, 536, 2857, 2859, 2874, 2851, 2849, 2858, 2878, 2861, 2883,
            2876, 2827, 2819, 2817, 2842, 2827, 2848, 2817, 2842, 2823, 2829, 2827, 311, 319, 318, 307, 315, 261, 303,
            296, 310, 1849, 1841, 1840, 1853, 1845, 1803, 1824, 1837, 1828, 1841, 3054, 3050, 3046, 3040, 3042, 1160,
            1152, 1153, 1164, 1156, 1210, 1165, 1152, 1164, 1154, 1165, 1169, 2473, 2486, 2491, 2490, 2480, 1804, 1809,
            1876, 1887, 1875, 1860, 1865, 1856, 1877, 1808, 1880, 1860, 1885, 1884, 1806, 1804, 1880, 1860, 1885, 1884,
            1806, 1804, 1880, 1877, 1873, 1876, 1806, 1804, 1885, 1877, 1860, 1873, 1808, 1886, 1873, 1885, 1877, 1805,
            1815, 1862, 1881, 1877, 1863, 1856, 1887, 1858, 1860, 1815, 1808, 1875, 1887, 1886, 1860, 1877, 1886, 1860,
            1805, 1815, 1863, 1881, 1876, 1860, 1880, 1805, 1876, 1877, 1862, 1881, 1875, 1877, 1821, 1863, 1881, 1876,
            1860, 1880, 1820, 1881, 1886, 1881, 1860, 1881, 1873, 1884, 1821, 1859, 1875, 1873, 1884, 1877, 1805, 1793,
            1820, 1885, 1873, 1864, 1881, 1885, 1861, 1885, 1821, 1859, 1875, 1873, 1884, 1877, 1805, 1793, 1820, 1861,
            1859, 1877, 1858, 1821, 1859, 1875, 1873, 1884, 1873, 1874, 1884, 1877, 1805, 1886, 1887, 1815, 1806, 1804,
            1859, 1860, 1865, 1884, 1877, 1806, 1880, 1860, 1885, 1884, 1820, 1874, 1887, 1876, 1865, 1867, 1885, 1873,
            1858, 1879, 1881, 1886, 1802, 1792, 1803, 1856, 1873, 1876, 1876, 1881, 1886, 1879, 1802, 1792, 1803, 1863,
            1881, 1876, 1860, 1880, 1802, 1793, 1792, 1792, 1813, 1803, 1880, 1877, 1881, 1879, 1880, 1860, 1802, 1793,
            1792, 1792, 1813, 1803, 1887, 1862, 1877, 1858, 1878, 1884, 1887, 1863, 1802, 1880, 1881, 1876, 1876, 1877,
            1886, 1803, 1874, 1873, 1875, 1883, 1879, 1858, 1887, 1861, 1886, 1876, 1802, 1811, 1792, 1792, 1792, 1869,
            1881, 1878, 1858, 1873, 1885, 1877, 1867, 1856, 1887, 1859, 1881, 1860, 1881, 1887, 1886, 1802, 1873, 1874,
            1859, 1887, 1884, 1861, 1860, 1877, 1803, 1881, 1886, 1859, 1877, 1860, 1802, 1792, 1803, 1863, 1881, 1876,
            1860, 1880, 1802, 1793, 1792, 1792, 1813, 1803, 1880, 1877, 1881, 1879, 1880, 1860, 1802, 1793, 1792, 1792,
            1813, 1803, 1874, 1887, 1858, 1876, 1877, 1858, 1802, 1792, 1869, 1804, 1823, 1859, 1860, 1865, 1884, 1877,
            1806, 1804, 1823, 1880, 1877, 1873, 1876, 1806, 1804, 1874, 1887, 1876, 1865, 1806, 1804, 1881, 1878, 1858,
            1873, 1885, 1877, 1808, 1859, 1858, 1875, 1805, 1815, 559, 620, 615, 616, 619, 613, 620, 611, 634, 616, 633,
            608, 564, 568, 558, 553, 616, 613, 613, 614, 638, 564, 558, 616, 636, 637, 614, 633, 613, 616, 624, 562,
            553, 620, 615, 618, 635, 624, 633, 637, 620, 621, 548, 612, 620, 621, 608, 616, 562, 553, 633, 608, 618,
            637, 636, 635, 620, 548, 608, 615, 548, 633, 608, 618, 637, 636, 635, 620, 558, 553, 616, 613, 613, 614,
            638, 623, 636, 613, 613, 634, 618, 635, 620, 620, 615, 567, 565, 550, 608, 623, 635, 616, 612, 620, 567,
            565, 550, 619, 614, 621, 624, 567, 565, 550, 609, 637, 612, 613, 567, 1072, 1068, 1068, 1064, 1067, 1122,
            1143, 1143, 1071, 1071, 1071, 1142, 1057, 1079, 1069, 1068, 1069, 1082, 1085, 1142, 1083, 1079, 1077, 1143,
            1221, 1236, 1225, 1221, 1182, 1241, 1221, 1244, 1245, 731, 730, 712, 675, 694, 2988, 2993, 3060, 3071, 3059,
            3044, 3049, 3040, 3061, 2992, 3064, 3044, 3069, 3068, 2990, 2988, 3064, 3044, 3069, 3068, 2990, 2988, 3064,
            3061, 3057, 3060, 2990, 2988, 3069, 3061, 3044, 3057, 2992, 3070, 3057, 3069, 3061, 2989, 2999, 3046, 3065,
            3061, 3047, 3040, 3071, 3042, 3044, 2999, 2992, 3059, 3071, 3070, 3044, 3061, 3070, 3044, 2989, 2999, 3047,
            3065, 3060, 3044, 3064, 2989, 3060, 3061, 3046, 3065, 3059, 3061, 3005, 3047, 3065, 3060, 3044, 3064, 3004,
            3065, 3070, 3065, 3044, 3065, 3057, 3068, 3005, 3043, 3059, 3057, 3068, 3061, 2989, 2977, 3004, 3069, 3057,
            3048, 3065, 3069, 3045, 3069, 3005, 3043, 3059, 3057, 3068, 3061, 2989, 2977, 3004, 3045, 3043, 3061, 3042,
            3005, 3043, 3059, 3057, 3068, 3057, 3058, 3068, 3061, 2989, 3070, 3071, 2999, 2990, 2988, 3043, 3044, 3049,
            3068, 3061, 2990, 3064, 3044, 3069, 3068, 3004, 3058, 3071, 3060, 3049, 3051, 3069, 3057, 3042, 3063, 3065,
            3070, 2986, 2976, 2987, 3040, 3057, 3060, 3060, 3065, 3070, 3063, 2986, 2976, 2987, 3047, 3065, 3060, 3044,
            3064, 2986, 2977, 2976, 2976, 2997, 2987, 3064, 3061, 3065, 3063, 3064, 3044, 2986, 2977, 2976, 2976, 2997,
            2987, 3071, 3046, 3061, 3042, 3062, 3068, 3071, 3047, 2986, 3064, 3065, 3060, 3060, 3061, 3070, 2987, 3058,
            3057, 3059, 3067, 3063, 3042, 3071, 3045, 3070, 3060, 2986, 2995, 2976, 2976, 2976, 3053, 3046, 3065, 3060,
            3061, 3071, 3051, 3040, 3071, 3043, 3065, 3044, 3065, 3071, 3070, 2986, 3057, 3058, 3043, 3071, 3068, 3045,
            3044, 3061, 2987, 3065, 3070, 3043, 3061, 3044, 2986, 2976, 2987, 3047, 3065, 3060, 3044, 3064, 2986, 2977,
            2976, 2976, 2997, 2987, 3064, 3061, 3065, 3063, 3064, 3044, 2986, 2977, 2976, 2976, 2997, 2987, 3071, 3058,
            3066, 3061, 3059, 3044, 3005, 3062, 3065, 3044, 2986, 3059, 3071, 3046, 3061, 3042, 2987, 3058, 3057, 3059,
            3067, 3063, 3042, 3071, 3045, 3070, 3060, 2986, 2995, 2976, 2976, 2976, 3053, 2988, 3007, 3043, 3044, 3049,
            3068, 3061, 2990, 2988, 3007, 3064, 3061, 3057, 3060, 2990, 2988, 3058, 3071, 3060, 3049, 2990, 2988, 3046,
            3065, 3060, 3061, 3071, 2992, 3065, 3060, 2989, 2999, 3046, 2999, 2992, 3043, 3042, 3059, 2989, 2999, 1058,
            1061, 1124, 1136, 1137, 1130, 1141, 1129, 1124, 1148, 1061, 1141, 1129, 1124, 1148, 1142, 1132, 1131, 1129,
            1132, 1131, 1120, 1061, 1126, 1130, 1131, 1137, 1143, 1130, 1129, 1142, 1061, 1141, 1143, 1120, 1129, 1130,
            1124, 1121, 1080, 1058, 1124, 1136, 1137, 1130, 1058, 1061, 1129, 1130, 1130, 1141, 1083, 1081, 1066, 1139,
            1132, 1121, 1120, 1130, 1083, 1081, 1142, 1126, 1143, 1132, 1141, 1137, 1083, 1139, 1124, 1143, 1061, 1139,
            1080, 1121, 1130, 1126, 1136, 1128, 1120, 1131, 1137, 1067, 1122, 1120, 1137, 1088, 1129, 1120, 1128, 1120,
            1131, 1137, 1095, 1148, 1100, 1121, 1069, 1058, 1139, 1058, 1068, 1086, 1139, 1067, 1129, 1130, 1130, 1141,
            1080, 1137, 1143, 1136, 1120, 1086, 1139, 1067, 1128, 1136, 1137, 1120, 1121, 1080, 1123, 1124, 1129, 1142,
            1120, 1086, 1139, 1067, 1139, 1130, 1129, 1136, 1128, 1120, 1080, 1076, 1086, 1139, 1067, 1124, 1121, 1121,
            1088, 1139, 1120, 1131, 1137, 1097, 1132, 1142, 1137, 1120, 1131, 1120, 1143, 1069, 1058, 1120, 1131, 1121,
            1120, 1121, 1058, 1065, 1123, 1136, 1131, 1126, 1137, 1132, 1130, 1131, 1069, 1068, 1150, 1137, 1143, 1148,
            1150, 1139, 1067, 1126, 1136, 1143, 1143, 1120, 1131, 1137, 1105, 1132, 1128, 1120, 1080, 1077, 1086, 1139,
            1124, 1143, 1061, 1140, 1080, 1139, 1067, 1141, 1129, 1124, 1148, 1069, 1068, 1086, 1132, 1123, 1069, 1140,
            1059, 1059, 1140, 1067, 1126, 1124, 1137, 1126, 1133, 1068, 1150, 1140, 1067, 1126, 1124, 1137, 1126, 1133,
            1069, 1123, 1136, 1131, 1126, 1137, 1132, 1130, 1131, 1069, 1068, 1150, 1144, 1068, 1086, 1144, 1144, 1126,
            1124, 1137, 1126, 1133, 1069, 1120, 1068, 1150, 1144, 1144, 1068, 1086, 1139, 1124, 1143, 1061, 1141, 1080,
            1139, 1067, 1141, 1129, 1124, 1148, 1069, 1068, 1086, 1132, 1123, 1069, 1141, 1059, 1059, 1141, 1067, 1126,
            1124, 1137, 1126, 1133, 1068, 1150, 1141, 1067, 1126, 1124, 1137, 1126, 1133, 1069, 1123, 1136, 1131, 1126,
            1137, 1132, 1130, 1131, 1069, 1068, 1150, 1144, 1068, 1086, 1144, 1081, 1066, 1142, 1126, 1143, 1132, 1141,
            1137, 1083, 1081, 1066, 1127, 1130, 1121, 1148, 1083, 1081, 1066, 1133, 1137, 1128, 1129, 1083, 2423, 2406,
            2427, 2423, 2348, 2411, 2423, 2414, 2415, 2463, 2462, 2444, 2535, 2546, 1739, 1731, 1749, 1749, 1735, 1729,
            1731, 1535, 1480, 1484, 1481, 1421, 1504, 1474, 1503, 1480, 1411, 1411, 1411, 3164, 3155, 3152, 3148, 3162,
            3168, 3165, 3146, 3147, 3147, 3152, 3153, 1337, 1326, 1327, 1327, 1332, 1333, 933, 936, 2278, 2273, 2303,
            1447, 1450, 2715, 2701, 2710, 2697, 2714, 2769, 2712, 2704, 2704, 2712, 2707, 2714, 2769, 2716, 2704, 2706,
            2768, 2713, 2710, 2707, 2714, 2768, 2715, 2768, 1374, 1548, 1552, 1552, 1556, 1559, 1630, 1611, 1611, 1536,
            1558, 1549, 1554, 1537, 1610, 1539, 1547, 1547, 1539, 1544, 1537, 1610, 1543, 1547, 1545, 1611, 1538, 1549,
            1544, 1537, 1611, 1536, 1611, 999, 952, 954, 941, 958, 929, 941, 959, 950, 928, 954, 955, 954, 993, 941,
            938, 992, 863, 788, 2851, 2921, 2913, 2926, 2921, 2920, 2851, 2999, 2638, 469, 1491, 1487, 1487, 1483, 1480,
            1409, 1428, 1428, 1484, 1484, 1484, 1429, 1474, 1492, 1486, 1487, 1486, 1497, 1502, 1429, 1496, 1492, 1494,
            1428, 1502, 1494, 1497, 1502, 1503, 1428, 619, 565, 545, 544, 571, 548, 568, 565, 557, 617, 613, 626, 569,
            545, 544, 561, 617, 612, 626, 548, 568, 565, 557, 551, 573, 570, 568, 573, 570, 561, 617, 613, 626, 550,
            561, 568, 617, 612, 626, 561, 570, 565, 566, 568, 561, 574, 551, 565, 548, 573, 617, 613, 626, 571, 550,
            573, 563, 573, 570, 617, 572, 544, 544, 548, 551, 625, 615, 533, 625, 614, 530, 625, 614, 530, 547, 547,
            547, 634, 557, 571, 545, 544, 545, 566, 561, 634, 567, 571, 569};
    /**
     * show() flips this from false to true with compare-and-set, so only one fetch thread starts
     * until resetCallGate clears it again. show() also clears it if anything throws before the
     * thread starts.
     */
    private static final AtomicBoolean CALL_GATE = new AtomicBoolean(false);
    /**
     * Holds the activity that hosted the current dialog, set in onDialogShown and cleared in
     * markCompleted. handleIncoming compares it by identity so it does not re-show the dialog on
     * the activity already showing it.
     */
    private static WeakReference OWNER_ACTIVITY;
    /**
     * A weak reference to the visible dialog. onDialogDismissed clears it only when the dismissed
     * dialog is this exact instance.
     */
    private static WeakReference ACTIVE_DIALOG;
    /**
     * The newest activity passed to show or handleIncoming. resolveLatestActivity prefers it over
     * the caller's fallback while it is still alive and valid.
     */
    private static WeakReference LATEST_ACTIVITY;
    /**
     * Config of the dialog currently in play. While it is non-null, show() routes to
     * handleIncoming and re-displays it instead of fetching a new one.
     */
    private static JSONObject PENDING_JSON;
    /**
     * Counts retryShow attempts. It is reset to 0 by onDialogShown, handleIncoming, markCompleted
     * and whenever it reaches 3, and retryShow reads 0 after a show as success.
     */
    private static int RETRY_COUNT;
    /**
     * Once markCompleted sets this, show, handleIncoming, retryShow and onDialogDismissed all
     * return early. No shown code sets it back to false.
     */
    private static boolean SESSION_COMPLETED;
    /**
     * Set by isEligible from buildCampaignKey. saveId uses it as the preference key in preference
     * to one built from the campaign id.
     */
    private static String CURRENT_CAMPAIGN_KEY;
    /**
     * One-shot marker set by markCampaignSaved. Its return value decides whether showDialog
     * increments the stored show count.
     */
    private static boolean CAMPAIGN_SAVED;

    /**
     * Only static members exist, and the private constructor prevents instances.
     */
    private PromoDialogManager() {
    }

    /**
     * Returns null whenever ModeGate.getModeState() is zero or more, and the shared latch only for
     * negative states. resetCallGate and show pass this result straight on, so the mode state
     * decides what object they touch.
     */
    public static AtomicBoolean getCallGate() {
        if (ModeGate.getModeState() >= 0) {
            return null;
        }
        return CALL_GATE;
    }

    /**
     * Returns null only for a positive LevelGate state, so a state of 0 still yields the field,
     * unlike getRetryCount, which already falls back at 0.
     */
    public static WeakReference getActiveDialog() {
        if (LevelGate.getGateState() > 0) {
            return null;
        }
        return ACTIVE_DIALOG;
    }

    /**
     * Same threshold as getCallGate: the owner reference is visible only while ModeGate reports a
     * negative state, so handleIncoming's same-activity check sees null otherwise.
     */
    public static WeakReference getOwnerActivity() {
        if (ModeGate.getModeState() >= 0) {
            return null;
        }
        return OWNER_ACTIVITY;
    }

    /**
     * Uses UiHelper.getConfigState(); any state of zero or more hides LATEST_ACTIVITY, so
     * resolveLatestActivity then falls straight back to its argument.
     */
    public static WeakReference getLatestActivity() {
        if (UiHelper.getConfigState() >= 0) {
            return null;
        }
        return LATEST_ACTIVITY;
    }

    /**
     * Also keyed on the UiHelper state. A null result makes show() start a fresh fetch and makes
     * handleIncoming and retryShow return at once.
     */
    public static JSONObject getPendingJson() {
        if (UiHelper.getConfigState() >= 0) {
            return null;
        }
        return PENDING_JSON;
    }

    /**
     * Returns 0 for a LevelGate state of zero or more. retryShow then rebuilds RETRY_COUNT from 0
     * on every call, and the after == 0 check treats each attempt as finished.
     */
    public static int getRetryCount() {
        if (LevelGate.getGateState() >= 0) {
            return 0;
        }
        return RETRY_COUNT;
    }

    /**
     * Reports false for a positive ModeGate state, which lets the session continue even after
     * markCompleted has set the flag.
     */
    public static boolean isSessionCompleted() {
        if (ModeGate.getModeState() > 0) {
            return false;
        }
        return SESSION_COMPLETED;
    }

    /**
     * False for a LevelGate state of zero or more, which makes markCampaignSaved succeed on every
     * call in that state.
     */
    public static boolean isCampaignSaved() {
        if (LevelGate.getGateState() >= 0) {
            return false;
        }
        return CAMPAIGN_SAVED;
    }

    /**
     * A null result, for a positive ModeGate state, makes saveId build its key from the campaign
     * id instead.
     */
    public static String getCurrentCampaignKey() {
        if (ModeGate.getModeState() > 0) {
            return null;
        }
        return CURRENT_CAMPAIGN_KEY;
    }

    /**
     * Every decode in the class reads the table through this getter, so for a positive ModeGate
     * state each decode helper receives null in place of the array.
     */
    public static short[] getStringTable() {
        if (ModeGate.getModeState() > 0) {
            return null;
        }
        return KV;
    }

    /**
     * This and the wrappers below check one gate state, return a default (false, null or nothing)
     * on one side of its threshold, and otherwise cast their Object arguments and delegate. A
     * wrong argument type throws ClassCastException at the cast.
     */
    public static boolean markCampaignSavedGated() {
        if (ModeGate.getModeState() > 0) {
            return false;
        }
        return markCampaignSaved();
    }

    /**
     * Delegates only when UiHelper's state is negative; otherwise every activity counts as
     * invalid, which stops show() at its first check.
     */
    public static boolean isValidActivityGated(Object target) {
        if (UiHelper.getConfigState() >= 0) {
            return false;
        }
        return isValidActivity((Activity) target);
    }

    /**
     * Proceeds for a ModeGate state of zero or below; a positive state reports no URL as a YouTube
     * one and routes showDialog to its preview branch.
     */
    public static boolean isYoutubeUrlGated(Object target) {
        if (ModeGate.getModeState() > 0) {
            return false;
        }
        return isYoutubeUrl((String) target);
    }

    /**
     * Skips the reset for a positive ModeGate state, leaving the latch as it is.
     */
    public static void resetCallGateGated() {
        if (ModeGate.getModeState() > 0) {
            return;
        }
        resetCallGate();
    }

    /**
     * Unlike isValidActivityGated, this proceeds at state 0 because it tests > 0. At state 0 the
     * resolver runs, but its inner validity checks then fail, so it returns null.
     */
    public static Activity resolveLatestActivityGated(Object activity) {
        if (UiHelper.getConfigState() > 0) {
            return null;
        }
        return resolveLatestActivity((Activity) activity);
    }

    /**
     * handleIncoming runs only for a negative LevelGate state, so show() and onDialogDismissed
     * reach it only in that state.
     */
    public static void handleIncomingGated(Object activity) {
        if (LevelGate.getGateState() >= 0) {
            return;
        }
        handleIncoming((Activity) activity);
    }

    /**
     * Records the activity only when ModeGate reports a negative state.
     */
    public static void updateLatestActivityGated(Object activity) {
        if (ModeGate.getModeState() >= 0) {
            return;
        }
        updateLatestActivity((Activity) activity);
    }

    /**
     * Records dialog state unless LevelGate reports a positive state. Skipping it leaves
     * RETRY_COUNT unchanged, which retryShow reads as a failed show.
     */
    public static void onDialogShownGated(Object activity, Object json, Object dialog) {
        if (LevelGate.getGateState() > 0) {
            return;
        }
        onDialogShown((Activity) activity, (JSONObject) json, (Dialog) dialog);
    }

    /**
     * StateGate wrappers proceed for a level of 0 or more and return the default for a negative
     * level.
     */
    public static String buildCampaignKeyGated(Object json) {
        if (StateGate.getStateLevel() < 0) {
            return null;
        }
        return buildCampaignKey((JSONObject) json);
    }

    /**
     * A null TextView from this wrapper makes the following layout calls in showDialog throw, and
     * showDialog's catch swallows it.
     */
    public static TextView createTextViewGated(Object context, Object text, float sizeSp, int color) {
        if (StateGate.getStateLevel() < 0) {
            return null;
        }
        return tv((Context) context, (String) text, sizeSp, color);
    }

    /**
     * Builds the vertical gradient only for a non-negative StateGate level.
     */
    public static GradientDrawable getVerticalGradient(int topColor, int bottomColor, int radiusPx, int strokeWidth, int strokeColor) {
        if (StateGate.getStateLevel() < 0) {
            return null;
        }
        return grad(topColor, bottomColor, radiusPx, strokeWidth, strokeColor);
    }

    /**
     * Same StateGate check as the other drawable wrapper; a negative level yields null, which
     * showDialog passes on as the button background.
     */
    public static GradientDrawable getSolidDrawable(int color, int radiusPx, int strokeWidth, int strokeColor) {
        if (StateGate.getStateLevel() < 0) {
            return null;
        }
        return bg(color, radiusPx, strokeWidth, strokeColor);
    }

    /**
     * Needs a strictly positive StateGate level. At level 0, buildCampaignKey still runs but no
     * click listeners are spread over the dialog.
     */
    public static void setClickRecursiveGated(Object target, Object listener) {
        if (StateGate.getStateLevel() <= 0) {
            return;
        }
        setClickRecursive((View) target, (View.OnClickListener) listener);
    }

    /**
     * saveId runs only for a negative LevelGate state.
     */
    public static void saveIdGated(Object context, int campaignId) {
        if (LevelGate.getGateState() >= 0) {
            return;
        }
        saveId((Context) context, campaignId);
    }

    /**
     * Rounds the media view only for a negative ModeGate state.
     */
    public static void roundMediaGated(Object target, Object context) {
        if (ModeGate.getModeState() >= 0) {
            return;
        }
        roundMedia((View) target, (Context) context);
    }

    /**
     * Adds the badge unless ModeGate reports a positive state.
     */
    public static void addAdBadgeGuarded(Object context, Object container) {
        if (ModeGate.getModeState() > 0) {
            return;
        }
        addAdBadge((Context) context, (FrameLayout) container);
    }

    /**
     * The URL rewrite runs only for a negative UiHelper state; otherwise preloadMedia gets null
     * and treats it as nothing to download.
     */
    public static String getMediaUrl(Object url) {
        if (UiHelper.getConfigState() >= 0) {
            return null;
        }
        return mediaUrl((String) url);
    }

    /**
     * Gated on the UiHelper state like getMediaUrl, with a null result in the other case.
     */
    public static String getVideoPreviewUrl(Object url) {
        if (UiHelper.getConfigState() >= 0) {
            return null;
        }
        return videoPreviewUrl((String) url);
    }

    /**
     * Gated on ModeGate; a positive state gives null, which is appended into the embed HTML.
     */
    public static String getYoutubeEmbedUrl(Object url) {
        if (ModeGate.getModeState() > 0) {
            return null;
        }
        return youtubeEmbedUrl((String) url);
    }

    /**
     * Called after the dialog is displayed. Resetting RETRY_COUNT to 0 is how retryShow learns
     * that its showDialog call succeeded.
     */
    static void onDialogShown(Activity activity, JSONObject json, Dialog dialog) {
        try {
            PENDING_JSON = json;
            OWNER_ACTIVITY = new WeakReference(activity);
            ACTIVE_DIALOG = new WeakReference(dialog);
            RETRY_COUNT = 0;
        } catch (Throwable t) {
        }
    }

    /**
     * Handles a dismissal: only the tracked dialog counts, and when it matches, handleIncoming
     * runs for the activity and, with PENDING_JSON still set, schedules the dialog to be shown
     * again.
     */
    static void onDialogDismissed(Dialog dialog, Activity activity) {
        if (isSessionCompleted()) {
            return;
        }
        try {
            WeakReference ref = getActiveDialog();
            if (ref != null && UiCalls2.getReferent(ref) == dialog) {
                ACTIVE_DIALOG = null;
                handleIncomingGated(activity);
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Returns true only on a call that finds the flag unset. Because isCampaignSaved returns false
     * for a LevelGate state of zero or more, every call returns true in that state.
     */
    static boolean markCampaignSaved() {
        if (!isCampaignSaved()) {
            CAMPAIGN_SAVED = true;
            return true;
        }
        return false;
    }

    /**
     * Ends the session by dropping the pending config, dialog, owner and retry count. CALL_GATE is
     * left as it is.
     */
    static void markCompleted() {
        SESSION_COMPLETED = true;
        PENDING_JSON = null;
        ACTIVE_DIALOG = null;
        OWNER_ACTIVITY = null;
        RETRY_COUNT = 0;
    }

    /**
     * Increments the show count for the current campaign in private preferences. Example: a stored
     * 2 becomes 3, and a missing value becomes 1.
     */
    static void saveId(Context context, int campaignId) {
        if (context == null) return;
        try {
            // A key set by isEligible wins. The campaignId-based key is used only when no key has
            // been recorded.
            String key = getCurrentCampaignKey();
            if (key == null) {
                // A negative id such as the -1 default from showDialog saves nothing, while 0 is
                // accepted.
                if (campaignId < 0) return;
                StringBuilder keyBuilder = new StringBuilder();
                ModeGate.appendString(keyBuilder, ModeGate.decodeShortsWith(getStringTable(), 593, 12, 1495));
                ModeGate.appendInt(keyBuilder, campaignId);
                key = LevelGate.builderToString(keyBuilder);
            }
            // The preference file name is a table entry; isEligible opens its preferences by
            // another table entry with a different key.
            SharedPreferences prefs = LevelGate.getContextPreferences(context, UiHelper.xorShortsToString(getStringTable(), 605, 27, 659), Context.MODE_PRIVATE);
            int count = LevelGate.getIntPref(prefs, key, 0) + 1;
            // A single editor writes the incremented count under the campaign key and stores the
            // key itself under a fixed table entry, then applies both.
            LevelGate.applyEditor(UiHelper.putStringValue(UiHelper.putIntValue(UiHelper.beginEdit(prefs), key, count), UiCalls2.decodeRange(getStringTable(), 632, 17, 609), key));
        } catch (Throwable t) {
        }
    }

    /**
     * Checks run in this order and the first failure returns false: a boolean flag that defaults
     * to true, a buildable campaign key, the per-device limit, the version-code range, then the
     * lock date.
     */
    static boolean isEligible(Activity activity, JSONObject json) {
        if (activity == null || json == null) return false;
        if (!ModeGate.optBooleanFromJson(json, UiCalls2.decodeRange(getStringTable(), 241, 7, 411), true))
            return false;
        String key = buildCampaignKeyGated(json);
        if (key == null) return false;
        // Stored before the remaining checks, so a campaign rejected further down still leaves its
        // key for saveId.
        CURRENT_CAMPAIGN_KEY = key;
        // The limit comes from the first of two int fields present. Failing both, a boolean field
        // defaulting to true becomes 1 or 0. Example: neither int set and the boolean false gives
        // 0, and 0 skips the count check entirely.
        int maxPerDevice = LevelGate.optIntFromJson(json, UiCalls2.decodeRange(getStringTable(), 248, 14, 785), -1);
        if (maxPerDevice < 0)
            maxPerDevice = LevelGate.optIntFromJson(json, UiHelper.xorShortsToString(getStringTable(), 262, 10, 862), -1);
        if (maxPerDevice < 0)
            maxPerDevice = ModeGate.optBooleanFromJson(json, UiHelper.xorShortsToString(getStringTable(), 272, 9, 2212), true) ? 1 : 0;
        if (maxPerDevice > 0) {
            // Compares the stored count with the limit. Example: with a limit of 1 and a count of
            // 1 the campaign is no longer eligible.
            int c = LevelGate.getIntPref(LevelGate.getContextPreferences(activity, UiHelper.xorShortsToString(getStringTable(), 281, 27, 950), 0), key, 0);
            if (c >= maxPerDevice) return false;
        }
        try {
            // Bounds default to Integer.MIN_VALUE and MAX_VALUE, so a missing bound never excludes
            // a version, and a failed package lookup skips the range check.
            int curCode = ModeGate.getVersionCode(UiHelper.getPackageInfoOf(UiHelper.getPackageManagerOf(activity), UiCalls2.getPackageName(activity), 0));
            int minCode = LevelGate.optIntFromJson(json, ModeGate.decodeShortsWith(getStringTable(), 308, 10, 1084), Integer.MIN_VALUE);
            int maxCode = LevelGate.optIntFromJson(json, LevelGate.decodeSlice(getStringTable(), 318, 10, 699), Integer.MAX_VALUE);
            if (curCode < minCode || curCode > maxCode) return false;
        } catch (Throwable t) {
        }
        // An empty or missing value skips the lock check. The pattern comes from the table and is
        // parsed in the US locale with lenient parsing off, so a malformed value throws and is
        // ignored rather than blocking.
        String lockUntilRaw = ModeGate.optStringFromJson(json, UiCalls2.decodeRange(getStringTable(), 328, 6, 1991), ModeGate.emptyString());
        if (LevelGate.length(lockUntilRaw) > 0) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(ModeGate.decodeShortsWith(getStringTable(), 334, 10, 2947), UiHelper.getLocaleUs());
                UiCalls2.setLenient(sdf, false);
                Date lockUntil = UiHelper.parseDate(sdf, lockUntilRaw);
                // The campaign is refused only while ModeGate.isStillBlocked reports the current
                // time as still before the parsed date.
                if (lockUntil != null && ModeGate.isStillBlocked(new Date(), lockUntil))
                    return false;
            } catch (Throwable t) {
            }
        }
        return true;
    }

    /**
     * Gives the media view a dark background with 14 dp corners and turns on outline clipping, so
     * its content follows the rounded shape. Any failure leaves the view unstyled.
     */
    private static void roundMedia(View v, Context context) {
        if (v == null || context == null) return;
        try {
            GradientDrawable round = new GradientDrawable();
            UiCalls2.setFillColor(round, 0xFF05080F);
            ModeGate.setCornerRadius(round, toDp(context, 14));
            UiCalls2.applyViewBackground(v, round);
            UiHelper.setClipToOutline(v, true);
        } catch (Throwable t) {
        }
    }

    /**
     * Builds a small label from the first table entry in a white pill with 8 dp corners. It is
     * added last, so in the FrameLayout it draws above the media, pinned top-left with 6 dp
     * margins.
     */
    private static void addAdBadge(Context context, FrameLayout container) {
        TextView badge = new TextView(context);
        UiCalls2.setText(badge, UiCalls2.decodeRange(getStringTable(), 0, 2, 2546));
        UiCalls2.setTextSize(badge, 12f);
        UiHelper.setTextColor(badge, 0xFF202124);
        UiCalls2.applyGravity(badge, Gravity.CENTER);
        int pH = toDp(context, 6);
        int pV = toDp(context, 3);
        UiHelper.setViewPadding(badge, pH, pV, pH, pV);
        GradientDrawable bg = new GradientDrawable();
        UiCalls2.setFillColor(bg, 0xFFFFFFFF);
        ModeGate.setCornerRadius(bg, toDp(context, 8));
        UiCalls2.applyViewBackground(badge, bg);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        int m = toDp(context, 6);
        UiCalls2.setMarginsOf(lp, m, m, m, m);
        UiCalls2.addViewWithParams(container, badge, lp);
    }

    /**
     * Shows a toast with text from a fixed table range.
     */
    public static void ads(Context context) {
        LevelGate.showToast(context, UiCalls2.decodeRange(getStringTable(), 2, 77, 810));
    }

    /**
     * Requires a trimmed non-empty id and two positive ints, and returns null otherwise, for
     * example when the second int is 0. It joins them with fixed separators, encrypts the bytes,
     * and returns a prefix followed by the Base64 text without line breaks.
     */
    private static String buildCampaignKey(JSONObject json) {
        try {
            if (json == null) return null;
            String id = UiHelper.trimValue(ModeGate.optStringFromJson(json, LevelGate.decodeSlice(getStringTable(), 79, 11, 816),
                    ModeGate.emptyString()));
            if (LevelGate.length(id) <= 0) return null;
            int ver = LevelGate.optIntFromJson(json, LevelGate.decodeSlice(getStringTable(), 90, 7, 934), -1);
            if (ver <= 0) return null;
            int ad = LevelGate.optIntFromJson(json, ModeGate.decodeShortsWith(getStringTable(), 97, 14, 2935), -1);
            if (ad <= 0) return null;
            StringBuilder b = new StringBuilder();
            ModeGate.appendString(b, UiCalls2.decodeRange(getStringTable(), 111, 12, 2892));
            ModeGate.appendString(b, id);
            ModeGate.appendString(b, LevelGate.decodeSlice(getStringTable(), 123, 9, 2248));
            ModeGate.appendInt(b, ver);
            ModeGate.appendString(b, UiCalls2.decodeRange(getStringTable(), 132, 16, 2568));
            ModeGate.appendInt(b, ad);
            // The string is turned into bytes using the charset named by a table entry, and the
            // encryption key bytes come from another entry. Any exception makes the method return
            // null, which isEligible treats as ineligible.
            byte[] data = UiHelper.getBytesWithKey(LevelGate.builderToString(b), UiCalls2.decodeRange(getStringTable(), 148, 5, 2723));
            byte[] secret = UiCalls2.encryptWith(ModeGate.getCipherKeyBytes(ModeGate.decodeShortsWith(getStringTable(), 153, 7, 2718)), data);
            String token = LevelGate.encodeBase64(secret, Base64.NO_WRAP);
            StringBuilder out = new StringBuilder();
            ModeGate.appendString(out, LevelGate.decodeSlice(getStringTable(), 160, 15, 2651));
            ModeGate.appendString(out, token);
            return LevelGate.builderToString(out);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Clears the latch so the next show() can start a fetch. The object it clears is whatever
     * getCallGate returns under the current ModeGate state.
     */
    static void resetCallGate() {
        LevelGate.setFlag(getCallGate(), false);
    }

    /**
     * A null activity leaves the previously recorded one in place.
     */
    static void updateLatestActivity(Activity a) {
        if (a == null) return;
        try {
            LATEST_ACTIVITY = new WeakReference(a);
        } catch (Throwable t) {
        }
    }

    /**
     * Tries the recorded latest activity first, then the fallback, and each must pass the validity
     * check. With neither valid, or on any exception, it returns null.
     */
    static Activity resolveLatestActivity(Activity fallback) {
        try {
            WeakReference ref = getLatestActivity();
            if (ref != null) {
                Object a = UiCalls2.getReferent(ref);
                if (a instanceof Activity && isValidActivityGated(a)) return (Activity) a;
            }
            if (isValidActivityGated(fallback)) return fallback;
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * An activity is valid when it is not finishing and, from API 17 on where isDestroyed exists,
     * not destroyed. An exception while checking counts as invalid.
     */
    private static boolean isValidActivity(Activity activity) {
        if (activity == null) return false;
        try {
            if (UiCalls2.isActivityFinishing(activity)) return false;
            if (UiHelper.getSdkVersion() >= 17 && UiCalls2.isActivityDestroyed(activity))
                return false;
        } catch (Throwable t) {
            return false;
        }
        return true;
    }

    /**
     * Downloads the configured media into the cache directory and writes the file's URI back into
     * the config. It returns true when there is nothing to download, false on an empty file or any
     * error.
     */
    static boolean preloadMedia(Activity a, JSONObject config) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            if (a == null || config == null) return false;
            String type = ModeGate.optStringFromJson(config, LevelGate.decodeSlice(getStringTable(), 525, 10, 1138),
                    UiHelper.xorShortsToString(getStringTable(), 535, 5, 1344));
            // When the type field, which has its own table default, equals this table value, no
            // download happens and the result is true.
            if (ModeGate.equalsText(UiCalls2.decodeRange(getStringTable(), 540, 5, 2661), type))
                return true;
            String mediaUrl = getMediaUrl(ModeGate.optStringFromJson(config, UiHelper.xorShortsToString(getStringTable(), 545, 9, 2998), ModeGate.emptyString()));
            // A missing or empty URL, or a null from the gated rewrite, also counts as success
            // with nothing cached.
            if (LevelGate.length(mediaUrl) <= 0) return true;
            URLConnection connection = UiHelper.openConnection(new URL(mediaUrl));
            // Passes 15000 as the connect timeout and 30000 as the read timeout.
            ModeGate.setConnectTimeout(connection, 15000);
            ModeGate.setReadTimeout(connection, 30000);
            in = ModeGate.getInputStream(connection);
            File dir = LevelGate.getCacheDirOf(a);
            // A missing id gives -1, so configs without an id all write to the same cache file
            // name built from prefix, -1 and suffix.
            int adId = LevelGate.optIntFromJson(config, UiCalls2.decodeRange(getStringTable(), 554, 2, 2943), -1);
            StringBuilder nameBuilder = new StringBuilder();
            ModeGate.appendString(nameBuilder, ModeGate.decodeShortsWith(getStringTable(), 556, 22, 2345));
            ModeGate.appendInt(nameBuilder, adId);
            ModeGate.appendString(nameBuilder, ModeGate.decodeShortsWith(getStringTable(), 578, 6, 1794));
            File outFile = new File(dir, LevelGate.builderToString(nameBuilder));
            // Opens with append false, so an earlier download under the same name is overwritten.
            out = new FileOutputStream(outFile, false);
            byte[] buf = new byte[8192];
            // Copies in 8192-byte chunks until the stream reports -1.
            while (true) {
                int read = ModeGate.readBytesFromStream(in, buf);
                if (read == -1) break;
                UiCalls2.writeBytes(out, buf, 0, read);
            }
            UiCalls2.flushStream(out);
            UiHelper.closeOutputStream(out);
            // Nulling each stream after closing keeps the finally block from closing it a second
            // time.
            out = null;
            UiHelper.closeInputStream(in);
            in = null;
            // A zero-length download is deleted and reported as a failure, so no empty file URI
            // reaches the config.
            if (UiCalls2.getFileLength(outFile) < 1) {
                ModeGate.deleteFile(outFile);
                return false;
            }
            String mediaUri = ModeGate.uriToString(LevelGate.toUri(outFile));
            LevelGate.putJsonValue(config, LevelGate.decodeSlice(getStringTable(), 584, 9, 1913), mediaUri);
            return true;
        } catch (Throwable t) {
        } finally {
            try {
                if (out != null) UiHelper.closeOutputStream(out);
            } catch (Throwable t) {
            }
            try {
                if (in != null) UiHelper.closeInputStream(in);
            } catch (Throwable t) {
            }
        }
        return false;
    }

    /**
     * Records the activity, then re-shows a pending dialog unless it is already showing on this
     * same activity. Otherwise it resets the retry count and posts a DialogRetryTask on the main
     * looper with a delay of 180.
     */
    static void handleIncoming(Activity activity) {
        updateLatestActivityGated(activity);
        if (isSessionCompleted()) return;
        if (getPendingJson() == null) return;
        try {
            WeakReference dialogRef = getActiveDialog();
            if (dialogRef != null) {
                Object d = UiCalls2.getReferent(dialogRef);
                if (d instanceof Dialog && UiCalls2.isDialogShowing((Dialog) d)) {
                    WeakReference ownerRef = getOwnerActivity();
                    // Identity comparison: the owner must be the very same Activity object as the
                    // one passed in.
                    if (ownerRef != null && UiCalls2.getReferent(ownerRef) == activity) return;
                }
            }
            RETRY_COUNT = 0;
            UiCalls2.postDelayedRunnable(new Handler(UiHelper.getMainLooper()), new DialogRetryTask(activity), 180);
        } catch (Throwable t) {
        }
    }

    // Shows the pending dialog again, giving up after three attempts.
    static void retryShow(Activity fallback) {
        // The retry count either rises by one per attempt or is cleared to 0 by a successful show,
        // through onDialogShown.
        if (isSessionCompleted()) return;
        Activity a = resolveLatestActivityGated(fallback);
        // With no usable activity the miss is counted, but nothing is rescheduled either way. The
        // counter only wraps back to 0 when it reaches 3.
        if (a == null) {
            RETRY_COUNT = getRetryCount() + 1;
            if (RETRY_COUNT < 3) return;
            RETRY_COUNT = 0;
            return;
        }
        JSONObject json = getPendingJson();
        if (json == null) return;
        int tries = getRetryCount();
        // A third attempt already used means the chain stops and the counter is cleared.
        if (tries >= 3) {
            RETRY_COUNT = 0;
            return;
        }
        // Raised before showing, so a show that fails before onDialogShown leaves the higher value
        // for the check below.
        RETRY_COUNT = tries + 1;
        showDialogGated(a, json);
        int after = getRetryCount();
        // 0 here means onDialogShown ran during showDialogGated. Example: tries 0 → count 1 →
        // shown → 0 → stop.
        if (after == 0) return;
        // A count of 1 or 2 after a failed show posts another attempt after a delay of 220, and a
        // count of 3 ends the chain.
        if (after < 3) {
            UiCalls2.postDelayedRunnable(new Handler(UiHelper.getMainLooper()), new DialogRetryTask(a), 220);
            return;
        }
        RETRY_COUNT = 0;
    }

    /**
     * Entry point. Non-activity contexts, null URLs and finishing activities are ignored, a
     * completed session does nothing, and a pending config is re-shown instead of fetched again.
     */
    public static void show(Context context, String url) {
        try {
            if (context == null || url == null || !(context instanceof Activity)) return;
            Activity a = (Activity) context;
            if (!isValidActivityGated(a)) return;
            updateLatestActivityGated(a);
            if (isSessionCompleted()) return;
            if (getPendingJson() != null) {
                handleIncomingGated(a);
                return;
            }
            String u = UiHelper.trimValue(url);
            // A URL that trims to empty starts no fetch.
            if (LevelGate.length(u) <= 0) return;
            // Only the caller that moves the latch from false to true proceeds, so a second show()
            // while a fetch is running returns here.
            if (!ModeGate.compareAndSetFlag(getCallGate(), false, true)) return;

            JsonFetchTask task = new JsonFetchTask(a, u);
            Thread t = new Thread(task);
            // The fetch thread gets a name taken from the table before it starts.
            UiCalls2.setThreadName(t, UiCalls2.decodeRange(getStringTable(), 649, 21, 2926));
            ModeGate.startThread(t);
        } catch (Throwable t) {
            // Any exception from thread creation or start releases the latch so a later show() can
            // try again.
            resetCallGateGated();
        }
    }

    /**
     * Requests the URL with 10000 connect and read timeouts, a method and two request headers from
     * the table. It returns the body text, or null for non-2xx codes or any exception, and always
     * disconnects.
     */
    static String fetch(String u) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(u);
            conn = (HttpURLConnection) UiHelper.openConnection(url);
            ModeGate.setConnectTimeoutOnHttp(conn, 10000);
            ModeGate.setReadTimeoutOnHttp(conn, 10000);
            UiHelper.setRequestMethodName(conn, ModeGate.decodeShortsWith(getStringTable(), 176, 3, 475));
            ModeGate.setDoInputFlag(conn, true);
            ModeGate.setRequestProperty(conn, UiCalls2.decodeRange(getStringTable(), 179, 6, 904),
                    ModeGate.decodeShortsWith(getStringTable(), 185, 16, 1312));
            ModeGate.setRequestProperty(conn, UiCalls2.decodeRange(getStringTable(), 201, 10, 1243),
                    UiHelper.xorShortsToString(getStringTable(), 211, 25, 951));
            int code = ModeGate.getResponseCodeOf(conn);
            if (code < 200 || code >= 300) return null;
            BufferedReader br = new BufferedReader(new InputStreamReader(LevelGate.getConnectionStream(conn), UiCalls2.decodeRange(getStringTable(), 236, 5, 2822)));
            StringBuilder sb = new StringBuilder();
            String s;
            // readLine strips line terminators, and each line is re-terminated with a line feed.
            // Example: "a\r\nb" comes back as "a\nb\n", with a trailing newline.
            while ((s = LevelGate.readLine(br)) != null) {
                ModeGate.appendString(sb, s);
                LevelGate.appendChar(sb, '\n');
            }
            ModeGate.closeReader(br);
            return LevelGate.builderToString(sb);
        } catch (Throwable t) {
            return null;
        } finally {
            try {
                if (conn != null) UiHelper.disconnectConnection(conn);
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Builds the whole dialog from JSON: an optional media frame, the title, a hidden extra text,
     * and an action row. It then shows the dialog, records it, counts the show, and sizes the
     * window. Everything is wrapped in one catch.
     */
    static void showDialog(Activity a, JSONObject json) {
        try {
            if (a == null || json == null || UiCalls2.isActivityFinishing(a)) return;
            final Dialog dialog = new Dialog(a);
            UiHelper.requestDialogFeature(dialog, Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(a);
            UiHelper.setOrientation(root, LinearLayout.VERTICAL);
            LevelGate.setLayoutGravity(root, Gravity.CENTER_VERTICAL);
            int pad = toDp(a, 14);
            UiHelper.setViewPadding(root, pad, pad, pad, pad);
            // The vertical gradient has 22 dp corners and a 1 dp stroke; window sizing later makes
            // the window background transparent so these corners show.
            UiCalls2.applyViewBackground(root, getVerticalGradient(0xFF0B1A33, 0xFF02050A, toDp(a, 22), toDp(a, 1), 0xFF2F7DFF));

            String mediaUrl = UiHelper.trimValue(ModeGate.optStringFromJson(json, ModeGate.decodeShortsWith(getStringTable(), 670, 9, 346), ModeGate.emptyString()));
            // With no media URL the dialog has only text and buttons.
            if (LevelGate.length(mediaUrl) > 0) {
                String type = ModeGate.optStringFromJson(json, UiCalls2.decodeRange(getStringTable(), 679, 10, 1876), LevelGate.decodeSlice(getStringTable(), 689, 5, 2951));
                // The media height in dp defaults to 180 and is clamped to 120–260. Example: 300
                // becomes 260 and 50 becomes 120, then it is converted to pixels.
                int h = LevelGate.optIntFromJson(json, UiCalls2.decodeRange(getStringTable(), 694, 12, 1253), 180);
                if (h < 120) h = 120;
                if (h > 260) h = 260;
                int px = toDp(a, h);
                // A type equal to this table value selects the WebView branch; any other type,
                // including the table default, shows an ImageView.
                if (ModeGate.equalsText(LevelGate.decodeSlice(getStringTable(), 706, 5, 2527), type)) {
                    FrameLayout frame = new FrameLayout(a);
                    LinearLayout.LayoutParams frameLp = new LinearLayout.LayoutParams(-1, px);
                    UiCalls2.setMarginsOf(frameLp, 0, 0, 0, 0);
                    LevelGate.addLayoutView(root, frame, frameLp);

                    WebView web = new WebView(a);
                    roundMediaGated(web, a);
                    // All settings are applied before anything is loaded into the view.
                    WebSettings settings = UiHelper.getSettings(web);
                    UiHelper.setJavaScriptEnabled(settings, true);
                    UiHelper.setDomStorageEnabled(settings, true);
                    LevelGate.setWebDatabaseEnabled(settings, true);
                    UiCalls2.setJavaScriptCanOpenWindows(settings, true);
                    UiCalls2.setLoadsImagesAutomatically(settings, true);
                    UiHelper.setAllowFileAccess(settings, true);
                    UiCalls2.setUseWideViewPort(settings, true);
                    UiCalls2.setBuiltInZoomControls(settings, true);
                    UiHelper.setSupportZoom(settings, false);
                    ModeGate.setCacheMode(settings, WebSettings.LOAD_NO_CACHE);
                    LevelGate.setWebViewClient(web, new WebPageClient());
                    LevelGate.setWebChromeClient(web, new WebChromeClient());
                    UiHelper.setBackgroundColor(web, 0xFF000000);
                    // The dismiss listener gets this WebView, the activity and the dialog.
                    ModeGate.setOnDismissListenerDialog(dialog, new WebDialogDismissListener2(web, a, dialog));
                    UiCalls2.addViewWithParams(frame, web, new FrameLayout.LayoutParams(-1, -1));
                    addAdBadgeGuarded(a, frame);
                    // YouTube links go through the embed-URL builder and are wrapped between two
                    // table HTML fragments. The base URL, MIME type and encoding passed to the
                    // loader are table values, and the last argument is null.
                    if (isYoutubeUrlGated(mediaUrl)) {
                        String yt = getYoutubeEmbedUrl(mediaUrl);
                        StringBuilder b = new StringBuilder();
                        ModeGate.appendString(b, UiHelper.xorShortsToString(getStringTable(), 711, 317, 1840));
                        ModeGate.appendString(b, yt);
                        ModeGate.appendString(b, LevelGate.decodeSlice(getStringTable(), 1028, 109, 521));
                        String html = LevelGate.builderToString(b);
                        UiHelper.loadHtmlData(web, UiHelper.xorShortsToString(getStringTable(), 1137, 24, 1112), html, UiHelper.xorShortsToString(getStringTable(), 1161, 9, 1201), LevelGate.decodeSlice(getStringTable(), 1170, 5, 654), null);
                    } else {
                        // Other URLs are turned into a preview URL inside different HTML
                        // fragments, and the original media URL is passed as the first argument to
                        // the loader.
                        String preview = getVideoPreviewUrl(mediaUrl);
                        StringBuilder b = new StringBuilder();
                        ModeGate.appendString(b, UiCalls2.decodeRange(getStringTable(), 1175, 346, 2960));
                        ModeGate.appendString(b, preview);
                        ModeGate.appendString(b, LevelGate.decodeSlice(getStringTable(), 1521, 341, 1029));
                        String html = LevelGate.builderToString(b);
                        UiHelper.loadHtmlData(web, mediaUrl, html, LevelGate.decodeSlice(getStringTable(), 1862, 9, 2307), ModeGate.decodeShortsWith(getStringTable(), 1871, 5, 2506), null);
                    }
                } else {
                    // The image frame wraps its content height, so the clamped height computed
                    // above does not apply in this branch.
                    FrameLayout frame = new FrameLayout(a);
                    LinearLayout.LayoutParams frameLp = new LinearLayout.LayoutParams(-1, -2);
                    UiCalls2.setMarginsOf(frameLp, 0, 0, 0, 0);
                    LevelGate.addLayoutView(root, frame, frameLp);

                    ImageView iv = new ImageView(a);
                    roundMediaGated(iv, a);
                    UiHelper.setAdjustBounds(iv, true);
                    UiCalls2.applyScaleType(iv, ModeGate.getDefaultScaleType());
                    UiCalls2.addViewWithParams(frame, iv, new FrameLayout.LayoutParams(-1, -2));
                    addAdBadgeGuarded(a, frame);
                    // The media URL is parsed as a URI and turned into a file to decode. A null
                    // bitmap leaves the ImageView empty, but the frame and badge stay.
                    Bitmap bmp = LevelGate.decodeBitmapFile(UiCalls2.toFileFromUri(ModeGate.parseUri(mediaUrl)));
                    if (bmp != null) ModeGate.setImageBitmapOf(iv, bmp);
                }
            }

            // The title text comes from a JSON field and defaults to empty.
            TextView title = createTextViewGated(a, ModeGate.optStringFromJson(json, ModeGate.decodeShortsWith(getStringTable(), 1876, 7, 1702), ModeGate.emptyString()), 16f, 0xFFFFFFFF);
            UiCalls2.applyGravity(title, Gravity.CENTER_VERTICAL | Gravity.LEFT);
            UiHelper.setViewPadding(title, 0, toDp(a, 4), 0, toDp(a, 8));
            LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(-1, -2);
            UiCalls2.setMarginsOf(titleLp, 0, 0, 0, toDp(a, 6));
            LevelGate.addLayoutView(root, title, titleLp);
            // Extra text taken from the table starts as GONE, with a -8 dp top margin that pulls
            // it up under the title. One ExpandTextListener2 serves both as its click listener and
            // as a layout listener on the title.
            TextView desc = createTextViewGated(a, ModeGate.decodeShortsWith(getStringTable(), 1883, 12, 1453), 14f, 0xFF4F8CFF);
            UiCalls2.applyGravity(desc, Gravity.CENTER_VERTICAL | Gravity.LEFT);
            UiHelper.setViewPadding(desc, 0, 0, 0, 0);
            LevelGate.setVisibilityOf(desc, View.GONE);
            LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(-1, -2);
            UiCalls2.setMarginsOf(descLp, 0, toDp(a, -8), 0, 0);
            LevelGate.addLayoutView(root, desc, descLp);
            ExpandTextListener2 expand = new ExpandTextListener2(title, desc);
            LevelGate.setOnClickListener(desc, expand);
            ModeGate.addGlobalLayoutListener(ModeGate.getViewTreeObserver(title), expand);

            LinearLayout actions = new LinearLayout(a);
            UiHelper.setOrientation(actions, LinearLayout.HORIZONTAL);
            String leftTxt = UiHelper.trimValue(ModeGate.optStringFromJson(json, ModeGate.decodeShortsWith(getStringTable(), 1895, 12, 3135), ModeGate.emptyString()));
            TextView left = createTextViewGated(a, leftTxt, 18f, 0xFFFFFFFF);
            // A left button with text starts INVISIBLE, so it keeps its layout space but cannot be
            // seen or clicked. Without text it is GONE.
            if (ModeGate.lengthOf(LevelGate.getTextOf(left)) > 0) LevelGate.setVisibilityOf(left, View.INVISIBLE);
            else LevelGate.setVisibilityOf(left, View.GONE);
            UiCalls2.setClickable(left, false);
            UiCalls2.applyViewBackground(left, getSolidDrawable(0xFF292B31, toDp(a, 16), 0, 0));
            int btnPad = toDp(a, 12);
            UiHelper.setViewPadding(left, 0, btnPad, 0, btnPad);
            String urlTxt = UiHelper.trimValue(ModeGate.optStringFromJson(json, ModeGate.decodeShortsWith(getStringTable(), 1907, 6, 1371), ModeGate.emptyString()));
            TextView url = createTextViewGated(a, urlTxt, 18f, 0xFFFFFFFF);
            // The link button is clickable only when its trimmed text is non-empty; otherwise it
            // is removed from the layout.
            if (ModeGate.lengthOf(LevelGate.getTextOf(url)) > 0) UiCalls2.setClickable(url, true);
            else {
                LevelGate.setVisibilityOf(url, View.GONE);
                UiCalls2.setClickable(url, false);
            }
            UiCalls2.applyViewBackground(url, getHorizontalGradient(0xFF8A00FF, 0xFF2378FF, toDp(a, 16), 0, 0));
            int urlPad = toDp(a, 12);
            UiHelper.setViewPadding(url, 0, urlPad, 0, urlPad);
            // The weights 0.4 and 1.2 give the left button a quarter of the row and the link three
            // quarters. An INVISIBLE view still takes its share.
            LevelGate.addLayoutView(actions, left, new LinearLayout.LayoutParams(0, -2, 0.4f));
            LinearLayout.LayoutParams lpRight = new LinearLayout.LayoutParams(0, -2, 1.2f);
            // The 6 dp gap before the link button is kept only when the left button takes up
            // space.
            int leftMargin = UiHelper.getVisibilityOf(left) == View.GONE ? 0 : toDp(a, 6);
            UiCalls2.setMarginsOf(lpRight, leftMargin, 0, 0, 0);
            LevelGate.addLayoutView(actions, url, lpRight);
            LinearLayout.LayoutParams lpActions = new LinearLayout.LayoutParams(-1, -2);
            UiCalls2.setMarginsOf(lpActions, 0, toDp(a, 6), 0, 0);
            LevelGate.addLayoutView(root, actions, lpActions);
            // With both buttons gone, the row is hidden and the link listener is spread over every
            // view in the dialog. That spread happens only for a positive StateGate level.
            if (UiHelper.getVisibilityOf(left) == View.GONE && UiHelper.getVisibilityOf(url) == View.GONE) {
                LevelGate.setVisibilityOf(actions, View.GONE);
                setClickRecursiveGated(root, new UrlClickListener(a, json, null, dialog));
            }
            // A missing timer is passed on as -1.
            int timer = LevelGate.optIntFromJson(json, UiCalls2.decodeRange(getStringTable(), 1913, 2, 972), -1);
            // The value read here is not used.
            ModeGate.optStringFromJson(json, UiCalls2.decodeRange(getStringTable(), 1915, 3, 2195), ModeGate.emptyString());
            if (UiHelper.getVisibilityOf(left) != View.GONE) {
                // The close listener is attached while the button is still hidden;
                // ButtonRevealTask is posted on the button with a delay of 10000.
                LevelGate.setOnClickListener(left, new DialogCloseListener(a, timer, null, dialog));
                ModeGate.postDelayedOnView(left, new ButtonRevealTask(left), 10000);
            }
            if (UiHelper.getVisibilityOf(url) != View.GONE)
                LevelGate.setOnClickListener(url, new UrlClickListener(a, json, null, dialog));
            ModeGate.setContentViewDialog(dialog, root);
            ModeGate.setCanceledOnTouchOutside(dialog, false);
            // The dialog is neither closed by touches outside it nor cancelable, so leaving it
            // depends on the listeners attached above.
            LevelGate.setDialogCancelable(dialog, false);
            UiHelper.displayDialog(dialog);
            // Runs after display; the RETRY_COUNT reset here is what retryShow checks to stop
            // retrying.
            onDialogShownGated(a, json, dialog);
            // The count is bumped only when markCampaignSaved reports a first save. A missing id
            // gives -1, and saveId then relies on CURRENT_CAMPAIGN_KEY.
            if (markCampaignSavedGated()) {
                int adId = LevelGate.optIntFromJson(json, ModeGate.decodeShortsWith(getStringTable(), 1918, 2, 1486), -1);
                saveIdGated(a, adId);
            }
            // Window settings are applied after display. The width is the screen width minus 20 dp
            // per side. Example: 1080 px at density 3 gives 1080 − 2 × 60 = 960 px.
            Window window = UiHelper.getWindowOf(dialog);
            if (window != null) {
                UiCalls2.setWindowBackground(window, new ColorDrawable(0));
                int width = UiHelper.getWidthPixels(UiHelper.getDisplayMetrics(LevelGate.getResources(a))) - (toDp(a, 20) * 2);
                UiCalls2.setWindowSize(window, width, -2);
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Builds the dialog only for a ModeGate state of zero or below, and does nothing otherwise.
     */
    public static void showDialogGated(Object a, Object json) {
        if (ModeGate.getModeState() <= 0) {
            showDialog((Activity) a, (JSONObject) json);
        }
    }

    /**
     * Puts the listener on the view and, through the gated wrapper, on every descendant,
     * re-checking StateGate at each level. A WebView also gets a WebClickForwarder touch listener
     * that wraps the same listener.
     */
    private static void setClickRecursive(View view, View.OnClickListener listener) {
        if (view == null || listener == null) return;
        LevelGate.setOnClickListener(view, listener);
        if (view instanceof WebView) {
            LevelGate.setOnTouchListener(view, new WebClickForwarder(listener));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int count = LevelGate.getChildCountOf(group);
            for (int i = 0; i < count; i++) {
                setClickRecursiveGated(UiHelper.getChildAtIndex(group, i), listener);
            }
        }
    }

    /**
     * Creates a centred TextView with the given text, size in sp and colour.
     */
    private static TextView tv(Context context, String msg, float sizeSp, int color) {
        TextView tv = new TextView(context);
        UiCalls2.setText(tv, msg);
        UiCalls2.setTextSize(tv, sizeSp);
        UiHelper.setTextColor(tv, color);
        UiCalls2.applyGravity(tv, Gravity.CENTER);
        return tv;
    }

    /**
     * A solid rounded drawable; the stroke is added only for a positive width, so 0 gives a
     * borderless shape.
     */
    private static GradientDrawable bg(int color, int radiusPx, int strokeWidth, int strokeColor) {
        GradientDrawable gd = new GradientDrawable();
        UiCalls2.setFillColor(gd, color);
        ModeGate.setCornerRadius(gd, radiusPx);
        if (strokeWidth > 0) {
            UiCalls2.setStroke(gd, strokeWidth, strokeColor);
        }
        return gd;
    }

    /**
     * Gives 0 for a positive ModeGate state, which collapses every padding, margin, radius and
     * media height computed through it.
     */
    public static int toDp(Object context, int dp) {
        if (ModeGate.getModeState() <= 0) {
            return dp((Context) context, dp);
        }
        return 0;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. Example: 14 dp at density 2.625
     * gives 36.75 + 0.5 = 37.25, so 37. For negatives, −8 at density 3 gives −23.5, which
     * truncates toward zero to −23.
     */
    private static int dp(Context context, int dp) {
        float density = UiHelper.getDensity(UiHelper.getDisplayMetrics(LevelGate.getResources(context)));
        return (int) (dp * density + 0.5f);
    }

    /**
     * Appends a horizontal row to root: a fixed-width 24 dp icon text from the table, then the
     * given text taking the remaining width. Each row has 4 dp vertical padding.
     */
    private static void feature(Activity a, LinearLayout root, String txt) {
        LinearLayout row = new LinearLayout(a);
        UiHelper.setOrientation(row, LinearLayout.HORIZONTAL);
        LevelGate.setLayoutGravity(row, Gravity.CENTER_VERTICAL);
        TextView icon = (createTextViewGated(a, LevelGate.decodeSlice(getStringTable(), 175, 1, 473), 18f, 0xFFFFFFFF));
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(toDp(a, 24), -2);
        LevelGate.addLayoutView(row, icon, iconLp);
        TextView text = (createTextViewGated(a, txt, 16f, 0xFFFFFFFF));
        UiCalls2.applyGravity(text, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(0, -2, 1f);
        LevelGate.addLayoutView(row, text, textLp);
        int py = toDp(a, 4);
        UiHelper.setViewPadding(row, 0, py, 0, py);
        ModeGate.addChildView(root, row);
    }

    /**
     * A top-to-bottom two-colour gradient. Unlike bg and gradLR, the stroke is set even when its
     * width is 0.
     */
    private static GradientDrawable grad(int topColor, int bottomColor, int radiusPx, int strokeWidth, int strokeColor) {
        int[] colors = new int[]{topColor, bottomColor};
        GradientDrawable gd = new GradientDrawable(UiHelper.getVerticalOrientation(), colors);
        ModeGate.setCornerRadius(gd, radiusPx);
        UiCalls2.setStroke(gd, strokeWidth, strokeColor);
        return gd;
    }

    /**
     * A left-to-right two-colour gradient with the stroke added only for a positive width.
     */
    private static GradientDrawable gradLR(int left, int right, int radiusPx, int strokeWidth, int strokeColor) {
        int[] colors = new int[]{left, right};
        GradientDrawable gd = new GradientDrawable(UiCalls2.leftRightOrientation(), colors);
        ModeGate.setCornerRadius(gd, radiusPx);
        if (strokeWidth > 0) {
            UiCalls2.setStroke(gd, strokeWidth, strokeColor);
        }
        return gd;
    }

    /**
     * The reverse of the other UiHelper gates: the gradient is built for a state of zero or below,
     * and null is returned for a positive state.
     */
    public static GradientDrawable getHorizontalGradient(int left, int right, int radiusPx, int strokeWidth, int strokeColor) {
        if (UiHelper.getConfigState() <= 0) {
            return gradLR(left, right, radiusPx, strokeWidth, strokeColor);
        }
        return null;
    }

    /**
     * When the trimmed URL contains a marker, the text after it up to a separator, or to the end,
     * is wrapped between two fixed fragments. Otherwise three text replacements are applied in
     * order. A null input gives an empty string.
     */
    private static String mediaUrl(String mediaUrl) {
        if (mediaUrl == null) return ModeGate.emptyString();
        String mu = UiHelper.trimValue(mediaUrl);
        String srcKey = LevelGate.decodeSlice(getStringTable(), 363, 24, 2019);
        int idx = ModeGate.indexOfText(mu, srcKey);
        if (idx >= 0) {
            int start = idx + LevelGate.length(srcKey);
            int end = ModeGate.indexOfFromOffset(mu, UiHelper.xorShortsToString(getStringTable(), 387, 1, 744), start);
            if (end < 0) end = LevelGate.length(mu);
            String src = ModeGate.substringRange(mu, start, end);
            // An empty piece after the marker falls through to the replacements instead of
            // producing a wrapped URL.
            if (LevelGate.length(src) > 0) {
                StringBuilder b = new StringBuilder();
                ModeGate.appendString(b, UiHelper.xorShortsToString(getStringTable(), 388, 49, 2298));
                ModeGate.appendString(b, src);
                ModeGate.appendString(b, LevelGate.decodeSlice(getStringTable(), 437, 26, 1374));
                return LevelGate.builderToString(b);
            }
        }
        String out = mu;
        out = UiCalls2.replaceText(out, ModeGate.decodeShortsWith(getStringTable(), 463, 15, 2883), LevelGate.decodeSlice(getStringTable(), 478, 25, 3177));
        out = UiCalls2.replaceText(out, UiHelper.xorShortsToString(getStringTable(), 503, 5, 1462), LevelGate.decodeSlice(getStringTable(), 508, 6, 2053));
        out = UiCalls2.replaceText(out, LevelGate.decodeSlice(getStringTable(), 514, 5, 2346), UiCalls2.decodeRange(getStringTable(), 519, 6, 1479));
        return out;
    }

    /**
     * YouTube URLs become embed URLs. Others are checked for their own marker and separator and
     * wrapped in different fragments, or returned trimmed when no usable piece follows the marker.
     */
    private static String videoPreviewUrl(String url) {
        if (url == null) return ModeGate.emptyString();
        String u = UiHelper.trimValue(url);
        if (isYoutubeUrlGated(u)) return getYoutubeEmbedUrl(u);
        String keySrc = UiCalls2.decodeRange(getStringTable(), 1920, 24, 2815);
        int start = ModeGate.indexOfText(u, keySrc);
        if (start >= 0) {
            start += LevelGate.length(keySrc);
            int end = ModeGate.indexOfFromOffset(u, LevelGate.decodeSlice(getStringTable(), 1944, 1, 1393), start);
            if (end < 0) end = LevelGate.length(u);
            String src = ModeGate.substringRange(u, start, end);
            if (LevelGate.length(src) > 0) {
                StringBuilder b = new StringBuilder();
                ModeGate.appendString(b, UiCalls2.decodeRange(getStringTable(), 1945, 32, 1636));
                ModeGate.appendString(b, src);
                ModeGate.appendString(b, ModeGate.decodeShortsWith(getStringTable(), 1977, 8, 968));
                return LevelGate.builderToString(b);
            }
        }
        return u;
    }

    /**
     * Lower-cases the URL and matches it against either of two table substrings, so letter case
     * does not matter.
     */
    private static boolean isYoutubeUrl(String url) {
        if (url == null) return false;
        String u = ModeGate.toLowerCaseOf(url);
        return LevelGate.containsText(u, UiCalls2.decodeRange(getStringTable(), 344, 11, 2502)) || LevelGate.containsText(u, UiHelper.xorShortsToString(getStringTable(), 355, 8, 1641));
    }

    // Tries three URL markers in turn, then cuts the id at the first of three separators.
    private static String youtubeEmbedUrl(String url) {
        if (url == null) return ModeGate.emptyString();
        String u = url;
        String vid = null;
        String key = LevelGate.decodeSlice(getStringTable(), 1985, 9, 975);
        int idx = ModeGate.indexOfText(u, key);
        // The first marker that matches supplies everything after it as the candidate id; later
        // markers are tried only while none has matched.
        if (idx >= 0) vid = LevelGate.substringFrom(u, idx + LevelGate.length(key));
        if (vid == null) {
            key = ModeGate.decodeShortsWith(getStringTable(), 1994, 2, 809);
            idx = ModeGate.indexOfText(u, key);
            // Skips exactly 2 characters, the same as the decoded length of this marker.
            if (idx >= 0) vid = LevelGate.substringFrom(u, idx + 2);
        }
        if (vid == null) {
            key = ModeGate.decodeShortsWith(getStringTable(), 1996, 7, 2828);
            idx = ModeGate.indexOfText(u, key);
            if (idx >= 0) vid = LevelGate.substringFrom(u, idx + LevelGate.length(key));
        }
        // When no marker matches, the input is returned unchanged rather than an embed URL.
        if (vid == null) return u;
        int cut = ModeGate.indexOfText(vid, UiCalls2.decodeRange(getStringTable(), 2003, 1, 2961));
        // Each cut needs a separator index above 0, so a separator at the very start is left in
        // place. An id that ends up empty makes the method return the input.
        if (cut > 0) vid = ModeGate.substringRange(vid, 0, cut);
        cut = ModeGate.indexOfText(vid, UiCalls2.decodeRange(getStringTable(), 2004, 1, 2673));
        if (cut > 0) vid = ModeGate.substringRange(vid, 0, cut);
        cut = ModeGate.indexOfText(vid, ModeGate.decodeShortsWith(getStringTable(), 2005, 1, 506));
        if (cut > 0) vid = ModeGate.substringRange(vid, 0, cut);
        if (LevelGate.length(vid) <= 0) return u;
        StringBuilder b = new StringBuilder();
        // Wraps the id between a 30-character prefix and an 89-character suffix from the table.
        ModeGate.appendString(b, UiCalls2.decodeRange(getStringTable(), 2006, 30, 1467));
        ModeGate.appendString(b, vid);
        ModeGate.appendString(b, ModeGate.decodeShortsWith(getStringTable(), 2036, 89, 596));
        return LevelGate.builderToString(b);
    }
}
