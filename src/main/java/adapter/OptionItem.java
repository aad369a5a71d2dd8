/*
 * Immutable value pairing a name with an enabled flag, both set once.
 */
package adapter;

public final class OptionItem {
    public final String name;
    public final boolean enabled;

    public OptionItem(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

}
