/*
 * Dismiss listener for a dialog that hosts a WebView. It stops loading, loads a decoded address,
 * clears the cache and destroys the view, then passes the closed dialog and its activity to
 * PromoDialogManager.onDialogDismissed. Each stored field is reached through a gated accessor, so
 * a null WebView skips the teardown and null arguments may reach the manager call.
 */
package app.promo;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.WebView;

final class WebDialogDismissListener2 implements android.content.DialogInterface.OnDismissListener {

    private static final short[] encodedText = new short[] {386, 385, 396, 406, 407, 473, 385, 399, 386, 397, 392};

    private final WebView webView;
    private final Activity activity;
    private final Dialog dialog;

    WebDialogDismissListener2(WebView webView, Activity activity, Dialog dialog) {
        this.webView = webView;
        this.activity = activity;
        this.dialog = dialog;
    }

    public static WebView webViewOf(Object o) {
        if( (StateGate.getState()>= 0) )
            return ((WebDialogDismissListener2) o).webView;
        return null;
    }

    public static void notifyDismissed(Object o, Object o1) {
        if( (ConfigGate.getConfigState()<= 0) )
            PromoDialogManager.onDialogDismissed((Dialog) o,(Activity) o1);
    }

    public static Activity activityOf(Object o) {
        if( (ModeGate.getMode()< 0) )
            return ((WebDialogDismissListener2) o).activity;
        return null;
    }

    public static Dialog dialogOf(Object o) {
        if( (ModeGate.getMode()< 0) )
            return ((WebDialogDismissListener2) o).dialog;
        return null;
    }

    public static short[] encodedTable() {
        if( (ModeGate.getMode()< 0) )
            return encodedText;
        return null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            WebView wv = webViewOf(this); if( wv != null ) {
                UiCalls2.stopWebLoading(wv);
                // The load, the cache clear and clearWebViews all run before destroyWebView,
                // because a WebView must not be used once it has been destroyed.
                UiCalls2.loadPage(wv, ModeGate.decodeShortSpan(encodedTable(),0,11,483));
                UiCalls2.clearWebViewCache(wv);

                LevelGate.clearWebViews(wv);
                LevelGate.destroyWebView(wv);
            }
            // The manager is notified even when the WebView is null. An exception during teardown
            // skips this call, because both share one try block.
            notifyDismissed( dialogOf(this), activityOf(this));
        } catch (Throwable ignored) {}
    }
}
