/*
 * Gives out the current version number from VersionSource through one shared, stateless singleton
 * instance.
 */
package version;

import app.callback.VersionSource;

public final class VersionProvider {
    public static final VersionProvider INSTANCE = new VersionProvider();

    public final int getVersion() {
        int version;
        version = VersionSource.current();
        return version;
    }

}
