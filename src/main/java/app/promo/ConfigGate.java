package app.promo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;

public class ConfigGate {
    public static int configKey = -890;

    public static String xorShortsToString(short[] data, int offset, int count, int key) {
        char[] out = new char[count];
        for (int i = 0; i < count; i++) out[i] = (char) ((int) data[offset + i] ^ key);
        return new String(out);
    }

    public static AlertDialog.Builder setDialogCustomTitle(Object builder, Object view) {
        if (StateGate.getStateValue() >= 0)
            return ((AlertDialog.Builder) builder).setCustomTitle((View) view);
        return null;
    }

    public static String getEmptyLabel() {
        if (LevelGate.getGateState() < 0) return "";
        return null;
    }

    public static int hashOf(Object obj) {
        return ((Object) obj).hashCode();
    }

    public static LinearLayout getLayoutField(Object objToCast) {
        if (LevelGate.getGateState() < 0)
            return ((LayoutShowListener) objToCast).layout;
        return null;
    }

    public static void setViewPadding(Object o, int left, int top, int right, int bottom) {
        if (StateGate.getStateValue() >= 0) ((View) o).setPadding(left, top, right, bottom);
    }

    public static int getSdkVersion() {
        if (getConfigValue() <= 0) return Build.VERSION.SDK_INT;
        return 0;
    }

    public static String getAppTitle() {
        if (StateGate.getStateValue() > 0) return "PDF Reader Pro";
        return null;
    }

    public static InputStream openAsset(Object objToCast, Object name) throws IOException {
        if (getConfigValue() <= 0) return ((AssetManager) objToCast).open((String) name);
        return null;
    }

    public static boolean isSwitchChecked(Object sw) {
        if (getConfigValue() < 0) return ((Switch) sw).isChecked();
        return false;
    }

    public static boolean requestDialogFeature(Object o, int feature) {
        if (ModeGate.getModeValue() < 0) return ((Dialog) o).requestWindowFeature(feature);
        return false;
    }

    public static SharedPreferences.Editor putIntValue(Object editor, Object key, int value) {
        if (getConfigValue() <= 0) return ((SharedPreferences.Editor) editor).putInt((String) key, value);
        return null;
    }

    public static void setImageRes(Object o, int resId) {
        if (LevelGate.getGateState() < 0) ((ImageView) o).setImageResource(resId);
    }

    public static void setTrackTintList(Object sw, Object colors) {
        if (ModeGate.getModeValue() < 0) ((Switch) sw).setTrackTintList((ColorStateList) colors);
    }

    public static void showDialog(Object o) {
        if (getConfigValue() < 0) ((Dialog) o).show();
    }

    public static View getChildAtIndex(Object o, int index) {
        if (StateGate.getStateValue() >= 0) return ((ViewGroup) o).getChildAt(index);
        return null;
    }

    public static AlertDialog.Builder setPositiveButtonOf(Object builder, Object text, Object listener) {
        if (LevelGate.getGateState() < 0)
            return ((AlertDialog.Builder) builder).setPositiveButton((CharSequence) text, (DialogInterface.OnClickListener) listener);
        return null;
    }

    public static void setPaintColor(Object paint, int color) {
        if (LevelGate.getGateState() < 0) ((Paint) paint).setColor(color);
    }

    public static void showAlert(Object o) {
        if (ModeGate.getModeValue() <= 0) ((AlertDialog) o).show();
    }

    public static String getEmptyCaption() {
        if (LevelGate.getGateState() < 0) return "";
        return null;
    }

    public static void removeViewFrom(Object layout, Object child) {
        if (getConfigValue() < 0) ((LinearLayout) layout).removeView((View) child);
    }

    public static Toast makeToast(Object context, Object msg, int duration) {
        if (LevelGate.getGateState() < 0) return Toast.makeText((Context) context, (CharSequence) msg, duration);
        return null;
    }

    public static void checkForUpdate(Object ctx) {
        if (getConfigValue() < 0) UpdateChecker.update((Context) ctx);
    }

    public static String decodeHexPayload(String data) {
        int index = 0;
        String hex = ""; String key = "";
        for (int i = 0; i < 15; i++) {
            hex += Integer.toHexString(i);
            key += ((int) (Math.random() * 10) ^ i);
        }
        java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream(data.length() / 2);
        for (int i = 0; i < data.length(); i += 2)
            baos.write(((hex.indexOf(data.charAt(i)) << 4) | hex.indexOf(data.charAt(i + 1))));
        byte[] bytes = baos.toByteArray();
        int keyLen = key.length();
        for (int i = 0, length = bytes.length; i < length; i++) bytes[i] ^= key.charAt(i % keyLen);
        // Never exits when two or more bytes were decoded
        for (; index < bytes.length; index = "".length() + 1) {}
        return new String(bytes);
    }

    public static void invalidateView(Object o) {
        if (getConfigValue() < 0) ((View) o).invalidate();
    }

    public static Intent addIntentCategory(Object o, Object category) {
        if (ModeGate.getModeValue() < 0) return ((Intent) o).addCategory((String) category);
        return null;
    }

    public static void closeStream(Object o) throws IOException {
        if (getConfigValue() < 0) ((InputStream) o).close();
    }

    public static void exitProcess(int code) {
        if (LevelGate.getGateState() < 0) System.exit(code);
    }

    public static int getVideoWidth2(Object o) {
        if (ModeGate.getModeValue() <= 0) return ((MediaPlayer) o).getVideoWidth();
        return 0;
    }

    public static String getDiagnosticsText() {
        if (getConfigValue() < 0) return PermissionHelper.getDiagnostics();
        return null;
    }

    public static Typeface typefaceFromAsset(Object o, Object path) {
        if (LevelGate.getGateState() < 0)
            return Typeface.createFromAsset((AssetManager) o, (String) path);
        return null;
    }

    public static void setButtonTextSize(Object o, int unit, float size) {
        if (StateGate.getStateValue() >= 0) ((Button) o).setTextSize(unit, size);
    }

    public static void openCampaign(Object o) {
        if (StateGate.getStateValue() >= 0) CampaignPromo2.ads(((Context) o));
    }

    public static ViewParent getParentOf(Object o) {
        if (StateGate.getStateValue() > 0) return ((Button) o).getParent();
        return null;
    }

    public static int getVisibilityOf(Object o) {
        if (LevelGate.getGateState() < 0) return ((View) o).getVisibility();
        return 0;
    }

    public static byte[] getBytesOf(Object o, Object charset) throws UnsupportedEncodingException {
        if (StateGate.getStateValue() >= 0) return ((String) o).getBytes((String) charset);
        return null;
    }

    public static void recordModuleState(int module, boolean value) {
        if (StateGate.getStateValue() >= 0) PermissionHelper.recordModule(module, value);
    }

    public static void setSingleLineMode(Object tv, boolean single) {
        if (LevelGate.getGateState() < 0) ((TextView) tv).setSingleLine(single);
    }

    public static void setRequestMethodName(Object connection, Object method) throws ProtocolException {
        if (LevelGate.getGateState() < 0)
            ((HttpURLConnection) connection).setRequestMethod((String) method);
    }

    public static boolean unboxBoolean(Object obj) {
        if (LevelGate.getGateState() < 0) return ((Boolean) obj).booleanValue();
        return false;
    }

    public static void closeOutput(Object o) throws IOException {
        if (StateGate.getStateValue() > 0) ((OutputStream) o).close();
    }

    public static void setJavaScriptEnabledFlag(Object settings, boolean enabled) {
        if (ModeGate.getModeValue() <= 0) ((WebSettings) settings).setJavaScriptEnabled(enabled);
    }

    public static void loadHtmlData(Object webView, Object baseUrl, Object data, Object mimeType, Object encoding, Object historyUrl) {
        if (StateGate.getStateValue() >= 0)
            ((WebView) webView).loadDataWithBaseURL((String) baseUrl, (String) data, (String) mimeType, (String) encoding, (String) historyUrl);
    }

    public static Typeface getSansTypeface() {
        if (StateGate.getStateValue() > 0) return Typeface.SANS_SERIF;
        return null;
    }

    public static String getRobloxName() {
        if (getConfigValue() < 0) return "Roblox";
        return null;
    }

    public static boolean checkUsable(Object activity) {
        if (LevelGate.getGateState() < 0) return DispatchHelper.usable(((Activity) activity));
        return false;
    }

    public static String getBlankString() {
        if (ModeGate.getModeValue() <= 0) return "";
        return null;
    }

    public static String getIconPath94() {
        if (LevelGate.getGateState() <= 0) return "xicon/00000094.png";
        return null;
    }

    public static Window getDialogWindow(Object o) {
        if (getConfigValue() <= 0) return ((Dialog) o).getWindow();
        return null;
    }

    public static int getOwnerId() {
        if (LevelGate.getGateState() <= 0) return PermissionHelper.getOwnerActivityId();
        return 0;
    }

    public static void setShowSwitchText(Object sw, boolean show) {
        if (StateGate.getStateValue() > 0) ((Switch) sw).setShowText(show);
    }

    public static SharedPreferences getPrefsOf(Object objToCast) {
        if (ModeGate.getModeValue() <= 0) return ((SwitchClickListener) objToCast).prefs;
        return null;
    }

    public static void setLayoutParamsOf(Object o, Object params) {
        if (StateGate.getStateValue() >= 0) ((Button) o).setLayoutParams((ViewGroup.LayoutParams) params);
    }

    public static void startAnimation(Object anim) {
        if (LevelGate.getGateState() < 0) ((ViewPropertyAnimator) anim).start();
    }

    public static void setWebBackground(Object wv, int color) {
        if (getConfigValue() < 0) ((WebView) wv).setBackgroundColor(color);
    }

    public static String getAltIconPath() {
        if (LevelGate.getGateState() <= 0) return "xicon/00000086.png";
        return null;
    }

    public static Looper getMainLooper() {
        if (StateGate.getStateValue() >= 0) return Looper.getMainLooper();
        return null;
    }

    public static void setMediaGesture(Object settings, boolean requires) {
        if (ModeGate.getModeValue() <= 0) ((WebSettings) settings).setMediaPlaybackRequiresUserGesture(requires);
    }

    public static void setTranslationYOf(Object o, float value) {
        if (LevelGate.getGateState() <= 0) ((View) o).setTranslationY(value);
    }

    public static void disconnectConnection(Object o) {
        if (StateGate.getStateValue() > 0) ((HttpURLConnection) o).disconnect();
    }

    public static String getSupportMessage() {
        if (ModeGate.getModeValue() < 0) return "💬 Support: https://t.me/AppvaultHelp\n\n📢 Advertise: https://t.me/AppvaultPromo\n\n⚙️ Turn on \"Don't show again\" and then tap Skip to permanently dismiss this dialog.";
        return null;
    }

    public static Window getAlertWindow(Object alert) {
        if (LevelGate.getGateState() < 0) return ((AlertDialog) alert).getWindow();
        return null;
    }

    public static PackageManager getPackageManagerOf(Object o) {
        if (LevelGate.getGateState() < 0) return ((Context) o).getPackageManager();
        return null;
    }

    public static View getDecorView2(Object o) {
        if (StateGate.getStateValue() >= 0) return ((Window) o).getDecorView();
        return null;
    }

    public static int roundToInt(float value) {
        if (getConfigValue() < 0) return Math.round(value);
        return 0;
    }

    public static void startActivityFor(Object o, Object intent) {
        if (getConfigValue() < 0) ((Activity) o).startActivity((Intent) intent);
    }

    public static float getDensity(Object dm) {
        if (getConfigValue() <= 0) return ((DisplayMetrics) dm).density;
        return 0.0f;
    }

    public static int getAlpha(int color) {
        if (StateGate.getStateValue() >= 0) return Color.alpha(color);
        return 0;
    }

    public static String getExceptionMessage(Object o) {
        if (LevelGate.getGateState() <= 0) return ((JSONException) o).getMessage();
        return null;
    }

    public static Looper getMyLooper() {
        if (StateGate.getStateValue() >= 0) return Looper.myLooper();
        return null;
    }

    public static String trimString(Object o) {
        if (StateGate.getStateValue() >= 0) return ((String) o).trim();
        return null;
    }

    public static void setDomStorage(Object settings, boolean enabled) {
        if (getConfigValue() <= 0) ((WebSettings) settings).setDomStorageEnabled(enabled);
    }

    public static boolean postToView(Object o, Object runnable) {
        if (getConfigValue() < 0) return ((TextView) o).post((Runnable) runnable);
        return false;
    }

    public static void setOrientationOf(Object layout, int orientation) {
        if (getConfigValue() < 0) ((LinearLayout) layout).setOrientation(orientation);
    }

    public static int getPid() {
        if (StateGate.getStateValue() > 0) return android.os.Process.myPid();
        return 0;
    }

    public static void dismissDialog(Object o) {
        if (ModeGate.getModeValue() <= 0) ((Dialog) o).dismiss();
    }

    public static Date parseDate(Object o, Object text) throws ParseException {
        if (getConfigValue() <= 0) return ((DateFormat) o).parse((String) text);
        return null;
    }

    public static int getWidthPixels(Object dm) {
        if (getConfigValue() <= 0) return ((DisplayMetrics) dm).widthPixels;
        return 0;
    }

    public static void setAllCapsText(Object tv, boolean allCaps) {
        if (ModeGate.getModeValue() < 0) ((TextView) tv).setAllCaps(allCaps);
    }

    public static LinearLayout getBodyLayout(Object objToCast) {
        if (LevelGate.getGateState() <= 0) return ((SwitchClickListener) objToCast).bodyLayout;
        return null;
    }

    public static WebSettings getWebSettings(Object o) {
        if (getConfigValue() <= 0) return ((WebView) o).getSettings();
        return null;
    }

    public static URLConnection openUrlConnection(Object o) throws IOException {
        if (LevelGate.getGateState() < 0) return ((URL) o).openConnection();
        return null;
    }

    public static void setClipToOutlineOf(Object o, boolean clip) {
        if (getConfigValue() <= 0) ((View) o).setClipToOutline(clip);
    }

    public static void setAdjustBounds(Object o, boolean adjust) {
        if (ModeGate.getModeValue() <= 0) ((ImageView) o).setAdjustViewBounds(adjust);
    }

    public static void setButtonText(Object o, Object text) {
        if (getConfigValue() <= 0) ((Button) o).setText((CharSequence) text);
    }

    public static SharedPreferences getSharedPrefs(Object objToCast) {
        if (StateGate.getStateValue() > 0) return ((PreferenceToggleListener) objToCast).prefs;
        return null;
    }

    public static SharedPreferences.Editor putStringValue(Object editor, Object key, Object value) {
        if (LevelGate.getGateState() <= 0)
            return ((SharedPreferences.Editor) editor).putString((String) key, (String) value);
        return null;
    }

    public static void setSwitchGravity(Object sw, int gravity) {
        if (LevelGate.getGateState() < 0) ((Switch) sw).setGravity(gravity);
    }

    public static String getIconPath98() {
        if (LevelGate.getGateState() <= 0) return "xicon/00000098.png";
        return null;
    }

    public static void setButtonTypeface(Object o, Object typeface) {
        if (ModeGate.getModeValue() <= 0) ((Button) o).setTypeface((Typeface) typeface);
    }

    public static void setTextBackground(Object tv, Object bg) {
        if (StateGate.getStateValue() > 0) ((TextView) tv).setBackground((Drawable) bg);
    }

    public static String getMinecraftName() {
        if (ModeGate.getModeValue() <= 0) return "Minecraft";
        return null;
    }

    public static Context getDialogContext(Object o) {
        if (StateGate.getStateValue() > 0) return ((Dialog) o).getContext();
        return null;
    }

    public static void setLoadImages(Object settings, boolean load) {
        if (StateGate.getStateValue() > 0) ((WebSettings) settings).setLoadsImagesAutomatically(load);
    }

    // Value tested by the guards of this class
    public static int getConfigValue() {
        return configKey ^ 1003;
    }

    public static String getCategoryName() {
        if (LevelGate.getGateState() < 0) return "Car Parking";
        return null;
    }

    public static void setHorizontalScroll(Object tv, boolean enabled) {
        if (StateGate.getStateValue() > 0) ((TextView) tv).setHorizontallyScrolling(enabled);
    }

    public static DisplayMetrics getDisplayMetricsOf(Object resources) {
        if (ModeGate.getModeValue() <= 0) return ((Resources) resources).getDisplayMetrics();
        return null;
    }

    public static int getPaddingLeftOf(Object tv) {
        if (ModeGate.getModeValue() < 0) return ((TextView) tv).getCompoundPaddingLeft();
        return 0;
    }

    public static String getIconPath95() {
        if (ModeGate.getModeValue() <= 0) return "xicon/00000095.png";
        return null;
    }

    public static LinearLayout getDialogLayout(Object holder) {
        if (getConfigValue() < 0) return ((DialogHolder) holder).linearLayout;
        return null;
    }

    public static String getSupportTitle() {
        if (LevelGate.getGateState() < 0) return "Information & Support";
        return null;
    }

    public static SharedPreferences.Editor editPrefs(Object prefs) {
        if (LevelGate.getGateState() < 0) return ((SharedPreferences) prefs).edit();
        return null;
    }

    public static void showInterstitial(Object ctx, Object loc) {
        if (getConfigValue() < 0) InterstitialManager.show((Context) ctx, (String) loc);
    }

    public static Dialog getSwitchDialog(Object objToCast) {
        if (LevelGate.getGateState() < 0) return ((SwitchClickListener) objToCast).dialog;
        return null;
    }

    public static Typeface getActivityTypeface(Object objToCast) {
        if (ModeGate.getModeValue() < 0) return ((ActivityHolder) objToCast).typeface;
        return null;
    }

    public static Switch getSwitchOf(Object objToCast) {
        if (ModeGate.getModeValue() <= 0) return ((SwitchClickListener) objToCast).sw;
        return null;
    }

    public static void registerLifecycle(Object app, Object callbacks) {
        if (getConfigValue() <= 0)
            ((Application) app).registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) callbacks);
    }

    public static Context getViewContext(Object v) {
        if (LevelGate.getGateState() < 0) return ((View) v).getContext();
        return null;
    }

    public static boolean checkActivity(Object activity) {
        if (ModeGate.getModeValue() <= 0) return ActivityCheckCache.check(((Activity) activity));
        return false;
    }

    public static LinearLayout getReadyLayout(Object objToCast) {
        if (getConfigValue() < 0) return ((LayoutReadyListener) objToCast).layout;
        return null;
    }

    public static PackageInfo getPackageInfoOf(Object o, Object name, int flags) throws PackageManager.NameNotFoundException {
        if (ModeGate.getModeValue() < 0) return ((PackageManager) o).getPackageInfo((String) name, flags);
        return null;
    }

    public static void resetDigest(Object digest) {
        if (StateGate.getStateValue() >= 0) ((MessageDigest) digest).reset();
    }

    public static int getGreen(int color) {
        if (getConfigValue() <= 0) return Color.green(color);
        return 0;
    }

    public static Locale getLocaleUs() {
        if (LevelGate.getGateState() < 0) return Locale.US;
        return null;
    }

    public static void clearWeakRef(Object ref) {
        if (getConfigValue() < 0) ((WeakReference) ref).clear();
    }

    public static void applyEditor(Object editor) {
        if (LevelGate.getGateState() <= 0) ((SharedPreferences.Editor) editor).apply();
    }

    public static int copyLayoutParams(Object target, Object source) {
        if (ModeGate.getModeValue() <= 0)
            return ((WindowManager.LayoutParams) target).copyFrom((WindowManager.LayoutParams) source);
        return 0;
    }

    public static void addScrollListener(Object obs, Object listener) {
        if (getConfigValue() <= 0)
            ((ViewTreeObserver) obs).addOnScrollChangedListener((ViewTreeObserver.OnScrollChangedListener) listener);
    }

    public static ViewPropertyAnimator setAlphaOf(Object anim, float value) {
        if (getConfigValue() < 0) return ((ViewPropertyAnimator) anim).alpha(value);
        return null;
    }

    public static GradientDrawable.Orientation getTopBottomOrientation() {
        if (getConfigValue() <= 0) return GradientDrawable.Orientation.TOP_BOTTOM;
        return null;
    }

    public static void setFocusableOf(Object layout, boolean focusable) {
        if (ModeGate.getModeValue() < 0) ((android.widget.FrameLayout) layout).setFocusable(focusable);
    }

    public static void printStack(Object e) {
        if (getConfigValue() <= 0) ((IOException) e).printStackTrace();
    }

    public static String getSafetyMessage() {
        if (StateGate.getStateValue() > 0)
            return "Always download software from the official Appvault Telegram channel or website, and keep your software updated to enjoy the latest features, bug fixes, and improved performance.";
        return null;
    }

    public static void setTextColorOf(Object o, int color) {
        if (getConfigValue() < 0) ((TextView) o).setTextColor(color);
    }

    public static void setButtonTextColor(Object o, int color) {
        if (ModeGate.getModeValue() <= 0) ((Button) o).setTextColor(color);
    }

    public static void setSelectedOf(Object o, boolean selected) {
        if (getConfigValue() < 0) ((TextView) o).setSelected(selected);
    }

    public static void invalidateCache() {
        if (ModeGate.getModeValue() <= 0) ActivityCheckCache.invalidate();
    }

    public static String getDownloadUrl() {
        if (ModeGate.getModeValue() < 0) return "https://appvault.example/roblox-mod-apk";
        return null;
    }
}
