/*
 * Dispatches on the name of a child XML element met during VAST parsing. It asks the shared
 * RegistryXmlParser to parse that element and route the results into the builder and lists held
 * here. Three constructors fix the kind: 0 for video-click children, 1 for viewable-impression
 * children, 2 for wrapper children. Names are compared ignoring case, and names that are not
 * recognised are ignored without error.
 */
package smaato.vast;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.VideoClicks;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

import java.util.ArrayList;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.CallbackDispatcher;

public final class VastElementConsumer implements Consumer {
    public final int kind;
    public final RegistryXmlParser parser;
    public final ArrayList impressions;
    public final ArrayList trackers;
    public final ArrayList errors;
    public final Object target;

    /**
     * Kind 0: the target is a VideoClicks.Builder.
     */
    public VastElementConsumer(RegistryXmlParser registryXmlParser, VideoClicks.Builder builder, ArrayList impressionList, ArrayList trackerList, ArrayList errorList) {
        kind = 0;
        parser = registryXmlParser;
        target = builder;
        impressions = impressionList;
        trackers = trackerList;
        errors = errorList;
    }

    /**
     * Kind 1: the target is a fourth list, which receives ViewUndetermined values.
     */
    public VastElementConsumer(RegistryXmlParser registryXmlParser, ArrayList impressionList, ArrayList trackerList, ArrayList errorList, ArrayList targetList) {
        kind = 1;
        parser = registryXmlParser;
        impressions = impressionList;
        trackers = trackerList;
        errors = errorList;
        target = targetList;
    }

    /**
     * Kind 2: the target is a Wrapper.Builder, passed as the fourth argument, unlike the
     * VideoClicks constructor.
     */
    public VastElementConsumer(RegistryXmlParser registryXmlParser, ArrayList impressionList, ArrayList trackerList, Wrapper.Builder builder, ArrayList errorList) {
        kind = 2;
        parser = registryXmlParser;
        impressions = impressionList;
        trackers = trackerList;
        target = builder;
        errors = errorList;
    }

    @Override
    public final void accept(Object element) {
        // A value that is not a String throws ClassCastException before the kind is checked. A
        // null name throws NullPointerException in kinds 0 and 2, which call equalsIgnoreCase on
        // it, while kind 1 compares from the literal side and ignores null.
        String name = (String) element;
        int kind = this.kind;
        RegistryXmlParser registryXmlParser = this.parser;
        Object target = this.target;
        switch (kind) {
            case 0:
                boolean isClickThrough = name.equalsIgnoreCase("ClickThrough");
                ArrayList impressionList = this.impressions;
                if (isClickThrough) {
                    // ClickThrough hands the builder and the impressions list to
                    // CallbackDispatcher with tag 16.
                    registryXmlParser.parseClass("ClickThrough", new CallbackDispatcher(16, (VideoClicks.Builder) target, impressionList));
                } else if (name.equalsIgnoreCase("ClickTracking")) {
                    // ClickTracking values collect into trackers and CustomClick values into
                    // errors; in both, the impressions list is given as ParseResultCollector's
                    // error list.
                    registryXmlParser.parseClass("ClickTracking", new ParseResultCollector(this.trackers, impressionList, 12));
                } else if (name.equalsIgnoreCase("CustomClick")) {
                    registryXmlParser.parseClass("CustomClick", new ParseResultCollector(this.errors, impressionList, 13));
                }
                return;
            case 1:
                boolean isViewable = "Viewable".equalsIgnoreCase(name);
                ArrayList viewTrackers = this.trackers;
                if (isViewable) {
                    // Each viewability name reads its text through a_2 tag 13 into its own list
                    // (impressions, errors or target) and shares trackers with a DurationHandler
                    // whose tag is 17, 18 or 19 depending on the name.
                    registryXmlParser.parseString(new com.smaato.sdk.core.openmeasurement.a_2(13, this.impressions), new DurationHandler(17, viewTrackers));
                    return;
                } else if ("NotViewable".equalsIgnoreCase(name)) {
                    registryXmlParser.parseString(new com.smaato.sdk.core.openmeasurement.a_2(13, this.errors), new DurationHandler(18, viewTrackers));
                    return;
                } else if ("ViewUndetermined".equalsIgnoreCase(name)) {
                    registryXmlParser.parseString(new com.smaato.sdk.core.openmeasurement.a_2(13, (ArrayList) this.target), new DurationHandler(19, viewTrackers));
                    return;
                } else {
                    return;
                }
            default:
                boolean isImpression = name.equalsIgnoreCase("Impression");
                ArrayList wrapperTrackers = this.trackers;
                if (isImpression) {
                    // Impression results collect into impressions, with trackers as the error
                    // list; trackers is also handed to every other wrapper child below.
                    registryXmlParser.parseClass("Impression", new ParseResultCollector(this.impressions, wrapperTrackers, 14));
                    return;
                }
                boolean isVastAdTagUri = name.equalsIgnoreCase("VastAdTagURI");
                Wrapper.Builder builder = (Wrapper.Builder) target;
                if (isVastAdTagUri) {
                    // VastAdTagURI and BlockedAdCategories are read as text and stored on the
                    // builder through WrapperSetter kinds 5 and 6.
                    registryXmlParser.parseString(new WrapperSetter(builder, 5), new DurationHandler(23, wrapperTrackers));
                } else if (name.equalsIgnoreCase("BlockedAdCategories")) {
                    registryXmlParser.parseString(new WrapperSetter(builder, 6), new DurationHandler(20, wrapperTrackers));
                } else if (name.equalsIgnoreCase("AdSystem")) {
                    // AdSystem, ViewableImpression, AdVerifications and Creatives are parsed as
                    // nested classes, and WrapperResultConsumer kinds 0 to 3 apply their results
                    // to the builder.
                    registryXmlParser.parseClass("AdSystem", new WrapperResultConsumer(builder, wrapperTrackers, 0));
                } else if (name.equalsIgnoreCase("Error")) {
                    // Error text goes into the errors list through a_2 tag 13, the same pairing
                    // kind 1 uses.
                    registryXmlParser.parseString(new com.smaato.sdk.core.openmeasurement.a_2(13, this.errors), new DurationHandler(21, wrapperTrackers));
                } else if (name.equalsIgnoreCase("ViewableImpression")) {
                    registryXmlParser.parseClass("ViewableImpression", new WrapperResultConsumer(builder, wrapperTrackers, 1));
                } else if (name.equalsIgnoreCase("AdVerifications")) {
                    registryXmlParser.parseClass("AdVerifications", new WrapperResultConsumer(builder, wrapperTrackers, 2));
                } else if (name.equalsIgnoreCase("Creatives")) {
                    registryXmlParser.parseClass("Creatives", new WrapperResultConsumer(builder, wrapperTrackers, 3));
                }
                return;
        }
    }
}
