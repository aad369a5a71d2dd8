/*
 * Immutable value holding a library name and its version. Both strings are required, and equality,
 * hashing and the text form all use exactly these two strings.
 */
package app.library;

/** Name and version of a library, as reported to the platform info component. */
public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    /**
     * libraryName is checked before version, so when both are null the exception names
     * libraryName.
     */
    public LibraryVersion(final String libraryName, final String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LibraryVersion) {
            LibraryVersion that = (LibraryVersion) o;
            return libraryName.equals(that.libraryName) && version.equals(that.version);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplication binds tighter than ^, so this is ((nameHash ^ 0xf4243) * 1000003) ^
        // versionHash, and the product wraps on overflow; 0xf4243 is 1000003 in hex. For the name
        // "a" (hash 97), the first step gives 999970.
        return (libraryName.hashCode() ^ 0xf4243) * 1000003 ^ version.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder("LibraryVersion{libraryName=").append(libraryName).append(", version=")
                .append(version).append("}").toString();
    }
}
