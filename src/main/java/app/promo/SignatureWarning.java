/*
 * Checks the running package's signing certificate against an expected 32-byte value and, on a
 * mismatch, covers the activity with a black view and shows a non-cancelable warning whose button
 * finishes the activity and kills the process. check records its outcome in the shared volatile
 * state (1 while running, 2 valid, 3 failed). signature reads that state and, on failure, installs
 * the blocker and requests the warning. The warning is shown at once on the main looper, or posted
 * for 80 ms later and delivered by run. warningState and warningActivityId keep that request to
 * one per activity identity hash.
 */
package app.promo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.security.MessageDigest;

/**
 * Each instance only carries an activity; it serves both as the dialog's button listener and as
 * the Runnable posted to deliver a scheduled warning.
 */
@SuppressWarnings({"unused"})
public final class SignatureWarning implements DialogInterface.OnClickListener, Runnable {

    // エンコード済み文字列データ（期待される署名ハッシュ、表示文言など）
    private static final short[] encodedData = {3102, 3145, 3103, 3102, 3101, 3145, 3088, 3149, 3100, 3101, 3148, 3145, 3146,
            3102, 3146, 3100, 3088, 3145, 3145, 3101, 3146, 3150, 3147, 3100, 3149, 3088, 3149, 3103, 3096, 3102, 3101,
            3089, 3146, 3099, 3100, 3103, 3103, 3088, 3097, 3148, 3149, 3102, 3100, 3147, 3099, 3150, 3150, 3101, 3099,
            3096, 3150, 3098, 3103, 3148, 3147, 3100, 3099, 3150, 3097, 3146, 3149, 3089, 3145, 3100, 3006, 2999, 2981,
            2949, 3007, 2993, 3000, 3007, 3000, 2993, 2965, 2995, 2980, 2978, 3007, 2992, 3007, 2997, 2999, 2978, 2995,
            1899, 1904, 1913, 1813, 1802, 1805, 1806, 1963, -8292, -9920, -1618, 1921, 2034, 2020, 2018, 2036, 2035,
            2024, 2037, 2040, 1921, 2038, 2016, 2035, 2031, 2024, 2031, 2022, 1921, -8292, -9920, -1618, 2785, 2758,
            2764, 2754, 2695, 2804, 2760, 2753, 2771, 2768, 2758, 2773, 2754, 2695, 2787, 2754, 2771, 2754, 2756, 2771,
            2754, 2755, 2733, 2733, 2803, 2767, 2754, 2695, 2756, 2770, 2773, 2773, 2754, 2761, 2771, 2695, 2769, 2754,
            2773, 2772, 2766, 2760, 2761, 2695, 2760, 2753, 2695, 2771, 2767, 2754, 2695, 2758, 2775, 2775, 2695, 2766,
            2772, 2695, 2761, 2760, 2771, 2695, 2772, 2754, 2756, 2770, 2773, 2754, 2697, 2695, 2787, 2760, 2768, 2761,
            2763, 2760, 2758, 2755, 2695, 2771, 2767, 2754, 2695, 2763, 2758, 2771, 2754, 2772, 2771, 2695, 2769, 2754,
            2773, 2772, 2766, 2760, 2761, 2695, 2753, 2773, 2760, 2762, 2695, 2760, 2770, 2773, 2695, 2760, 2753, 2753,
            2766, 2756, 2766, 2758, 2763, 2695, 2768, 2754, 2757, 2772, 2766, 2771, 2754, 2697, 2733, 2574, 2597, 2621,
            2596, 2598, 2597, 2603, 2606, 2666, 2604, 2616, 2597, 2599, 2666, 2589, 2607, 2600, 2617, 2595, 2622, 2607,
            2701, 2690, 2696, 2718, 2691, 2693, 2696, 2754, 2693, 2690, 2712, 2697, 2690, 2712, 2754, 2701, 2703, 2712,
            2693, 2691, 2690, 2754, 2746, 2725, 2729, 2747, 3269, 3289, 3289, 3293, 3294, 3223, 3202, 3202, 3274, 3272,
            3289, 3264, 3266, 3273, 3293, 3278, 3203, 3278, 3266, 3264};

    // Built once at class load. It stays null if toSignatureBytes is gated off or the text is not
    // 64 valid hex digits, and check then ends in state 3.
    private static final byte[] expectedSignature =
            toSignatureBytes(LevelGate.sliceToString(getEncodedData(), 0, 64, 0xc28) // 64 hex chars
            );

    // Dialog window background: a two-color gradient with 64-pixel corners and a 3-pixel stroke.
    private static GradientDrawable createPanelBackground() {
        GradientDrawable bg = new GradientDrawable(UiHelper.panelGradientOrientation(), new int[]{0xff0b203a, 0xff020812});
        ModeGate.setCornerRadius(bg, 64.0f);
        UiCalls2.setStroke(bg, 3, 0xff2e7cff);
        return bg;
    }

    // Background for the warning's positive button: a two-color gradient with 75-pixel corners.
    private static GradientDrawable createPrimaryButton() {
        GradientDrawable btn = new GradientDrawable(
                UiCalls2.leftRightOrientation(),
                new int[]{0xff7a00e6, 0xff2878ff}
        );
        ModeGate.setCornerRadius(btn, 75.0f);
        return btn;
    }

    // Solid fill with 24-pixel corners and a 2-pixel stroke.
    private static GradientDrawable createSecondaryButton() {
        GradientDrawable btn = new GradientDrawable();
        UiCalls2.setFillColor(btn, 0xff24262d);
        ModeGate.setCornerRadius(btn, 24.0f);
        UiCalls2.setStroke(btn, 2, 0xff6f737b);
        return btn;
    }

    private final Activity activity;

    private SignatureWarning(Activity activity) {
        this.activity = activity;
    }

    // Returns 32 bytes only for exactly 64 characters. It returns null for null input, any other
    // length, or any character for which parseRadix reports a negative value. Each pair forms one
    // byte with the high digit first, e.g. digit values 10 and 5 give (10<<4)|5 = 165, stored as
    // byte -91.
    private static byte[] hexToBytes(String hex) {
        if (hex == null || LevelGate.stringLength(hex) != 64) return null;
        byte[] out = new byte[LevelGate.stringLength(hex) / 2];
        for (int i = 0; i < LevelGate.stringLength(hex); i += 2) {
            int hi = UiCalls2.parseRadix(LevelGate.charAtIndex(hex, i), 16);
            if (hi < 0) return null;
            int lo = UiCalls2.parseRadix(LevelGate.charAtIndex(hex, i + 1), 16);
            if (lo < 0) return null;
            out[i / 2] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    // Acts only on a WARNING_SCHEDULED request. If the context is the same activity by identity
    // hash, the state moves to SHOWN and then to COMPLETED on success. In any other case the
    // request is cleared to IDLE with id 0, so a later requestWarningOnce can start over.
    private static void deliverScheduledWarning(Context context) {
        if (getWarningState() != WARNING_SCHEDULED) return;

        if (context instanceof Activity && UiCalls2.identityHash((Activity) context) == getWarningActivityId()) {
            // Leaving SCHEDULED before the dialog is built means a second delivery or request for
            // this activity returns instead of showing it twice.
            warningState = WARNING_SHOWN;
            if (tryShowWarning(context)) {
                warningState = WARNING_COMPLETED;
                return;
            }
        }

        warningState = WARNING_IDLE;
        warningActivityId = 0;
    }

    // Replaces the activity's content with a focusable black FrameLayout. This happens only on the
    // main looper, only for an activity that is not finishing or destroyed, and once per activity
    // identity hash.
    private static void prepareBlockedWindow(Context context) {
        if (!(context instanceof Activity) || UiHelper.currentLooper() != UiHelper.mainLooper()) return;
        Activity a = (Activity) context;

        if (UiCalls2.isActivityFinishing(a)) return;
        if (UiHelper.getSdkVersion() >= 17 && UiCalls2.isActivityDestroyed(a)) return;

        int id = UiCalls2.identityHash(a);
        if (id == getBlockedActivityId()) return;

        FrameLayout blocker = new FrameLayout(a);
        ModeGate.setBackgroundColorFrame(blocker, Color.BLACK);
        ModeGate.setClipChildrenFlag(blocker, true);
        UiHelper.setViewFlag(blocker, true);
        LevelGate.setFrameFocusable(blocker, true);

        ModeGate.setActivityContentView(a, blocker);
        ModeGate.requestFocusOnFrame(blocker);

        blockedActivityId = id;
    }

    // Starts at most one warning per activity. A repeat call for the same identity hash while the
    // state is not IDLE returns at once. A different activity resets the id and state first.
    private static void requestWarningOnce(Context context) {
        if (!(context instanceof Activity)) return;
        Activity a = (Activity) context;
        if (UiCalls2.isActivityFinishing(a)) return;
        if (UiHelper.getSdkVersion() >= 17 && UiCalls2.isActivityDestroyed(a)) return;

        int id = UiCalls2.identityHash(a);
        if (id == getWarningActivityId() && getWarningState() != WARNING_IDLE) {
            return;
        }

        warningActivityId = id;
        warningState = WARNING_IDLE;

        // UIスレッド上なら即時表示、それ以外は表示を予約する
        if (UiHelper.currentLooper() == UiHelper.mainLooper()) {
            warningState = WARNING_SHOWN;
            if (tryShowWarning(context)) {
                warningState = WARNING_COMPLETED;
                return;
            }
            // On failure the id is cleared as well, so the next call for this activity tries
            // again.
            warningState = WARNING_IDLE;
            warningActivityId = 0;
            return;
        }

        // Set before posting so the callback's check in deliverScheduledWarning finds SCHEDULED.
        warningState = WARNING_SCHEDULED;
        scheduleWarningIfAllowed(context);
    }

    // Posts a callback for this activity to the window's decor view with an 80 ms delay. If there
    // is no window or decor view, or posting returns false, the callback goes to
    // LevelGate.attachToActivity instead.
    private static void scheduleWarning(Context context) {
        if (!(context instanceof Activity)) return;
        Activity a = (Activity) context;
        if (UiCalls2.isActivityFinishing(a)) return;
        if (UiHelper.getSdkVersion() >= 17 && UiCalls2.isActivityDestroyed(a)) return;

        SignatureWarning callback = new SignatureWarning(a);
        Window w = LevelGate.getWindow(a);
        if (w != null) {
            View decor = UiHelper.getDecorView2(w);
            if (decor != null && ModeGate.postDelayedOnView(decor, callback, 80L)) {
                return;
            }
        }
        LevelGate.attachToActivity(a, callback);
    }

    // Returns false only for a non-activity, finishing or destroyed context, and returns true once
    // the dialog has been shown. Exceptions from building the dialog propagate to the caller.
    private static boolean showWarning(Context context) {
        if (!(context instanceof Activity)) return false;
        Activity a = (Activity) context;

        if (UiCalls2.isActivityFinishing(a)) return false;
        if (UiHelper.getSdkVersion() >= 17 && UiCalls2.isActivityDestroyed(a)) return false;

        // The button listener gets its own instance bound to this activity, so onClick finishes
        // exactly this one.
        SignatureWarning finisher = new SignatureWarning(a);
        final String titleText =
                LevelGate.sliceToString(getEncodedData(), 92, 25, 0x7a1);

        TextView contentView = new TextView(a);
        UiCalls2.setText(contentView, titleText);
        UiHelper.setTextColor(contentView, 0xffffffff);
        UiCalls2.setTextSize(contentView, 21.0f);
        LevelGate.setTextTypeface(contentView, LevelGate.getDefaultBoldTypeface());
        UiCalls2.applyGravity(contentView, Gravity.CENTER);
        UiCalls2.setPadding(contentView, 32, 36, 32, 18);

        AlertDialog dialog;
        {
            // Builder chain from the inside out: custom bold title view, message slice, not
            // cancelable, positive button label with the finisher as listener, then create.
            dialog = ModeGate.createAlertDialog(UiHelper.setPositiveButton(LevelGate.setCancelable(UiCalls2.setMessage(UiHelper.setDialogCustomTitle(new AlertDialog.Builder(a), contentView), UiCalls2.sliceToText(getEncodedData(), 117, 125, 0xaa7)), false), UiHelper.xorShortsToString(getEncodedData(), 242, 21, 0xa4a), finisher));
        }

        LevelGate.setDialogCancelable(dialog, false);
        UiHelper.showDialog(dialog);

        // Styling runs after show because the message and button views are looked up on the shown
        // dialog.
        styleDialogIfAllowed(dialog);

        return true;
    }

    // Restyles the shown dialog: panel background, 60% dim behind it, a width of 86% of the
    // screen, a centered message and a full-width primary button in a vertical bar. Any Throwable
    // stops the styling, keeps the steps already applied and leaves the dialog shown.
    private static void styleDialog(AlertDialog dialog) {
        try {
            if (dialog == null) return;

            Window w = UiHelper.getDialogWindow(dialog);
            if (w != null) {
                UiCalls2.setWindowBackground(w, getPanelBackground());
                ModeGate.setWindowFlag(w, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                LevelGate.setDimAmount(w, 0.60f);

                // E.g. a 1080-pixel-wide display gives (int)(1080 * 0.86) = 928 pixels; the -2
                // below is WRAP_CONTENT for the height.
                int width = (int) (UiHelper.getWidthPixels(UiHelper.getDisplayMetrics(LevelGate.getResources(LevelGate.getDialogContext(dialog)))) * 0.86f);
                UiCalls2.setWindowLayout(w, width, -2);

                View decor = UiHelper.getDecorView2(w);
                UiHelper.setViewPadding(decor, 0, 0, 0, 0);
            }

            View messageView = LevelGate.findDialogView(dialog, android.R.id.message);
            if (messageView instanceof TextView) {
                TextView tv = (TextView) messageView;
                UiHelper.setTextColor(tv, 0xffd7dfec);
                UiCalls2.setTextSize(tv, 15.0f);
                UiCalls2.applyGravity(tv, Gravity.CENTER);
                UiCalls2.applyTextAlignment(tv, View.TEXT_ALIGNMENT_CENTER);
                LevelGate.setLineSpacing(tv, 8.0f, 1.0f);
                UiCalls2.setPadding(tv, 48, 10, 48, 10);
            }

            Button btnOk = UiCalls2.getButton(dialog, DialogInterface.BUTTON_POSITIVE);
            if (btnOk != null) {
                LevelGate.setEnabledState(btnOk, false);
                UiHelper.setButtonTextColor(btnOk, 0xffffffff);
                UiCalls2.setBackgroundDrawable(btnOk, getPrimaryButtonBackground());
                ModeGate.setButtonPadding(btnOk, 24, 4, 24, 4);
                ModeGate.setMinimumWidth(btnOk, 36);
                ModeGate.setButtonTextSize(btnOk, 14.0f);
                UiHelper.setButtonTypeface(btnOk, LevelGate.getDefaultBoldTypeface());

                ViewParent parent = UiHelper.getParentView(btnOk);
                // The button bar is made vertical and centered with 53-pixel side and bottom
                // padding. The button gets MATCH_PARENT width (-1), WRAP_CONTENT height (-2) and
                // no margins.
                if (parent instanceof LinearLayout) {
                    LinearLayout layout = (LinearLayout) parent;
                    UiHelper.setOrientation(layout, LinearLayout.VERTICAL);
                    LevelGate.setLayoutGravity(layout, Gravity.CENTER);

                    LevelGate.setLayoutPadding(layout, 53, 0, 53, 53);

                    LinearLayout.LayoutParams lpBtn = new LinearLayout.LayoutParams(-1, -2);
                    UiCalls2.setMargins(lpBtn, 0, 0, 0, 0);
                    UiHelper.setLayoutParams(btnOk, lpBtn);
                }
            }

        } catch (Throwable ignored) {
        }
    }

    private static void setState(int s) {
        state = s;
    }

    // Warning lifecycle: IDLE goes to SCHEDULED off the main thread or to SHOWN on it. SHOWN
    // becomes COMPLETED on success or returns to IDLE on failure.
    private static final int WARNING_IDLE = 0;
    private static final int WARNING_SCHEDULED = 1;
    private static final int WARNING_SHOWN = 2;
    private static final int WARNING_COMPLETED = 3;

    // Volatile so that values written by a background caller are seen by the callback running on
    // the main looper.
    private static volatile int warningState = WARNING_IDLE;
    private static volatile int warningActivityId = 0;
    private static volatile int blockedActivityId = 0;

    // check also stores 1 while it runs and 3 after any failure; only 2 counts as valid.
    private static final int STATE_UNKNOWN = 0;
    private static final int STATE_VALID = 2;

    private static volatile int state = STATE_UNKNOWN;

    // Like every public gated accessor below, this returns null, 0, false or nothing when its
    // helper state test fails. Here a null is treated by check as a failure.
    public static byte[] getExpectedSignature() {
        if (StateDecoderFlag.getStateFlag() <= 0) {
            return null;
        }

        return expectedSignature;
    }

    // Returns null when the flag is negative; otherwise it returns hexToBytes of the value cast to
    // String.
    public static byte[] toSignatureBytes(Object d) {
        if (StateDecoderFlag.getStateFlag() < 0) {
            return null;
        }

        return hexToBytes((String) d);
    }

    public static GradientDrawable getPrimaryButtonBackground() {
        if (LevelGate.getGateState() >= 0) {
            return null;
        }

        return createPrimaryButton();
    }

    public static GradientDrawable getPanelBackground() {
        if (StateDecoderFlag.getStateFlag() <= 0) {
            return null;
        }

        return createPanelBackground();
    }

    // With a gate state of zero or higher this always returns STATE_UNKNOWN, so check never
    // short-circuits and runs again on each call.
    public static int getState() {
        if (LevelGate.getGateState() >= 0) {
            return STATE_UNKNOWN;
        }

        return state;
    }

    public static short[] getEncodedData() {
        if (LevelGate.getGateState() > 0) {
            return null;
        }

        return encodedData;
    }

    public static int getBlockedActivityId() {
        if (LevelGate.getGateState() > 0) {
            return 0;
        }

        return blockedActivityId;
    }

    public static int getWarningState() {
        if (ModeGate.getModeState() > 0) {
            return 0;
        }

        return warningState;
    }

    public static int getWarningActivityId() {
        if (LevelGate.getGateState() > 0) {
            return 0;
        }

        return warningActivityId;
    }

    // The cast accepts null, and deliverScheduledWarning then clears any scheduled request.
    public static void deliverScheduledWarningIfAny(Object d) {
        if (ModeGate.getModeState() > 0) {
            return;
        }

        Context c = (Context) d;
        deliverScheduledWarning(c);
    }

    public static void prepareBlockedWindowIfNeeded(Object d) {
        if (ModeGate.getModeState() >= 0) {
            return;
        }

        Context c = (Context) d;
        prepareBlockedWindow(c);
    }

    public static boolean tryShowWarning(Object d) {
        if (ModeGate.getModeState() >= 0) {
            return false;
        }

        return showWarning((Context) d);
    }

    public static void requestWarningOnceIfBlocked(Object d) {
        if (LevelGate.getGateState() >= 0) {
            return;
        }

        requestWarningOnce((Context) d);
    }

    public static void scheduleWarningIfAllowed(Object d) {
        if (UiHelper.getConfigFlag() > 0) {
            return;
        }

        scheduleWarning((Context) d);
    }

    public static void styleDialogIfAllowed(Object d) {
        if (StateDecoderFlag.getStateFlag() < 0) {
            return;
        }

        styleDialog((AlertDialog) d);
    }

    // Returns at once when state is 2, 3 or 1, otherwise marks 1 and tries up to two times. Every
    // normal path sets 2 or 3 and returns; only a Throwable moves on to the next attempt. After
    // two thrown attempts the state is 3.
    public static void check(Context context) {

        int s = getState();
        if (s == STATE_VALID) return;

        if (s == 0x3) return;
        if (s == 0x1) return;

        // Set before the work so a call that arrives while this one runs sees 1 and returns.
        setState(0x1); // PENDING

        for (int attempt = 0; attempt < 2; attempt++) {
            try {
                if (context == null) {
                    setState(0x3);
                    return;
                }

                byte[] expected = getExpectedSignature();
                // A value of any other length cannot equal a 32-byte result, so the check fails
                // early.
                if (expected == null || expected.length != 32) {
                    setState(0x3);
                    return;
                }

                // Falls back to the given context when unwrapping yields null.
                Context appCtx = UiCalls2.unwrapContext(context);
                if (appCtx == null) appCtx = context;

                PackageManager pm = UiHelper.getPackageManagerOf(appCtx);
                if (pm == null) {
                    setState(0x3);
                    return;
                }

                String pkg = UiCalls2.getPackageName(appCtx);
                if (pkg == null || LevelGate.stringLength(pkg) <= 0) {
                    setState(0x3);
                    return;
                }

                // On API 28 and above, a PackageManager method is found by reflection with the
                // parameters (String, byte[], int) and invoked with the package name, the expected
                // bytes and 1. Only a Boolean true result counts as valid; null or any other
                // result fails.
                if (UiHelper.getSdkVersion() >= 28) {
                    // API 28+
                    Class<?> pmClass = LevelGate.getManagerClass(pm);

                    Class<?>[] params = new Class<?>[]{String.class, byte[].class, ModeGate.getIntClass()};
                    Method m = LevelGate.getMethod(pmClass, UiHelper.xorShortsToString(getEncodedData(), 0x40, 21, 0xbd6), params);
                    Object result = LevelGate.invokeMethod(m, pm, new Object[]{pkg, expected, ModeGate.boxInt(1)});

                    if (!(result instanceof Boolean) || UiHelper.unboxBoolean((Boolean) result) == false) {
                        setState(0x3);
                        return;
                    }

                    setState(0x2);
                    return;
                }

                // Below API 28, each signature is hashed with a MessageDigest whose algorithm name
                // comes from encodedData. The first hash equal to expected marks the package
                // valid; null entries and null byte arrays are skipped.
                PackageInfo pi = UiHelper.getPackageInfoOf(pm, pkg, PackageManager.GET_SIGNATURES);
                 if (pi == null) {
                     setState(0x3);
                     return;
                 }

                Signature[] sigs = UiCalls2.getSignatures(pi);
                if (sigs == null || sigs.length <= 0) {
                    setState(0x3);
                    return;
                }

                MessageDigest md = ModeGate.getDigestInstance(UiHelper.xorShortsToString(getEncodedData(), 0x55, 7, 0x738));

                for (Signature sig : sigs) {
                    if (sig == null) continue;

                    byte[] signatureBytes = UiCalls2.signatureBytes(sig);
                    if (signatureBytes == null) continue;

                    // Reset before each signature so bytes from an earlier entry cannot feed into
                    // this hash.
                    UiHelper.resetDigest(md);
                    byte[] hash = UiCalls2.digestOf(md, signatureBytes);
                    if (ModeGate.arraysEqual(expected, hash)) {
                        setState(0x2);
                        return;
                    }
                }

                // 署名不一致
                setState(0x3);
                return;

            } catch (Throwable t) {
                // 1回目の失敗のみ再試行する
            }
        }

        setState(0x3);
    }

    // Returns true when the state is 2. Unless the state is already 3, it calls UiCalls2.guardCode
    // and reads the state again. If the state is still not valid, it installs the blocker,
    // requests the warning and returns false.
    public static boolean signature(Context context) {
        int s = getState();

        if (s == STATE_VALID) {
            return true;
        }

        if (s != 0x3) {
            UiCalls2.guardCode(context);
            s = getState();
            if (s == STATE_VALID) {
                return true;
            }
        }

        // The blocker goes in before the warning request, so the content is replaced whether the
        // warning shows now or later.
        prepareBlockedWindowIfNeeded(context);
        requestWarningOnceIfBlocked(context);

        return false;
    }

    @Override
    public void onClick(DialogInterface d, int w) {

        // Only BUTTON_POSITIVE starts the intent, built from a decoded action and URI; a failure
        // to start it is ignored. For every button the activity is then finished and the process
        // killed by its own pid.
        if (w == DialogInterface.BUTTON_POSITIVE) {
            try {
                Intent intent = new Intent(UiHelper.xorShortsToString(getEncodedData(), 0x107, 26, 0xaec),
                        ModeGate.parseUri(UiHelper.xorShortsToString(getEncodedData(), 0x121, 20, 0xcad)));
                UiHelper.startActivityFor(getActivity(this), intent);
            } catch (Throwable ignored) {
            }
        }

        // Activity を閉じてプロセスを終了する
        Activity a = getActivity(this);
        if (a != null) {
            UiCalls2.finishActivity(a);
        }
        LevelGate.killProcess(UiHelper.getPid());
    }

    // Returns the activity field of a SignatureWarning instance, or null when ModeGate's state is
    // positive. A null makes onClick skip finishing but still kill the process.
    public static Activity getActivity(Object d) {
        if (ModeGate.getModeState() > 0) {
            return null;
        }

        return ((SignatureWarning) d).activity;
    }

    @Override
    public void run() {
        // Runs after the delay set in scheduleWarning and delivers the pending warning to the
        // activity this callback was created for.
        deliverScheduledWarningIfAny(getActivity(this));
    }
}
