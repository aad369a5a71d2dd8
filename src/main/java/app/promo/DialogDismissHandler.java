/*
 * Dismiss listener that tears down the WebView shown in a promo dialog and then reports the
 * dismissal to CampaignPromo. On dismiss it stops loading, loads an address decoded from the short
 * table, clears history, clears and destroys the view, and finally passes the dialog and activity
 * to CampaignPromo.onDialogDismissed. Each accessor yields its field only when its gate comparison
 * passes, and null otherwise.
 */
package app.promo;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.WebView;

final class DialogDismissHandler implements DialogInterface.OnDismissListener {
    /**
     * Encoded characters consumed by UiCalls.decodeShorts. The call in onDismiss reads all 11
     * entries from offset 0 with key 1759, so changing the length means changing that count.
     */
    private static final short[] table = {1726, 1725, 1712, 1706, 1707, 1765, 1725, 1715, 1726, 1713, 1716};
    private final WebView webView;
    private final Activity activity;
    private final Dialog dialog;

    DialogDismissHandler(WebView webView, Activity activity, Dialog dialog) {
        this.webView = webView;
        this.activity = activity;
        this.dialog = dialog;
    }

    public static Dialog getDialog(Object o) {
        return AppUiHelper.getModeGate() < 0 ? ((DialogDismissHandler) o).dialog : null;
    }

    public static Activity getActivity(Object o) {
        return StateGate.getStateValue() > 0 ? ((DialogDismissHandler) o).activity : null;
    }

    public static void onDismissed(Object o, Object o2) {
        if (StateGate.getStateValue() > 0) {
            CampaignPromo.onDialogDismissed((Dialog) o, (Activity) o2);
        }
    }

    public static short[] getTable() {
        return UiHelper.getConfigGate() < 0 ? table : null;
    }

    public static WebView getWebView(Object o) {
        return AppUiHelper.getModeGate() < 0 ? ((DialogDismissHandler) o).webView : null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            WebView webView = getWebView(this);
            if (webView != null) {
                UiCalls2.stopLoading(webView);
                UiCalls2.loadPage(webView, UiCalls.decodeShorts(getTable(), 0, 11, 1759));
                UiCalls2.clearHistory(webView);
                UiCalls.clearWebViews(webView);
                UiCalls.destroyWebView(webView);
            }
            // Reached even when the WebView accessor gave null, so the dismissal is reported
            // whether or not a view was torn down.
            onDismissed(getDialog(this), getActivity(this));
        } catch (Throwable ignored) {
        }
    }
}
