/*
 * Dependency-injection factory whose kind picks what get(DiConstructor) returns: 0 the stored
 * Application, 1 an AppConfigChecker built from stored manifest entries, 2 an interstitial
 * SmaatoSdkRepository, and any other value a banner SmaatoSdkRepository. Both repository branches
 * resolve the same set of collaborators from the DiConstructor and build a parser map keyed by
 * AdFormat, then pass both to the repository constructor. They differ only in which remote-source
 * classes they request and which parser handles video. DiRegistrar creates this factory with kinds
 * 0 and 1.
 */
package app.smaato;

import android.app.Application;

import com.smaato.sdk.banner.injections.BannerModuleInterface;
import com.smaato.sdk.banner.model.csm.BannerCsmRemoteSource;
import com.smaato.sdk.banner.model.soma.BannerSomaRemoteSource;
import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.api.ApiParams;
import com.smaato.sdk.core.appconfigcheck.AppConfigChecker;
import com.smaato.sdk.core.appconfigcheck.ExpectedManifestEntries;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.gdpr.SomaGdprDataSource;
import com.smaato.sdk.core.linkhandler.LinkHandler;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.mvvm.model.AdResponseParser;
import com.smaato.sdk.core.mvvm.model.csm.CsmRemoteSource;
import com.smaato.sdk.core.mvvm.model.csm.SomaCsmResponseParser;
import com.smaato.sdk.core.mvvm.model.imagead.ImageAdResponseParser;
import com.smaato.sdk.core.mvvm.model.om.OMTrackingRemoteSource;
import com.smaato.sdk.core.mvvm.model.soma.SomaRemoteSource;
import com.smaato.sdk.core.mvvm.model.ub.UbRemoteSource;
import com.smaato.sdk.core.mvvm.model.video.VideoResourceCache;
import com.smaato.sdk.core.mvvm.model.video.VideoWrappedInRichMediaAdResponseParser;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.network.NetworkStateMonitor;
import com.smaato.sdk.core.simplehttp.SimpleHttpClient;
import com.smaato.sdk.core.util.AppMetaData;
import com.smaato.sdk.core.util.HeaderValueUtils;
import com.smaato.sdk.core.violationreporter.AdQualityViolationReporter;
import com.smaato.sdk.interstitial.injections.InterstitialModuleInterface;
import com.smaato.sdk.interstitial.model.csm.InterstitialCsmRemoteSource;
import com.smaato.sdk.interstitial.model.soma.InterstitialSomaRemoteSource;
import com.smaato.sdk.richmedia.ad.RichMediaAdResponseParser;
import com.smaato.sdk.video.ad.VideoAdResponseParser;
import com.smaato.sdk.video.vast.buildlight.VastScenarioPicker;
import com.smaato.sdk.video.vast.buildlight.VastTreeBuilder;

import java.util.HashMap;

public final class BannerRepositoryFactory implements ClassFactory {
    /**
     * Selects the branch in get: kinds 0, 1 and 2 are matched, and every other value falls to the
     * banner branch.
     */
    public final int kind;
    /**
     * Holds an Application, ExpectedManifestEntries, InterstitialModuleInterface or
     * BannerModuleInterface depending on kind; get casts it to that type, so a mismatch throws
     * ClassCastException when get runs, not at construction.
     */
    public final Object source;

    /**
     * Takes the source first and the kind second, the reverse of ServiceProvider's (kind, first,
     * second) order.
     */
    public BannerRepositoryFactory(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override // com.smaato.sdk.core.di.ClassFactory
    public final Object get(DiConstructor diConstructor) {
        switch (this.kind) {
            case 0:
                // Returns the same stored instance on every call; nothing is resolved from the
                // DiConstructor.
                return (Application) this.source;
            case 1:
                // The logger comes from DiLogLayer rather than a plain Logger lookup, and
                // AppMetaData is resolved at call time, so a registration for it has to exist when
                // this runs.
                return new AppConfigChecker(DiLogLayer.getLoggerFrom(diConstructor), (ExpectedManifestEntries) this.source, (AppMetaData) diConstructor.get(AppMetaData.class));
            case 2:
                ((InterstitialModuleInterface) this.source).getClass();
                // The module cast above throws ClassCastException if source is of another type and
                // NullPointerException if it is null, before anything is resolved. The SOMA source
                // is looked up under the name InterstitialModuleInterface together with the class.
                SomaRemoteSource somaRemoteSource = (SomaRemoteSource) diConstructor.get("InterstitialModuleInterface", InterstitialSomaRemoteSource.class);
                // UbRemoteSource is optional: getOrNull lets the repository receive null when none
                // is registered, while every other lookup in this branch uses get.
                UbRemoteSource ubRemoteSource = (UbRemoteSource) diConstructor.getOrNull(UbRemoteSource.class);
                CsmRemoteSource csmRemoteSource = (CsmRemoteSource) diConstructor.get(InterstitialCsmRemoteSource.class);
                SomaGdprDataSource somaGdprDataSource = (SomaGdprDataSource) diConstructor.get(SomaGdprDataSource.class);
                NetworkStateMonitor networkStateMonitor = (NetworkStateMonitor) diConstructor.get(NetworkStateMonitor.class);
                LinkHandler linkHandler = (LinkHandler) diConstructor.get(LinkHandler.class);
                SimpleHttpClient simpleHttpClient = (SimpleHttpClient) diConstructor.get(SimpleHttpClient.class);
                AdQualityViolationReporter adQualityViolationReporter = (AdQualityViolationReporter) diConstructor.get(AdQualityViolationReporter.class);
                OMTrackingRemoteSource oMTrackingRemoteSource = (OMTrackingRemoteSource) diConstructor.get(OMTrackingRemoteSource.class);
                // Parsers by ad format; the repository receives this map with four entries,
                // STATIC_IMAGE, RICH_MEDIA, VIDEO and CSM.
                HashMap<AdFormat, AdResponseParser> hashMap = new HashMap<>();
                AdFormat adFormat = AdFormat.STATIC_IMAGE;
                // Each parser requests its own HeaderValueUtils and Logger, so whether they share
                // one object depends on how those types are registered.
                HeaderValueUtils headerValueUtils = (HeaderValueUtils) diConstructor.get(HeaderValueUtils.class);
                Logger logger = (Logger) diConstructor.get(Logger.class);
                hashMap.put(adFormat, new ImageAdResponseParser(headerValueUtils, logger));
                AdFormat adFormat2 = AdFormat.RICH_MEDIA;
                HeaderValueUtils headerValueUtils2 = (HeaderValueUtils) diConstructor.get(HeaderValueUtils.class);
                Logger logger2 = (Logger) diConstructor.get(Logger.class);
                hashMap.put(adFormat2, new RichMediaAdResponseParser(headerValueUtils2, logger2));
                AdFormat adFormat3 = AdFormat.VIDEO;
                HeaderValueUtils headerValueUtils3 = (HeaderValueUtils) diConstructor.get(HeaderValueUtils.class);
                VastTreeBuilder vastTreeBuilder = (VastTreeBuilder) diConstructor.get(VastTreeBuilder.class);
                VastScenarioPicker vastScenarioPicker = (VastScenarioPicker) diConstructor.get(VastScenarioPicker.class);
                VideoResourceCache videoResourceCache = (VideoResourceCache) diConstructor.get(VideoResourceCache.class);
                ApiParams apiParams = (ApiParams) diConstructor.get(ApiParams.class);
                Application application = (Application) diConstructor.get(Application.class);
                Logger logger3 = (Logger) diConstructor.get(Logger.class);
                // Interstitial video uses the full VideoAdResponseParser, built from the VAST tree
                // builder, scenario picker, video cache, API params and Application, with two true
                // flags passed by position.
                hashMap.put(adFormat3, new VideoAdResponseParser(headerValueUtils3, vastTreeBuilder, vastScenarioPicker, true, true, videoResourceCache, apiParams, application, logger3));
                AdFormat adFormat4 = AdFormat.CSM;
                // hashMap2 names the same map as hashMap, not a copy.
                HashMap<AdFormat, AdResponseParser> hashMap2 = hashMap;
                hashMap2.put(adFormat4, new SomaCsmResponseParser((HeaderValueUtils) diConstructor.get(HeaderValueUtils.class)));
                // This branch constructs a new repository on every call, looking up ApiParams and
                // Logger again for it.
                return new SmaatoSdkRepository(somaRemoteSource, ubRemoteSource, csmRemoteSource, somaGdprDataSource, networkStateMonitor, linkHandler, simpleHttpClient, adQualityViolationReporter, oMTrackingRemoteSource, hashMap2, (ApiParams) diConstructor.get(ApiParams.class), (Logger) diConstructor.get(Logger.class));
            default:
                ((BannerModuleInterface) this.source).getClass();
                // Banner branch: the module cast above fails the same way as in case 2, and the
                // SOMA source is requested by the class BannerSomaRemoteSource without a name.
                SomaRemoteSource somaRemoteSource2 = (SomaRemoteSource) diConstructor.get(BannerSomaRemoteSource.class);
                UbRemoteSource ubRemoteSource2 = (UbRemoteSource) diConstructor.getOrNull(UbRemoteSource.class);
                // CSM comes from BannerCsmRemoteSource, where case 2 requests
                // InterstitialCsmRemoteSource.
                CsmRemoteSource csmRemoteSource2 = (CsmRemoteSource) diConstructor.get(BannerCsmRemoteSource.class);
                SomaGdprDataSource somaGdprDataSource2 = (SomaGdprDataSource) diConstructor.get(SomaGdprDataSource.class);
                NetworkStateMonitor networkStateMonitor2 = (NetworkStateMonitor) diConstructor.get(NetworkStateMonitor.class);
                LinkHandler linkHandler2 = (LinkHandler) diConstructor.get(LinkHandler.class);
                SimpleHttpClient simpleHttpClient2 = (SimpleHttpClient) diConstructor.get(SimpleHttpClient.class);
                AdQualityViolationReporter adQualityViolationReporter2 = (AdQualityViolationReporter) diConstructor.get(AdQualityViolationReporter.class);
                OMTrackingRemoteSource oMTrackingRemoteSource2 = (OMTrackingRemoteSource) diConstructor.get(OMTrackingRemoteSource.class);
                HashMap<AdFormat, AdResponseParser> hashMap3 = new HashMap<>();
                AdFormat adFormat5 = AdFormat.STATIC_IMAGE;
                HeaderValueUtils headerValueUtils4 = (HeaderValueUtils) diConstructor.get(HeaderValueUtils.class);
                Logger logger4 = (Logger) diConstructor.get(Logger.class);
                hashMap3.put(adFormat5, new ImageAdResponseParser(headerValueUtils4, logger4));
                AdFormat adFormat6 = AdFormat.RICH_MEDIA;
                HeaderValueUtils headerValueUtils5 = (HeaderValueUtils) diConstructor.get(HeaderValueUtils.class);
                Logger logger5 = (Logger) diConstructor.get(Logger.class);
                hashMap3.put(adFormat6, new RichMediaAdResponseParser(headerValueUtils5, logger5));
                AdFormat adFormat7 = AdFormat.VIDEO;
                HashMap<AdFormat, AdResponseParser> hashMap4 = hashMap3;
                // Unlike case 2, banner video is parsed by
                // VideoWrappedInRichMediaAdResponseParser, which takes only HeaderValueUtils, so
                // no VAST or video-cache dependencies are resolved in this branch.
                hashMap4.put(adFormat7, new VideoWrappedInRichMediaAdResponseParser((HeaderValueUtils) diConstructor.get(HeaderValueUtils.class)));
                AdFormat adFormat8 = AdFormat.CSM;
                HashMap<AdFormat, AdResponseParser> hashMap5 = hashMap4;
                hashMap5.put(adFormat8, new SomaCsmResponseParser((HeaderValueUtils) diConstructor.get(HeaderValueUtils.class)));
                // hashMap3, hashMap4 and hashMap5 are one map, so the repository gets all four
                // entries.
                return new SmaatoSdkRepository(somaRemoteSource2, ubRemoteSource2, csmRemoteSource2, somaGdprDataSource2, networkStateMonitor2, linkHandler2, simpleHttpClient2, adQualityViolationReporter2, oMTrackingRemoteSource2, hashMap5, (ApiParams) diConstructor.get(ApiParams.class), (Logger) diConstructor.get(Logger.class));
        }
    }
}
