package app.promo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.text.DateFormat;

// Small wrappers around Android UI and data calls.
// Each wrapper only acts when its gate value allows it.
public class UiCalls2 {
    /**
     * This field is public and mutable, so any class can change it at run time.
     */
    public static int mask = 820;

    // Converts an xor-coded short array into a normal String
    public static String shortsToString(short[] data, int start, int length, int key) {
        // Each output char is the stored value xored with key, so decoding again with the same key
        // restores the input. Reads data[start] through data[start + length - 1]. A range past the
        // array end throws ArrayIndexOutOfBoundsException. A length of zero gives an empty string.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            int valuePos = start + i;
            // Only the low 16 bits of the xor result survive the char cast.
            chars[i] = (char) (data[valuePos] ^ key);
        }
        return new String(chars);
    }

    // Adds an end action to a ViewPropertyAnimator
    public static ViewPropertyAnimator setEndAction(Object animator, Object action) {
        // The wrappers have no common gate rule. Each one picks its own gate and comparison (>,
        // >=, < or <=), so the same level can let one wrapper through and block another. Check
        // each wrapper's condition before you move a call from one wrapper to another.
        if (FlowGate.level() >= 0) {
            // When the gate blocks, the animator is not touched and null comes back. A chained
            // call on the result then throws NullPointerException.
            return null;
        }
        // Casts fail with ClassCastException when the arguments are not a ViewPropertyAnimator and
        // a Runnable.
        return ((ViewPropertyAnimator) animator).withEndAction((Runnable) action);
    }

    // Gets the context stored inside a holder object
    public static Context contextOf(Object holder) {
        // A blocked gate returns null, not the stored context. Callers must treat null as "no
        // context".
        if (ConfigGate.level() >= 0) {
            return null;
        }
        return ((ContextHolder) holder).context;
    }

    // Simulates a click on a view
    public static boolean clickView(Object view) {
        // This returns false without clicking, which looks the same as a view that has no click
        // listener.
        if (ConfigGate.level() > 0) {
            return false;
        }
        return ((View) view).performClick();
    }

    // Applies layout params to a ScrollView
    public static void setScrollLayoutParams(Object view, Object params) {
        if (ConfigGate.level() > 0) {
            return;
        }
        ((ScrollView) view).setLayoutParams((ViewGroup.LayoutParams) params);
    }

    // Changes TextView ellipsize mode
    public static void applyEllipsize(Object view, Object mode) {
        // This gate is reversed compared with most others: the call runs only for a positive
        // RuntimeGate level.
        if (RuntimeGate.level() <= 0) {
            return;
        }
        ((TextView) view).setEllipsize((TextUtils.TruncateAt) mode);
    }

    // Reads the object stored in a WeakReference
    public static Object unwrapReference(Object ref) {
        if (ConfigGate.level() > 0) {
            return null;
        }
        // This can return null even when the gate allows the call, because the referent may
        // already have been collected.
        return ((WeakReference<?>) ref).get();
    }

    // Sets text into a TextView
    public static void setTextValue(Object view, Object value) {
        if (FlowGate.level() > 0) {
            return;
        }
        ((TextView) view).setText((CharSequence) value);
    }

    // Sets the background drawable of a Button
    public static void setButtonBackground(Object view, Object drawable) {
        if (RuntimeGate.level() <= 0) {
            return;
        }
        ((Button) view).setBackground((Drawable) drawable);
    }

    // Returns the dark hex background color.
    public static String defaultBackgroundColor() {
        // The value is returned only for a StateGate level of zero or below. Otherwise it is null,
        // so parseColor-style callers must guard against null.
        return StateGate.level() <= 0 ? "#222428" : null;
    }

    // Verifies whether the app has the expected signature
    public static boolean isSignatureValid(Object context) {
        // A blocked gate reports the signature as invalid, not valid.
        if (ConfigGate.level() > 0) {
            return false;
        }
        // The result comes entirely from SignatureChecker.signature for this context.
        return SignatureChecker.signature((Context) context);
    }

    // Reads the signature list from a PackageInfo object
    public static Signature[] signaturesOf(Object packageInfo) {
        if (ConfigGate.level() > 0) {
            return null;
        }
        // The array may be null unless the PackageInfo was requested with signature data.
        return ((PackageInfo) packageInfo).signatures;
    }

    // Returns the package name of a context
    public static String packageNameOf(Object context) {
        // The package name is returned only for a negative StateGate level. Zero and above give
        // null.
        if (StateGate.level() >= 0) {
            return null;
        }
        return ((Context) context).getPackageName();
    }

    // Writes a byte range to an OutputStream
    public static void writeBytes(Object output, Object data, int offset, int length)
            throws IOException {
        // When blocked, nothing is written and no IOException is thrown, so the caller cannot tell
        // this apart from a successful write.
        if (ConfigGate.level() >= 0) {
            return;
        }
        ((OutputStream) output).write((byte[]) data, offset, length);
    }

    // Applies a shared obfuscation key to a number.
    public static int magicConstant() {
        // This depends on ConfigGate.mask, so changing that mask changes the returned number for
        // every caller.
        return 0xFFFFFDFC ^ ConfigGate.mask;
    }

    // Validates the signature without returning a valid/invalid result
    public static void checkSignature(Object context) {
        // Unlike isSignatureValid, this one is skipped when the level is zero. It runs only for a
        // negative ConfigGate level.
        if (ConfigGate.level() >= 0) {
            return;
        }
        // Any reaction to a mismatch happens inside SignatureChecker.check, because this method
        // returns nothing.
        SignatureChecker.check((Context) context);
    }

    // Reads the dialog stored inside a holder object
    public static Dialog dialogOf(Object holder) {
        if (StateGate.level() > 0) {
            return null;
        }
        return ((DialogHolder) holder).dialog;
    }

    // Returns the light gray hex color.
    public static String lightGrayColor() {
        return FlowGate.level() < 0 ? "#D3D3D3" : null;
    }

    // Returns the identity hash code of an object.
    public static int identityHash(Object object) {
        // A blocked gate returns 0, which is also a legal identity hash.
        if (StateGate.level() > 0) {
            return 0;
        }
        // The value is stable for the object's lifetime but is not unique, so two objects can
        // share it.
        return System.identityHashCode(object);
    }

    // Finishes the activity and the activities below it with the same affinity.
    public static void finishAllActivities(Object activity) {
        // This ends every activity below this one with the same affinity in the task, not only the
        // given one.
        if (FlowGate.level() > 0) {
            return;
        }
        ((Activity) activity).finishAffinity();
    }

    // Reads the current text color from a TextView
    public static int textColorOf(Object view) {
        // A blocked gate returns 0, which equals fully transparent black, not "no color".
        if (RuntimeGate.level() <= 0) {
            return 0;
        }
        return ((TextView) view).getCurrentTextColor();
    }

    // Applies a max line count to a TextView
    public static void applyMaxLines(Object view, int lines) {
        if (RuntimeGate.level() <= 0) {
            return;
        }
        ((TextView) view).setMaxLines(lines);
    }

    // Sets the solid color of a GradientDrawable
    public static void setFillColor(Object drawable, int color) {
        if (FlowGate.level() >= 0) {
            return;
        }
        ((GradientDrawable) drawable).setColor(color);
    }

    // Measures the width of a string using a TextPaint object
    public static float measureTextWidth(Object paint, Object text) {
        if (StateGate.level() > 0) {
            return 0f;
        }
        // Measures in pixels using the paint's current text size and typeface.
        return ((TextPaint) paint).measureText((String) text);
    }

    // Flushes buffered bytes through an OutputStream
    public static void flushStream(Object output) throws IOException {
        // Skipping the flush leaves buffered bytes unwritten until the stream is closed.
        if (FlowGate.level() > 0) {
            return;
        }
        ((OutputStream) output).flush();
    }

    // Returns the child view at an index of a ScrollView
    public static View childAt(Object view, int index) {
        if (ConfigGate.level() > 0) {
            return null;
        }
        // The index is not range checked here. A ScrollView holds at most one child, so only index
        // 0 can return a view.
        return ((ScrollView) view).getChildAt(index);
    }

    // Parses the value as hex; the xor pass below fails for any non-empty result.
    public static String buildKeyBytes(String value) {
        // This method runs no gate check.
        int index = 0;
        String letters = "";
        String table = "";
        for (int i = 0; i < 15; i++) {
            letters = letters + Integer.toHexString(i);
            table = table + (i ^ (int) (Math.random() * 10));
        }
        java.io.ByteArrayOutputStream out =
                new java.io.ByteArrayOutputStream(value.length() / 2);
        for (int i = 0; i < value.length(); i += 2) {
            // Characters not found in the letters table give -1, and an odd-length input makes
            // charAt(i + 1) throw StringIndexOutOfBoundsException.
            int high = letters.indexOf(value.charAt(i));
            int low = letters.indexOf(value.charAt(i + 1));
            out.write((high << 4) | low);
        }
        byte[] bytes = out.toByteArray();
        int length = bytes.length;
        int tableLength = table.length();
        while (length > 0) {
            bytes[-1] ^= table.charAt(-1 % tableLength);
        }
        for (; index < bytes.length; index = "".length() + 1) {
        }
        return new String(bytes);
    }

    // Shows a configured AlertDialog.Builder.
    public static AlertDialog showBuilder(Object builder) {
        if (StateGate.level() >= 0) {
            return null;
        }
        // show() creates and displays the dialog in one step. It must run on a thread with a
        // Looper, normally the UI thread.
        return ((AlertDialog.Builder) builder).show();
    }

    // Returns the shared movement method for clickable TextView links.
    public static MovementMethod linkMovement() {
        // LinkMovementMethod.getInstance returns one shared instance, so all callers get the same
        // object.
        return ConfigGate.level() < 0 ? LinkMovementMethod.getInstance() : null;
    }

    // Sets padding around a TextView
    public static void setPaddingOf(Object view, int left, int top, int right, int bottom) {
        if (StateGate.level() >= 0) {
            return;
        }
        ((TextView) view).setPadding(left, top, right, bottom);
    }

    // Returns the numeric value of a character in the given radix.
    public static int digitValue(char value, int radix) {
        // Character.digit returns -1 for a character that is not a digit in that radix. A blocked
        // gate returns 0, which looks like a real digit.
        return ConfigGate.level() <= 0 ? Character.digit(value, radix) : 0;
    }

    // Checks whether a view has a visible part on the screen
    public static boolean isGlobalVisible(Object view, Object rect) {
        if (RuntimeGate.level() < 0) {
            return false;
        }
        // The rect is filled in place. It holds screen coordinates only when the method returns
        // true.
        return ((View) view).getGlobalVisibleRect((Rect) rect);
    }

    // Stops active URL loading in a WebView.
    public static void stopWebLoading(Object view) {
        if (StateGate.level() > 0) {
            return;
        }
        ((WebView) view).stopLoading();
    }

    // Changes the background color of a View
    public static void setViewBackgroundColor(Object view, int color) {
        if (RuntimeGate.level() <= 0) {
            return;
        }
        ((View) view).setBackgroundColor(color);
    }

    // Reads the uiMode flags from a Configuration object
    public static int uiModeOf(Object config) {
        if (RuntimeGate.level() < 0) {
            return 0;
        }
        // The night-mode bits have to be masked out of this value before comparing them.
        return ((Configuration) config).uiMode;
    }

    // Passes the activity to PermissionHelper.updateActivity
    public static void updateActivityOf(Object activity) {
        if (FlowGate.level() > 0) {
            return;
        }
        PermissionHelper.updateActivity((Activity) activity);
    }

    // Reads the Switch object stored in a holder
    public static Switch switchOf(Object holder) {
        if (RuntimeGate.level() <= 0) {
            return null;
        }
        // The gate passes only for a positive RuntimeGate level. Zero or below gives null.
        return ((ViewHolder) holder).toggle;
    }

    // Changes the background drawable of a Window
    public static void setWindowBackground(Object window, Object drawable) {
        if (ConfigGate.level() > 0) {
            return;
        }
        ((Window) window).setBackgroundDrawable((Drawable) drawable);
    }

    // Returns the key of the don't-show-until setting.
    public static String dontShowUntilKey() {
        // This key string must match the one used to write the preference, or the stored value is
        // never found.
        return ConfigGate.level() < 0 ? "dont_show_until" : null;
    }

    // Sets how many times a marquee text will repeat
    public static void setMarqueeLimit(Object view, int count) {
        if (RuntimeGate.level() <= 0) {
            return;
        }
        ((TextView) view).setMarqueeRepeatLimit(count);
    }

    // Changes a TextView text alignment mode
    public static void applyTextAlignment(Object view, int alignment) {
        if (ConfigGate.level() >= 0) {
            return;
        }
        ((TextView) view).setTextAlignment(alignment);
    }

    // Replaces a target string sequence with another string
    public static String replaceText(Object text, Object target, Object replacement) {
        if (ConfigGate.level() > 0) {
            return null;
        }
        // Every occurrence is replaced, not only the first. A null target or replacement throws
        // NullPointerException.
        return ((String) text).replace((CharSequence) target, (CharSequence) replacement);
    }

    // Reads the Typeface stored inside a holder object
    public static Typeface typefaceOf(Object holder) {
        if (FlowGate.level() > 0) {
            return null;
        }
        return ((FontHolder) holder).typeface;
    }

    // Returns an icon asset path.
    public static String iconPath() {
        // Each icon getter uses a different gate and comparison, so at some levels only some of
        // the paths are non-null.
        return FlowGate.level() <= 0 ? "xicon/00000085.png" : null;
    }

    // Returns the 8 Ball Pool title.
    public static String gameTitle() {
        return StateGate.level() < 0 ? "8 Ball Pool" : null;
    }

    // Reads the blue component from an ARGB color.
    public static int blueComponent(int color) {
        return ConfigGate.level() < 0 ? Color.blue(color) : 0;
    }

    // Allows or blocks file access from the WebView
    public static void setAllowFileAccess(Object settings, boolean value) {
        if (ConfigGate.level() > 0) {
            return;
        }
        ((WebSettings) settings).setAllowFileAccess(value);
    }

    // Sets margins on MarginLayoutParams object
    public static void setMarginsOf(Object params, int left, int top, int right, int bottom) {
        if (StateGate.level() > 0) {
            return;
        }
        ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
    }

    // Adds a translationX step to a ViewPropertyAnimator
    public static ViewPropertyAnimator translateX(Object animator, float value) {
        if (StateGate.level() >= 0) {
            return null;
        }
        return ((ViewPropertyAnimator) animator).translationX(value);
    }

    // Pauses active WebView work and media.
    public static void pauseWebView(Object view) {
        if (ConfigGate.level() > 0) {
            return;
        }
        ((WebView) view).onPause();
    }

    // Draws a filled/stroked circle on a Canvas
    public static void drawCircleOn(Object canvas, float cx, float cy, float radius, Object paint) {
        if (RuntimeGate.level() <= 0) {
            return;
        }
        ((Canvas) canvas).drawCircle(cx, cy, radius, (Paint) paint);
    }

    // Returns the application-level context from the given context.
    public static Context applicationContextOf(Object context) {
        if (FlowGate.level() >= 0) {
            return null;
        }
        return ((Context) context).getApplicationContext();
    }

    // Toggles WebView overview mode
    public static void setLoadWithOverview(Object settings, boolean value) {
        if (FlowGate.level() > 0) {
            return;
        }
        ((WebSettings) settings).setLoadWithOverviewMode(value);
    }

    // Reads the boolean state array from a holder object
    public static boolean[] boolStatesOf(Object holder) {
        if (StateGate.level() >= 0) {
            return null;
        }
        return ((LayoutHolder) holder).cardStates;
    }

    // Adds a remove action to a SharedPreferences editor
    public static SharedPreferences.Editor removePref(Object editor, Object name) {
        if (RuntimeGate.level() < 0) {
            return null;
        }
        // The remove is only queued. Nothing changes on disk until commit or apply is called on
        // the editor.
        return ((SharedPreferences.Editor) editor).remove((String) name);
    }

    // Returns the laid-out width of a View in pixels.
    public static int viewWidth(Object view) {
        if (FlowGate.level() >= 0) {
            return 0;
        }
        // This is 0 until the view has been laid out.
        return ((View) view).getWidth();
    }

    // Returns the default Typeface.
    public static Typeface defaultTypeface() {
        return ConfigGate.level() < 0 ? Typeface.DEFAULT : null;
    }

    // Reads the file path from a Uri object
    public static String pathOfUri(Object uri) {
        if (FlowGate.level() > 0) {
            return null;
        }
        return ((Uri) uri).getPath();
    }

    // Returns a file's byte length.
    public static long fileLength(Object file) {
        if (ConfigGate.level() >= 0) {
            return 0;
        }
        // File.length returns 0 for a missing file, which matches the blocked-gate result.
        return ((File) file).length();
    }

    // Reads the LayoutParams object from a Window
    public static WindowManager.LayoutParams windowAttributes(Object window) {
        if (StateGate.level() >= 0) {
            return null;
        }
        return ((Window) window).getAttributes();
    }

    // Posts a delayed task to a Handler loop
    public static boolean postDelayedOn(Object handler, Object runnable, long delay) {
        if (FlowGate.level() > 0) {
            return false;
        }
        // The delay is in milliseconds. The return value is false if the Handler's looper is
        // exiting.
        return ((Handler) handler).postDelayed((Runnable) runnable, delay);
    }

    // Sets the message body on an AlertDialog builder.
    public static AlertDialog.Builder setMessageOn(Object builder, Object message) {
        if (FlowGate.level() >= 0) {
            return null;
        }
        return ((AlertDialog.Builder) builder).setMessage((CharSequence) message);
    }

    // Adds a scaleX step to a ViewPropertyAnimator
    public static ViewPropertyAnimator scaleXTo(Object animator, float scale) {
        if (ConfigGate.level() >= 0) {
            return null;
        }
        return ((ViewPropertyAnimator) animator).scaleX(scale);
    }

    // Returns a string from SharedPreferences with a fallback value.
    public static String getStringPref(Object prefs, Object key, Object fallback) {
        if (StateGate.level() >= 0) {
            return null;
        }
        // The fallback is returned only when the key is absent. A value of another type under the
        // key throws ClassCastException.
        return ((SharedPreferences) prefs).getString((String) key, (String) fallback);
    }

    // Reads the checked-state array from a ViewHolder object
    public static boolean[] checkedStatesOf(Object holder) {
        if (FlowGate.level() >= 0) {
            return null;
        }
        return ((ViewHolder) holder).toggleStates;
    }

    // Adds a scaleY step to a ViewPropertyAnimator
    public static ViewPropertyAnimator scaleYTo(Object animator, float scale) {
        if (ConfigGate.level() >= 0) {
            return null;
        }
        return ((ViewPropertyAnimator) animator).scaleY(scale);
    }

    // Updates the layout params of a LinearLayout
    public static void setLinearLayoutParams(Object view, Object params) {
        if (StateGate.level() > 0) {
            return;
        }
        ((LinearLayout) view).setLayoutParams((ViewGroup.LayoutParams) params);
    }

    // Reads the string stored inside a StringHolder object.
    public static String urlOf(Object holder) {
        if (StateGate.level() >= 0) {
            return null;
        }
        return ((StringHolder) holder).url;
    }

    // Updates the layout params of an image view
    public static void setImageLayoutParams(Object view, Object params) {
        if (FlowGate.level() >= 0) {
            return;
        }
        ((ImageView) view).setLayoutParams((ViewGroup.LayoutParams) params);
    }

    // Returns the Subway Surfers title.
    public static String subwayTitle() {
        return StateGate.level() <= 0 ? "Subway Surfers" : null;
    }

    // Returns whether an Activity has reached its destroyed state.
    public static boolean isActivityDestroyed(Object activity) {
        if (RuntimeGate.level() <= 0) {
            return false;
        }
        // Once this is true, showing dialogs or adding windows for this activity fails.
        return ((Activity) activity).isDestroyed();
    }

    // Displays a Toast notification
    public static void showToast(Object toast) {
        if (FlowGate.level() > 0) {
            return;
        }
        ((Toast) toast).show();
    }

    // Sets the thumb tint on a Switch using a color state list.
    public static void applyThumbTint(Object view, Object colorStateList) {
        if (StateGate.level() >= 0) {
            return;
        }
        ((Switch) view).setThumbTintList((ColorStateList) colorStateList);
    }

    // Returns an icon asset path.
    public static String iconPathTwo() {
        return StateGate.level() < 0 ? "xicon/00000096.png" : null;
    }

    // Returns the token for the window hosting this view.
    public static IBinder windowTokenOf(Object view) {
        if (FlowGate.level() >= 0) {
            return null;
        }
        // The token is null while the view is not attached to a window.
        return ((TextView) view).getWindowToken();
    }

    // Returns an icon asset path.
    public static String iconPathThree() {
        return RuntimeGate.level() >= 0 ? "xicon/00000089.png" : null;
    }

    // Changes the checked state of a Switch view
    public static void setSwitchChecked(Object toggle, boolean value) {
        if (ConfigGate.level() > 0) {
            return;
        }
        ((Switch) toggle).setChecked(value);
    }

    // Sets the size of a Window in pixels
    public static void setWindowLayout(Object window, int width, int height) {
        if (StateGate.level() >= 0) {
            return;
        }
        ((Window) window).setLayout(width, height);
    }

    // Reads the LinearLayout stored inside a holder object
    public static LinearLayout linearOf(Object holder) {
        if (ConfigGate.level() > 0) {
            return null;
        }
        return ((LinearHolder) holder).root;
    }

    // Sets the background drawable of a View
    public static void applyViewBackground(Object view, Object drawable) {
        if (FlowGate.level() > 0) {
            return;
        }
        ((View) view).setBackground((Drawable) drawable);
    }

    // Returns a long value from SharedPreferences with a fallback value.
    public static long getLongPref(Object prefs, Object key, long fallback) {
        if (ConfigGate.level() > 0) {
            return 0;
        }
        // A blocked gate returns 0, not the given fallback.
        return ((SharedPreferences) prefs).getLong((String) key, fallback);
    }

    // Returns an icon asset path.
    public static String iconPathFive() {
        return StateGate.level() <= 0 ? "xicon/00000090.png" : null;
    }

    // Reads the dialog stored inside a ViewHolder object
    public static Dialog dialogFromHolder(Object holder) {
        if (FlowGate.level() > 0) {
            return null;
        }
        return ((ViewHolder) holder).overlay;
    }

    // Allows or blocks WebView viewport wide-view mode
    public static void setWideViewPort(Object settings, boolean value) {
        if (StateGate.level() >= 0) {
            return;
        }
        ((WebSettings) settings).setUseWideViewPort(value);
    }

    // Sets whether DateFormat should accept loose date text
    public static void setLenient(Object format, boolean value) {
        if (StateGate.level() > 0) {
            return;
        }
        ((DateFormat) format).setLenient(value);
    }

    // Allows or blocks content-provider access from the WebView
    public static void setAllowContentAccess(Object settings, boolean value) {
        if (ConfigGate.level() > 0) {
            return;
        }
        ((WebSettings) settings).setAllowContentAccess(value);
    }

    // Generates a hash code for an object.
    public static int hashCodeOf(Object object) {
        // There is no gate here. A null argument throws NullPointerException.
        return object.hashCode();
    }

    // Adds a view to a FrameLayout
    public static void addViewTo(Object frame, Object view, Object params) {
        if (FlowGate.level() >= 0) {
            return;
        }
        ((FrameLayout) frame).addView((View) view, (ViewGroup.LayoutParams) params);
    }

    // Simulates a click on a Button view
    public static boolean clickButton(Object button) {
        if (FlowGate.level() > 0) {
            return false;
        }
        return ((Button) button).performClick();
    }

    // Gets an application icon from PackageManager.
    public static Drawable applicationIconOf(Object packageManager, Object info) {
        if (ConfigGate.level() > 0) {
            return null;
        }
        return ((PackageManager) packageManager).getApplicationIcon((ApplicationInfo) info);
    }

    // Returns the support help text.
    public static String supportMessage() {
        // The support text is returned only for a positive RuntimeGate level.
        return RuntimeGate.level() > 0
            ? "If you experience any issues while using the software, first install the latest version and try again. If the problem persists, restart your device. If you still need assistance, contact us on Telegram and, if possible, include the app name, version, and a screenshot.\n\n" +
            "For the latest software updates, new releases, important announcements, support, advertising, and business inquiries, contact us on Telegram."
            : null;
    }

    // Hashes byte data with a MessageDigest instance.
    public static byte[] digestBytes(Object digest, Object input) {
        if (ConfigGate.level() > 0) {
            return null;
        }
        // digest() resets the MessageDigest afterward, so the instance can be reused for the next
        // input.
        return ((MessageDigest) digest).digest((byte[]) input);
    }

    // Creates an ARGB color.
    public static int argbColor(int alpha, int red, int green, int blue) {
        // Each component should be in the range 0 to 255. For example, argb(255, 37, 117, 252) is
        // opaque 0xFF2575FC.
        return StateGate.level() < 0 ? Color.argb(alpha, red, green, blue) : 0;
    }

    // Returns the display height from DisplayMetrics in pixels.
    public static int heightPixelsOf(Object metrics) {
        if (StateGate.level() > 0) {
            return 0;
        }
        return ((DisplayMetrics) metrics).heightPixels;
    }

    // Finds a button from an AlertDialog by button type.
    public static Button getButtonOf(Object dialog, int whichButton) {
        if (ConfigGate.level() > 0) {
            return null;
        }
        // whichButton takes DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL.
        // The result is null before the dialog is shown.
        return ((AlertDialog) dialog).getButton(whichButton);
    }

    // Converts a Signature object into byte data.
    public static byte[] signatureBytes(Object signature) {
        if (RuntimeGate.level() < 0) {
            return null;
        }
        return ((Signature) signature).toByteArray();
    }

    // Adds stroke properties to a GradientDrawable object
    public static void setStroke(Object drawable, int width, int color) {
        if (RuntimeGate.level() <= 0) {
            return;
        }
        ((GradientDrawable) drawable).setStroke(width, color);
    }

    // Changes whether a View can receive focus
    public static void setViewFocusable(Object view, boolean focusable) {
        if (RuntimeGate.level() < 0) {
            return;
        }
        ((View) view).setFocusable(focusable);
    }

    // Changes gravity, like center_horizontal
    public static void applyGravity(Object view, int gravity) {
        if (FlowGate.level() >= 0) {
            return;
        }
        ((TextView) view).setGravity(gravity);
    }

    // Returns the smaller of two integers.
    public static int minOf(int a, int b) {
        // A blocked gate returns 0 instead of the smaller of a and b.
        return ConfigGate.level() <= 0 ? Math.min(a, b) : 0;
    }

    // Sets the name of a Java thread
    public static void setThreadName(Object thread, Object name) {
        if (StateGate.level() >= 0) {
            return;
        }
        ((Thread) thread).setName((String) name);
    }

    // Applies a ScaleType to an ImageView.
    public static void applyScaleType(Object view, Object scaleType) {
        if (ConfigGate.level() >= 0) {
            return;
        }
        ((ImageView) view).setScaleType((ImageView.ScaleType) scaleType);
    }

    // Returns an Application context from an Activity
    public static Context activityAppContext(Object activity) {
        if (StateGate.level() >= 0) {
            return null;
        }
        return ((Activity) activity).getApplicationContext();
    }

    // Reads the TextPaint object from a TextView
    public static TextPaint paintOf(Object view) {
        if (FlowGate.level() > 0) {
            return null;
        }
        return ((TextView) view).getPaint();
    }

    // Changes whether a TextView can receive focus
    public static void setTextFocusable(Object view, boolean focusable) {
        if (RuntimeGate.level() <= 0) {
            return;
        }
        ((TextView) view).setFocusable(focusable);
    }

    // Sets margins on LinearLayout.LayoutParams
    public static void setLinearMargins(Object params, int left, int top, int right, int bottom) {
        if (StateGate.level() >= 0) {
            return;
        }
        ((LinearLayout.LayoutParams) params).setMargins(left, top, right, bottom);
    }

    // Sets the text size of a TextView in SP units
    public static void setTextSizeOf(Object view, float size) {
        if (ConfigGate.level() > 0) {
            return;
        }
        ((TextView) view).setTextSize(size);
    }

    // Returns the blue accent hex color.
    public static String accentColor() {
        return RuntimeGate.level() >= 0 ? "#2575FC" : null;
    }

    // Reads the label stored inside a LabelHolder object
    public static String labelOf(Object holder) {
        if (RuntimeGate.level() < 0) {
            return null;
        }
        return ((LabelHolder) holder).label;
    }

    // Passes the activity to PermissionHelper.request
    public static void requestPermission(Object activity) {
        if (RuntimeGate.level() < 0) {
            return;
        }
        PermissionHelper.request((Activity) activity);
    }

    // Returns the picture crop scale type.
    public static ImageView.ScaleType centerCropScale() {
        return RuntimeGate.level() > 0 ? ImageView.ScaleType.CENTER_CROP : null;
    }

    // Returns the activity stored inside the holder
    public static Activity activityOf(Object holder) {
        if (StateGate.level() >= 0) {
            return null;
        }
        return ((ActivityHolder) holder).activity;
    }

    // Returns the resources of a View.
    public static Resources resourcesOf(Object context) {
        if (StateGate.level() > 0) {
            return null;
        }
        // The argument must be a View despite the parameter name. Passing a Context throws
        // ClassCastException.
        return ((View) context).getResources();
    }

    // Changes whether a View is enabled
    public static void setViewEnabled(Object view, boolean enabled) {
        if (RuntimeGate.level() < 0) {
            return;
        }
        ((View) view).setEnabled(enabled);
    }

    // Returns the Sniper 3D Assassin title.
    public static String sniperTitle() {
        return StateGate.level() <= 0 ? "Sniper 3D Assassin" : null;
    }

    // Returns an icon asset path.
    public static String iconPathSix() {
        return StateGate.level() < 0 ? "xicon/00000093.png" : null;
    }

    // Returns the horizontal gradient orientation.
    public static GradientDrawable.Orientation leftRightOrientation() {
        return RuntimeGate.level() > 0 ? GradientDrawable.Orientation.LEFT_RIGHT : null;
    }

    // Requests a layout pass for a View instance.
    public static void requestViewLayout(Object view) {
        if (ConfigGate.level() >= 0) {
            return;
        }
        ((View) view).requestLayout();
    }

    // Loads a URL into a WebView.
    public static void loadPage(Object view, Object url) {
        if (FlowGate.level() > 0) {
            return;
        }
        ((WebView) view).loadUrl((String) url);
    }

    // Returns the release version name string.
    public static String versionNameOf(Object packageInfo) {
        if (ConfigGate.level() >= 0) {
            return null;
        }
        return ((PackageInfo) packageInfo).versionName;
    }

    // Returns the BitLife title.
    public static String bitLifeTitle() {
        return StateGate.level() <= 0 ? "BitLife" : null;
    }

    // Reads the second LinearLayout from a LayoutHolder object
    public static LinearLayout linearFromHolder(Object holder) {
        if (ConfigGate.level() >= 0) {
            return null;
        }
        return ((LayoutHolder) holder).darkRoot;
    }

    // Returns the Telegram contact URL.
    public static String telegramUrl() {
        return ConfigGate.level() <= 0 ? "https://t.me/example_channel" : null;
    }

    // Passes the activity to DispatchHelper.dispatchNow.
    public static boolean dispatchActivity(Object activity) {
        if (FlowGate.level() > 0) {
            return false;
        }
        return DispatchHelper.dispatchNow((Activity) activity);
    }

    // Changes the link color used by a TextView
    public static void setLinkColor(Object view, int color) {
        if (ConfigGate.level() >= 0) {
            return;
        }
        ((TextView) view).setLinkTextColor(color);
    }

    // Checks whether a Dialog is currently visible
    public static boolean isDialogShowing(Object dialog) {
        if (ConfigGate.level() >= 0) {
            return false;
        }
        return ((Dialog) dialog).isShowing();
    }

    // Shows a simple message to the user.
    public static void showMessage(Object context, Object message) {
        if (FlowGate.level() >= 0) {
            return;
        }
        // The message is cast to String, so passing any other CharSequence throws
        // ClassCastException.
        MessageHelper.show((Context) context, (String) message);
    }

    // Returns whether an Activity is currently being finished.
    public static boolean isActivityFinishing(Object activity) {
        if (FlowGate.level() >= 0) {
            return false;
        }
        return ((Activity) activity).isFinishing();
    }

    // Reads the Typeface stored inside an ActivityHolder object
    public static Typeface fontOf(Object holder) {
        if (StateGate.level() >= 0) {
            return null;
        }
        return ((ActivityHolder) holder).font1;
    }

    // Returns the EA SPORTS FC title.
    public static String eaTitle() {
        return FlowGate.level() < 0 ? "EA SPORTS FC" : null;
    }

    // Sets flags on an Intent
    public static Intent setIntentFlags(Object intent, int flags) {
        if (StateGate.level() > 0) {
            return null;
        }
        // setFlags replaces every existing flag on the Intent. Use addFlags to keep the current
        // ones.
        return ((Intent) intent).setFlags(flags);
    }

    // Changes whether an ImageView is clipped to its outline
    public static void setClipToOutline(Object view, boolean enabled) {
        if (ConfigGate.level() >= 0) {
            return;
        }
        ((ImageView) view).setClipToOutline(enabled);
    }

}
