/*
 * Returns a process-wide ProfileStore. It throws the feature-support exception when profile stores
 * are unsupported, and otherwise wraps the glue factory's store in an adapter created on first use
 * and reused afterwards.
 */
package webview;

import androidx.webkit.ProfileStore;

import v4.FeatureSupport;
import v4.GlueProvider;
import v4.ProfileStoreAdapter;

public abstract class ProfileStoreProvider {
    public static ProfileStore getProfileStore() {
        FeatureSupport webviewFeature = FeatureSupport.PROFILE_STORE;
        // The support check runs on every call, so the cached adapter is never returned when the
        // feature is unavailable.
        if (!webviewFeature.isSupported()) {
            throw FeatureSupport.unsupportedException();
        }
        if (ProfileStoreAdapter.instance == null) {
            ProfileStoreAdapter.instance = new ProfileStoreAdapter(GlueProvider.factory.getProfileStore());
        }
        return ProfileStoreAdapter.instance;
    }
}
