/*
 * Maps AdFormat ordinals to switch labels: RICH_MEDIA gives 1, VIDEO gives 2, and every other
 * format gives 0. Each lookup is guarded by its own catch, so a missing constant leaves its slot
 * at 0.
 */
package util.functional;

import com.smaato.sdk.core.ad.AdFormat;

public abstract class AdFormatSwitchMap {
    public static final int[] $SwitchMap$com$smaato$sdk$core$ad$AdFormat = new int[AdFormat.values().length];

    static {
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdFormat[AdFormat.RICH_MEDIA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$smaato$sdk$core$ad$AdFormat[AdFormat.VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
