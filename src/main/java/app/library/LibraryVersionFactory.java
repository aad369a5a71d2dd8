/*
 * Firebase component factory that keeps a library name and a version extractor. On create it reads
 * the Context from the container, asks the extractor for the version and returns a LibraryVersion
 * built from the stored name.
 */
package app.library;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class LibraryVersionFactory implements ComponentFactory {
    public final String libraryName;
    public final LibraryVersionComponent.VersionExtractor versionExtractor;

    public LibraryVersionFactory(String libraryName, LibraryVersionComponent.VersionExtractor versionExtractor) {
        this.libraryName = libraryName;
        this.versionExtractor = versionExtractor;
    }

    @Override
    public Object create(final ComponentContainer container) {
        Context context = container.get(Context.class);
        // A null name or a null extracted version makes the LibraryVersion constructor throw at
        // this point, at create time, and not when this factory is built.
        String version = versionExtractor.extract(context);
        return new LibraryVersion(libraryName, version);
    }
}
