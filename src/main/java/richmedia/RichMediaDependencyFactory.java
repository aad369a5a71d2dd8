/*
 * Builds one of 30 rich-media and core SDK objects per get call, with the type code fixed at
 * construction selecting the branch and each dependency resolved from the passed DiConstructor.
 * Codes 0 to 28 have their own case and every other code yields a RequestInfoMapper. The factory
 * keeps nothing but its code, so whether a product is shared or rebuilt depends on how a registry
 * registers it, as RichMediaModuleRegistrar does with codes 4 and 6 to 11.
 */
package richmedia;

import android.app.Application;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.iab.omid.library.smaato.adsession.Partner;
import com.smaato.sdk.core.SdkConfiguration;
import com.smaato.sdk.core.ad.RequestInfoMapper;
import com.smaato.sdk.core.ad.RequestInfoProvider;
import com.smaato.sdk.core.api.ExpirationTimestampFactory;
import com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler;
import com.smaato.sdk.core.ccpa.CcpaDataStorage;
import com.smaato.sdk.core.csm.CsmAdResponseParser;
import com.smaato.sdk.core.datacollector.DataCollector;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.dns.DnsResolver;
import com.smaato.sdk.core.gdpr.IabCmpV2DataStorage;
import com.smaato.sdk.core.gdpr.SomaGdprDataSource;
import com.smaato.sdk.core.lgpd.SomaLgpdDataSource;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.ConnectionStatusWatcher;
import com.smaato.sdk.core.network.NetworkStateMonitor;
import com.smaato.sdk.core.network.interceptors.LoggingInterceptor;
import com.smaato.sdk.core.openmeasurement.OMImageResourceMapper;
import com.smaato.sdk.core.openmeasurement.OMVideoResourceMapper;
import com.smaato.sdk.core.rawresourceloader.RawResourceLoader;
import com.smaato.sdk.core.simplehttp.SimpleHttpClient;
import com.smaato.sdk.core.util.AppMetaData;
import com.smaato.sdk.core.util.AssetUtils;
import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.core.util.HeaderValueUtils;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.core.util.appbackground.AppBackgroundDetector;
import com.smaato.sdk.core.util.notifier.ChangeSenderUtils;
import com.smaato.sdk.richmedia.ad.RichMediaAdContentViewCreatorImpl;
import com.smaato.sdk.richmedia.ad.RichMediaAdResponseParser;
import com.smaato.sdk.richmedia.mraid.MraidConfigurator;
import com.smaato.sdk.richmedia.mraid.RichMediaWebViewFactory;
import com.smaato.sdk.richmedia.mraid.dataprovider.AudioVolumeContentObserver;
import com.smaato.sdk.richmedia.mraid.dataprovider.AudioVolumeObserver;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidStateMachineFactory;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidSupportsProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MusicPlaybackVolume;
import com.smaato.sdk.richmedia.util.HtmlPlayerUtils;
import com.smaato.sdk.richmedia.util.OutstreamAdTemplateResourceCache;
import com.smaato.sdk.richmedia.util.RichMediaHtmlUtils;
import com.smaato.sdk.richmedia.widget.LoadedWebViewCache;
import com.smaato.sdk.richmedia.widget.OrientationBroadcastReceiver;
import com.smaato.sdk.richmedia.widget.OrientationChangeWatcher;

public final class RichMediaDependencyFactory implements ClassFactory {

    /**
     * Selects the product in get; for example code 7 yields an OutstreamAdTemplateResourceCache
     * and code 29 falls to the default RequestInfoMapper.
     */
    public final int type;

    public RichMediaDependencyFactory(int type) {
        this.type = type;
    }

    @Override
    public Object get(DiConstructor diConstructor) {
        switch (type) {
            case 0:
                // MraidConfigurator (code 8) requests the watcher built here.
                return new OrientationChangeWatcher(diConstructor.get(OrientationBroadcastReceiver.class));
            case 1:
                // Combines app metadata, SDK configuration and both consent data sources.
                return new MraidSupportsProperties(diConstructor.get(AppMetaData.class),
                        diConstructor.get(SdkConfiguration.class), diConstructor.get(SomaGdprDataSource.class),
                        diConstructor.get(SomaLgpdDataSource.class));
            case 2: {
                // Fetched once so the same volume object is both the observer's source and the
                // seed of its change sender's initial value.
                MusicPlaybackVolume volume = diConstructor.get(MusicPlaybackVolume.class);
                return new AudioVolumeContentObserver(diConstructor.get(Application.class), volume,
                        ChangeSenderUtils.createUniqueValueChangeSender(volume.getCurrentVolume()));
            }
            case 3:
                // The maximum volume is read once, at build time.
                return new AudioVolumeObserver(diConstructor.get(AudioVolumeContentObserver.class),
                        diConstructor.get(MusicPlaybackVolume.class).getMaxVolume());
            case 4:
                // Resolves the Boolean bound under the name name_is_logging_enabled; case 12 reads
                // the same binding.
                return new RichMediaHtmlUtils(diConstructor.get("name_is_logging_enabled", Boolean.class));
            case 5:
                // The literal audio is the Android audio-service name, so the cast to AudioManager
                // matches what the platform returns.
                return new MusicPlaybackVolume((AudioManager) diConstructor.get(Application.class)
                        .getSystemService("audio"));
            case 6:
                // Depends on the template cache that code 7 builds.
                return new HtmlPlayerUtils(diConstructor.get(OutstreamAdTemplateResourceCache.class));
            case 7:
                // Takes the preferences bound under smaato_SharedPreferences and passes the
                // literal 1 through as given, alongside DNS, raw-resource and HTTP helpers.
                return new OutstreamAdTemplateResourceCache(diConstructor.get("smaato_SharedPreferences",
                        SharedPreferences.class), diConstructor.get(DnsResolver.class), "1",
                        diConstructor.get(RawResourceLoader.class), diConstructor.get(SimpleHttpClient.class),
                        DiLogLayer.getLoggerFrom(diConstructor));
            case 8:
                // Fourteen dependencies are resolved on each call, including
                // RichMediaWebViewFactory, which RichMediaModuleRegistrar binds through its
                // non-zero type.
                return new MraidConfigurator(diConstructor.get(AppBackgroundAwareHandler.class),
                        diConstructor.get(OrientationChangeWatcher.class), diConstructor.get(AppBackgroundDetector.class),
                        DiLogLayer.getLoggerFrom(diConstructor), diConstructor.get(RequestInfoProvider.class),
                        diConstructor.get(SdkConfiguration.class), diConstructor.get(MraidStateMachineFactory.class),
                        diConstructor.get(RichMediaWebViewFactory.class), diConstructor.get(RequestInfoMapper.class),
                        diConstructor.get(MraidSupportsProperties.class), diConstructor.get(AudioVolumeObserver.class),
                        diConstructor.get(MusicPlaybackVolume.class), diConstructor.get(DataCollector.class),
                        diConstructor.get(LoadedWebViewCache.class));
            case 9:
                // Every call starts a new factory in the LOADING state.
                return new MraidStateMachineFactory(MraidStateMachineFactory.State.LOADING);
            case 10:
                return new RichMediaAdResponseParser(diConstructor.get(HeaderValueUtils.class),
                        DiLogLayer.getLoggerFrom(diConstructor));
            case 11:
                // Unlike most cases, the logger comes from a direct Logger lookup rather than
                // DiLogLayer.getLoggerFrom.
                return new RichMediaAdContentViewCreatorImpl(diConstructor.get(MraidConfigurator.class),
                        diConstructor.get(RichMediaWebViewFactory.class), diConstructor.get(AppBackgroundDetector.class),
                        diConstructor.get(Logger.class));
            case 12:
                return new LoggingInterceptor(diConstructor.get("name_is_logging_enabled", Boolean.class),
                        diConstructor.get(Logger.class));
            case 13:
                return new RawResourceLoader(diConstructor.get(Application.class));
            case 14:
                return new CsmAdResponseParser(DiLogLayer.getLoggerFrom(diConstructor));
            case 15:
                // Returns the platform's default SharedPreferences itself rather than wrapping it.
                return PreferenceManager.getDefaultSharedPreferences(diConstructor.get(Application.class));
            case 16:
                // Opens the named file com.smaato.sdk.prefs; mode 0 is Context.MODE_PRIVATE.
                return diConstructor.get(Application.class).getSharedPreferences("com.smaato.sdk.prefs", 0);
            case 17:
                // DataCollector is requested twice, once as an argument and once for its system
                // info; the two are the same object only if the registry shares it.
                return new RequestInfoProvider(diConstructor.get(DataCollector.class),
                        diConstructor.get(SomaGdprDataSource.class), diConstructor.get(SomaLgpdDataSource.class),
                        diConstructor.get(SdkConfiguration.class), diConstructor.get(DataCollector.class).getSystemInfo());
            case 18:
                return new HeaderValueUtils(diConstructor.get(Logger.class));
            case 19:
                return new NetworkStateMonitor(diConstructor.get(ConnectivityManager.class),
                        diConstructor.get(ConnectionStatusWatcher.class));
            case 20:
                // requireNonNull makes a missing connectivity service fail at build time instead
                // of at first use.
                return Objects.requireNonNull((ConnectivityManager) diConstructor.get(Application.class)
                        .getSystemService("connectivity"));
            case 21:
                // A new UI handler is created on each call.
                return new AppBackgroundAwareHandler(DiLogLayer.getLoggerFrom(diConstructor), Threads.newUiHandler(),
                        diConstructor.get(AppBackgroundDetector.class));
            case 22:
                // The OM partner name and version are fixed literals.
                return Partner.createPartner("Smaato", "22.7.2");
            case 23:
                return new OMVideoResourceMapper("omid");
            case 24:
                return new OMImageResourceMapper();
            case 25:
                // Cases 25 and 28 both read the preferences bound as default_SharedPreferences.
                return new IabCmpV2DataStorage(diConstructor.get("default_SharedPreferences", SharedPreferences.class));
            case 26:
                // Reads the omsdk-v1.js asset through the application, passing a logger taken from
                // the container.
                return AssetUtils.getFileFromAssets(diConstructor.get(Application.class),
                        DiLogLayer.getLoggerFrom(diConstructor), "omsdk-v1.js");
            case 27:
                return new ExpirationTimestampFactory(diConstructor.get(CurrentTimeProvider.class));
            case 28:
                return new CcpaDataStorage(diConstructor.get("default_SharedPreferences", SharedPreferences.class));
            default:
                // Code 29 and every other code not listed above, including negatives, end here.
                return new RequestInfoMapper();
        }
    }
}
