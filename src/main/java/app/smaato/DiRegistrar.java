/*
 * Registers core Smaato SDK dependencies into the DiRegistry passed to accept. These are two named
 * Boolean flags from the constructor, the Application, and a named SOMA_API_URL string.
 * AppMetaData, SdkConfigHintBuilder, AppConfigChecker, AppBackgroundDetector, HeaderUtils and
 * SdkConfiguration are added through registerSingletonFactory.
 */
package app.smaato;

import android.app.Application;

import com.smaato.sdk.core.SdkConfiguration;
import com.smaato.sdk.core.appconfigcheck.AppConfigChecker;
import com.smaato.sdk.core.appconfigcheck.ExpectedManifestEntries;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.AppMetaData;
import com.smaato.sdk.core.util.HeaderUtils;
import com.smaato.sdk.core.util.SdkConfigHintBuilder;
import com.smaato.sdk.core.util.appbackground.AppBackgroundDetector;
import com.smaato.sdk.core.util.fi.Consumer;

public final class DiRegistrar implements Consumer {
    public final Application application;
    public final boolean httpsOnly;
    public final ExpectedManifestEntries manifestEntries;
    public final boolean loggingEnabled;

    public DiRegistrar(boolean httpsOnly, boolean loggingEnabled, Application application, ExpectedManifestEntries expectedManifestEntries) {
        this.httpsOnly = httpsOnly;
        this.loggingEnabled = loggingEnabled;
        this.application = application;
        this.manifestEntries = expectedManifestEntries;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        // firstKind and secondKind only hold the kind numbers 0 and 1 handed to the factories
        // below.
        int firstKind = 0;
        DiRegistry diRegistry = (DiRegistry) obj;
        // Both flags are registered under a name as well as the type Boolean, so lookups must use
        // the same name string.
        diRegistry.registerFactory("https_only", Boolean.class, new BooleanFactory(this.httpsOnly, firstKind));
        diRegistry.registerFactory("name_is_logging_enabled", Boolean.class, new BooleanFactory(this.loggingEnabled, 1));
        // Kind 0 makes BannerRepositoryFactory return this Application and kind 1 makes an
        // AppConfigChecker; these numbers must match its switch, or get builds the wrong object.
        diRegistry.registerFactory(Application.class, new BannerRepositoryFactory(this.application, 0));
        diRegistry.registerFactory("SOMA_API_URL", String.class, new bj.b_2(28));
        diRegistry.registerSingletonFactory(AppMetaData.class, new bj.b_2(29));
        diRegistry.registerSingletonFactory(SdkConfigHintBuilder.class, new CacheClassFactory(firstKind));
        // This factory resolves AppMetaData when it runs, so the AppMetaData registration above
        // has to remain.
        diRegistry.registerSingletonFactory(AppConfigChecker.class, new BannerRepositoryFactory(this.manifestEntries, 1));
        int secondKind = 1;
        // CacheClassFactory is created with kinds 0, 1 and 2 for the three types registered with
        // it here.
        diRegistry.registerSingletonFactory(AppBackgroundDetector.class, new CacheClassFactory(secondKind));
        diRegistry.registerSingletonFactory(HeaderUtils.class, new CacheClassFactory(2));
        diRegistry.registerSingletonFactory(SdkConfiguration.class, new bj.b_2(27));
    }
}
