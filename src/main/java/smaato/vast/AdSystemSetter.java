/*
 * Adapts an AdSystem.Builder to a one-value Consumer, where the construction kind decides whether
 * a String value becomes the version or the server name.
 */
package smaato.vast;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.AdSystem;

public final class AdSystemSetter implements Consumer {
    public final int kind;
    public final AdSystem.Builder builder;

    public AdSystemSetter(AdSystem.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        AdSystem.Builder builder = this.builder;
        // Kind 0 sets the version; every other kind sets the server name, so the kind for the
        // server name does not have to be exactly 1.
        switch (kind) {
            case 0:
                builder.setVersion((String) value);
                return;
            default:
                builder.setServerName((String) value);
                return;
        }
    }
}
