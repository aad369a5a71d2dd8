/*
 * Builds either a RichMediaWebViewFactory or a VisibilityPrivateConfig, chosen by the type code,
 * with the module supplying the DI name used for lookup.
 */
package richmedia;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.framework.VisibilityPrivateConfig;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.richmedia.mraid.RichMediaWebViewFactory;
import com.smaato.sdk.richmedia.util.RichMediaHtmlUtils;

public final class RichMediaWebViewDependencyFactory implements ClassFactory {

    public final int type;
    public final RichMediaLightModuleInterface module;

    public RichMediaWebViewDependencyFactory(RichMediaLightModuleInterface module, int type) {
        this.type = type;
        this.module = module;
    }

    @Override
    public Object get(DiConstructor diConstructor) {
        switch (type) {
            case 0:
                // Resolves RichMediaHtmlUtils under the module's DI name, where
                // RichMediaModuleRegistrar binds it.
                return new RichMediaWebViewFactory(DiLogLayer.getLoggerFrom(diConstructor),
                        diConstructor.get(module.moduleDiName(), RichMediaHtmlUtils.class));
            case 1:
                // Code 1 and every other code build equal configs, a 0.01 visibility ratio with
                // zero visibility time, new on each call.
                return new VisibilityPrivateConfig.Builder()
                        .visibilityRatio(0.01)
                        .visibilityTimeMillis(0L)
                        .build();
            default:
                return new VisibilityPrivateConfig.Builder()
                        .visibilityRatio(0.01)
                        .visibilityTimeMillis(0L)
                        .build();
        }
    }
}
