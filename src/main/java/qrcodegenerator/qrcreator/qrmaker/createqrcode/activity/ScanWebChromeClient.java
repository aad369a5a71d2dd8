/*
 * WebView chrome client for the in-app browser. It hands fullscreen custom views to a controller
 * created on first use, passes scaled page progress to the activity and shows the page title in
 * the toolbar.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomViewController;

public final class ScanWebChromeClient extends WebChromeClient {
    public final ScanWebActivity activity;

    public ScanWebChromeClient(ScanWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onHideCustomView() {
        if (this.activity.customViewController != null) {
            this.activity.customViewController.onHideCustomView();
        }
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress arrives as 0 to 100 and is multiplied by 4, e.g. 25 becomes 100, so the
        // activity receives 0 to 400.
        ScanWebActivity.setProgress(this.activity, newProgress * 4);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (this.activity.toolbar != null) {
            this.activity.toolbar.setToolbarTitle(title);
        }
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        // The controller is created once and kept, so the later hide call reaches the same
        // instance.
        if (this.activity.customViewController == null) {
            this.activity.customViewController = new CustomViewController(this.activity);
        }

        // Without a web view the custom view is not handed over, but the superclass call below
        // still runs.
        if (this.activity.webView != null) {
            this.activity.customViewController.onShowCustomView(this.activity.webView, view, callback);
        }

        super.onShowCustomView(view, callback);
    }
}
