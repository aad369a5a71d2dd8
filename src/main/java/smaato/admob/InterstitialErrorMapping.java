/*
 * Builds a table that maps each InterstitialError constant's ordinal to a small case number from 1
 * to 5. The table is filled once, when the class is initialised, so that code can switch on an int
 * for a given error.
 */
package smaato.admob;

import com.smaato.sdk.interstitial.InterstitialError;

// Maps InterstitialError constants to switch case indices.
public abstract class InterstitialErrorMapping {
    /**
     * Sized to the enum's constant count, so every ordinal has a slot; a constant not assigned
     * below keeps the default 0.
     */
    public static final int[] $SwitchMap$com$smaato$sdk$interstitial$InterstitialError = new int[InterstitialError.values().length];

    static {
        // Each assignment has its own try, so a NoSuchFieldError for one absent constant leaves
        // only that slot at 0 and the later ones are still filled.
        try {
            $SwitchMap$com$smaato$sdk$interstitial$InterstitialError[InterstitialError.INTERNAL_ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$interstitial$InterstitialError[InterstitialError.INVALID_REQUEST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$interstitial$InterstitialError[InterstitialError.NETWORK_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$interstitial$InterstitialError[InterstitialError.NO_AD_AVAILABLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$smaato$sdk$interstitial$InterstitialError[InterstitialError.AD_UNLOADED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
