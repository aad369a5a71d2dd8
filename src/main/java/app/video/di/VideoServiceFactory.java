/*
 * Builds the VAST video pipeline objects for a dependency-injection container, one class per index
 * fixed at construction. Most branches fetch their collaborators from the same DiConstructor, so
 * the parts are wired together by type. The tree builder needs the response parser and the wrapper
 * resolver. The resolver needs the wrapper loader, the inline checker and the wrapper ad container
 * picker, and the loader reuses the response parser. Scenario pickers, mappers and mergers are
 * assembled the same way, and leaf classes such as VideoClicksMerger take no arguments.
 */
package app.video.di;

import android.app.Application;
import android.util.Xml;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.framework.VisibilityPrivateConfig;
import com.smaato.sdk.core.injections.CoreModuleInterface;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.mvvm.model.video.Md5Digester;
import com.smaato.sdk.core.mvvm.model.video.VideoResourceCache;
import com.smaato.sdk.core.network.UrlCreator;
import com.smaato.sdk.core.remoteconfig.global.ConfigProperties;
import com.smaato.sdk.core.remoteconfig.global.GenericConfigProvider;
import com.smaato.sdk.core.simplehttp.SimpleHttpClient;
import com.smaato.sdk.core.webview.BaseWebChromeClient;
import com.smaato.sdk.core.webview.BaseWebViewClient;
import com.smaato.sdk.video.ad.VastErrorTrackerCreator;
import com.smaato.sdk.video.vast.browser.VastWebComponentSecurityPolicy;
import com.smaato.sdk.video.vast.buildlight.InLineAdContainerPicker;
import com.smaato.sdk.video.vast.buildlight.InLineChecker;
import com.smaato.sdk.video.vast.buildlight.VastCompanionPicker;
import com.smaato.sdk.video.vast.buildlight.VastCompanionScenarioMapper;
import com.smaato.sdk.video.vast.buildlight.VastCompanionScenarioMerger;
import com.smaato.sdk.video.vast.buildlight.VastIconScenarioMapper;
import com.smaato.sdk.video.vast.buildlight.VastIconScenarioPicker;
import com.smaato.sdk.video.vast.buildlight.VastLinearMediaFilePicker;
import com.smaato.sdk.video.vast.buildlight.VastMediaFileScenarioMapper;
import com.smaato.sdk.video.vast.buildlight.VastMediaFileScenarioMerger;
import com.smaato.sdk.video.vast.buildlight.VastMediaFileScenarioWrapperMapper;
import com.smaato.sdk.video.vast.buildlight.VastScenarioCreativeDataMapper;
import com.smaato.sdk.video.vast.buildlight.VastScenarioMapper;
import com.smaato.sdk.video.vast.buildlight.VastScenarioPicker;
import com.smaato.sdk.video.vast.buildlight.VastScenarioWrapperMapper;
import com.smaato.sdk.video.vast.buildlight.VastScenarioWrapperMerger;
import com.smaato.sdk.video.vast.buildlight.VastTreeBuilder;
import com.smaato.sdk.video.vast.buildlight.VastWrapperCompanionScenarioPicker;
import com.smaato.sdk.video.vast.buildlight.VideoClicksMerger;
import com.smaato.sdk.video.vast.buildlight.ViewableImpressionMerger;
import com.smaato.sdk.video.vast.buildlight.WrapperAdContainerPicker;
import com.smaato.sdk.video.vast.buildlight.WrapperLoader;
import com.smaato.sdk.video.vast.buildlight.WrapperResolver;
import com.smaato.sdk.video.vast.config.WrapperResolverConfig;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;
import com.smaato.sdk.video.vast.parser.VastResponseParser;
import com.smaato.sdk.video.vast.tracking.macro.MacrosInjectorProviderFunction;

/**
 * Creates one of the video module's services; the index selects which one.
 */
public final class VideoServiceFactory implements ClassFactory {

    /**
     * Indices 0 to 28 have their own case. Any other value, such as 29 or -1, builds a
     * WrapperLoader through the default branch.
     */
    public final int index;

    public VideoServiceFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object get(DiConstructor constructor) {
        // The default label sits before case 0, which Java allows. Index 0 still reaches case 0,
        // and only unmatched indices run default.
        switch (index) {
            case 1:
        return new VastTreeBuilder(constructor.get(VastResponseParser.class), constructor.get(WrapperResolver.class));
        case 2:
        return new VastResponseParser(constructor.get(RegistryXmlParser.class));
        case 3:
        return new VideoResourceCache(
                constructor.get(SimpleHttpClient.class),
                constructor.get(Application.class),
                constructor.get(Md5Digester.class),
                constructor.get(Logger.class));
        case 4:
        return new VideoClicksMerger();
        case 5:
        return new VastIconScenarioPicker(constructor.get(VastIconScenarioMapper.class));
        case 6:
        // Both this mapper and the wrapper mapper in case 9 take the icon scenario picker, which
        // case 5 builds from a VastIconScenarioMapper resolved from the container.
        return new VastMediaFileScenarioMapper(constructor.get(VastIconScenarioPicker.class));
        case 7:
        return new VastScenarioCreativeDataMapper();
        case 8:
        // The inline scenario mapper combines the media file picker, the companion picker and
        // three mappers. Case 10 is the wrapper form: it has no media file picker and uses the
        // wrapper media file mapper instead.
        return new VastScenarioMapper(
                constructor.get(VastLinearMediaFilePicker.class),
                constructor.get(VastCompanionPicker.class),
                constructor.get(VastCompanionScenarioMapper.class),
                constructor.get(VastMediaFileScenarioMapper.class),
                constructor.get(VastScenarioCreativeDataMapper.class));
        case 9:
        return new VastMediaFileScenarioWrapperMapper(constructor.get(VastIconScenarioPicker.class));
        case 10:
        return new VastScenarioWrapperMapper(
                constructor.get(VastCompanionPicker.class),
                constructor.get(VastCompanionScenarioMapper.class),
                constructor.get(VastMediaFileScenarioWrapperMapper.class),
                constructor.get(VastScenarioCreativeDataMapper.class));
        case 11:
        // The media file merger is the only one of the four mergers used in case 16 that needs a
        // collaborator, the clicks merger. The other three are built with no arguments.
        return new VastMediaFileScenarioMerger(constructor.get(VideoClicksMerger.class));
        case 12:
        return new VastWrapperCompanionScenarioPicker();
        case 13:
        return new VastErrorTrackerCreator(
                constructor.get(Logger.class),
                constructor.get(SimpleHttpClient.class),
                constructor.get(MacrosInjectorProviderFunction.class));
        case 14:
        return new ViewableImpressionMerger();
        case 15:
        return new VastCompanionScenarioMerger();
        case 16:
        return new VastScenarioWrapperMerger(
                constructor.get(VastMediaFileScenarioMerger.class),
                constructor.get(VastWrapperCompanionScenarioPicker.class),
                constructor.get(VastCompanionScenarioMerger.class),
                constructor.get(ViewableImpressionMerger.class));
        case 17:
        return new VastLinearMediaFilePicker();
        case 18:
        return new VastCompanionPicker();
        case 19:
        return new VastCompanionScenarioMapper();
        case 20:
        return new VastIconScenarioMapper();
        case 21:
        return new InLineAdContainerPicker();
        case 22:
        return new WrapperAdContainerPicker();
        case 23:
        // Takes both ad container pickers together with the wrapper merger and both scenario
        // mappers, bringing the inline and wrapper parts into a single object.
        return new VastScenarioPicker(
                constructor.get(InLineAdContainerPicker.class),
                constructor.get(WrapperAdContainerPicker.class),
                constructor.get(VastScenarioWrapperMerger.class),
                constructor.get(VastScenarioMapper.class),
                constructor.get(VastScenarioWrapperMapper.class));
        case 24:
        // Every call returns a new parser from android.util.Xml, since a pull parser keeps state
        // for the document it is reading.
        return Xml.newPullParser();
        case 25:
        // Takes the "SOMA_API_URL" string and the "https_only" flag by name, so this branch can
        // only be built when both named entries exist in the container.
        return new VastWebComponentSecurityPolicy(
                constructor.get(Logger.class),
                constructor.get("SOMA_API_URL", String.class),
                constructor.get(UrlCreator.class),
                constructor.get("https_only", Boolean.class));
        case 26:
        return new BaseWebViewClient();
        case 27:
        return new BaseWebChromeClient();
        case 28:
        return new WrapperResolver(
                constructor.get("WRAPPER_RESOLVER_CONFIG", WrapperResolverConfig.class).getMaxDepth(),
                constructor.get(WrapperLoader.class),
                constructor.get(InLineChecker.class),
                constructor.get(WrapperAdContainerPicker.class));
            default:
        // The loader uses the core module's default HTTP client, obtained through a static helper
        // on CoreModuleInterface rather than a plain type lookup.
        return new WrapperLoader(
                constructor.get(VastResponseParser.class),
                CoreModuleInterface.getDefaultHttpClient(constructor));
            case 0: {
        // The configuration is fetched each time this branch runs, so the settings reflect
        // whatever the provider holds at that moment.
        final ConfigProperties configProperties = constructor.get(GenericConfigProvider.class).getConfiguration().getConfigProperties();
        final double vastAdVisibilityRatio = configProperties.getVastAdVisibilityRatio();
        final long vastAdVisibilityTimeMillis = configProperties.getVastAdVisibilityTimeMillis();
        final VisibilityPrivateConfig.Builder builder = new VisibilityPrivateConfig.Builder();
        // Both values are the VAST-specific properties and are passed unchanged into the builder.
        return builder.visibilityRatio(vastAdVisibilityRatio).visibilityTimeMillis(vastAdVisibilityTimeMillis).build();
            }
        }
    }
}
