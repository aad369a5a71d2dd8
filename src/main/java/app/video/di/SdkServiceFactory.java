/*
 * Builds one object per call for a dependency-injection container, and the integer fixed at
 * construction picks the concrete class. Each branch pulls its constructor arguments back out of
 * the same DiConstructor. A branch therefore works only when those types are registered in that
 * container, along with any named entries it asks for, such as "soma" or "SOMA_API_URL". Some
 * branches hand over the DiConstructor itself, so the created object can resolve further
 * dependencies later rather than at creation time.
 */
package app.video.di;

import android.app.Application;

import com.smaato.sdk.banner.model.csm.BannerCsmRemoteSource;
import com.smaato.sdk.banner.model.soma.BannerSomaRemoteSource;
import com.smaato.sdk.banner.view.BannerViewDelegate;
import com.smaato.sdk.banner.viewmodel.BannerViewModel;
import com.smaato.sdk.core.SdkConfiguration;
import com.smaato.sdk.core.ad.RequestInfoProvider;
import com.smaato.sdk.core.csm.CsmAdResponseParser;
import com.smaato.sdk.core.datacollector.DataCollector;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.gdpr.SomaGdprDataSource;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.mvvm.model.csm.SomaCsmResponseParser;
import com.smaato.sdk.core.mvvm.model.imagead.ImageAdResponseParser;
import com.smaato.sdk.core.mvvm.model.om.OMTrackingRemoteSource;
import com.smaato.sdk.core.mvvm.model.video.HexEncoder;
import com.smaato.sdk.core.mvvm.model.video.Md5Digester;
import com.smaato.sdk.core.mvvm.model.video.VideoWrappedInRichMediaAdResponseParser;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.mvvm.view.ViewDelegateStorage;
import com.smaato.sdk.core.network.HttpClient;
import com.smaato.sdk.core.util.HeaderValueUtils;
import com.smaato.sdk.richmedia.util.HtmlPlayerUtils;
import com.smaato.sdk.video.utils.DateFormatUtils;
import com.smaato.sdk.video.utils.RandomUtils;
import com.smaato.sdk.video.utils.UriUtils;
import com.smaato.sdk.video.vast.buildlight.InLineChecker;

import java.nio.charset.Charset;

import app.video.AdRequestDependencies;
import app.video.ChildViewListener;
import app.video.CoppaSupplier;
import app.video.DataCollectorHolder;
import app.video.MacroInjectorProvider;
import app.video.MacroSourceFactory;
import app.video.MacroUtils;
import app.video.PrivacyDependencies;
import app.video.PxToDpFunction;
import app.video.PxToDpHolder;
import app.video.VastAdContextFactory;
import app.video.VideoDefaults;
import app.video.ViewabilityDependencies;

/**
 * Creates one of the shared SDK services; the index selects which one.
 */
public final class SdkServiceFactory implements ClassFactory {

    /**
     * Fixed at construction and read on every get call. Values 0 through 24 pick a specific class,
     * and every other value falls to the default branch.
     */
    public final int index;

    public SdkServiceFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object get(DiConstructor constructor) {
        // The case labels are out of numeric order, which does not affect dispatch. Java matches
        // the label itself, so index 8 returns a BannerViewDelegate wherever its case sits.
        switch (index) {
            case 8:
        return new BannerViewDelegate(constructor.get(Logger.class), constructor.get(BannerViewModel.class), constructor.get(HtmlPlayerUtils.class));
        case 9:
        // The repository is looked up under the "BannerModuleInterface" name, not by type alone,
        // so a SmaatoSdkRepository registered without that name would not satisfy this lookup.
        return new BannerViewModel(constructor.get("BannerModuleInterface", SmaatoSdkRepository.class), constructor.get(Logger.class));
        case 10:
        // The HTTP client and the API URL are both named lookups ("soma" and "SOMA_API_URL"); the
        // header utilities and logger are resolved by type.
        return new BannerSomaRemoteSource(constructor.get("soma", HttpClient.class), constructor.get("SOMA_API_URL", String.class), constructor.get(HeaderValueUtils.class), constructor.get(Logger.class));
        case 11:
        return new BannerCsmRemoteSource(constructor.get(CsmAdResponseParser.class), constructor.get(BannerSomaRemoteSource.class), constructor.get(Application.class));
        case 2:
        return new ViewDelegateStorage();
        case 1:
        return new ImageAdResponseParser(constructor.get(HeaderValueUtils.class), constructor.get(Logger.class));
        case 3:
        return new OMTrackingRemoteSource(constructor.get(Logger.class));
        case 4:
        return new SomaCsmResponseParser(constructor.get(HeaderValueUtils.class));
        case 5:
        return new VideoWrappedInRichMediaAdResponseParser(constructor.get(HeaderValueUtils.class));
        case 6:
        // The charset is fixed to UTF-8 here instead of being resolved, while the hex encoder is
        // still taken from the container.
        return new Md5Digester(Charset.forName("UTF-8"), constructor.get(HexEncoder.class));
        case 7:
        return new HexEncoder();
        case 0:
        return new InLineChecker();
        case 12:
        return new AdRequestDependencies(
                constructor.get(DataCollector.class),
                constructor.get(RequestInfoProvider.class),
                constructor.get(SdkConfiguration.class));
        case 13:
        return new MacroUtils(
                constructor.get(DateFormatUtils.class),
                constructor.get(RandomUtils.class));
        case 14:
        // Cases 14, 17 and 24 pass the whole container on, which defers their lookups until the
        // created object performs them.
        return new MacroSourceFactory(constructor);
        case 15:
        return new DataCollectorHolder(constructor.get(DataCollector.class));
        case 16:
        // The px-to-dp function is built inline around the container and then wrapped, so the
        // holder is the only object this branch returns.
        return new PxToDpHolder(new PxToDpFunction(constructor));
        case 17:
        return new MacroInjectorProvider(constructor);
        case 18:
        // The COPPA supplier is created directly rather than through the container, so each
        // PrivacyDependencies built here gets its own instance.
        return new PrivacyDependencies(
                constructor.get(SomaGdprDataSource.class),
                constructor.get(DataCollector.class),
                new CoppaSupplier());
        case 19:
        return new ChildViewListener();
        case 20:
        return new ViewabilityDependencies();
        case 21:
        return new UriUtils();
        case 22:
        return new DateFormatUtils();
        case 23:
        return new RandomUtils();
        case 24:
        return new VastAdContextFactory(constructor);
        // Reached for any index outside 0 to 24, for example 25 or -1, so an unexpected index
        // yields a VideoDefaults instead of an error.
        default:
        return new VideoDefaults();
        }
    }
}
