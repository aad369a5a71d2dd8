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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import base.app.util.AppUtils;

import com.safedk.android.utils.Logger;

import j.l.c.s;

import java.util.ArrayList;
import java.util.List;

import main.app.core.common.analytics.Analytics;
import main.app.core.common.tools.share.ShareHelper;
import main.app.core.common.util.AdPolicy;
import main.app.core.common.util.ConfirmDialog;
import main.app.core.common.util.DialogCancelListener;
import main.app.core.common.util.DialogDismissListener;
import main.app.core.common.util.DownloadConfirmListener;
import main.app.core.common.util.LinkHelper;
import main.app.core.common.util.PopupHelper;
import main.app.core.common.util.event.EventMessage;

import ads.mediation.core.AdEventListener;
import ads.mediation.core.AdInstance;
import ads.mediation.core.AdManager;
import ads.stats.tracking.AdStats;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomViewController;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.WebViewBar;

public class WebActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "WebActivity";

    public String currentUrl;

    public ToolbarView toolbar;
    public WebView webView;
    public WebViewBar webViewBar;
    public View errorView, overlayView;
    public boolean destroyed = false, adShowing = false;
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
            if (msg.getData() != null && msg.what == 1001) {
                if (progressValue >= 400) {
                    return;
                }
                if (webViewBar != null) {
                    if (webViewBar.mProgress >= 400) {
                        progressValue = 400;
                        advanceProgress(WebActivity.this, 400);
                        return;
                    }
                    if (progressValue < 360) {
                        if (progressValue < 200) {
                            progressValue += 4;
                        } else if (progressValue < 300) {
                            progressValue += 2;
                        } else {
                            progressValue += 1;
                        }
                        advanceProgress(WebActivity.this, progressValue);
                    }
                }
            }
        }
    };

    public static void advanceProgress(WebActivity webActivity, int progress) {
        if (webActivity.webViewBar != null && webActivity.webViewBar.mProgress <= progress) {
            webActivity.progressValue = progress;
            webActivity.webViewBar.setProgress(progress);
            webActivity.progressHandler.sendEmptyMessageDelayed(1001, 15);
        }
    }

    private static boolean isLocalUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return scheme != null && (scheme.startsWith("file") || scheme.startsWith("content"));
    }

    public static void safeStartActivity(BaseActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lqrcodegenerator/qrcreator/qrmaker/createqrcode/base/BaseActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public int getThemeColor() {
        return R.color.jw;
    }

    @Override
    public void finish() {
        if (adShowing) {
            super.finish();
            return;
        }
        Analytics.getInstance().logAdTrigger("webview_back");
        if (App.instance.isAdFree()) {
            Analytics.getInstance().logAdSkip("webview_back");
            super.finish();
            return;
        }
        Analytics.getInstance().logAdEligible("webview_back");
        if (AdPolicy.isAllowed()) {
            Analytics.getInstance().logAdReady("webview_back");
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add("ab_interstitial_h");
            arrayList.add("lovin_media_interstitial");
            arrayList.add("ab_interstitial");
            AdInstance adInstance = AdManager.getReadyAd(this, arrayList, "scanresult_back", "resultback", "splash");
            if (adInstance != null) {
                adInstance.setListener(new AdEventListener() {
                    @Override
                    public void onAdClicked(AdInstance ad) {
                        Analytics.getInstance().logAdClick("webview_back");
                    }

                    @Override
                    public void onAdClosed(AdInstance ad) {
                    }

                    @Override
                    public void onAdLoaded(AdInstance ad) {
                    }

                    @Override
                    public void onAdError(String msg) {
                    }
                });
                AppUtils.setPendingCode(1020);
                AppUtils.setStatusBarColor(this, -16777216);
                WebActivity webPageActivity = this;
                webPageActivity.adShowing = true;
                webPageActivity.overlayView.setVisibility(View.VISIBLE);
                webPageActivity.overlayView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adShowing = true;
                        if (overlayView != null) {
                            App.instance.mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adShowing = true;
                                    View view = overlayView;
                                    if (view != null) {
                                        view.setVisibility(View.GONE);
                                    }
                                    finish();
                                }
                            }, 500);
                            adInstance.show(WebActivity.this, "webview_back");
                            Analytics.getInstance().logAdShow("webview_back");
                            AdStats.getInstance().logEvent(adInstance, "ad_webview_back_adshow");
                        }
                    }
                }, 500);
            } else {
                super.finish();
            }
        } else {
            Analytics.getInstance().logAdSkip("webview_back");
            super.finish();
        }
    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public int getResID() {
        return R.layout.b8;
    }

    @Override
    public void initView(View view) {
        Intent intent2;
        if (getIntent() == null) {
            finish();
        }
        adShowing = false;
        toolbar = view.findViewById(R.id.y4);
        webViewBar = view.findViewById(R.id.rf);
        ViewGroup wrapper = findViewById(R.id.a5z);
        errorView = view.findViewById(R.id.zl);
        overlayView = findViewById(R.id.ol);
        View mBack = view.findViewById(R.id.y5);
        View refresh = view.findViewById(R.id.h9);
        View mOption = view.findViewById(R.id.y8);
        mBack.setOnClickListener(this);
        refresh.setOnClickListener(this);
        mOption.setOnClickListener(this);

        toolbar.setToolbarTitleColor(ContextCompat.getColor(App.instance, R.color.hk));
        toolbar.setToolbarLayoutBackGround(R.color.jw);
        toolbar.setToolbarLeftResources(R.drawable.s8);
        toolbar.setToolbarLeftBackground(R.drawable.f1);
        toolbar.setToolbarRightBtn1Show(true);
        toolbar.setToolbarRightBtn1Res(R.drawable.m6);
        try {
            webView = new WebView(this);
            wrapper.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            // No WebView available: hand the request to another app instead.
            try {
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
                ConfirmDialog dialog = new ConfirmDialog();
                dialog.context = context;
                Integer valueOf = Integer.valueOf(R.string.a7);
                dialog.hasTitle = true;
                dialog.titleText = null;
                if (valueOf != null) {
                    Context context2 = dialog.context;
                    dialog.titleText = context2 == null ? null : context2.getString(valueOf.intValue());
                }
                Integer valueOf2 = Integer.valueOf(R.string.hv);
                dialog.hasMessage = true;
                dialog.messageText = null;
                if (valueOf2 != null) {
                    Context context3 = dialog.context;
                    dialog.messageText = context3 == null ? null : context3.getString(valueOf2.intValue());
                }
                dialog.customView = null;
                Integer valueOf3 = Integer.valueOf(android.R.string.ok);
                dialog.cancelable = true;
                dialog.hasPositiveButton = true;
                dialog.positiveText = null;
                if (valueOf3 != null) {
                    Context context4 = dialog.context;
                    dialog.positiveText = context4 != null ? context4.getString(valueOf3.intValue()) : null;
                }
                dialog.negativeText = null;
                dialog.show();
            }
            finish();
            return;
        }

        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setBackgroundColor(ContextCompat.getColor(App.instance, R.color.jw));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setMinimumFontSize(1);
        settings.setMinimumLogicalFontSize(1);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultFontSize(16);
        settings.setDefaultFixedFontSize(13);
        settings.setSupportMultipleWindows(false);
        settings.setEnableSmoothTransition(true);

        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);

        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getDir("cache", 0).getPath());
        settings.setAppCacheMaxSize(5 * 1024 * 1024);

        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(getDir("db", 0).getPath());

        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                WebActivity.advanceProgress(WebActivity.this, newProgress * 4);
            }

            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (customViewController == null) {
                    customViewController = new CustomViewController(WebActivity.this);
                }
                if (WebActivity.this.webView != null) {
                    customViewController.onShowCustomView(WebActivity.this.webView, view, callback);
                }
                super.onShowCustomView(view, callback);
            }

            public void onHideCustomView() {
                if (customViewController != null) {
                    customViewController.onHideCustomView();
                }
            }

            public void onReceivedTitle(WebView view, String titleStr) {
                super.onReceivedTitle(view, titleStr);
                if (toolbar != null) {
                    toolbar.setToolbarTitle(titleStr);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                currentUrl = url;
            }

            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    String scheme = Uri.parse(url).getScheme();
                    if (scheme == null || scheme.startsWith("http")) {
                        currentUrl = url;
                        view.loadUrl(url);
                    } else if (scheme.startsWith("file") || scheme.startsWith("content")) {
                        // Local documents may only be opened from a page that is itself local.
                        if (isLocalUrl(view.getUrl())) {
                            currentUrl = url;
                            view.loadUrl(url);
                        }
                    } else {
                        // Other schemes are handed to an app that can resolve them.
                        PackageManager pm = getPackageManager();
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        List<ResolveInfo> resolvedActivities = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (resolvedActivities != null && resolvedActivities.size() > 0) {
                            safeStartActivity(WebActivity.this, intent);
                        }
                    }
                } catch (Exception ignored) {
                }
                return true;
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webView != null) {
                    errorView.setVisibility(View.VISIBLE);
                }
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                LinkHelper linkHelper = LinkHelper.INSTANCE;
                WebActivity activity = WebActivity.this;
                if (!TextUtils.isEmpty(url) && activity != null) {
                    s objectRef = new s();
                    ConfirmDialog.Builder builder = new ConfirmDialog.Builder(activity);
                    ConfirmDialog.Builder.setMessage$default(builder, R.string.q0, null, 2);
                    ConfirmDialog.Builder.setPositiveButton$default(builder, android.R.string.ok, null, false, new DownloadConfirmListener(objectRef, linkHelper, activity, url), 6);
                    ConfirmDialog.Builder.setNegativeButton$default(builder, android.R.string.cancel, null, null, 6);
                    builder.setOnDismissListener(new DialogDismissListener(objectRef));
                    builder.setOnCancelListener(new DialogCancelListener());
                    builder.dialog.show();
                }
            }
        });
        if (!TextUtils.isEmpty(getIntent().getStringExtra("query"))) {
            String searchUrl = "https://www.google.com/search?source=android-browser&q={searchTerms}".replace("{searchTerms}", Uri.encode(getIntent().getStringExtra("query")));
            currentUrl = searchUrl;
            webView.loadUrl(searchUrl);
            toolbar.setToolbarTitle(searchUrl);
        } else {
            currentUrl = getIntent().getDataString();
            webView.loadUrl(getIntent().getDataString());
            toolbar.setToolbarTitle(getIntent().getDataString());
        }

        AdManager.getLoader("scanresult_back", this).preload(this);
    }

    public void onBackPressed() {
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
                return;
            }
            super.onBackPressed();
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.h9) {
            if (webView != null) {
                errorView.setVisibility(View.GONE);
                webView.reload();
            }
        } else if (id != R.id.y5) {
            if (id == R.id.y8) {
                PopupMenu.OnMenuItemClickListener listener = new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        int id = item.getItemId();
                        if (id != R.id.mo) {
                            if (id != R.id.n9) {
                                if (id == R.id.nb && webView != null) {
                                    errorView.setVisibility(View.GONE);
                                    webView.reload();
                                }
                            } else {
                                LinkHelper linkHelper = LinkHelper.INSTANCE;
                                WebActivity activity = WebActivity.this;
                                linkHelper.openInBrowser(activity, activity.currentUrl);
                            }
                        } else {
                            ShareHelper.share(currentUrl, view.getContext());
                        }
                        return true;
                    }
                };
                PopupHelper.show(view.getContext(), view, R.menu.e, listener);
            }
        } else {
            finish();
        }
    }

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

    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override
    public void onEvent(EventMessage msg) {
    }
}
