/*
 * Drives a simulated page-load bar: the main-looper handler and the static setProgress keep
 * scheduling each other every 15 ms, creeping the bar forward until it reaches 400 or stalls at
 * 360. Leaving through finish can first show a back interstitial; isExiting makes the delayed
 * second call to finish close at once. When no WebView can be created, the request goes to another
 * app or an error dialog. The lifecycle callbacks forward pause, resume and teardown to the
 * WebView, and destroyed stops any queued progress ticks.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import analytics.Analytics;
import events.AppEventDispatcher;
import events.MessageEvent;
import src.ad.adapters.AdAdapter;
import src.ad.adapters.SlotAdLoader;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.DialogBuilder;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.PopupMenuUtil;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomViewController;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.WebViewBar;

/**
 * The in-app browser for scanned links and searches: loads the intent's data URI, or searches its
 * "query"; its clients are ScanWebChromeClient, ScanWebViewClient and WebDownloadListener.
 */
public class ScanWebActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "ScanWebActivity";

    /**
     * initView sets this to the first URL it loads: the search URL, or the intent's data string.
     */
    public String currentUrl;

    public ToolbarView toolbar;
    public WebView webView;
    public WebViewBar webViewBar;
    public View errorView, bannerView;
    /**
     * destroyed is set only after super.onDestroy and is read by the progress handler; isExiting
     * marks that the exit ad path has begun.
     */
    public boolean destroyed = false, isExiting = false;
    public CustomViewController customViewController;

    // Progress runs on a 0..400 scale; the handler creeps it forward until the page reports more.
    public int progressValue = 0;
    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (destroyed) {
                return;
            }
            // Only message 1001 counts, which is what setProgress schedules.
            if (msg.getData() != null && msg.what == 1001) {
                if (progressValue >= 400) {
                    return;
                }
                if (webViewBar != null) {
                    // The bar already reports 400, so it snaps to 400. The tick scheduled by that
                    // call then returns at the check above, which ends the loop.
                    if (webViewBar.mProgress >= 400) {
                        progressValue = 400;
                        ScanWebActivity.setProgress(ScanWebActivity.this, 400);
                        return;
                    }
                    // At 360 or more, setProgress is not called, so no further tick is queued;
                    // only an outside setProgress call can move the bar on.
                    if (progressValue < 360) {
                        if (progressValue < 200) {
                            progressValue += 4;
                        } else if (progressValue < 300) {
                            progressValue += 2;
                        } else {
                            progressValue += 1;
                        }
                        ScanWebActivity.setProgress(ScanWebActivity.this, progressValue);
                    }
                }
            }
        }
    };

    public static void setProgress(ScanWebActivity webActivity, int progress) {
        // Progress only moves forward: a value below the bar's current mProgress is ignored and
        // schedules nothing. Each accepted call queues one 1001 tick 15 ms later, so any caller
        // also restarts the creep.
        if (webActivity.webViewBar != null && webActivity.webViewBar.mProgress <= progress) {
            webActivity.progressValue = progress;
            webActivity.webViewBar.setProgress(progress);
            webActivity.progressHandler.sendEmptyMessageDelayed(1001, 15);
        }
    }

    /**
     * True only for schemes starting with "file" or "content". A null URL or one with no scheme
     * gives false.
     */
    private static boolean isLocalUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return scheme != null && (scheme.startsWith("file") || scheme.startsWith("content"));
    }

    /**
     * A null intent is ignored. ActivityNotFoundException from startActivity still reaches the
     * caller, which initView catches.
     */
    public static void safeStartActivity(BaseActivity activity, Intent intent) {
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public int getThemeColor() {
        return R.color.white;
    }

    /**
     * Leaving may show the back interstitial first (through SlotAdLoader): isExiting guards
     * against re-entry, so the delayed close finishes directly.
     */
    @Override
    public void finish() {
        // Second pass, reached from the delayed close below or after the exit path has started:
        // close without another ad.
        if (isExiting) {
            super.finish();
            return;
        }
        // Users for whom isUserEligible is true, and offline devices, skip the ad entirely.
        if (App.instance.isUserEligible() || !QrCodeUtils.isNetworkConnected()) {
            super.finish();
            return;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("ab_interstitial_h");
        arrayList.add("lovin_media_interstitial");
        arrayList.add("ab_interstitial");
        // Asks SlotAdLoader for a ready ad among the three listed sources for the
        // "scanresult_back" slot. Null means none is ready, and the activity closes at once.
        AdAdapter adInstance = SlotAdLoader.getFirstAvailableAd(this, arrayList, "scanresult_back", "resultback", "splash");
        if (adInstance != null) {
            // The result screen below closes without its own back ad (event 1020).
            AppEventDispatcher.dispatch(1020);
            QrCodeUtils.setStatusBarIconTint(this, -16777216);
            ScanWebActivity webPageActivity = this;
            // This is set before the delay, so a back press during the wait closes directly
            // instead of starting a second ad.
            webPageActivity.isExiting = true;
            webPageActivity.bannerView.setVisibility(View.VISIBLE);
            // After 500 ms with the loading bar showing, the ad is shown. The close is queued 500
            // ms after that, so finish runs about 1 s after the first tap and takes the isExiting
            // branch.
            webPageActivity.bannerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExiting = true;
                    if (bannerView != null) {
                        App.instance.mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isExiting = true;
                                View view = bannerView;
                                if (view != null) {
                                    view.setVisibility(View.GONE);
                                }
                                finish();
                            }
                        }, 500);
                        adInstance.show(ScanWebActivity.this);
                        Analytics.getInstance().logEvent("webview_back_ad_show");
                    }
                }
            }, 500);
        } else {
            super.finish();
        }
    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public int getResID() {
        return R.layout.activity_web;
    }

    @Override
    public void initView(View view) {
        // Holds the fallback intent handed to another app when no WebView can be built.
        Intent intent2;
        if (getIntent() == null) {
            finish();
        }
        // Resets the flag so a fresh view starts with the ad check enabled.
        isExiting = false;
        toolbar = view.findViewById(R.id.toolbar);
        webViewBar = view.findViewById(R.id.pb_progress);
        ViewGroup wrapper = findViewById(R.id.web_container);
        errorView = view.findViewById(R.id.error_layout);
        bannerView = findViewById(R.id.loading_bar);

        toolbar.setToolbarTitleColor(ContextCompat.getColor(App.instance, R.color.theme_text_primary_black));
        toolbar.setToolbarLayoutBackGround(R.color.white);
        toolbar.setToolbarLeftResources(R.drawable.ic_web_close);
        toolbar.setToolbarLeftBackground(R.drawable.ripple_cycle);
        toolbar.setToolbarRightBtn1Show(true);
        toolbar.setToolbarRightBtn1Res(R.drawable.ic_more_black);
        // The toolbar's own buttons (back, and the menu's button shown above).
        View mBack = view.findViewById(R.id.toolbar_back);
        View refresh = view.findViewById(R.id.web_refresh);
        View mOption = view.findViewById(R.id.toolbar_right_btn1);
        mBack.setOnClickListener(this);
        refresh.setOnClickListener(this);
        mOption.setOnClickListener(this);
        // If creating or attaching the WebView throws, the catch hands the request to another app
        // and the activity closes.
        try {
            webView = new WebView(this);
            wrapper.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            // No WebView available: hand the request to another app instead.
            try {
                // A non-empty "query" wins over the data URI, the same priority used when loading
                // below.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("query"))) {
                    String query = getIntent().getStringExtra("query");
                    intent2 = new Intent("android.intent.action.WEB_SEARCH");
                    intent2.putExtra("query", query);
                } else {
                    intent2 = new Intent("android.intent.action.VIEW", getIntent().getData());
                }
                safeStartActivity(this, intent2);
            } catch (ActivityNotFoundException e1) {
                Context context = this;
                DialogBuilder dialog = new DialogBuilder();
                dialog.setContext(context);
                dialog.setHasTitle(true);
                dialog.setTitle(context.getString(R.string.app_name));
                dialog.setHasMessage(true);
                dialog.setMessage(context.getString(R.string.msg_intent_failed));
                dialog.setHasPositive(true);
                dialog.setPositiveEnabled(true);
                dialog.setPositiveText(context.getString(android.R.string.ok));
                dialog.build();
            }
            finish();
            return;
        }

        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setBackgroundColor(ContextCompat.getColor(App.instance, R.color.white));

        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on so script-driven pages work.
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // A minimum of 1 lets pages use very small fonts without being enlarged.
        settings.setMinimumFontSize(1);
        settings.setMinimumLogicalFontSize(1);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        settings.setSupportZoom(true);
        // Pinch zoom works, but the on-screen zoom buttons are hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        // Pages lay out at their declared viewport width and start zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultFontSize(16);
        settings.setDefaultFixedFontSize(13);
        // With multiple windows off, links that target a new window load in this same WebView.
        settings.setSupportMultipleWindows(false);
        settings.setEnableSmoothTransition(true);

        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);

        settings.setDatabaseEnabled(true);
        // Web database files go in the app's private "db" directory.
        settings.setDatabasePath(getDir("db", Context.MODE_PRIVATE).getPath());

        settings.setDomStorageEnabled(true);
        // A secure page may show plain-http pictures, as a browser does, but not run plain-http scripts.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        CookieManager.getInstance().setAcceptCookie(true);
        // The per-WebView third-party cookie switch exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        webView.setHorizontalScrollBarEnabled(false);
        // Each client receives this activity, so it can reach the public fields such as
        // webViewBar, errorView and currentUrl.
        webView.setWebChromeClient(new ScanWebChromeClient(this));
        webView.setWebViewClient(new ScanWebViewClient(this));
        webView.setDownloadListener(new WebDownloadListener(this));
        if (!TextUtils.isEmpty(getIntent().getStringExtra("query"))) {
            // The query is URI-encoded before it replaces {searchTerms}; for example, "a b"
            // becomes "a%20b" in the q parameter.
            String searchUrl = "https://www.google.com/search?source=android-browser&q={searchTerms}".replace("{searchTerms}", Uri.encode(getIntent().getStringExtra("query")));
            currentUrl = searchUrl;
            webView.loadUrl(searchUrl);
            toolbar.setToolbarTitle(searchUrl);
        } else {
            currentUrl = getIntent().getDataString();
            webView.loadUrl(getIntent().getDataString());
            toolbar.setToolbarTitle(getIntent().getDataString());
        }

        // Preloads the same "scanresult_back" slot that finish draws from, so an ad may be ready
        // when the user leaves.
        SlotAdLoader.getInstance(this, "scanresult_back").loadPreloadAds(this);
    }

    /**
     * Back first walks the page history. Only with no history left does it run the normal back
     * handling. With no WebView, the press does nothing.
     */
    public void onBackPressed() {
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
                return;
            }
            super.onBackPressed();
        }
    }

    /**
     * Refresh hides the error layout before reloading. The toolbar back button goes through finish
     * and its possible ad. The right button opens the web menu handled by ScanWebMenuListener.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.web_refresh) {
            if (webView != null) {
                errorView.setVisibility(View.GONE);
                webView.reload();
            }
        } else if (id != R.id.toolbar_back) {
            if (id == R.id.toolbar_right_btn1) {
                PopupMenuUtil.showPopupMenu(view.getContext(), view, R.menu.menu_web, new ScanWebMenuListener(this, view));
            }
        } else {
            finish();
        }
    }

    /**
     * JavaScript is turned off and both clients are detached, so no page callbacks reach this
     * activity during teardown.
     */
    public void onDestroy() {
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
        }
        super.onDestroy();
        destroyed = true;
    }

    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * resumeTimers restarts the timers that WebView shares across the whole process, not just this
     * view.
     */
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    /**
     * Dispatched app events are ignored on this screen.
     */
    @Override
    public void onEvent(MessageEvent msg) {
    }
}
