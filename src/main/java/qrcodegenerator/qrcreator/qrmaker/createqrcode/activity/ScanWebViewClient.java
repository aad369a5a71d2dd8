package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

/**
 * Routes links clicked inside the scan web view: web links load in place, file and content links
 * are left to the web view's own navigation rules, and other schemes go out as intents.
 */
public final class ScanWebViewClient extends WebViewClient {
    public final ScanWebActivity activity;
    public ScanWebViewClient(ScanWebActivity webActivity) {
        this.activity = webActivity;
    }
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        String scheme;
        try {
            scheme = Uri.parse(url).getScheme();
        } catch (Exception unused) {
            return true;
        }
        ScanWebActivity webActivity = this.activity;
        // File and content links are handed back to the WebView, which applies its own checks on
        // the page that linked to them.
        if (scheme != null && (scheme.startsWith("file") || scheme.startsWith("content"))) {
            return false;
        }
        // A null scheme is treated like http and loaded in the same view; startsWith also matches
        // "https".
        if (scheme == null || scheme.startsWith("http")) {
            try {
                // currentUrl is set before loading so the copy and open-in-browser menu items see
                // the clicked link even before the page finishes.
                webActivity.currentUrl = url;
                webView.loadUrl(url);
                return true;
            } catch (Exception unused2) {
                return true;
            }
        }
        try {
            PackageManager packageManager = webActivity.getPackageManager();
            // "intent:" URIs are parsed into their full intent form.
            Intent parseUri = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // A link from a page may only open browsable activities, never a chosen component
            parseUri.addCategory(Intent.CATEGORY_BROWSABLE);
            parseUri.setComponent(null);
            parseUri.setSelector(null);
            // The intent is started only when some activity matches, otherwise the link is dropped.
            List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(parseUri, PackageManager.MATCH_DEFAULT_ONLY);
            if (queryIntentActivities != null && queryIntentActivities.size() > 0) {
                webActivity.startActivity(parseUri);
            }
        } catch (Exception unused3) {
        }
        // True here, so the WebView doesn't handle these URLs itself, even when parsing or launching
        // fails.
        return true;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        this.activity.currentUrl = url;
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        ScanWebActivity webActivity = this.activity;
        // The error view is shown only while the web view still exists.
        if (webActivity.webView != null) {
            webActivity.errorView.setVisibility(View.VISIBLE);
        }
    }
}
