/*
 * Adapts an Advertiser.Builder to a one-value Consumer that writes each String value into the id
 * or the name, depending on the construction kind.
 */
package smaato.vast;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Advertiser;

public final class AdvertiserSetter implements Consumer {
    public final int kind;
    public final Advertiser.Builder builder;

    public AdvertiserSetter(Advertiser.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        Advertiser.Builder builder = this.builder;
        // Kind 0 sets the id, and any other kind sets the name; both cast the value to String.
        switch (kind) {
            case 0:
                builder.setId((String) value);
                return;
            default:
                builder.setName((String) value);
                return;
        }
    }
}
