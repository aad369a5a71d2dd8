/*
 * Adapts a Wrapper.Builder to a one-value Consumer, where the construction kind chooses which of
 * seven wrapper properties receives each value. VastElementConsumer uses kinds 5 and 6 for text
 * attributes, and WrapperResultConsumer uses kinds 1 and 2 for parsed lists.
 */
package smaato.vast;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.model.Wrapper;

import java.util.List;

public final class WrapperSetter implements Consumer {
    public final int kind;
    public final Wrapper.Builder builder;

    public WrapperSetter(Wrapper.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        Wrapper.Builder builder = this.builder;
        // Kinds 0, 3 and 4 expect Boolean flags, 1 and 2 a List, and 5 a String. Kind 6, or any
        // other value, sets the blocked-categories String; a value of the wrong type fails on its
        // cast.
        switch (kind) {
            case 0:
                builder.setFollowAdditionalWrappers((Boolean) value);
                return;
            case 1:
                builder.setAdVerifications((List) value);
                return;
            case 2:
                builder.setCreatives((List) value);
                return;
            case 3:
                builder.setAllowMultipleAds((Boolean) value);
                return;
            case 4:
                builder.setFallbackOnNoAd((Boolean) value);
                return;
            case 5:
                builder.setVastAdTagUri((String) value);
                return;
            default:
                builder.setBlockedAdCategories((String) value);
                return;
        }
    }
}
