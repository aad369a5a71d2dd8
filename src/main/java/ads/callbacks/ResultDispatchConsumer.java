/*
 * Multiplexes ten unrelated callbacks behind one Consumer, choosing the branch by the integer kind
 * fixed at construction. Each instance carries a target and two arguments, which accept casts to
 * the types its branch expects, sometimes together with the accepted object. Kinds 0 to 5 attach
 * banner content, notify interstitial listeners, update MRAID presenters, or report AdMob
 * mediation load failures. Kinds 6 and up receive an XML element name and pass the matching
 * element to the RegistryXmlParser held as target, together with a handler bound to a builder and
 * a shared list.
 */
package ads.callbacks;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.smaato.sdk.adapters.admob.interstitial.SMAAdMobInterstitialAd;
import com.smaato.sdk.banner.view.BannerViewDelegate;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.api.ImpressionCountingType;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidOrientationProperties;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.util.RectUtils;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.Extension;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

import java.util.ArrayList;
import java.util.HashMap;

import app.bridge.ObjectAdapter;

import mraid.MraidPresenterHolder;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.CallbackDispatcher;

import smaato.vast.AdResultConsumer;
import smaato.vast.CreativeElementHandler;
import smaato.vast.DurationHandler;
import smaato.vast.LinearDurationFunction;
import smaato.vast.LinearElementHandler;
import smaato.vast.ParseResultCollector;

/**
 * Every field is held as Object and cast only inside accept, so a mismatched kind and argument set
 * fails with ClassCastException when the callback fires, not when it is built.
 */
public final class ResultDispatchConsumer implements Consumer {

    /**
     * Values 0 to 9 have their own branch, and any other value takes the default branch, which
     * handles children of a Linear element.
     */
    public final int kind;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * The kind comes last in the parameter list, after the target and the two arguments it
     * governs.
     */
    public ResultDispatchConsumer(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.target = obj;
        this.firstArg = obj2;
        this.secondArg = obj3;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                BannerView bannerView = (BannerView) obj;
                ObjectAdapter objectAdapter = (ObjectAdapter) this.target;
                objectAdapter.getClass();
                // The banner is cleared before the type check, so when the CSM object is not a
                // View the banner is left empty and only the failure is reported.
                bannerView.removeAllViews();
                Object csmObject = this.firstArg;
                BannerViewDelegate delegate = (BannerViewDelegate) objectAdapter.delegate;
                if (csmObject instanceof View) {
                    // The second argument must be an ImpressionCountingType, because it is passed
                    // through to content view creation unchanged.
                    delegate.createCsmImageAdContentView((View) csmObject, (ImpressionCountingType) this.secondArg);
                    bannerView.addView((View) BannerViewDelegate.d(delegate).get());
                } else {
                    delegate.d.onFailedToCreateContentView(new IllegalStateException("Csm object is not of type View:" + csmObject));
                }
                break;
            case 1:
                HashMap hashMap = EventListenerNotifications.e;
                EventListenerNotifications notifications = (EventListenerNotifications) this.target;
                notifications.getClass();
                // The accepted object is ignored here. The notification is posted only when the
                // listener reference currently holds a listener, and it always carries
                // INVALID_REQUEST together with the two stored strings.
                Objects.onNotNull((EventListener) notifications.b.get(), new com.smaato.sdk.interstitial.viewmodel.b_2(0, (String) this.firstArg, notifications, InterstitialError.INVALID_REQUEST, (String) this.secondArg));
                break;
            case 2:
                RichMediaAdContentView contentView = (RichMediaAdContentView) obj;
                MraidPresenterHolder holder = (MraidPresenterHolder) this.target;
                holder.getClass();
                Context context = contentView.getContext();
                // Both rectangles are mapped with the content view's own context, so the
                // conversion follows the display that view is attached to.
                Rect mappedRect = RectUtils.mapToPx(context, (Rect) this.firstArg);
                Rect mappedDefSize = RectUtils.mapToPx(context, (Rect) this.secondArg);
                // The mapped default size comes before the mapped rectangle in the IndexedConsumer
                // arguments, the reverse of the order in which they were computed.
                Objects.onNotNull(holder.presenter.u, new IndexedConsumer(14, mappedDefSize, mappedRect));
                break;
            case 3:
                RichMediaAdContentView adContentView = (RichMediaAdContentView) obj;
                MraidPresenterHolder presenterHolder = (MraidPresenterHolder) this.target;
                presenterHolder.getClass();
                Context viewContext = adContentView.getContext();
                MraidPresenterImpl presenter = presenterHolder.presenter;
                // The orientation properties are applied before the presenter's q callback is
                // notified, and the notification is skipped when q is null.
                presenter.i.a(viewContext, (MraidOrientationProperties) this.firstArg);
                Objects.onNotNull(presenter.q, new IndexedConsumer(15, presenterHolder, (String) this.secondArg));
                break;
            case 4:
                ((SMAAdMobInterstitialAd) this.target).getClass();
                ((MediationAdLoadCallback) obj).onFailure(SMAAdMobInterstitialAd.a((InterstitialError) this.firstArg, (String) this.secondArg));
                return;
            case 5:
                ((SMAAdMobInterstitialAd) this.target).getClass();
                ((MediationAdLoadCallback) obj).onFailure(SMAAdMobInterstitialAd.a(((InterstitialRequestError) this.firstArg).getInterstitialError(), (String) this.secondArg));
                return;
            case 6:
                String str2 = (String) obj;
                // Matching ignores case, so "inline" and "INLINE" also select mode 0. The same
                // Ad.Builder and list receive either mode, and any other element name is ignored.
                if (str2.equalsIgnoreCase("InLine")) {
                    ((RegistryXmlParser) this.target).parseClass("InLine", new AdResultConsumer((Ad.Builder) this.firstArg, (ArrayList) this.secondArg, 0));
                    return;
                } else {
                    if (str2.equalsIgnoreCase("Wrapper")) {
                        ((RegistryXmlParser) this.target).parseClass("Wrapper", new AdResultConsumer((Ad.Builder) this.firstArg, (ArrayList) this.secondArg, 1));
                        return;
                    }
                    return;
                }
            case 7:
                ((RegistryXmlParser) this.target).parseClass("Companion", new ParseResultCollector((ArrayList) this.firstArg, (ArrayList) this.secondArg, 1));
                return;
            case 8:
                String str3 = (String) obj;
                // Three creative children are recognised here and map to handler modes 0, 1 and 2.
                // Any other name returns without parsing.
                if (str3.equalsIgnoreCase("UniversalAdId")) {
                    ((RegistryXmlParser) this.target).parseClass("UniversalAdId", new CreativeElementHandler((Creative.Builder) this.firstArg, (ArrayList) this.secondArg, 0));
                    return;
                } else if (str3.equalsIgnoreCase("CompanionAds")) {
                    ((RegistryXmlParser) this.target).parseClass("CompanionAds", new CreativeElementHandler((Creative.Builder) this.firstArg, (ArrayList) this.secondArg, 1));
                    return;
                } else {
                    if (str3.equalsIgnoreCase("Linear")) {
                        ((RegistryXmlParser) this.target).parseClass("Linear", new CreativeElementHandler((Creative.Builder) this.firstArg, (ArrayList) this.secondArg, 2));
                        return;
                    }
                    return;
                }
            case 9:
                // Only AdVerifications is handled. Any other child name is skipped without being
                // parsed.
                if ("AdVerifications".equalsIgnoreCase((String) obj)) {
                    ((RegistryXmlParser) this.target).parseClass("AdVerifications", new CallbackDispatcher(13, (Extension.Builder) this.firstArg, (ArrayList) this.secondArg));
                    return;
                }
                return;
            default:
                String str4 = (String) obj;
                // Duration alone is read as text through parseString, with a DurationHandler
                // writing to the shared list. The other Linear children are parsed as elements
                // with LinearElementHandler modes 0 to 4.
                if ("Duration".equalsIgnoreCase(str4)) {
                    ((RegistryXmlParser) this.target).parseString(new LinearDurationFunction((Linear.Builder) this.firstArg, 1), new DurationHandler(5, (ArrayList) this.secondArg));
                    return;
                }
                if ("AdParameters".equalsIgnoreCase(str4)) {
                    ((RegistryXmlParser) this.target).parseClass("AdParameters", new LinearElementHandler((Linear.Builder) this.firstArg, (ArrayList) this.secondArg, 0));
                    return;
                }
                if ("MediaFiles".equalsIgnoreCase(str4)) {
                    ((RegistryXmlParser) this.target).parseClass("MediaFiles", new LinearElementHandler((Linear.Builder) this.firstArg, (ArrayList) this.secondArg, 1));
                    return;
                }
                if ("VideoClicks".equalsIgnoreCase(str4)) {
                    ((RegistryXmlParser) this.target).parseClass("VideoClicks", new LinearElementHandler((Linear.Builder) this.firstArg, (ArrayList) this.secondArg, 2));
                    return;
                }
                if ("TrackingEvents".equalsIgnoreCase(str4)) {
                    ((RegistryXmlParser) this.target).parseClass("TrackingEvents", new LinearElementHandler((Linear.Builder) this.firstArg, (ArrayList) this.secondArg, 3));
                    return;
                } else {
                    if ("Icons".equalsIgnoreCase(str4)) {
                        ((RegistryXmlParser) this.target).parseClass("Icons", new LinearElementHandler((Linear.Builder) this.firstArg, (ArrayList) this.secondArg, 4));
                        return;
                    }
                    return;
                }
        }
    }
}
