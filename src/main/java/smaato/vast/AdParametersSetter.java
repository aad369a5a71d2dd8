/*
 * Adapts an AdParameters.Builder to a one-value Consumer, where the kind fixed at construction
 * picks which builder property receives each accepted value.
 */
package smaato.vast;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.AdParameters;

public final class AdParametersSetter implements Consumer {
    public final int kind;
    public final AdParameters.Builder builder;

    public AdParametersSetter(AdParameters.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        AdParameters.Builder builder = this.builder;
        // Kind 0 expects a Boolean for the XML-encoded flag; every other kind casts to the
        // parameters String, so a value of the wrong type throws ClassCastException.
        switch (kind) {
            case 0:
                builder.setXmlEncoded((Boolean) value);
                return;
            default:
                builder.setParameters((String) value);
                return;
        }
    }
}
