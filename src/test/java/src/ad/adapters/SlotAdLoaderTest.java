/*
 * Robolectric tests of SlotAdLoader, which loads and caches ads per named slot and keeps its
 * settings in static fields: the ad-free checker, remote config, Prophet source list, instance
 * registry, interstitial flag, Prophet type filter and app context. Each test sets that static
 * state, gets or builds a loader, fills its configList and calls load with a listener that records
 * callbacks into heard. Tests then idle the main looper where work is posted, and assert on the
 * recorded sequence. reset runs after each test so no static state carries into the next one.
 */
package src.ad.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import adconfig.AdRemoteConfig;
import adload.AdLoadListener;
import callbacks.AdReadyListener;
import premium.AdFreeChecker;
import slots.AdSlotConfig;
import src.bean.ProphetSrcBean;
import src.bean.ProphetType;

@RunWith(RobolectricTestRunner.class)
public class SlotAdLoaderTest {
    /**
     * Test 3 expects the app's start to set remoteConfig, and the last test casts this context to
     * App, so the app's Application class must be the one Robolectric starts.
     */
    private final Context ctx = ApplicationProvider.getApplicationContext();
    /**
     * Callbacks in arrival order; comparing whole lists shows both what was reported and that it
     * was reported only once.
     */
    private final List<String> heard = new ArrayList<>();
    private final AdReadyListener listener = new AdReadyListener() {
        public void onAdLoaded() { heard.add("loaded"); }
        public void onReady() { heard.add("ready"); }
        public void onError(String error) { heard.add(error); }
    };

    @After
    public void reset() {
        // Without this reset, a later test would see another test's config, sources or ad-free
        // checker.
        SlotAdLoader.adFreeChecker = null;
        SlotAdLoader.remoteConfig = null;
        SlotAdLoader.prophetSrcList = null;
        // Clearing the registry makes getInstance build a fresh loader instead of returning one
        // configured by an earlier test.
        SlotAdLoader.instances.clear();
        SlotAdLoader.interstitialAllowed = false;
        SlotAdLoader.prophetType = null;
        SlotAdLoader.appContext = null;
    }

    /** As the layer runs here (no slot config: Remote Config answers ""): the splash preload finds no ad. */
    @Test
    public void splashPreloadWithoutConfigHasNoAd() {
        SlotAdLoader.getInstance(ctx, "splash").loadPreloadAds(ctx);
        SlotAdLoader.getInstance(ctx, "lovin_inters").loadPreloadAds(ctx);
        // Runs the work posted by the preloads before checking the cache.
        ShadowLooper.idleMainLooper();
        assertFalse(SlotAdLoader.getInstance(ctx, "splash").hasCachedAd());
        // With nothing cached under "adm" for the slot, getFirstAvailableAd returns null.
        assertNull(SlotAdLoader.getFirstAvailableAd(ctx, new ArrayList<>(Arrays.asList("adm")), "splash"));
    }

    @Test
    public void loadWithoutConfigAnswersWrongConfig() {
        // No looper idle is needed: with no config, load reports its error before returning.
        SlotAdLoader.getInstance(ctx, "scan_banner").load(ctx, 2, listener);
        assertEquals(Arrays.asList("Wrong config"), heard);
    }

    /** The app's start initialises the layer; AdMob (the stand-in) then answers a listed slot with no fill. */
    @Test
    public void appStartInitialisesTheLayerSoASlotEndsInNoFill() {
        // Idling first lets the app's start-up work finish, which is what fills remoteConfig.
        ShadowLooper.idleMainLooper();
        assertTrue(SlotAdLoader.remoteConfig.enabledTypes.contains("adm"));
        // Built with the constructor rather than getInstance, so configList can be filled by hand.
        SlotAdLoader loader = new SlotAdLoader("scan_native", ctx);
        AdSlotConfig config = new AdSlotConfig();
        config.type = "adm";
        config.id = "adm1";
        loader.configList.add(config);
        loader.load(ctx, 1, listener);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("No Fill"), heard);
    }

    /**
     * Enables the "pp" and "adm" types, parses the given JSON into the Prophet sources, and
     * returns a new loader with one "pp" entry that expires after 3600 seconds; callers may retype
     * that entry or add more.
     */
    private SlotAdLoader prophetSlot(String slot, String sourcesJson) {
        SlotAdLoader.adFreeChecker = new AdFreeChecker();
        SlotAdLoader.remoteConfig = new AdRemoteConfig(false, "key", new HashSet<>(Arrays.asList("pp", "adm")));
        SlotAdLoader.prophetSrcList = new Gson().fromJson(sourcesJson, new TypeToken<List<ProphetSrcBean>>() {}.getType());
        SlotAdLoader loader = new SlotAdLoader(slot, ctx);
        AdSlotConfig config = new AdSlotConfig();
        config.type = "pp";
        config.id = "pp1";
        config.expirySeconds = 3600;
        loader.configList.add(config);
        return loader;
    }

    /** A Prophet slot fills from the stored promotion list; the ad is handed out once. */
    @Test
    public void prophetSlotFillsFromTheStoredListOnce() {
        SlotAdLoader loader = prophetSlot("result_native",
                "[{\"type\":\"web\",\"title\":\"Try it\",\"link\":\"https://example.org\"}]");
        // A Prophet fill is reported before load returns, with no looper idle.
        loader.load(ctx, 1, listener);
        assertEquals(Arrays.asList("loaded"), heard);
        AdAdapter ad = loader.pollCachedAd("pp");
        assertEquals("Try it", ((ProphetSrcBean) ad.getAd()).getTitle());
        // pollCachedAd removes what it returns, so a second poll finds nothing.
        assertNull(loader.pollCachedAd("pp"));
    }

    /**
     * AdMob never fills here: the native adapter's failure ends the slot's wait once, also when the
     * last entry failed first while the AdMob one was still loading.
     */
    @Test
    public void admobSlotAnswersNoFillOnce() {
        SlotAdLoader loader = prophetSlot("scan_native", "[]");
        // Retyping the one entry makes the slot load through AdMob instead of the Prophet list.
        loader.configList.get(0).type = "adm";
        SlotAdLoader.interstitialAllowed = true;
        loader.load(ctx, 1, listener);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("No Fill"), heard);
        heard.clear();
        SlotAdLoader both = prophetSlot("exit_native", "[]");
        // The same config object is put first in a second loader, which still keeps its own "pp"
        // entry; load is asked for two ads.
        both.configList.add(0, loader.configList.get(0));
        both.load(ctx, 2, listener);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("No Fill"), heard);
    }

    /** A loaded app-open or banner ad reaches its slot once: once handed out, it is not cached again. */
    @Test
    public void aLoadedAdReachesItsSlotOnce() {
        AdmobAppOpenAdapter appOpen = new AdmobAppOpenAdapter("adm1", "splash");
        // An AppOpenAd subclass with empty methods lets the load callback receive an ad without
        // any network request.
        assertFalse(loadedInSlot(appOpen, () -> new AppOpenLoadCallback(appOpen).onAdLoaded(new AppOpenAd() {
            public void setFullScreenContentCallback(FullScreenContentCallback callback) { }
            public void show(Activity activity) { }
        })).hasCachedAd());
        AdmobBannerAdapter banner = new AdmobBannerAdapter("adm1", "home_banner");
        assertFalse(loadedInSlot(banner, () -> new AdListenerAdapter(banner, 0).onAdLoaded()).hasCachedAd());
        // Each entry is the ad type that the slot's listener polled on load, one per adapter.
        assertEquals(Arrays.asList("adm_open", "ab_banner"), heard);
    }

    /**
     * Wires the adapter to report through an AdLoadListener into a loader whose listener polls the
     * "adm" ad on load, then runs the given load step; callers check that the cache is empty
     * afterwards.
     */
    private SlotAdLoader loadedInSlot(BaseAdAdapter adapter, Runnable load) {
        SlotAdLoader loader = prophetSlot(adapter.slotName, "[]");
        loader.configList.get(0).type = "adm";
        loader.loadListener = new AdReadyListener() {
            public void onAdLoaded() { heard.add(loader.pollCachedAd("adm").getAdType()); }
            public void onReady() { }
            public void onError(String error) { heard.add(error); }
        };
        adapter.listener = new AdLoadListener(loader, ctx, 0);
        load.run();
        return loader;
    }

    @Test
    public void prophetSlotWithNoSourcesAnswersNoFill() {
        // An empty source list leaves nothing to serve, so load reports "No Fill" at once.
        prophetSlot("edit_native", "[]").load(ctx, 1, listener);
        assertEquals(Arrays.asList("No Fill"), heard);
    }

    /** Promotions of other types, and of this app itself, are dropped from the Prophet sources. */
    @Test
    public void prophetSourcesKeepListedTypesButNotThisApp() {
        // Needed so the filter can compare each source's pkg with this app's package name.
        SlotAdLoader.appContext = ctx;
        SlotAdLoader.prophetType = new Gson().fromJson("{\"type\":[\"app\",\"web\"]}", ProphetType.class);
        List<ProphetSrcBean> list = new Gson().fromJson("[{\"type\":\"web\",\"title\":\"w\"},"
                + "{\"type\":\"video\",\"title\":\"v\"},{\"type\":\"app\",\"title\":\"self\",\"pkg\":\""
                + ctx.getPackageName() + "\"},{\"type\":\"app\",\"title\":\"o\",\"pkg\":\"com.example.other\"}]",
                new TypeToken<List<ProphetSrcBean>>() {}.getType());
        // Filters the list in place: of four entries, "video" is dropped because it is not in the
        // allowed types, and the "app" entry whose pkg is this package is dropped too, leaving "w"
        // and "o" in their original order.
        SlotAdLoader.filterProphetSrc(list);
        assertEquals(2, list.size());
        assertEquals("w", list.get(0).getTitle());
        assertEquals("o", list.get(1).getTitle());
    }

    /** Ad-free (paying) users get no ads at all. */
    @Test
    public void payingUserIsAdFree() {
        SlotAdLoader loader = prophetSlot("history_native", "[{\"type\":\"web\",\"title\":\"T\"}]");
        ((qrcodegenerator.qrcreator.qrmaker.createqrcode.App) ctx).userPrefs.setSubsAlreadyBuy(true);
        // The user is marked as subscribed just before load, so the slot reports "AD free version"
        // even though a source is available.
        loader.load(ctx, 1, listener);
        assertEquals(Arrays.asList("AD free version"), heard);
    }
}
