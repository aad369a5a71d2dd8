/*
 * Registers the video module's services into a DiRegistry, split into numbered steps that nest
 * inside each other. Step 0 is the entry point. It pulls in step 3, which pulls in step 2, and
 * step 4, which pulls in steps 1 and 5, so one step-0 registrar registers every step exactly once.
 * Entries keyed by videoModule.moduleDiName() are found only by lookups that pass that same name.
 * The numbers given to VideoServiceFactory select which object each entry builds.
 */
package app.video.di;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.framework.VisibilityPrivateConfig;
import com.smaato.sdk.core.mvvm.model.video.VideoResourceCache;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebChromeClient;
import com.smaato.sdk.core.webview.BaseWebViewClient;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.browser.VastWebComponentSecurityPolicy;
import com.smaato.sdk.video.vast.buildlight.VastTreeBuilder;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;
import com.smaato.sdk.video.vast.parser.RegistryXmlParserFactory;
import com.smaato.sdk.video.vast.parser.VastResponseParser;
import com.smaato.sdk.video.vast.tracking.macro.DiMacros;
import com.smaato.sdk.video.vast.vastplayer.DiPlayerLayer;

import app.core.di.ServiceModuleProvider;

import org.xmlpull.v1.XmlPullParser;

/**
 * Fills a DI registry with the video module's dependencies; the step selects which group is registered.
 */
public final class VideoModuleRegistrar implements Consumer<DiRegistry> {

    /**
     * Any value other than 0 through 4 runs the default branch, which is how step 5 is handled.
     */
    public final int registrationStep;
    public final VideoModuleInterface videoModule;

    public VideoModuleRegistrar(VideoModuleInterface videoModule, int registrationStep) {
        this.registrationStep = registrationStep;
        this.videoModule = videoModule;
    }

    @Override
    public final void accept(DiRegistry registry) {
        switch (registrationStep) {
            case 0:
                registry.addFrom(DiRegistry.of(new ServiceModuleProvider(23)));
                // Factory 24 returns Xml.newPullParser(). It is registered under the module's
                // name, so lookups for this parser must pass that name.
                registry.registerFactory(videoModule.moduleDiName(), XmlPullParser.class, new VideoServiceFactory(24));
                registry.registerSingletonFactory(RegistryXmlParser.class, new RegistryXmlParserFactory());
                // The child registrars reuse the same videoModule, so any entries they key by name
                // carry this module's name too.
                registry.addFrom(DiRegistry.of(new VideoModuleRegistrar(videoModule, 3)));
                registry.addFrom(DiRegistry.of(new VideoModuleRegistrar(videoModule, 4)));
                registry.addFrom(DiPlayerLayer.createRegistry());
                registry.addFrom(DiMacros.createRegistry());
                registry.addFrom(DiRegistry.of(new ServiceModuleProvider(24)));
                break;
            case 1:
                registry.registerFactory(VastWebComponentSecurityPolicy.class, new VideoServiceFactory(25));
                registry.registerFactory(videoModule.moduleDiName(), BaseWebViewClient.class, new VideoServiceFactory(26));
                registry.registerFactory(videoModule.moduleDiName(), BaseWebChromeClient.class, new VideoServiceFactory(27));
                break;
            case 2:
                // Factory 0 reads the visibility ratio and time from the remote configuration when
                // this entry is resolved.
                registry.registerFactory(videoModule.moduleDiName(), VisibilityPrivateConfig.class, new VideoServiceFactory(0));
                break;
            case 3:
                registry.addFrom(DiRegistry.of(new VideoModuleRegistrar(videoModule, 2)));
                break;
            case 4:
                registry.addFrom(videoModule.buildErrorTrackerDiRegistry());
                registry.addFrom(DiRegistry.of(new VideoModuleRegistrar(videoModule, 1)));
                registry.addFrom(DiRegistry.of(new ServiceModuleProvider(25)));
                registry.addFrom(DiRegistry.of(new ServiceModuleProvider(20)));
                // Step 5 has no case of its own and lands in the default branch.
                registry.addFrom(DiRegistry.of(new VideoModuleRegistrar(videoModule, 5)));
                break;
            default:
                // Factories 1, 2 and 3 build the tree builder, the response parser and the
                // resource cache. Of these, only the cache is added through
                // registerSingletonFactory.
                registry.registerFactory(VastTreeBuilder.class, new VideoServiceFactory(1));
                registry.registerFactory(VastResponseParser.class, new VideoServiceFactory(2));
                registry.registerSingletonFactory(VideoResourceCache.class, new VideoServiceFactory(3));
                registry.addFrom(DiRegistry.of(new ServiceModuleProvider(22)));
                break;
        }
    }
}
