/*
 * Adapts a Verification.Builder to a one-value Consumer that sets either the vendor or the
 * verification parameters from a String, chosen by the construction kind.
 */
package smaato.vast;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Verification;

public final class VerificationSetter implements Consumer {
    public final int kind;
    public final Verification.Builder builder;

    public VerificationSetter(Verification.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        Verification.Builder builder = this.builder;
        // Kind 0 sets the vendor; every other kind sets the verification parameters, so a
        // wrong-typed value throws ClassCastException in either branch.
        switch (kind) {
            case 0:
                builder.setVendor((String) value);
                return;
            default:
                builder.setVerificationParameters((String) value);
                return;
        }
    }
}
