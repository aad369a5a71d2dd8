/*
 * Takes one ParseResult and splits it: the parsed value goes into a caller-owned sink list and the
 * errors go to a second list, with the construction kind deciding how the value is cast and added.
 * Kinds 5 to 9 add to the sink directly after their own null check. Kinds 0 to 4, and 12 and
 * above, pass the value through Objects.onNotNull to an a_2 helper. Kind 10 appends with no check,
 * and kind 11 hands the whole result to ActionConsumer.
 */
package smaato.vast;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.Category;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.StaticResource;
import com.smaato.sdk.video.vast.model.VastBeacon;
import com.smaato.sdk.video.vast.parser.ParseResult;

import java.util.ArrayList;
import java.util.Collection;

import ads.callbacks.ActionConsumer;

public final class ParseResultCollector implements NonNullConsumer {
    public final int kind;
    /**
     * Owned by the caller. This class itself only appends to it, so values from many parsed
     * elements can gather in one list.
     */
    public final ArrayList sink;
    /**
     * Every case except 11 forwards the result's errors with this list. For ClickTracking and
     * CustomClick, VastElementConsumer supplies its impressions list here, and for Impression its
     * trackers list.
     */
    public final ArrayList errorList;

    public ParseResultCollector(ArrayList sink, ArrayList errorList, int kind) {
        this.kind = kind;
        this.sink = sink;
        this.errorList = errorList;
    }

    @Override
    public final void accept(Object parseResult) {
        int kind = this.kind;
        ArrayList errorList = this.errorList;
        ArrayList sink = this.sink;
        // Tag shared by cases 4, 12, 13 and the default; case 3 writes the same 18 as a literal,
        // so all five beacon paths build an identical a_2.
        int beaconKind = 18;
        // For example, kind 1 casts to Companion and uses a_2 tag 11, while kind 2 casts to
        // StaticResource and uses tag 19.
        switch (kind) {
            case 0:
                ParseResult anyResult = (ParseResult) parseResult;
                // The value is passed without a cast, so kind 0 accepts a value of any type.
                Objects.onNotNull(anyResult.value, new com.smaato.sdk.core.openmeasurement.a_2(8, sink));
                Objects.onNotNull(anyResult.errors, new com.smaato.sdk.core.openmeasurement.a_2(2, errorList));
                return;
            case 1:
                ParseResult companionResult = (ParseResult) parseResult;
                Objects.onNotNull((Companion) companionResult.value, new com.smaato.sdk.core.openmeasurement.a_2(11, sink));
                Objects.onNotNull(companionResult.errors, new com.smaato.sdk.core.openmeasurement.a_2(2, errorList));
                return;
            case 2:
                ParseResult staticResourceResult = (ParseResult) parseResult;
                Objects.onNotNull((StaticResource) staticResourceResult.value, new com.smaato.sdk.core.openmeasurement.a_2(19, sink));
                Objects.onNotNull(staticResourceResult.errors, new com.smaato.sdk.core.openmeasurement.a_2(2, errorList));
                return;
            case 3:
                ParseResult beaconResult = (ParseResult) parseResult;
                Objects.onNotNull((VastBeacon) beaconResult.value, new com.smaato.sdk.core.openmeasurement.a_2(18, sink));
                Objects.onNotNull(beaconResult.errors, new com.smaato.sdk.core.openmeasurement.a_2(2, errorList));
                return;
            case 4:
                ParseResult trackingBeaconResult = (ParseResult) parseResult;
                Objects.onNotNull((VastBeacon) trackingBeaconResult.value, new com.smaato.sdk.core.openmeasurement.a_2(beaconKind, sink));
                Objects.onNotNull(trackingBeaconResult.errors, new com.smaato.sdk.core.openmeasurement.a_2(2, errorList));
                return;
            case 5:
                ParseResult resourceListResult = (ParseResult) parseResult;
                Object resource = resourceListResult.value;
                // Here null is skipped by an explicit check rather than through Objects.onNotNull;
                // a non-null value of the wrong type throws ClassCastException on the cast.
                if (resource != null) {
                    sink.add((StaticResource) resource);
                }
                Objects.onNotNull(resourceListResult.errors, new com.smaato.sdk.core.openmeasurement.a_2(2, errorList));
                return;
            case 6:
                ParseResult beaconListResult = (ParseResult) parseResult;
                Object beacon = beaconListResult.value;
                if (beacon != null) {
                    sink.add((VastBeacon) beacon);
                }
                Objects.onNotNull(beaconListResult.errors, new com.smaato.sdk.core.openmeasurement.a_2(2, errorList));
                return;
            case 7:
                ParseResult collectionResult = (ParseResult) parseResult;
                Object items = collectionResult.value;
                if (items != null) {
                    // addAll appends every element in the collection's iteration order, so a
                    // three-item result grows the sink by three; kinds 7 and 9 behave identically.
                    sink.addAll((Collection) items);
                }
                Objects.onNotNull(collectionResult.errors, new com.smaato.sdk.core.openmeasurement.a_2(2, errorList));
                return;
            case 8:
                ParseResult categoryResult = (ParseResult) parseResult;
                Object category = categoryResult.value;
                if (category != null) {
                    sink.add((Category) category);
                }
                Objects.onNotNull(categoryResult.errors, new com.smaato.sdk.core.openmeasurement.a_2(2, errorList));
                return;
            case 9:
                ParseResult nestedCollectionResult = (ParseResult) parseResult;
                Object nestedItems = nestedCollectionResult.value;
                if (nestedItems != null) {
                    sink.addAll((Collection) nestedItems);
                }
                Objects.onNotNull(nestedCollectionResult.errors, new com.smaato.sdk.core.openmeasurement.a_2(2, errorList));
                return;
            case 10:
                ParseResult adResult = (ParseResult) parseResult;
                // Unlike kinds 5 to 9, the Ad value is appended with no null check.
                sink.add((Ad) adResult.value);
                Objects.onNotNull(adResult.errors, new com.smaato.sdk.core.openmeasurement.a_2(2, errorList));
                return;
            case 11:
                // The whole result is handed on, not its value. ActionConsumer receives both lists
                // with tag 24, so the split between value and errors for this kind happens there.
                Objects.onNotNull((ParseResult) parseResult, new ActionConsumer(24, sink, errorList));
                return;
            case 12:
                ParseResult clickTrackingResult = (ParseResult) parseResult;
                Objects.onNotNull((VastBeacon) clickTrackingResult.value, new com.smaato.sdk.core.openmeasurement.a_2(beaconKind, sink));
                Objects.onNotNull(clickTrackingResult.errors, new com.smaato.sdk.core.openmeasurement.a_2(2, errorList));
                return;
            case 13:
                ParseResult customClickResult = (ParseResult) parseResult;
                Objects.onNotNull((VastBeacon) customClickResult.value, new com.smaato.sdk.core.openmeasurement.a_2(beaconKind, sink));
                Objects.onNotNull(customClickResult.errors, new com.smaato.sdk.core.openmeasurement.a_2(2, errorList));
                return;
            // Covers kind 14 and any other kind not listed, including negative ones, and treats
            // the value as a VastBeacon.
            default:
                ParseResult impressionResult = (ParseResult) parseResult;
                Objects.onNotNull((VastBeacon) impressionResult.value, new com.smaato.sdk.core.openmeasurement.a_2(beaconKind, sink));
                Objects.onNotNull(impressionResult.errors, new com.smaato.sdk.core.openmeasurement.a_2(2, errorList));
                return;
        }
    }
}
