/*
 * Runs one of 25 callback actions for the ad SDK's banner, interstitial, rich media, browser, web
 * view, mediation and VAST parsing code, chosen by the integer kind given at construction. Each
 * action reads its inputs from three places: the target and extra values captured in the
 * constructor and the argument passed to accept. Most actions forward values to another callback,
 * listener or view model. Others build a result, such as an ad response, a parse error or grouped
 * verification resources, and add it to a captured list or map. Every cast is fixed per kind, so
 * the kind and the types of the captured values must match.
 */
package ads.callbacks;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.smaato.sdk.adapters.admob.banner.SMAAdMobBannerViewAd;
import com.smaato.sdk.adapters.admob.interstitial.SMAAdMobInterstitialAd;
import com.smaato.sdk.banner.view.BannerViewDelegate;
import com.smaato.sdk.banner.viewmodel.BannerViewModel;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.ad.AdType;
import com.smaato.sdk.core.browser.BrowserView;
import com.smaato.sdk.core.csm.Network;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.core.openmeasurement.ViewabilityVerificationResource;
import com.smaato.sdk.core.ui.AdContentView;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebViewClient;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.model.csm.InterstitialCsmAdLoader;
import com.smaato.sdk.interstitial.model.csm.InterstitialCsmBaseDelegate;
import com.smaato.sdk.richmedia.mraid.Views;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidOrientationProperties;
import com.smaato.sdk.richmedia.mraid.presenter.ResizeParams;
import com.smaato.sdk.richmedia.util.ViewUtils;
import com.smaato.sdk.richmedia.widget.ClosableView;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.richmedia.widget.g_2;
import com.smaato.sdk.richmedia.widget.h_2;
import com.smaato.sdk.richmedia.widget.j_2;
import com.smaato.sdk.richmedia.widget.s_2;
import com.smaato.sdk.richmedia.widget.v_2;
import com.smaato.sdk.video.vast.model.JavaScriptResource;
import com.smaato.sdk.video.vast.model.Verification;
import com.smaato.sdk.video.vast.model.ViewableImpression;
import com.smaato.sdk.video.vast.parser.ArrayXmlClassParser;
import com.smaato.sdk.video.vast.parser.ParseError;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VastBeaconParser;
import com.smaato.sdk.video.vast.tracking.VastEventTracker;
import com.smaato.sdk.video.vast.tracking.macro.PlayerState;
import com.smaato.sdk.video.vast.widget.element.VastElementException;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenterImpl;

import admobbanner.BannerViewWrapper;
import smaato.admob.SmaatoMediationInterstitialAd;
import browser.BrowserModel;
import browser.BrowserPresenter;
import mraid.MraidPresenterHolder;
import scheduling.ScheduledTaskHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Consumer that runs one of several callback actions, selected by {@code kind},
 * using {@code target} and {@code extra} as the captured values.
 */
public final class ActionConsumer implements Consumer {
    /**
     * First captured value, usually the object whose state or method the action uses; its runtime
     * type depends on kind.
     */
    public final Object target;
    /**
     * Second captured value, such as an error, URL, list or view; its meaning also depends on
     * kind.
     */
    public final Object extra;
    /**
     * Selects the action in accept: 0 to 24 pick a case, and every other value, negatives
     * included, falls to the default VAST tracking action.
     */
    public final int kind;
    /**
     * Parameter order is kind, target, extra, which differs from the field order; swapping target
     * and extra makes the casts in accept fail.
     */
    public ActionConsumer(int k, Object t, Object e) { extra = e; target = t; kind = k; }

    @Override
    public final void accept(Object arg) {
        // Copies the fields to locals once so that each case reads the same pair of values.
        final Object extraValue = extra, targetValue = target;
        switch (kind) {
                // Example: a banner measured at 320 x 50 with content layout params of 300 x 250
                // is logged, because 250 > 50. Layout param constants such as MATCH_PARENT (-1)
                // and WRAP_CONTENT (-2) are negative and never exceed a measured size, so they
                // never log.
                case 0: { // log an error when the ad content is larger than the banner
                    final BannerView banner = (BannerView) arg;
                    final BannerViewDelegate s = (BannerViewDelegate) targetValue;

                    final int bannerWidth = banner.getMeasuredWidth();
                    final int bannerHeight = banner.getMeasuredHeight();
                    final ViewGroup.LayoutParams layoutParams = ((AdContentView) extraValue).getLayoutParams();
                    final int contentWidth = layoutParams.width;
                    final int contentHeight = layoutParams.height;
                    if (contentWidth > bannerWidth || contentHeight > bannerHeight) {
                        s.c.error(
                                LogDomain.BANNER,
                                "Content size[%d x %d] is bigger than BannerView [%d x %d]",
                                contentWidth, contentHeight, bannerWidth, bannerHeight
                        );
                    }
                    break;
                }
                // Passes the captured consumer and the Boolean argument on to the static
                // BannerViewModel.e together with the captured view model.
                case 1: {
                    BannerViewModel.e((BannerViewModel) targetValue,
                    (com.smaato.sdk.core.util.fi.Consumer)extraValue, (Boolean)arg);
                    break;
                }
                // Reports the captured banner error for the argument banner through the view
                // model's h listener.
                case 2: {
                    final BannerView bannerView = (BannerView) arg;
                    ((BannerViewModel) targetValue).h.onAdFailedToLoad(bannerView, 
                    (BannerError)extraValue);
                    break;
                }
                case 3: { // result of opening the CTA link
                    final boolean linkOpened = (Boolean) arg;
                    SmaatoSdkViewModel viewModel = ((SmaatoSdkViewModel) targetValue);
                    // The success hook runs only when the link opened, but the captured consumer
                    // is still handed the a_2 action in both cases, carrying the result flag.
                    if (linkOpened) {
                        viewModel.onExecuteCtaLinkSuccess();
                    }
                    com.smaato.sdk.core.mvvm.viewmodel.a_2 action = 
                    new com.smaato.sdk.core.mvvm.viewmodel.a_2(linkOpened, 1);
                    Objects.onNotNull(((Consumer) extraValue), action);
                    break;
                }
                // Delivers the captured interstitial error for the captured ad to the listener
                // that is passed in.
                case 4:
                ((EventListener)arg).onAdError(((InterstitialAd) targetValue),
                (InterstitialError)extraValue);
                break;
                case 5: { // build an image ad response for a CSM network
                    final InterstitialCsmBaseDelegate interstitialCsmBaseDelegate = (InterstitialCsmBaseDelegate) arg;
                    final InterstitialCsmAdLoader s = (InterstitialCsmAdLoader) targetValue;
                    final Network network = (Network) extraValue;
                    // Session-level fields come from the loader's c object, while size and
                    // tracking URLs come from the network below. singletonList yields a
                    // one-element list even when the network's URL is null.
                    AdResponse.Builder imageAdResponseBuilder = AdResponse.builder()
                            .setAdType(AdType.IMAGE)
                            .setSessionId(s.c.sessionId)
                            .setSci(s.c.sci)
                            .setImpressionCountingType(s.c.impressionCountingType)
                            .setBundleId(s.c.bundleId)
                            .setTtlMs(s.c.ttlMs);
                    AdResponse response = imageAdResponseBuilder.setWidth(network.getWidth())
                            .setHeight(network.getHeight())
                            .setImpressionTrackingUrls(Collections.singletonList(network.getImpression()))
                            .setClickTrackingUrls(Collections.singletonList(network.getClickUrl()))
                            .setCsmObject(interstitialCsmBaseDelegate)
                            .build();
                    // The built response goes to the loader's e consumer, not back to the caller.
                    s.e.accept(response);
                    break;
                }
                // The resize goes through four steps: find the root view, check that the close
                // region fits, attach the closable view if needed, then size and place it from the
                // resize rectangle. Each failure is logged and, when resizer.e is set, also
                // reported through it.
                case 6: // resize the rich media content inside a closable view
                    final ResizeParams parameters = (ResizeParams) arg;
                    final RichMediaAdContentView view = (RichMediaAdContentView) targetValue;
                    final RichMediaWebView webView = (RichMediaWebView) extraValue;

                    // Clears the web view's clicked flag before resizing.
                    webView.resetClickedFlag();
                    // The j_2 instance is built only on the first resize. Later resizes reuse it,
                    // so only the first call's maxSizeRectInPx reaches its constructor.
                    if (view.i == null) {
                        view.i = new j_2(
                                view.a,
                                view.h,
                                parameters.maxSizeRectInPx);
                        view.i.e = new s_2(view);
                    }

                    final j_2 resizer = view.i;
                    final Rect resizeRectInPx = parameters.resizeRectInPx;
                    final View resizableView = resizer.c;
                    final View rootView = ViewUtils.getRootView(resizableView);
                    // A root that is not a ViewGroup cannot host the closable view, so the resize
                    // stops here.
                    if (!(rootView instanceof ViewGroup)) {
                        resizer.a.error(LogDomain.RICH_MEDIA, "Cannot find a root view for a resizable-view");
                        Objects.onNotNull(resizer.e, new h_2("Cannot find a root view for a resizable-view", 0));
                    } else {
                        final ViewGroup rootView2 = (ViewGroup) rootView;
                        final ClosableView closableView = resizer.d;
                        // getClass() throws NullPointerException if resizer.d is null, before any
                        // layout work starts.
                        closableView.getClass();
                        final Rect outRect = new Rect();
                        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) closableView.b.getLayoutParams();
                        // Gravity.apply places a box of the width and height from closableView.b's
                        // layout params inside resizeRectInPx according to its gravity, and writes
                        // the result to outRect. That box must lie inside resizer.b.
                        Gravity.apply(layoutParams.gravity, layoutParams.width, layoutParams.height, resizeRectInPx, outRect);
                        if (!resizer.b.contains(outRect)) {
                            resizer.a.error(LogDomain.RICH_MEDIA, "The close region cannot appear within the maximum allowed size");
                            Objects.onNotNull(resizer.e, new h_2("The close region cannot appear within the maximum allowed size", 0));
                        } else {
                            // The resizable view is moved into the closable view and the closable
                            // view added to the root only when the closable view is empty or
                            // detached, so repeated resizes do not add it twice. The new layout
                            // params of -1, -1 are MATCH_PARENT in both directions.
                            if (closableView.a.getChildCount() <= 0 || closableView.getParent() == null) {
                                ViewUtils.removeFromParent(resizableView);
                                closableView.a.addView(resizableView, new FrameLayout.LayoutParams(-1, -1));
                                rootView2.addView(closableView);
                            }
                            // The cast assumes the root gave the closable view margin-capable
                            // layout params. Example: a rect of left 10, top 20, right 310, bottom
                            // 270 gives width 300, height 250, topMargin 20 and leftMargin 10.
                            final ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) closableView.getLayoutParams();
                            layoutParams2.width = resizeRectInPx.width();
                            layoutParams2.height = resizeRectInPx.height();
                            layoutParams2.topMargin = resizeRectInPx.top;
                            layoutParams2.leftMargin = resizeRectInPx.left;
                            closableView.setLayoutParams(layoutParams2);
                            // Registers a g_2 pre-draw listener on the closable view after its new
                            // layout params are set.
                            Views.addOnPreDrawListener(closableView, new g_2(resizer, 0));
                        }
                    }
                    break;
                case 7: {
                    final RichMediaWebView.Callback callback = (RichMediaWebView.Callback) arg;
                    // The boolean passed with the URL is read from the captured v_2 object's a.e
                    // field at the time the action runs.
                    final boolean isClicked = ((v_2) targetValue).a.e;
                    final String ourl = (String) extraValue;
                    
                    callback.handleMraidUrl(ourl, isClicked);
                    break;
                }
                case 8: { // cancel the scheduled runnable
                    Runnable runnable = (Runnable) arg;
                    ScheduledTaskHolder holder = ((ScheduledTaskHolder) targetValue); 
                    // getClass() throws NullPointerException on a null holder before the handler
                    // is touched.
                    holder.getClass();
                    ((Handler)extraValue).removeCallbacks(runnable);holder.pendingTask = null; 
                    break;
                }
                // Converts the captured exception into a VAST error code through the presenter's c
                // object and reports that code to the listener.
                case 9: {
                    ((VastElementPresenter.Listener) arg).onVastElementError(
                    ((VastElementPresenterImpl) targetValue).c.getVastErrorCode((VastElementException) extraValue));
                    break;
                }
                case 10: {
                    BrowserView browserView = (BrowserView) arg;
                    BrowserModel model = ((BrowserPresenter) targetValue).model;

                    Intent intent = (Intent) extraValue;
                  
                    // The intent is logged before the browser view is asked to open the external
                    // app.
                    model.logger.debug(LogDomain.BROWSER, "Redirecting to the external app: %s", intent.toString());
                    browserView.redirectToExternalApp(intent);
                                    
                    break;
                }
                case 11: {
                    BrowserView browserView = (BrowserView) arg;
                    BrowserModel model = ((BrowserPresenter) targetValue).model;

                    String ourl = (String) extraValue;
                  
                    model.logger.debug(LogDomain.BROWSER, "Redirecting to other url: %s", ourl);
                    // Both the URL and the model's web view are checked with requireNonNull before
                    // loadUrl runs.
                    Objects.requireNonNull(ourl, "Parameter url cannot be null for BrowserModel::load");
                    ((WebView) Objects.requireNonNull(model.webView)).loadUrl(ourl);
                   
                    break;
                }
                case 12: {
                    WebResourceError error = ((WebResourceError) targetValue);
                    WebResourceRequest request = (WebResourceRequest) extraValue;
                    final BaseWebViewClient.WebViewClientCallback callback = (BaseWebViewClient.WebViewClientCallback) arg;
                    // getDescription returns a CharSequence, so it is converted to a String
                    // together with the request URL for the callback.
                    callback.onGeneralError(
                                error.getErrorCode(),
                                error.getDescription().toString(),
                                request.getUrl().toString()
                        );
                    break;
                }
                case 13: {
                    RichMediaAdContentView contentView = (RichMediaAdContentView) arg;
                    MraidOrientationProperties mep = (MraidOrientationProperties) extraValue;
                    ((MraidPresenterHolder)targetValue).presenter.i.a(contentView.getContext(), mep);
                    break;
                }
                case 14:
                    ((Consumer) arg).accept(new ResizeParams((Rect) targetValue, (Rect) extraValue));
                    break;
                case 15:
                    ((com.smaato.sdk.core.util.fi.BiConsumer) arg).accept((String) extraValue, ((MraidPresenterHolder) targetValue).presenter.e.getExpandProperties());
                    break;
                // HashMap accepts a null apiFramework as a key, so such resources share one list.
                // Example: resources with frameworks A, A, B give two keys, with two entries under
                // A and one under B, each built from the verification's vendor and parameters and
                // the resource's own fields.
                case 16: { // group verification resources by API framework
                    final JavaScriptResource javaScriptResource = (JavaScriptResource) arg;
                    HashMap grouped = (HashMap) targetValue;
                    Verification verification = (Verification) extraValue;
                    String key = javaScriptResource.apiFramework;
                    List list = (List) grouped.get(key);
                    if (list == null) {
                        list = new ArrayList();
                        grouped.put(key, list);
                    }
                    list.add(new ViewabilityVerificationResource(
                            verification.vendor,
                            javaScriptResource.uri,
                            javaScriptResource.apiFramework,
                            verification.verificationParameters,
                            javaScriptResource.browserOptional
                    ));
                    break;
                }
                // Turns the captured banner error and message into an AdMob error and reports load
                // failure.
                case 17:
                ((MediationAdLoadCallback) arg)
                    .onFailure(SMAAdMobBannerViewAd.createAdError((BannerError)targetValue, (String)extraValue));
                    break;
                case 18:
                   SMAAdMobBannerViewAd bannerViewAd = (SMAAdMobBannerViewAd) targetValue;
                   BannerView bannerView = (BannerView) extraValue;
                   // Wraps the banner for AdMob. The callback returned by onSuccess is stored in
                   // the ad's b field, so later events depend on this call having run.
                   bannerViewAd.b = (MediationBannerAdCallback) ((MediationAdLoadCallback) arg).onSuccess(new BannerViewWrapper(bannerView));
                   break;
                case 19:
                   SMAAdMobInterstitialAd ad = (SMAAdMobInterstitialAd) targetValue;
                   InterstitialAd interstitialAd = (InterstitialAd) extraValue;
                   // The load callback is passed both to onSuccess and into the wrapper itself,
                   // and the returned interstitial callback is stored in the ad's b field.
                   ad.b = (MediationInterstitialAdCallback) ((MediationAdLoadCallback) arg).onSuccess(new SmaatoMediationInterstitialAd(interstitialAd, (MediationAdLoadCallback) arg));
                   break;
                case 20: {
                    Exception exception = (Exception) arg;
                    ArrayXmlClassParser parser = (ArrayXmlClassParser) targetValue;
                    List list = (List) extraValue;
                    parser.getClass();
                    final String str = parser.b;
                    String str2 = parser.a;
                    // Example: with parser.a of X and parser.b of Y, the message reads "Unable to
                    // parse Y elements in X". The original exception is kept as the cause, and the
                    // error is keyed by parser.a.
                    ParseError parse = ParseError.buildFrom(str2, new Exception("Unable to parse " + str + " elements in " + str2, exception));
                    list.add(parse);
                    break;
                }
                // Builds a parse error from the captured name and exception, and passes it to the
                // consumer that is passed in.
                case 21:
                    ((Consumer) arg).accept(ParseError.buildFrom((String) targetValue,
                     (Exception) extraValue));
                    break;
                case 22: {
                    Exception exception = (Exception) arg;
                    VastBeaconParser parser = (VastBeaconParser) targetValue;
                    List list = (List) extraValue;
                    String str2 = parser.a;
                    // Wraps the exception with a fixed UniversalAdId message, keyed by the
                    // parser's a field, and collects it in the captured list.
                    ParseError parse = ParseError.buildFrom(str2, new Exception("Unable to parse UniversalAdId value", exception));
                    list.add(parse);
                    break;
                }
                case 23: {
                    ParseResult parseViewabilityResult = (ParseResult) arg;
                    Verification.Builder builder = ((Verification.Builder) targetValue);
                    ArrayList list = (ArrayList) extraValue;
                    // The parsed value is set even when errors exist, and any non-null error
                    // collection is then handed on with the captured list through an a_2 action.
                    builder.setViewableImpression((ViewableImpression) parseViewabilityResult.value);
                    Objects.onNotNull(parseViewabilityResult.errors, new com.smaato.sdk.core.openmeasurement.a_2(2, list));
                    break;
                }
                case 24: {
                    ParseResult parseJavaScriptResourceResult = (ParseResult) arg;
                    ArrayList list = (ArrayList) targetValue;
                    ArrayList list2 = (ArrayList) extraValue;
                    // The parsed resource is added even if null, and errors go with the second
                    // list through an a_2 action when present.
                    list.add((JavaScriptResource) parseJavaScriptResourceResult.value);
                    Objects.onNotNull(parseJavaScriptResourceResult.errors, new com.smaato.sdk.core.openmeasurement.a_2(2, list2));
                    break;
                }
                default:
                    ((VastEventTracker) targetValue).a(((List) arg), (PlayerState) extraValue); 
                    break;
        }
    }
}
