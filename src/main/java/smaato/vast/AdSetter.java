/*
 * Adapts an Ad.Builder to a one-value Consumer, where the construction kind selects which of four
 * Ad attributes each value sets.
 */
package smaato.vast;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Ad;

public final class AdSetter implements Consumer {
    public final int kind;
    public final Ad.Builder builder;

    public AdSetter(Ad.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        Ad.Builder builder = this.builder;
        // 0 sets the id from a String, 1 the sequence from an Integer, 2 the conditional-ad flag
        // from a Boolean; any other kind, including a negative one, sets the ad type String.
        switch (kind) {
            case 0:
                builder.setId((String) value);
                return;
            case 1:
                builder.setSequence((Integer) value);
                return;
            case 2:
                builder.setConditionalAd((Boolean) value);
                return;
            default:
                builder.setAdType((String) value);
                return;
        }
    }
}
