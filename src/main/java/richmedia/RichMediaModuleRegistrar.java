/*
 * Populates a DiRegistry for the rich-media module, with the type code choosing what is
 * registered. Code 0 binds the main rich-media types, some as singletons and some as per-request
 * factories, then merges four further registries; any other code binds only
 * RichMediaWebViewFactory, and code 0 pulls that binding in by merging a registrar built with code
 * 1.
 */
package richmedia;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.framework.VisibilityPrivateConfig;
import com.smaato.sdk.core.mvvm.view.RichMediaAdContentViewCreator;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.ad.RichMediaAdResponseParser;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.richmedia.mraid.MraidConfigurator;
import com.smaato.sdk.richmedia.mraid.RichMediaWebViewFactory;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidStateMachineFactory;
import com.smaato.sdk.richmedia.util.HtmlPlayerUtils;
import com.smaato.sdk.richmedia.util.OutstreamAdTemplateResourceCache;
import com.smaato.sdk.richmedia.util.RichMediaHtmlUtils;
import com.smaato.sdk.richmedia.widget.LoadedWebViewCache;

import factories.CacheClassFactory;
import modules.ServiceModuleProvider;

public final class RichMediaModuleRegistrar implements Consumer<DiRegistry> {

    public final int type;
    public final RichMediaLightModuleInterface module;

    public RichMediaModuleRegistrar(RichMediaLightModuleInterface module, int type) {
        this.type = type;
        this.module = module;
    }

    @Override
    public void accept(DiRegistry registry) {
        switch (type) {
            case 0: {
                RichMediaLightModuleInterface module = this.module;
                // Bound under the module's DI name; RichMediaWebViewDependencyFactory code 0 looks
                // it up by that same name, so the two must stay in step.
                registry.registerFactory(module.moduleDiName(), RichMediaHtmlUtils.class, new RichMediaDependencyFactory(4));
                registry.registerSingletonFactory(HtmlPlayerUtils.class, new RichMediaDependencyFactory(6));
                registry.registerSingletonFactory(OutstreamAdTemplateResourceCache.class, new RichMediaDependencyFactory(7));
                registry.registerFactory(MraidConfigurator.class, new RichMediaDependencyFactory(8));
                registry.registerFactory(MraidStateMachineFactory.class, new RichMediaDependencyFactory(9));
                // Two VisibilityPrivateConfig bindings, one under the module name and one under a
                // fixed name, built by codes 1 and 2, which produce equal configs.
                registry.registerFactory(module.moduleDiName(), VisibilityPrivateConfig.class,
                        new RichMediaWebViewDependencyFactory(module, 1));
                registry.registerFactory("RICH_MEDIA_VISIBILITY_PRIVATE_CONFIG_NAME", VisibilityPrivateConfig.class,
                        new RichMediaWebViewDependencyFactory(module, 2));
                registry.registerFactory(RichMediaAdResponseParser.class, new RichMediaDependencyFactory(10));
                // Registered as a singleton by interface type, while code 11 builds the concrete
                // RichMediaAdContentViewCreatorImpl.
                registry.registerSingletonFactory(RichMediaAdContentViewCreator.class, new RichMediaDependencyFactory(11));
                registry.registerSingletonFactory(LoadedWebViewCache.class, new CacheClassFactory(28));
                // Each addFrom merges a registry built from another Consumer into this one.
                registry.addFrom(DiRegistry.of(new ServiceModuleProvider(3)));
                // Supplies RichMediaWebViewFactory, which codes 8 and 11 of
                // RichMediaDependencyFactory request.
                registry.addFrom(DiRegistry.of(new RichMediaModuleRegistrar(module, 1)));
                registry.addFrom(DiRegistry.of(new ServiceModuleProvider(2)));
                registry.addFrom(DiRegistry.of(new ServiceModuleProvider(4)));
                return;
            }
            default: {
                RichMediaLightModuleInterface module = this.module;
                registry.registerFactory(RichMediaWebViewFactory.class, new RichMediaWebViewDependencyFactory(module, 0));
                return;
            }
        }
    }
}
