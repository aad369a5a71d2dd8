package qrcodegenerator.qrcreator.qrmaker.createqrcode.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * A web page's full-screen view (a video played full screen): shown over the activity's content in
 * place of the web view, and taken down again when the page leaves full screen.
 */
public class CustomViewController {
    private final Activity activity;
    private View customView;
    private View hiddenView;
    private WebChromeClient.CustomViewCallback callback;

    public CustomViewController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Hides the web view and lays the page's full-screen view over the whole window.
     */
    public void onShowCustomView(View webView, View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            // A second request while one is shown: the page is told to drop the new one.
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        hiddenView = webView;
        this.callback = callback;
        webView.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void onHideCustomView() {
        // A hide without a matching show is ignored.
        if (customView == null) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(customView);
        // The web view comes back before the page is told the custom view is gone.
        hiddenView.setVisibility(View.VISIBLE);
        customView = null;
        callback.onCustomViewHidden();
        callback = null;
    }
}
