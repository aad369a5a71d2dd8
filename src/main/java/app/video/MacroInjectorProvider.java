/*
 * Builds a new MacroInjector for a VAST scenario on each call. Two of its inputs are made for that
 * scenario by VastAdContextFactory and MacroSourceFactory; the other inputs are fetched from the
 * DiConstructor by type. A null scenario is passed on to both factories, which then leave their
 * scenario-derived fields null.
 */
package app.video;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.utils.UriUtils;
import com.smaato.sdk.video.vast.model.VastScenario;
import com.smaato.sdk.video.vast.tracking.macro.MacroInjector;
import com.smaato.sdk.video.vast.tracking.macro.MacrosInjectorProviderFunction;

/**
 * <p>Builds a {@link MacroInjector} for a scenario from DI dependencies</p>
 */
public final class MacroInjectorProvider implements MacrosInjectorProviderFunction {

    @NonNull
    public final DiConstructor diConstructor;

    public MacroInjectorProvider(@NonNull DiConstructor diConstructor) {
        this.diConstructor = diConstructor;
    }

    @NonNull
    @Override
    public MacroInjector apply(@Nullable VastScenario vastScenario) {
        // Arguments are positional and must stay in the order of MacroInjector's constructor. The
        // second and sixth are built for this scenario, and the other nine come straight from DI.
        return new MacroInjector(
                diConstructor.get(UriUtils.class),
                diConstructor
                        .get(VastAdContextFactory.class)
                        .apply(vastScenario),
                diConstructor.get(CommonMacroData.class),
                diConstructor.get(AdRequestDependencies.class),
                diConstructor.get(MacroUtils.class),
                diConstructor
                        .get(MacroSourceFactory.class)
                        .apply(vastScenario),
                diConstructor.get(DataCollectorHolder.class),
                diConstructor.get(PrivacyDependencies.class),
                diConstructor.get(ChildViewListener.class),
                diConstructor.get(PxToDpHolder.class),
                diConstructor.get(SupplementalMacroData.class)
        );
    }

}
