/*
 * Applies an accepted value to a single target object according to the kind. Kind 0 sets a VAST
 * tree version, and kind 1 sets a viewable-impression id. Any other kind treats the value as a
 * DiRegistry and registers banner view, view-model, repository and remote-source factories in it.
 * The target's runtime type must match the kind, or the cast fails.
 */
package smaato.vast;

import com.smaato.sdk.banner.injections.BannerModuleInterface;
import com.smaato.sdk.banner.model.csm.BannerCsmRemoteSource;
import com.smaato.sdk.banner.model.soma.BannerSomaRemoteSource;
import com.smaato.sdk.banner.view.BannerViewDelegate;
import com.smaato.sdk.banner.viewmodel.BannerViewModel;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.VastTree;
import com.smaato.sdk.video.vast.model.ViewableImpression;

import dh.BannerRepositoryFactory;
import app.video.di.SdkServiceFactory;

public final class VastBuilderOrBannerSetter implements Consumer {
    public final int kind;
    /**
     * Typed as Object because the three kinds need three different target types.
     */
    public final Object target;

    public VastBuilderOrBannerSetter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((VastTree.Builder) target).setVersion((String) value);
                return;
            case 1:
                ((ViewableImpression.Builder) target).setId((String) value);
                return;
            default:
                DiRegistry diRegistry = (DiRegistry) value;
                BannerModuleInterface bannerModuleInterface = (BannerModuleInterface) target;
                // Called only so that a null target throws NullPointerException here, before any
                // factory is registered.
                bannerModuleInterface.getClass();
                diRegistry.registerFactory(BannerViewDelegate.class, new SdkServiceFactory(8));
                diRegistry.registerFactory(BannerViewModel.class, new SdkServiceFactory(9));
                // The repository is the only one registered under a name and built from the module
                // object; the other four factories are plain SdkServiceFactory instances with tags
                // 8 to 11.
                diRegistry.registerSingletonFactory("BannerModuleInterface", SmaatoSdkRepository.class, new BannerRepositoryFactory(bannerModuleInterface, 3));
                diRegistry.registerSingletonFactory(BannerSomaRemoteSource.class, new SdkServiceFactory(10));
                diRegistry.registerSingletonFactory(BannerCsmRemoteSource.class, new SdkServiceFactory(11));
                return;
        }
    }
}
