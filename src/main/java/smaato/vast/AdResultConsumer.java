/*
 * Takes a parsed InLine or Wrapper result and stores its value on a shared Ad.Builder, with the
 * construction kind choosing which of the two. The result's errors are handed on together with a
 * shared error list.
 */
package smaato.vast;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.util.ArrayList;

public final class AdResultConsumer implements NonNullConsumer {
    public final int kind;
    public final Ad.Builder builder;
    public final ArrayList errorList;

    /**
     * The builder and the list belong to the caller, so several consumers can fill the same Ad and
     * gather errors in one list.
     */
    public AdResultConsumer(Ad.Builder builder, ArrayList errorList, int kind) {
        this.kind = kind;
        this.builder = builder;
        this.errorList = errorList;
    }

    @Override
    public final void accept(Object result) {
        int kind = this.kind;
        ArrayList errorList = this.errorList;
        Ad.Builder builder = this.builder;
        // Kind 0 casts the value to InLine and any other kind casts it to Wrapper, so a result of
        // the other type throws ClassCastException.
        switch (kind) {
            case 0:
                ParseResult inLineResult = (ParseResult) result;
                builder.setInLine((InLine) inLineResult.value);
                // Errors go through Objects.onNotNull to a_2 with tag 2 and errorList, the same
                // pairing the other result consumers use for errors.
                Objects.onNotNull(inLineResult.errors, new com.smaato.sdk.core.openmeasurement.a_2(2, errorList));
                return;
            default:
                ParseResult wrapperResult = (ParseResult) result;
                builder.setWrapper((Wrapper) wrapperResult.value);
                Objects.onNotNull(wrapperResult.errors, new com.smaato.sdk.core.openmeasurement.a_2(2, errorList));
                return;
        }
    }
}
