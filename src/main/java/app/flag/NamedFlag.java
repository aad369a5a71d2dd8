package app.flag;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * <p>A name paired with an optional flag value</p>
 */
public final class NamedFlag {

    /**
     * Pairs a name with a tri-state flag.
     */
    @NonNull
    public final String name;

    /**
     * Null means no value was given, as distinct from false.
     */
    @Nullable
    public final Boolean enabled;

    public NamedFlag(@NonNull String name, @Nullable Boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }
}
