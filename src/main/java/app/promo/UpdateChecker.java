/*
 * Shows an in-app update prompt built from a JSON record kept in shared preferences, and starts a
 * background check for newer data once per session. update() is the entry point: it remembers the
 * caller's context, registers lifecycle callbacks once, compares the stored latest version with
 * the installed package, and then either clears the outdated record or hands the JSON to
 * showUpdateDialog(), which builds the whole dialog in code. Each private helper is reached
 * through a public wrapper that first reads a state value from StateBridge, WidgetBridge,
 * PlatformBridge or ContextBridge and returns a default when that value is out of range. Every
 * text, key and color string comes from a slice of one short table decoded at run time. The static
 * weak references for context, dialog and owner are shared by the dialog builder, the click and
 * dismiss handlers and the configuration-change path.
 */
package app.promo;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class UpdateChecker {

    private static final String GITHUB_JSON_URL = null;
    /**
     * Set by update() each time it runs with a non-null context, and read back by
     * handleConfigurationChanged() and retryLatest() to recover that context without holding it
     * strongly.
     */
    private static WeakReference<Context> currentContextRef;
    /**
     * Points at the dialog most recently built by showUpdateDialog(). It is nulled when that same
     * dialog is dismissed, when a dialog showing for a different owner is replaced, and by
     * update() just before it asks for a new dialog.
     */
    private static WeakReference<Dialog> currentDialogRef;
    /**
     * Assigned only when showUpdateDialog() receives an Activity. It is compared by identity with
     * the incoming context, so a second request for the same Activity is ignored while its dialog
     * is still showing.
     */
    private static WeakReference currentOwnerRef;
    /**
     * Set just before the background check is started in update(), so later update() calls in the
     * same process skip starting another check while the getter reports it.
     */
    private static boolean hasShownThisSession;
    /**
     * Becomes true only after callbacks were registered on an Application, so a context whose base
     * is not an Application leaves it false, and registration is tried again on the next update().
     */
    private static boolean lifecycleRegistered;

    /**
     * Holds every text, key and color used by this class as encoded values; each decode call
     * passes the table, a start offset, a length and a key. The slices sit end to end, so each
     * call's offset is the previous offset plus its length: the slice at 18 of length 7 is
     * followed by the one at 25, which is followed by the one at 32. Reading the same range twice
     * yields the same text, as the two calls at 605 do.
     */
    private static final short[] encodedStrings = {
        2345, 2335, 2329, 2334, 2309, 2311, 2367, 2330, 2318, 2315, 
        2334, 2319, 2350, 2307, 2315, 2310, 2309, 2317, 363, 383, 
        266, 377, 270, 270, 270, 2338, 2355, 2375, 2361, 2359, 
        2375, 2375, 2350, 2365, 2376, 2367, 2367, 2366, 2379, 1748, 
        1735, 1743, 1734, 1728, 1733, 1743, 1206, 1189, 1185, 1189, 
        1239, 1188, 1185, 3062, 3047, 2960, 3040, 2967, 2963, 2963, 
        981, 995, 997, 994, 1017, 1019, 963, 998, 1010, 1015, 
        994, 1011, 978, 1023, 1015, 1018, 1017, 1009, 982, 993, 
        993, 1020, 993, 947, 993, 1014, 1013, 993, 1014, 992, 
        1019, 1018, 1021, 1012, 947, 1015, 1018, 1010, 1023, 1020, 
        1012, 947, 1020, 1021, 947, 999, 1019, 1014, 1022, 1014, 
        947, 1008, 1019, 1010, 1021, 1012, 1014, 937, 947, 2325, 
        2338, 2338, 2367, 2338, 2416, 2361, 2366, 2416, 2360, 2353, 
        2366, 2356, 2364, 2357, 2323, 2367, 2366, 2358, 2361, 2359, 
        2341, 2338, 2353, 2340, 2361, 2367, 2366, 2323, 2360, 2353, 
        2366, 2359, 2357, 2356, 2410, 2416, 955, 948, 958, 936, 
        949, 947, 958, 1012, 947, 948, 942, 959, 948, 942, 
        1012, 955, 953, 942, 947, 949, 948, 1012, 919, 923, 
        915, 916, 2437, 2442, 2432, 2454, 2443, 2445, 2432, 2506, 
        2445, 2442, 2448, 2433, 2442, 2448, 2506, 2439, 2437, 2448, 
        2433, 2435, 2443, 2454, 2461, 2506, 2476, 2475, 2473, 2465, 
        754, 709, 709, 728, 709, 663, 722, 719, 734, 707, 
        734, 729, 720, 663, 726, 711, 711, 653, 663, 3187, 
        3141, 3139, 3140, 3167, 3165, 3173, 3136, 3156, 3153, 3140, 
        3157, 3188, 3161, 3153, 3164, 3167, 3159, 633, 590, 590, 
        595, 590, 540, 600, 597, 591, 593, 597, 591, 591, 
        597, 594, 603, 540, 600, 597, 605, 592, 595, 603, 
        540, 605, 602, 584, 601, 590, 540, 600, 595, 587, 
        594, 592, 595, 605, 600, 518, 540, 781, 827, 829, 
        826, 801, 803, 795, 830, 810, 815, 826, 811, 778, 
        807, 815, 802, 801, 809, 2956, 2947, 2953, 2975, 2946, 
        2948, 2953, 3011, 2948, 2947, 2969, 2952, 2947, 2969, 3011, 
        2956, 2958, 2969, 2948, 2946, 2947, 3011, 3003, 2980, 2984, 
        3002, 495, 461, 450, 450, 451, 472, 396, 451, 476, 
        457, 450, 396, 456, 451, 475, 450, 448, 451, 461, 
        456, 396, 448, 453, 450, 455, 1730, 1781, 1781, 1768, 
        1781, 1703, 1768, 1783, 1762, 1769, 1774, 1769, 1760, 1703, 
        1763, 1768, 1776, 1769, 1771, 1768, 1766, 1763, 1703, 1771, 
        1774, 1769, 1772, 1725, 1703, 386, 436, 434, 437, 430, 
        428, 404, 433, 421, 416, 437, 420, 389, 424, 416, 
        429, 430, 422, 2267, 2285, 2283, 2284, 2295, 2293, 2253, 
        2280, 2300, 2297, 2284, 2301, 2268, 2289, 2297, 2292, 2295, 
        2303, 2900, 2890, 2893, 2887, 2892, 2900, 377, 284, 284, 
        284, 284, 284, 284, 1032, 1051, 1043, 1050, 1052, 1049, 
        1043, 2240, 2301, 2272, 2296, 2289, 1434, 1409, 1423, 1408, 
        1436, 1421, 1415, 1437, 1435, 1463, 1434, 1421, 1423, 1437, 
        1412, 1417, 1434, 1478, 1436, 1436, 1422, 3180, 3163, 3163, 
        3142, 3163, 3081, 3141, 3142, 3144, 3149, 3136, 3143, 3150, 
        3081, 3146, 3164, 3162, 3165, 3142, 3140, 3081, 3151, 3142, 
        3143, 3165, 3091, 3081, 1157, 1248, 1248, 1248, 1248, 1248, 
        1248, 1525, 1476, 1476, 1530, 1493, 1497, 1489, 325, 288, 
        288, 288, 288, 288, 288, 643, 742, 742, 742, 742, 
        742, 742, 1676, 1711, 1703, 1763, 1685, 1702, 1713, 1712, 
        1706, 1708, 1709, 1763, 662, 641, 648, 641, 645, 663, 
        641, 672, 645, 656, 641, 1838, 1855, 1864, 1848, 1871, 
        1867, 1867, 2608, 2593, 2646, 2598, 2641, 2645, 2645, 1856, 
        1918, 1898, 929, 915, 505, 9267, 1073, 10259, 2065, 2065, 
        2083, 2118, 2118, 2118, 2118, 2118, 2118, 2662, 2563, 2563, 
        2563, 2563, 2563, 2563, 386, 415, 398, 403, 944, 982, 
        982, 982, 982, 982, 982, 2066, 2071, 2051, 2054, 2067, 
        2050, 2151, 2057, 2056, 2064, 3183, 3192, 3082, 3194, 3199, 
        3082, 3082, 2982, 2989, 2997, 2988, 2990, 2989, 2979, 2982, 
        2958, 2987, 2988, 2985, 2837, 2833, 2845, 2843, 2841, 2898, 
        2828, 2834, 2843, 2865, 2822, 2822, 2843, 2822, 2900, 2840, 
        2843, 2837, 2832, 2845, 2842, 2835, 2900, 2834, 2822, 2843, 
        2841, 2900, 2837, 2823, 2823, 2833, 2816, 2823, 2894, 2900, 
        3032, 3026, 3054, 3012, 3009, 3029, 3024, 3013, 3028, 2943, 
        2921, 2938, 2924, 2938, 2937, 2935, 2942, 420, 403, 403, 
        398, 403, 449, 397, 398, 384, 389, 392, 399, 390, 
        449, 391, 403, 398, 396, 449, 389, 403, 384, 406, 
        384, 387, 397, 388, 475, 449, 2107, 2060, 2060, 2065, 
        2060, 2142, 2059, 2061, 2071, 2064, 2073, 2142, 2079, 2062, 
        2062, 2142, 2071, 2077, 2065, 2064, 2116, 2142, 589, 634, 
        634, 615, 634, 552, 635, 608, 615, 639, 609, 614, 
        623, 552, 637, 632, 620, 617, 636, 621, 552, 620, 
        609, 617, 612, 615, 623, 562, 552, 3085, 3079, 3098, 
        3125, 3084, 3077, 3096, 3081, 3087, 3125, 3103, 3098, 3086, 
        3083, 3102, 3087, 876, 889, 882, 888, 885, 882, 891, 
        2173, 2148, 2168, 2169, 459, 454, 467, 450, 468, 467, 
        497, 450, 469, 468, 462, 456, 457, 484, 456, 451, 
        450, 2423, 2426, 2415, 2430, 2408, 2415, 2381, 2430, 2409, 
        2408, 2418, 2420, 2421, 2389, 2426, 2422, 2430, 1831, 1842, 
        1849, 1843, 1854, 1849, 1840, 757, 748, 752, 753
    };

    /**
     * Decoded once when the class is initialized, from the first 18 values of the table.
     */
    private static final String TAG = ViewBridge.decodeShortString(getEncodedStrings(), 0, 18, 2410);

    /**
     * Runs update only when the state flag is positive.
     */
    public static void initialize(Object context) {
        // Only a strictly positive flag lets the call through; zero and negative values make
        // initialize() do nothing. handleConfigurationChanged() relies on this call to rebuild the
        // dialog after dismissing it.
        if (StateBridge.getStateFlag() > 0) {
            update((Context) context);
        }
    }

    /**
     * Returns false without looking at any version unless WidgetBridge.getModeState() is negative.
     * When the check does run, the Object arguments are cast, so a non-Context or non-String
     * argument throws ClassCastException here rather than inside isUpdateNeeded().
     */
    public static boolean isUpdateNeededGated(Object context, Object latestVersion, Object skippedVersion) {
        return WidgetBridge.getModeState() < 0 ? isUpdateNeeded((Context) context, (String) latestVersion, (String) skippedVersion) : false;
    }

    /**
     * Passes through to getDarkerColor() only when the config state is negative. Otherwise the
     * result is 0, which as an ARGB color is fully transparent black.
     */
    public static int getDarkerColorGated(int color, float factor) {
        return PlatformBridge.getConfigState() < 0 ? getDarkerColor(color, factor) : 0;
    }

    /**
     * Returns null instead of a button when the config state is zero or positive, so callers get
     * no view in that case.
     */
    public static TextView createTextViewButtonGated(Object context, Object text, int textColor, int backgroundColor, boolean darkMode) {
        return PlatformBridge.getConfigState() < 0 ? createTextViewButton((Context) context, (String) text, textColor, backgroundColor, darkMode) : null;
    }

    /**
     * Builds and shows the dialog only for a negative mode state. update() clears currentDialogRef
     * before calling this, so a blocked call also leaves no dialog reference behind.
     */
    public static void showUpdateDialogGated(Object context, Object updateJson) {
        if (WidgetBridge.getModeState() < 0) {
            showUpdateDialog((Context) context, (JSONObject) updateJson);
        }
    }

    /**
     * Every decode in the class reads its table through this getter, so a positive config state
     * hands null to all of them at once.
     */
    public static short[] getEncodedStrings() {
        return PlatformBridge.getConfigState() <= 0 ? encodedStrings : null;
    }

    /**
     * Reports false whenever the state flag is negative, which makes update() treat each call as
     * the first of the session and start another background check.
     */
    public static boolean getHasShownThisSession() {
        return StateBridge.getStateFlag() >= 0 ? hasShownThisSession : false;
    }

    /**
     * Builds the gradient later laid over the update button: two decoded colors running left to
     * right with a corner radius of 74. The radius is passed as raw pixels, without dp conversion.
     */
    private static GradientDrawable createPremiumButtonBackground() {
        GradientDrawable section = new GradientDrawable();
        int startColor = WidgetBridge.parseColorString(ViewBridge.decodeShortString(getEncodedStrings(), 18, 7, 328));
        int endColor = WidgetBridge.parseColorString(ContextBridge.decodeXorText(getEncodedStrings(), 25, 7, 2305));
        WidgetBridge.setGradientColors(section, new int[]{startColor, endColor});
        WidgetBridge.setGradientOrientation(section, ViewBridge.leftRightOrientation());
        WidgetBridge.setCornerRadius(section, 74f);
        return section;
    }

    /**
     * Builds the background for the whole content column: three decoded colors from top to bottom,
     * a corner radius of 80 and a 3-pixel stroke in a fourth decoded color. Both sizes are raw
     * pixels, not converted from dp.
     */
    private static GradientDrawable createPremiumDialogBackground() {
        GradientDrawable section = new GradientDrawable();
        int topColor = WidgetBridge.parseColorString(PlatformBridge.xorShortsToString(getEncodedStrings(), 32, 7, 2317));
        int middleColor = WidgetBridge.parseColorString(PlatformBridge.xorShortsToString(getEncodedStrings(), 39, 7, 1783));
        int bottomColor = WidgetBridge.parseColorString(WidgetBridge.decodeXorBlock(getEncodedStrings(), 46, 7, 1173));
        WidgetBridge.setGradientColors(section, new int[]{topColor, middleColor, bottomColor});
        WidgetBridge.setGradientOrientation(section, PlatformBridge.getTopBottomOrientation());
        WidgetBridge.setCornerRadius(section, 80f);
        int strokeColor = WidgetBridge.parseColorString(WidgetBridge.decodeXorBlock(getEncodedStrings(), 53, 7, 3029));
        ViewBridge.setStroke(section, 3, strokeColor);
        return section;
    }

    /**
     * Creates a clickable text button with all-caps text of size 16, centred content and 16 dp
     * padding on every side. It is backed by a state list so that the pressed state shows a darker
     * fill of the given background color.
     */
    private static TextView createTextViewButton(Context context, String text, int textColor, int backgroundColor, boolean darkMode) {
        TextView v = new TextView(context);
        ViewBridge.setText(v, text);
        ViewBridge.setTextSize(v, 16f);
        WidgetBridge.applyTextStyle(v, null, 1);
        PlatformBridge.setAllCapsText(v, true);
        int gravity = 17;
        ViewBridge.applyGravity(v, gravity);
        int paddingDp = 16;

        int paddingLeft = dpToPxGated(context, paddingDp);
        int paddingTop = dpToPxGated(context, paddingDp);
        int paddingRight = dpToPxGated(context, paddingDp);
        int paddingBottom = dpToPxGated(context, paddingDp);
        ViewBridge.setViewPadding(v, paddingLeft, paddingTop, paddingRight, paddingBottom);

        StateListDrawable stList = new StateListDrawable();

        GradientDrawable grad = new GradientDrawable();
        float normalRadius = (float) dpToPxGated(context, 8);
        WidgetBridge.setCornerRadius(grad, normalRadius);
        ViewBridge.setFillColor(grad, backgroundColor);

        GradientDrawable grad2 = new GradientDrawable();
        float pressedRadius = (float) dpToPxGated(context, 8);
        WidgetBridge.setCornerRadius(grad2, pressedRadius);
        // The pressed fill scales each color channel to 90 percent. With the gate closed,
        // getDarkerColorGated() returns 0 and the pressed fill becomes transparent.
        int pressedColor = getDarkerColorGated(backgroundColor, 0.9f);
        ViewBridge.setFillColor(grad2, pressedColor);

        // The pressed entry must be added before the empty state set, because a state list picks
        // the first entry whose states match and an empty set matches every state; in the reverse
        // order the pressed color would never appear.
        ContextBridge.addStateDrawable(stList, new int[]{android.R.attr.state_pressed}, grad2);
        ContextBridge.addStateDrawable(stList, new int[0], grad);

        PlatformBridge.setBackgroundDrawable(v, stList);

        PlatformBridge.setTextColor(v, textColor);
        WidgetBridge.setFocusableView(v, true);
        ViewBridge.setEnabledView(v, true);
        return v;
    }

    /**
     * Converts density-independent pixels to pixels by multiplying by the density from the
     * context's display metrics and rounding. For example 16 dp at density 2.75 is 44 pixels, and
     * 8 dp at the same density is 22 pixels.
     */
    private static int dpToPx(Context context, int dp) {
        DisplayMetrics m = PlatformBridge.getDisplayMetricsOf(ContextBridge.getResources(context));
        return PlatformBridge.roundToInt(dp * PlatformBridge.getDensity(m));
    }

    /**
     * Scales red, green and blue by the factor and keeps the alpha value unchanged. The int cast
     * truncates, so channels 51, 102 and 204 with a factor of 0.9 become 45, 91 and 183. Each
     * channel then goes through ContextBridge.clampColor with 0 as its second argument before
     * being packed back with the original alpha.
     */
    private static int getDarkerColor(int color, float factor) {
        int alpha = PlatformBridge.getAlpha(color);
        int red = (int)((ContextBridge.getRed(color)) * factor);
        int green = (int)((PlatformBridge.getGreen(color)) * factor);
        int blue = (int)((ViewBridge.getBlue(color)) * factor);
        int clampedRed = ContextBridge.clampColor(red, 0);
        int clampedGreen = ContextBridge.clampColor(green, 0);
        int clampedBlue = ContextBridge.clampColor(blue, 0);
        return ViewBridge.argbColor(alpha, clampedRed, clampedGreen, clampedBlue);
    }

        /**
         * Reacts to a configuration change by closing a showing update dialog and asking
         * initialize() to build it again for the remembered context, so the new dialog reads the
         * new screen metrics and night mode. Nothing happens when either weak reference is gone or
         * the dialog is not showing.
         */
        public static void handleConfigurationChanged(Configuration configuration) {
        String tag = ContextBridge.decodeXorText(getEncodedStrings(), 60, 18, 918);
        try {
            Dialog tmpDialog = null;
            // getCurrentDialogRef() returns null when the gate state is zero or positive, which is
            // handled here the same way as having no dialog.
            WeakReference dialog = getCurrentDialogRef();
            if (dialog != null) {
                tmpDialog = (Dialog) ViewBridge.unwrapReference(dialog);
            }

            WeakReference context = getCurrentContextRef();
            Context tmpC = null;
            if (context != null) {
                tmpC = (Context) ViewBridge.unwrapReference(context);
            }

            // The dialog is dismissed before initialize() runs so that update() does not find it
            // still showing for the same Activity and return early without rebuilding.
            if (tmpDialog != null && tmpC != null && ViewBridge.isDialogShowing(tmpDialog)) {
                try {
                    PlatformBridge.dismissDialog(tmpDialog);
                    initialize(tmpC);
                } catch (Exception e2) {
                    StringBuilder sb = new StringBuilder();
                    WidgetBridge.appendText(sb, ContextBridge.decodeXorText(getEncodedStrings(), 78, 41, 915));
                    WidgetBridge.appendText(sb, WidgetBridge.exceptionToString(e2));
                    String message = ContextBridge.buildString(sb);
                }
            }
        } catch (Exception e) {
            StringBuilder sb2 = new StringBuilder();
            WidgetBridge.appendText(sb2, WidgetBridge.decodeXorBlock(getEncodedStrings(), 119, 37, 2384));
            WidgetBridge.appendText(sb2, WidgetBridge.exceptionToString(e));
            String message = ContextBridge.buildString(sb2);
        }
    }

    /**
     * Decides whether the stored record describes a newer build than the installed one. The
     * skipped value is matched against the installed version name after normalizing both, while
     * the latest value is parsed as a number and compared with the installed version code, and
     * only a strictly larger number counts. Null inputs, a missing package record, a blank latest
     * value and any exception, such as a parse failure, all give false.
     */
    private static boolean isUpdateNeeded(Context context, String latestVersion, String skippedVersion) {
        if (context == null) {
            return false;
        }
        if (latestVersion == null) {
            return false;
        }

        try {
            PackageManager packageManager = PlatformBridge.getPackageManagerOf(context);
            String packageName = ViewBridge.getPackageNameOf(context);
            int flags = 0;
            // Flags 0 asks for the basic package record, which already carries the version name
            // and version code read below.
            PackageInfo pInfo = PlatformBridge.getPackageInfoOf(packageManager, packageName, flags);
            if (pInfo == null) {
                return false;
            }

            // No update is needed when the installed version name matches this version
            if (skippedVersion != null) {
                String normalizedSkipped = PlatformBridge.normalizeVersion(skippedVersion);

                // A skipped value that normalizes to blank is ignored, and the method goes on to
                // the numeric comparison.
                if (!WidgetBridge.isBlank(normalizedSkipped)) {
                    String currentVersion = ViewBridge.versionNameOf(pInfo);
                    // A package with no version name cannot match the skipped value, so it also
                    // goes on to the numeric comparison.
                    if (currentVersion != null) {
                        String normalizedCurrent = PlatformBridge.normalizeVersion(currentVersion);

                        if (WidgetBridge.isSameVersion(normalizedCurrent, normalizedSkipped)) {
                            return false;
                        }
                    }
                }
            }

            // Normalizing before the blank check means a value that normalizes to nothing is
            // rejected here rather than reaching the parser.
            latestVersion = PlatformBridge.normalizeVersion(latestVersion);
            if (WidgetBridge.isBlank(latestVersion)) {
                return false;
            }

            // With a latest value of "42" and an installed version code of 41 the result is true;
            // an installed code of 42 or higher, or a value that does not parse, gives false.
            long latestCode = WidgetBridge.parseLongValue(latestVersion);
            long currentCode = WidgetBridge.getVersionCodeOf(pInfo);

            return latestCode > currentCode;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Reads the current process id, passes it to ContextBridge.killProcess and then sets the gate
     * value to 0; the failure path of onUpdateButtonClick() runs the same three calls.
     */
    static void resetProcessOnCancel() {
        int pid = PlatformBridge.getPid();
        ContextBridge.killProcess(pid);
        PlatformBridge.setGateValue(0);
    }

    /**
     * Performs the same three calls as resetProcessOnCancel().
     */
    static void resetProcessOnDismiss() {
        int pid = PlatformBridge.getPid();
        ContextBridge.killProcess(pid);
        PlatformBridge.setGateValue(0);
    }

    /**
     * Handles a tap on the update action. The dialog is closed and its reference cleared first. An
     * Activity host is then finished and ShowUpdateDialogIfReady is posted 200 ms later, while any
     * other context starts an intent built from a decoded action and decoded data and posts
     * ShowUpdateDialogIfBlocked after the same delay. A failure anywhere ends with the process-id,
     * kill and gate calls also used by resetProcessOnCancel().
     */
    static void onUpdateButtonClick(Dialog dialog, Context context, View view) {
        try {
            if (ViewBridge.isDialogShowing(dialog)) {
                PlatformBridge.dismissDialog(dialog);
            }
            // The reference is cleared even when the dialog was not showing; when the gate hides
            // the field, null is what reaches clearReference.
            PlatformBridge.clearReference(getCurrentDialogRef());

            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                ViewBridge.finishActivity(activity);
                // A Handler bound to the main looper makes the delayed task run on the UI thread
                // whatever thread this method is called from.
                Handler h = new Handler(PlatformBridge.getMainLooper());
                Runnable task = new ShowUpdateDialogIfReady();
                long delay = 200;
                ViewBridge.postDelayed(h, task, delay);
            } else {
                String action = WidgetBridge.decodeXorBlock(getEncodedStrings(), 156, 26, 986);
                Intent intent = new Intent(action);
                String data = PlatformBridge.xorShortsToString(getEncodedStrings(), 182, 28, 2532);
                PlatformBridge.setIntentData(intent, data);

                int flags = 268468224;
                ViewBridge.setIntentFlags(intent, flags);

                ContextBridge.startIntent(context, intent);

                Handler h = new Handler(PlatformBridge.getMainLooper());
                Runnable task = new ShowUpdateDialogIfBlocked();
                long delay = 200;
                ViewBridge.postDelayed(h, task, delay);
            }

        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            String s = ViewBridge.decodeShortString(getEncodedStrings(), 210, 19, 695);
            WidgetBridge.appendText(sb, s);
            WidgetBridge.appendText(sb, WidgetBridge.exceptionToString(e));
            s = ContextBridge.buildString(sb);

            PlatformBridge.xorShortsToString(getEncodedStrings(), 229, 18, 3120);
            int pid = PlatformBridge.getPid();
            ContextBridge.killProcess(pid);
            PlatformBridge.setGateValue(0);
        }
    }

    /**
     * Closes a showing dialog and clears the stored dialog reference even if the dialog was
     * already closed; exceptions are caught, so a back press does not propagate one.
     */
    static void onDialogBackPressed(Dialog dialog) {
        try {
            if (ViewBridge.isDialogShowing(dialog)) {
                PlatformBridge.dismissDialog(dialog);
            }
            PlatformBridge.clearReference(getCurrentDialogRef());
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            String s = ViewBridge.decodeShortString(getEncodedStrings(), 247, 40, 572);
            WidgetBridge.appendText(sb, s);
            WidgetBridge.appendText(sb, WidgetBridge.exceptionToString(e));
            s = ContextBridge.buildString(sb);

            s = ViewBridge.decodeShortString(getEncodedStrings(), 287, 18, 846);
        }
    }

    /**
     * Opens the given URL with a decoded intent action. If parsing the URI or starting the intent
     * fails, a toast with a decoded message is shown instead, with duration 0, which is
     * Toast.LENGTH_SHORT.
     */
    static void onLinkClick(String s, Context context, Dialog dialog, View view) {
        try {
            String url = s;
            Uri uri = WidgetBridge.parseUri(url);
            String act = WidgetBridge.decodeXorBlock(getEncodedStrings(), 305, 26, 3053);
            Intent intent = new Intent(act, uri);
            ContextBridge.startIntent(context, intent);
        } catch (Exception e) {
            String s1 = ViewBridge.decodeShortString(getEncodedStrings(), 331, 25, 428);
            Toast t = PlatformBridge.makeToast(context, s1, 0);
            ViewBridge.showToast(t);

            StringBuilder sb = new StringBuilder();
            String s2 = ViewBridge.decodeShortString(getEncodedStrings(), 356, 29, 1671);
            WidgetBridge.appendText(sb, s2);
            WidgetBridge.appendText(sb, WidgetBridge.exceptionToString(e));
            s2 = ContextBridge.buildString(sb);

            s2 = WidgetBridge.decodeXorBlock(getEncodedStrings(), 385, 18, 449);
        }
    }

    /**
     * Called when a dialog is dismissed. The stored reference is cleared only if it still points
     * at this same dialog object, so dismissing an older dialog does not forget a newer one.
     * InitTask is posted 300 ms later whether or not the references matched, and any Throwable is
     * swallowed so the dismiss path does not throw into the host.
     */
    static void onDialogDismissed(DialogInterface d) {
        try {
            WeakReference ref = getCurrentDialogRef();
            if (ref != null) {
                Object dialogObj = ViewBridge.unwrapReference(ref);
                // Identity comparison is intended here: the dismissed interface and the stored
                // dialog must be the very same object.
                if (dialogObj == d) {
                    PlatformBridge.clearReference(ref);
                    currentDialogRef = null;
                }
            }
            Handler h = new Handler(PlatformBridge.getMainLooper());
            Runnable ir = new InitTask();
            long delay = 300;
            ViewBridge.postDelayed(h, ir, delay);
        } catch (Throwable t) {
        }
    }

    /**
     * Each of these accessors hides its field behind a bridge check and returns false or null when
     * the check fails, so callers treat null as no reference. The dialog reference uses
     * ContextBridge.getGateState() < 0, while the owner and context references use
     * PlatformBridge.getConfigState() <= 0.
     */
    public static boolean isLifecycleRegistered(){
        return PlatformBridge.getConfigState() <= 0 ? lifecycleRegistered : false;
    }
    public static WeakReference getCurrentOwnerRef(){
        return PlatformBridge.getConfigState() <= 0 ? currentOwnerRef : null;
    }
    public static WeakReference getCurrentDialogRef(){
        return ContextBridge.getGateState() < 0 ? currentDialogRef : null;
    }
    public static WeakReference getCurrentContextRef(){
        return PlatformBridge.getConfigState() <= 0 ? currentContextRef : null;
    }

    /**
     * Returns null unless the config state is negative; the result is passed straight to
     * setBackgroundDrawableOn for the content column in showUpdateDialog().
     */
    public static GradientDrawable premiumDialogBackground(){
        return PlatformBridge.getConfigState() < 0 ? createPremiumDialogBackground() : null;
    }
    
    /**
     * The URL comes from NativeUrls.getUrl0() when the state flag is zero or positive, and is null
     * otherwise; update() passes it as the single element of the task's argument array.
     */
    public static String getUpdateUrl() {
        return StateBridge.getStateFlag() >= 0 ? NativeUrls.getUrl0() : null;
    }

    /**
     * Asks PlatformBridge.scheduleUpdate to schedule work for the remembered context while it is
     * still reachable; a cleared reference or any Throwable makes this a no-op.
     */
    public static void retryLatest() {
        try {
            WeakReference ref = getCurrentContextRef();
            if (ref != null) {
                Object cObj = ViewBridge.unwrapReference(ref);
                if (cObj instanceof Context) {
                    PlatformBridge.scheduleUpdate((Context) cObj);
                }
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Returns 0 pixels whenever the mode state is positive, which collapses every padding, margin
     * and size that showUpdateDialog() and createTextViewButton() compute through it.
     */
    public static int dpToPxGated(Object context, int dp){
        return WidgetBridge.getModeState() <= 0 ? dpToPx((Context) context, dp) : 0;
    }
    /**
     * A zero or negative config state returns the gradient, which showUpdateDialog() uses to
     * replace the state-list background that createTextViewButton() put on the update button.
     */
    public static GradientDrawable premiumButtonBackground(){
        return PlatformBridge.getConfigState() <= 0 ? createPremiumButtonBackground() : null;
    }

    /**
     * Builds the dialog's view tree in code from the JSON record and shows it. A FrameLayout root
     * holds a vertical content column and, drawn on top of it, the app icon at the top-start
     * corner; the column stacks a title row, a stats column, a divider, the detail text and a
     * button row. Colors switch on night mode, texts come from JSON keys, and the window is sized
     * to the smaller of 90 percent of the screen width and 500 dp.
     */
    private static void showUpdateDialog(Context context, JSONObject updateJson) {
        String tag = PlatformBridge.xorShortsToString(getEncodedStrings(), 403, 18, 2200);
        WeakReference ref = getCurrentDialogRef();

        // If a dialog from an earlier call is still showing for the same owner, this call returns
        // without building another. If it is showing for a different context, only the reference
        // is dropped; the older dialog is not dismissed here.
        if (ref != null) {
            Object currentDialogObj = ViewBridge.unwrapReference(ref);

            if (currentDialogObj instanceof Dialog) {
                Dialog currentDialog = (Dialog) currentDialogObj;

                if (ViewBridge.isDialogShowing(currentDialog)) {
                    WeakReference currOwnerRef = getCurrentOwnerRef();
                    if (currOwnerRef != null && ViewBridge.unwrapReference(currOwnerRef) == context) {
                        return;
                    }
                    currentDialogRef = null;
                }
            }
        }

        try {
            int uiMode = ViewBridge.getUiMode(ContextBridge.getResourceConfig(ContextBridge.getResources(context)));
            // Configuration.UI_MODE_NIGHT_MASK and Configuration.UI_MODE_NIGHT_YES
            int mask = 0x00000030;
            int cmp = 0x00000020;
            boolean isDarkMode = (uiMode & mask) == cmp;

            final Dialog dialog = new Dialog(context);

            // Hide the default title bar
            int featureNoTitle = 1; // Window.FEATURE_NO_TITLE
            PlatformBridge.requestDialogFeature(dialog, featureNoTitle);

            Window w = PlatformBridge.getDialogWindow(dialog);
            // A ColorDrawable with color 0 is fully transparent, so the rounded content background
            // is what shows instead of the default window frame.
            ColorDrawable d = new ColorDrawable(0);
            ViewBridge.setWindowBackground(w, d);

            // Recorded before the dialog is shown so that handlers such as onDialogDismissed() can
            // match it by identity. A non-Activity context leaves the previous owner reference in
            // place.
            currentDialogRef = new WeakReference<>(dialog);
            if (context instanceof Activity) {
                currentOwnerRef = new WeakReference<>(context);
            }

            // The dialog cannot be cancelled by the user
            boolean cancelable = false;
            ContextBridge.setDialogCancelable(dialog, cancelable);
            WidgetBridge.setCancelable(dialog, cancelable);

            // Screen metrics
            DisplayMetrics m = new DisplayMetrics();
            // The window manager is looked up by a decoded service name; its default display fills
            // the metrics that set the title widths and the dialog width below.
            WindowManager wm = (WindowManager) WidgetBridge.getSystemServiceOf(context, PlatformBridge.xorShortsToString(getEncodedStrings(), 421, 6, 2851));
            Display display = WidgetBridge.getDefaultDisplay(wm);
            WidgetBridge.getDisplayMetricsInto(display, m);
            int screenWidth = PlatformBridge.getWidthPixels(m);
            int screenHeight = ViewBridge.getHeightPixels(m);

            // Root
            FrameLayout root = new FrameLayout(context);

            // Content layout
            LinearLayout contentLayout = new LinearLayout(context);
            int vertical = 1;
            int horizontal = 0;
            PlatformBridge.setOrientation(contentLayout, vertical);

            // Padding is 24 dp on the left, right and bottom and 20 dp on top; the divider's
            // negative side margins below are sized to cancel exactly this 24 dp.
            ContextBridge.setLinearPadding(contentLayout, dpToPxGated(context, 24), dpToPxGated(context, 20), dpToPxGated(context, 24), dpToPxGated(context, 24));

            GradientDrawable bg = new GradientDrawable();
            int rad = dpToPxGated(context, 16);
            float radius = (float) rad;
            WidgetBridge.setCornerRadius(bg, radius);

            // This decoded color is reused as the light-mode fill, the dark-mode title color and
            // the update button's text color.
            String baseColorHex = ContextBridge.decodeXorText(getEncodedStrings(), 427, 7, 346);

            if (isDarkMode) {
                int darkBgColor = WidgetBridge.parseColorString(PlatformBridge.xorShortsToString(getEncodedStrings(), 434, 7, 1067));
                ViewBridge.setFillColor(bg, darkBgColor);
            } else {
                ViewBridge.setFillColor(bg, WidgetBridge.parseColorString(baseColorHex));
            }

            GradientDrawable dialogBackground = premiumDialogBackground();
            WidgetBridge.setBackgroundDrawableOn(contentLayout, dialogBackground);

            LinearLayout headerRow = new LinearLayout(context);
            PlatformBridge.setOrientation(headerRow, horizontal);
            int centerVertical = 16;
            ContextBridge.setLayoutGravity(headerRow, centerVertical);

            TextView title = new TextView(context);
            String titleKey = PlatformBridge.xorShortsToString(getEncodedStrings(), 441, 5, 2196);
            String titleText = ContextBridge.getJsonString(updateJson, titleKey);
            ViewBridge.setText(title, titleText);
            PlatformBridge.setTextBold(title, false);
            ViewBridge.applyMaxLines(title, 2);
            ViewBridge.setTextSize(title, 22f);

            // The title width is capped at the screen width minus 140 dp. For a 1080-pixel screen
            // at density 3 that is 1080 - 420 = 660 pixels, which leaves room for the icon and the
            // margins.
            int s140 = dpToPxGated(context, 140);
            int max = screenWidth - s140;
            WidgetBridge.setMaxWidthText(title, max);

            WidgetBridge.configureResponsiveTitle(context, title);

            // Loading the typeface from a decoded asset name can fail; the catch falls back to
            // ContextBridge.getDefaultBoldTypeface() so the title still gets a typeface.
            try {
                ContextBridge.setTextTypeface(title, PlatformBridge.createTypefaceFromAsset(WidgetBridge.getAssetsOf(context), WidgetBridge.decodeXorBlock(getEncodedStrings(), 446, 21, 1512)));
            } catch (Exception ex) {
                StringBuilder sb = new StringBuilder();
                String msg1 = WidgetBridge.decodeXorBlock(getEncodedStrings(), 467, 27, 3113);
                WidgetBridge.appendText(sb, msg1);
                WidgetBridge.appendText(sb, WidgetBridge.exceptionToString(ex));
                msg1 = ContextBridge.buildString(sb);

                ContextBridge.setTextTypeface(title, ContextBridge.getDefaultBoldTypeface());
            }

            if (isDarkMode) {
                int titleDarkColor = WidgetBridge.parseColorString(baseColorHex);
                PlatformBridge.setTextColor(title, titleDarkColor);
            } else {
                String hex = WidgetBridge.decodeXorBlock(getEncodedStrings(), 494, 7, 1190);
                int titleColor = WidgetBridge.parseColorString(hex);
                PlatformBridge.setTextColor(title, titleColor);
            }

            // -2 is LayoutParams.WRAP_CONTENT. The 102 dp left margin plus the column's 24 dp
            // padding starts the title 126 dp from the edge, while the icon spans 20 to 104 dp,
            // leaving a 22 dp gap; the -2 dp top margin raises the title slightly.
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
            int leftDp = dpToPxGated(context, 102);
            titleParams.leftMargin = leftDp;
            int topDp = dpToPxGated(context, -2);
            titleParams.topMargin = topDp;
            ContextBridge.setTextLayoutParams(title, titleParams);
            WidgetBridge.addViewToLayout(headerRow, title);

            //--------------------------------------------------------------------------------------------------------------------------
            LinearLayout statsRow = new LinearLayout(context);
            PlatformBridge.setOrientation(statsRow, vertical);
            // -1 is LayoutParams.MATCH_PARENT. The stats column uses the same 102 dp left margin
            // as the title, so both line up beside the icon.
            LinearLayout.LayoutParams statsParams = new LinearLayout.LayoutParams(-1, -2);
            int statsTopMargin = dpToPxGated(context, -2);
            statsParams.topMargin = statsTopMargin;
            int statsLeftMargin = dpToPxGated(context, 102);
            statsParams.leftMargin = statsLeftMargin;
            ViewBridge.setLinearLayoutParams(statsRow, statsParams);

            TextView firstStatInfo = new TextView(context);
            String statText = WidgetBridge.getEmptyString();
            String statKey = PlatformBridge.xorShortsToString(getEncodedStrings(), 501, 7, 1460);
            String statValue = ContextBridge.getJsonString(updateJson, statKey);
            StringBuilder textBuilder = new StringBuilder();
            WidgetBridge.appendText(textBuilder, statText);
            WidgetBridge.appendText(textBuilder, statValue);
            statText = ContextBridge.buildString(textBuilder);
            ViewBridge.setText(firstStatInfo, statText);
            ViewBridge.setTextSize(firstStatInfo, 15f);
            PlatformBridge.setTextBold(firstStatInfo, true);
            PlatformBridge.setClickable(firstStatInfo, false);
            ViewBridge.applyEllipsize(firstStatInfo, ContextBridge.getEllipsizeEnd());
            int textAlignment = 0;
            ViewBridge.setTextAlignment(firstStatInfo, textAlignment);
            PlatformBridge.setFocusable(firstStatInfo, false);
            // A TextFitRunnable bound to this view is registered as its layout-change listener, so
            // it is called each time the view's layout changes; the second stat line gets its own
            // instance.
            TextFitRunnable fitRunnable = new TextFitRunnable(firstStatInfo);
            PlatformBridge.setOnLayoutChangeListener(firstStatInfo, fitRunnable);

            // Same 140 dp cap as the title, computed from the screen width measured above.
            int padding = dpToPxGated(context, 140);
            int availableWidth = screenWidth - padding;
            WidgetBridge.setMaxWidthText(firstStatInfo, availableWidth);

            // ✅ Text color adaptif ke dark mode
            String darkModeTextHex = WidgetBridge.decodeXorBlock(getEncodedStrings(), 508, 7, 358);
            // Both colors are decoded once and reused for the two stat lines.
            String lightModeTextHex = ContextBridge.decodeXorText(getEncodedStrings(), 515, 7, 672);
            if (isDarkMode) {
                String textColorHex = darkModeTextHex;
                int darkTextColor = WidgetBridge.parseColorString(textColorHex);
                PlatformBridge.setTextColor(firstStatInfo, darkTextColor);
            } else {
                int textColor = WidgetBridge.parseColorString(lightModeTextHex);
                PlatformBridge.setTextColor(firstStatInfo, textColor);
            }

            TextView secondStatInfo = new TextView(context);
            // The second stat line is a decoded prefix followed by the JSON value of a decoded
            // key. It is limited to one line with the end ellipsized and uses gravity 3, which is
            // Gravity.LEFT.
            statText = ContextBridge.decodeXorText(getEncodedStrings(), 522, 12, 1731);
            statKey = PlatformBridge.xorShortsToString(getEncodedStrings(), 534, 11, 740);
            statValue = ContextBridge.getJsonString(updateJson, statKey);
            textBuilder = new StringBuilder();
            WidgetBridge.appendText(textBuilder, statText);
            WidgetBridge.appendText(textBuilder, statValue);
            statText = ContextBridge.buildString(textBuilder);
            ViewBridge.setText(secondStatInfo, statText);
            PlatformBridge.setTextBold(secondStatInfo, true);
            PlatformBridge.setClickable(secondStatInfo, false);
            ViewBridge.applyEllipsize(secondStatInfo, ContextBridge.getEllipsizeEnd());
            ViewBridge.setTextAlignment(secondStatInfo, textAlignment);
            PlatformBridge.setFocusable(secondStatInfo, false);
            fitRunnable = new TextFitRunnable(secondStatInfo);
            PlatformBridge.setOnLayoutChangeListener(secondStatInfo, fitRunnable);
            // ✅ Batasi lebar text agar tidak overflow ke dialog width
            int maxLines = 1;
            ViewBridge.applyMaxLines(secondStatInfo, maxLines);
            int startGravity = 3;
            ViewBridge.applyGravity(secondStatInfo, startGravity);

            ViewBridge.setTextSize(secondStatInfo, 14f);
            if (isDarkMode) {
                int textColor = WidgetBridge.parseColorString(darkModeTextHex);
                PlatformBridge.setTextColor(secondStatInfo, textColor);
            } else {
                int textColor = WidgetBridge.parseColorString(lightModeTextHex);
                PlatformBridge.setTextColor(secondStatInfo, textColor);
            }

            LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(-1, -2);
            int secondTopMargin = dpToPxGated(context, 0);
            secondParams.topMargin = secondTopMargin;
            ContextBridge.setTextLayoutParams(secondStatInfo, secondParams);
            WidgetBridge.addViewToLayout(statsRow, firstStatInfo);
            WidgetBridge.addViewToLayout(statsRow, secondStatInfo);

            ContextBridge.addTextRow(statsRow, secondStatInfo, context, updateJson);
            //----------------------------------------------------------------------------------------------------------------------

            // Divider
            View divider = new View(context);
            String dividerHex = ContextBridge.decodeXorText(getEncodedStrings(), 545, 7, 1805);
            if (isDarkMode) {
                int darkDividerColor = WidgetBridge.parseColorString(ContextBridge.decodeXorText(getEncodedStrings(), 552, 7, 2579));
                ViewBridge.setBackgroundColor(divider, darkDividerColor);
            } else {
                int dividerColor = WidgetBridge.parseColorString(dividerHex);
                ViewBridge.setBackgroundColor(divider, dividerColor);
            }
            // The divider is 1 dp tall with 20 dp above and 6 dp below. At density 3 the -24 dp
            // side margins are -72 pixels, matching the column's 72-pixel horizontal padding, so
            // the line reaches both edges.
            LinearLayout.LayoutParams dP = new LinearLayout.LayoutParams(-1, dpToPxGated(context, 1));
            int dp20 = dpToPxGated(context, 20);
            dP.topMargin = dp20;
            int dp6 = dpToPxGated(context, 6);
            dP.bottomMargin = dp6;
            int ds24 = dpToPxGated(context, 24);
            int dpNeg24 = -ds24;
            // Stretch the divider over the horizontal padding of the content
            dP.rightMargin = dP.leftMargin = dpNeg24;
            WidgetBridge.setViewLayoutParams(divider, dP);

            TextView detailInfo = new TextView(context);
            // The detail text is the JSON value of a decoded key, passed twice through
            // ViewBridge.joinText with a decoded target and replacement each time; the second call
            // works on the output of the first.
            String detailText = ContextBridge.getJsonString(updateJson, PlatformBridge.xorShortsToString(getEncodedStrings(), 559, 3, 1805));
            String firstTarget = WidgetBridge.decodeXorBlock(getEncodedStrings(), 562, 2, 1021);
            String firstReplacement = ViewBridge.decodeShortString(getEncodedStrings(), 564, 1, 499);
            detailText = ViewBridge.joinText(detailText, firstTarget, firstReplacement);
            String secondTarget = WidgetBridge.decodeXorBlock(getEncodedStrings(), 565, 2, 1041);
            String secondReplacement = PlatformBridge.xorShortsToString(getEncodedStrings(), 567, 3, 2097);
            detailText = ViewBridge.joinText(detailText, secondTarget, secondReplacement);
            ViewBridge.setText(detailInfo, detailText);
            boolean bold = false;
            PlatformBridge.setTextBold(detailInfo, bold);
            // The same false value clears both the bold style and clickability of the detail text.
            PlatformBridge.setClickable(detailInfo, bold);
            ViewBridge.setTextSize(detailInfo, 16f);

            // This accent color is shared: it colors the detail text and the secondary button's
            // text in light mode, and fills the secondary button in dark mode.
            String accentHex = PlatformBridge.xorShortsToString(getEncodedStrings(), 570, 7, 2048);
            if (isDarkMode) {
                int isColor = WidgetBridge.parseColorString(ContextBridge.decodeXorText(getEncodedStrings(), 577, 7, 2629));
                PlatformBridge.setTextColor(detailInfo, isColor);
            } else {
                int detailColor = WidgetBridge.parseColorString(accentHex);
                PlatformBridge.setTextColor(detailInfo, detailColor);
            }
            LinearLayout.LayoutParams sP = new LinearLayout.LayoutParams(-1, -2);
            int ds4 = dpToPxGated(context, 4);
            sP.topMargin = ds4;
            ContextBridge.setTextLayoutParams(detailInfo, sP);

            // Buttons
            LinearLayout buttonRow = new LinearLayout(context);
            PlatformBridge.setOrientation(buttonRow, horizontal);
            int center = 17;
            ContextBridge.setLayoutGravity(buttonRow, center);

            LinearLayout.LayoutParams brP = new LinearLayout.LayoutParams(-1, -2);
            int dp24m = dpToPxGated(context, 24);
            brP.topMargin = dp24m;
            ViewBridge.setLinearLayoutParams(buttonRow, brP);

            String secondaryText = PlatformBridge.xorShortsToString(getEncodedStrings(), 584, 4, 455);
            int secondaryTextColor;
            if (isDarkMode) {
                int darkTextColor = WidgetBridge.parseColorString(ViewBridge.decodeShortString(getEncodedStrings(), 588, 7, 915));
                secondaryTextColor = darkTextColor;
            } else {
                int lightTextColor = WidgetBridge.parseColorString(accentHex);
                secondaryTextColor = lightTextColor;
            }

            int secondaryBgColor;
            if (isDarkMode) {
                int darkBgColor = WidgetBridge.parseColorString(accentHex);
                secondaryBgColor = darkBgColor;
            } else {
                int lightBgColor = WidgetBridge.parseColorString(dividerHex);
                secondaryBgColor = lightBgColor;
            }

            // The text color and fill for each button are chosen per night mode before
            // createTextViewButtonGated() builds it. The update button's dark and light fills
            // decode the same slice at 605, so its fill does not change with night mode.
            TextView secondaryButton = createTextViewButtonGated(context, secondaryText, secondaryTextColor, secondaryBgColor, isDarkMode);
            String updateText = PlatformBridge.xorShortsToString(getEncodedStrings(), 595, 10, 2119);
            int updateTextColor = WidgetBridge.parseColorString(baseColorHex);
            int updateBgColor;
            if (isDarkMode) {
                int darkUpdBg = WidgetBridge.parseColorString(PlatformBridge.xorShortsToString(getEncodedStrings(), 605, 7, 3148));
                updateBgColor = darkUpdBg;
            } else {
                int lightUpdBg = WidgetBridge.parseColorString(PlatformBridge.xorShortsToString(getEncodedStrings(), 605, 7, 3148));
                updateBgColor = lightUpdBg;
            }

            TextView updateButton = createTextViewButtonGated(context, updateText, updateTextColor, updateBgColor, isDarkMode);

            // Setting this gradient after creation replaces the pressed-state list from
            // createTextViewButton(), so the update button has no separate pressed fill.
            Drawable buttonBackground = premiumButtonBackground();
            PlatformBridge.setBackgroundDrawable(updateButton, buttonBackground);

            // Width 0 with weight 1.0 lets a button share the row's free width, and the 8 dp right
            // margin spaces it from its neighbour; the update button instead takes the full row
            // width with -1.
            LinearLayout.LayoutParams larP = new LinearLayout.LayoutParams(0, -2, 1.0f);
            int tmpDp = dpToPxGated(context, 8);
            larP.rightMargin = tmpDp;
            ContextBridge.setTextLayoutParams(secondaryButton, larP);
            LinearLayout.LayoutParams uplP = new LinearLayout.LayoutParams(-1, -2);
            ContextBridge.setTextLayoutParams(updateButton, uplP);

            // The secondary button gets a DialogButtonClickListener for this dialog, and the
            // update button gets a LinkButtonClickListener carrying the URL read from the JSON
            // record under a decoded key.
            DialogButtonClickListener secondaryClick = new DialogButtonClickListener(dialog, context);
            WidgetBridge.setOnClickListener(secondaryButton, secondaryClick);
            String linkUrl = ContextBridge.getJsonString(updateJson, ViewBridge.decodeShortString(getEncodedStrings(), 612, 12, 3010));
            LinkButtonClickListener updateClick = new LinkButtonClickListener(linkUrl, context, dialog);
            WidgetBridge.setOnClickListener(updateButton, updateClick);
            WidgetBridge.addViewToLayout(buttonRow, updateButton);

            // The order of these additions sets the vertical order inside the column: title row,
            // stats, divider, detail text, then the button row.
            WidgetBridge.addViewToLayout(contentLayout, headerRow);
            WidgetBridge.addViewToLayout(contentLayout, statsRow);

            WidgetBridge.addViewToLayout(contentLayout, divider);
            WidgetBridge.addViewToLayout(contentLayout, detailInfo);

            WidgetBridge.addViewToLayout(contentLayout, buttonRow);
            FrameLayout.LayoutParams clP = new FrameLayout.LayoutParams(-1, -2);
            ViewBridge.setLinearLayoutParams(contentLayout, clP);
            ContextBridge.addChildView(root, contentLayout);

            // Icon
            ImageView icon = new ImageView(context);
            WidgetBridge.setImageContext(icon, context);
            // Starts with the system download-done drawable, which is replaced by the application
            // icon when the ApplicationInfo lookup returns a drawable.
            PlatformBridge.setImageResource(icon, android.R.drawable.stat_sys_download_done);
            boolean hasAppIcon = false;
            try {
                ApplicationInfo appInfo = ContextBridge.getAppInfo(context);
                PackageManager pack = PlatformBridge.getPackageManagerOf(context);
                Drawable iD = ViewBridge.applicationIconOf(pack, appInfo);
                if (iD != null) {
                    ContextBridge.setImageDrawableValue(icon, iD);
                    hasAppIcon = true;
                }
            } catch (Exception iconError) {
            }
            // Fall back to an asset, then a drawable resource, then the package icon
            if (!hasAppIcon) {
                // Each fallback level runs only when the level before it throws. An asset that
                // decodes to a null bitmap leaves the current image in place and does not move on
                // to the next level.
                try {
                    AssetManager am2 = WidgetBridge.getAssetsOf(context);
                    String assetName2 = ViewBridge.decodeShortString(getEncodedStrings(), 624, 9, 2940);
                    InputStream ins2 = PlatformBridge.openAssetStream(am2, assetName2);
                    Bitmap bmp2 = WidgetBridge.decodeBitmapStream(ins2);
                    if (bmp2 != null) WidgetBridge.setImageBitmapOn(icon, bmp2);
                } catch (Exception assetError) {
                    StringBuilder sb2 = new StringBuilder();
                    String msg2 = ContextBridge.decodeXorText(getEncodedStrings(), 633, 27, 2932);
                    WidgetBridge.appendText(sb2, msg2);
                    WidgetBridge.appendText(sb2, WidgetBridge.exceptionToString(assetError));
                    msg2 = ContextBridge.buildString(sb2);
                    try {
                        Resources res = ContextBridge.getResources(context);
                        String resourceName = ContextBridge.decodeXorText(getEncodedStrings(), 660, 9, 2993);
                        String resourceType = WidgetBridge.decodeXorBlock(getEncodedStrings(), 669, 8, 2843);
                        String pkgName2 = ViewBridge.getPackageNameOf(context);
                        int ic2 = WidgetBridge.getResourceId(res, resourceName, resourceType, pkgName2);
                        // A resource id of 0 means the name was not found, so the image is left
                        // unchanged.
                        if (ic2 != 0) PlatformBridge.setImageResource(icon, ic2);
                    } catch (Exception resourceError) {
                        StringBuilder sb3 = new StringBuilder();
                        String msg3 = ContextBridge.decodeXorText(getEncodedStrings(), 677, 29, 481);
                        WidgetBridge.appendText(sb3, msg3);
                        WidgetBridge.appendText(sb3, WidgetBridge.exceptionToString(resourceError));
                        msg3 = ContextBridge.buildString(sb3);
                        try {
                            PackageManager p3 = PlatformBridge.getPackageManagerOf(context);
                            String packagerName = ViewBridge.getPackageNameOf(context);
                            Drawable appIcon = WidgetBridge.getApplicationIconOf(p3, packagerName);
                            ContextBridge.setImageDrawableValue(icon, appIcon);
                        } catch (Exception packageIconError) {
                            StringBuilder sb4 = new StringBuilder();
                            String msg4 = WidgetBridge.decodeXorBlock(getEncodedStrings(), 706, 22, 2174);
                            WidgetBridge.appendText(sb4, msg4);
                            WidgetBridge.appendText(sb4, WidgetBridge.exceptionToString(packageIconError));
                            msg4 = ContextBridge.buildString(sb4);
                        }
                    }
                }
            }
            int iconSize = 84;

            // The icon is 84 dp square; with its 20 dp top and left margins it ends at 104 dp,
            // just left of the 126 dp where the title and stats begin.
            FrameLayout.LayoutParams ip = new FrameLayout.LayoutParams(dpToPxGated(context, iconSize), dpToPxGated(context, iconSize));
            ip.gravity = 8388659; // Gravity.START | Gravity.TOP
            ip.topMargin = dpToPxGated(context, 20);
            int leftMargin20 = 20;
            int leftMarginPx = dpToPxGated(context, leftMargin20);
            ip.leftMargin = leftMarginPx;
            ViewBridge.setFrameLayoutParams(icon, ip);
            ContextBridge.addChildView(root, icon);

            WidgetBridge.setDialogContent(dialog, root);
            Window window = PlatformBridge.getDialogWindow(dialog);
            if (window != null) {
                // Width is the smaller of 90 percent of the screen and 500 dp, and height wraps
                // the content; for a 1080-pixel screen at density 3 that is min(972, 1500) = 972
                // pixels.
                int dialogWidth = ViewBridge.minOf((int) (screenWidth * 0.9), dpToPxGated(context, 500));
                int dialogMaxHeight = (int) (screenHeight * 0.8);
                ViewBridge.setWindowSize(window, dialogWidth, -2);
                int centerGravity = 17;
                ContextBridge.setWindowGravity(window, centerGravity);
            }
            // The dismiss listener is attached before the dialog is shown, so even an immediate
            // dismissal reaches it.
            WidgetBridge.setOnDismissListenerDialog(dialog, new DialogDismissListener());
            PlatformBridge.showDialog(dialog);
        } catch (Exception e) {
            StringBuilder sb5 = new StringBuilder();
            String msg5 = WidgetBridge.decodeXorBlock(getEncodedStrings(), 728, 29, 520);
            WidgetBridge.appendText(sb5, msg5);
            WidgetBridge.appendText(sb5, WidgetBridge.exceptionToString(e));
            msg5 = ContextBridge.buildString(sb5);
        }
    }

    /**
     * Starts the task with the given String array when the gate state is zero or negative and
     * returns it; otherwise nothing runs and null is returned. Both arguments are cast, so they
     * must be an UpdateCheckTask and a String array.
     */
    public static AsyncTask executeAsync(Object work, Object in) {
        return ContextBridge.getGateState() <= 0 ? ((UpdateCheckTask)work).execute((String[])in) : null;
    }

    /**
     * Runs the whole check for a context: it records the context, registers lifecycle callbacks
     * once, consults the stored update record, and then starts one background check per session. A
     * stored record that still describes a newer version shows the dialog for an Activity or does
     * nothing for other contexts, and in both cases returns before the background check; an
     * outdated record is cleared. Any Throwable, including a JSON parse error, ends the call
     * silently and also skips the background check.
     */
    public static void update(Context context) {
        if (context == null) {
            return;
        }

        try {
            currentContextRef = new WeakReference<>(context);

            // Registration happens at most once per process, and only when
            // ViewBridge.getBaseContext returns an Application; any other context leaves
            // lifecycleRegistered false.
            if (!isLifecycleRegistered()) {
                Context appContext = ViewBridge.getBaseContext(context);
                if (appContext instanceof Application) {
                    Application application = (Application) appContext;
                    PlatformBridge.registerLifecycleCallbacks(application, new LifecycleCallbacks());
                    lifecycleRegistered = true;
                }
            }

            String tKey = PlatformBridge.xorShortsToString(getEncodedStrings(), 757, 16, 3178);
            // The preferences file is opened with mode 0, the private mode, under a decoded name;
            // a boolean stored under a decoded key says whether an update record is present.
            SharedPreferences sharedPreferences = ContextBridge.getContextPreferences(context, tKey, 0);
            String flagKey = ContextBridge.decodeXorText(getEncodedStrings(), 773, 7, 796);
            boolean hasUpdate = ContextBridge.getBooleanPref(sharedPreferences, flagKey, false);
            if (hasUpdate) {
                tKey = WidgetBridge.decodeXorBlock(getEncodedStrings(), 780, 4, 2071);
                String updateJsonString = ViewBridge.getStringPref(sharedPreferences, tKey, WidgetBridge.getEmptyString());

                // A null or blank record skips parsing and falls through to the background check.
                if (updateJsonString != null && !WidgetBridge.isBlank(updateJsonString)) {
                    // A malformed record throws JSONException here, which the outer catch
                    // swallows, so neither the dialog nor the background check runs on that call.
                    JSONObject updateJson = new JSONObject(updateJsonString);
                    tKey = PlatformBridge.xorShortsToString(getEncodedStrings(), 784, 17, 423);
                    String latestVersion = ContextBridge.getJsonString(updateJson, tKey);
                    tKey = WidgetBridge.decodeXorBlock(getEncodedStrings(), 801, 17, 2331);
                    String skippedVersion = ContextBridge.getJsonString(updateJson, tKey);
                    // A record whose latest value normalizes to "42", checked against an installed
                    // version code of 41, gives true and leads to the dialog; a code of 42 or
                    // higher gives false and clears the record below.
                    boolean valid = isUpdateNeededGated(context, latestVersion, skippedVersion);

                    if (valid) {
                        // Validate activity state before showing dialog
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;

                            // Skip if activity is finishing, finished, or destroyed
                            boolean inactive = ViewBridge.isActivityFinishing(activity);
                            if (inactive) {
                                return;
                            }

                            // For API 17+ (Jelly Bean 4.2+), check isDestroyed()
                            int sdkVersion = PlatformBridge.getSdkVersion();
                            if (sdkVersion >= 17) {
                                inactive = ViewBridge.isActivityDestroyed(activity);
                                if (inactive) {
                                    return;
                                }
                            }

                            // Check if same dialog is already showing for same context
                            WeakReference dialogRef = getCurrentDialogRef();
                            if (dialogRef != null) {
                                Object dialogObj = ViewBridge.unwrapReference(dialogRef);
                                if (dialogObj instanceof Dialog) {
                                    boolean showing = ViewBridge.isDialogShowing((Dialog) dialogObj);
                                    if (showing) {
                                        WeakReference ref2 = getCurrentOwnerRef();
                                        if (ref2 != null) {
                                            Object ownerObj = ViewBridge.unwrapReference(ref2);
                                            if (ownerObj == activity) {
                                                return;
                                            }
                                        }
                                    }
                                }
                            }

                            // The reference is dropped so that showUpdateDialog() does not compare
                            // against a dialog that this method has already decided to replace.
                            currentDialogRef = null;
                            showUpdateDialogGated(activity, updateJson);
                        }
                        // Returning here for every valid record, whether the context is an
                        // Activity or not, means the background check is not started while a newer
                        // version is already known.
                        return;
                    } else {
                        // Update not needed: reset the stored flag and remove the stored data
                        SharedPreferences.Editor editor = PlatformBridge.getEditorOf(sharedPreferences);

                        tKey = ContextBridge.decodeXorText(getEncodedStrings(), 818, 7, 1879);
                        // Both edits go through the same editor, so they are written together by
                        // the single applyEditor call below.
                        editor = ContextBridge.putBooleanPref(editor, tKey, false);

                        tKey = ContextBridge.decodeXorText(getEncodedStrings(), 825, 4, 671);
                        editor = ViewBridge.removePref(editor, tKey);

                        PlatformBridge.applyEditor(editor);
                    }
                }
            }

            // The session flag is set before the task starts, so a later update() call in the same
            // process does not start another check while the flag reads true, even if this one
            // fails.
            boolean hasShown = getHasShownThisSession();
            if (!hasShown) {
                hasShownThisSession = true;
                // The task receives the context and a one-element URL array; if the gate blocks
                // executeAsync(), nothing runs but the session flag stays set.
                executeAsync(new UpdateCheckTask(context), new String[] { getUpdateUrl() });
            }

        } catch (Throwable t) {
            // Silent fail
        }
    }
}
