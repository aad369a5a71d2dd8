/*
 * Immutable pair of a name and an enabled flag, both set once in the constructor.
 */
package adapter;

public final class NamedFlag {
    public final String name;
    public final boolean enabled;

    public NamedFlag(String str, boolean z) {
        this.name = str;
        this.enabled = z;
    }
}
