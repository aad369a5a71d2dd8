/*
 * Applies one parsed child of a VAST wrapper to a shared Wrapper.Builder and forwards the child's
 * errors with the shared error list. Kinds 0 and 1 set the AdSystem or ViewableImpression
 * directly. Kinds 2 and 3 send a List value through Objects.onNotNull to WrapperSetter kinds 1 and
 * 2, which set the ad verifications or the creatives.
 */
package smaato.vast;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.AdSystem;
import com.smaato.sdk.video.vast.model.ViewableImpression;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.util.ArrayList;
import java.util.List;

public final class WrapperResultConsumer implements NonNullConsumer {
    public final int kind;
    public final Wrapper.Builder builder;
    public final ArrayList errorList;

    /**
     * The builder and the list belong to the caller; VastElementConsumer passes the same pair to
     * every wrapper child, so the results accumulate on one wrapper.
     */
    public WrapperResultConsumer(Wrapper.Builder builder, ArrayList errorList, int kind) {
        this.kind = kind;
        this.builder = builder;
        this.errorList = errorList;
    }

    @Override
    public final void accept(Object result) {
        int kind = this.kind;
        ArrayList errorList = this.errorList;
        Wrapper.Builder builder = this.builder;
        // Any kind above 2, or a negative one, takes the Creatives branch.
        switch (kind) {
            case 0:
                ParseResult adSystemResult = (ParseResult) result;
                // Set straight from the value with no null check, unlike kinds 2 and 3.
                builder.setAdSystem((AdSystem) adSystemResult.value);
                Objects.onNotNull(adSystemResult.errors, new com.smaato.sdk.core.openmeasurement.a_2(2, errorList));
                return;
            case 1:
                ParseResult viewableImpressionResult = (ParseResult) result;
                builder.setViewableImpression((ViewableImpression) viewableImpressionResult.value);
                Objects.onNotNull(viewableImpressionResult.errors, new com.smaato.sdk.core.openmeasurement.a_2(2, errorList));
                return;
            case 2:
                ParseResult verificationsResult = (ParseResult) result;
                // The cast to List happens before the call, so a value that is not a List throws
                // ClassCastException here rather than inside WrapperSetter.
                Objects.onNotNull((List) verificationsResult.value, new WrapperSetter(builder, 1));
                Objects.onNotNull(verificationsResult.errors, new com.smaato.sdk.core.openmeasurement.a_2(2, errorList));
                return;
            default:
                ParseResult creativesResult = (ParseResult) result;
                Objects.onNotNull((List) creativesResult.value, new WrapperSetter(builder, 2));
                Objects.onNotNull(creativesResult.errors, new com.smaato.sdk.core.openmeasurement.a_2(2, errorList));
                return;
        }
    }
}
