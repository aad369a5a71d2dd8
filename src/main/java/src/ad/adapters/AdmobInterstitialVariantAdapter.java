/*
 * Interstitial adapter whose type string depends on the variant: 0 reports "ab_interstitial_h" and
 * any other value "ab_interstitial_m". Loading and showing are inherited unchanged.
 */
package src.ad.adapters;

public final class AdmobInterstitialVariantAdapter extends AdmobInterstitialAdapter {
    public final int variant;

    public AdmobInterstitialVariantAdapter(String slotId, String slotName, int variant) {
        super(slotId, slotName);
        this.variant = variant;
    }

    @Override
    public final String getAdType() {
        switch (this.variant) {
            case 0:
                return "ab_interstitial_h";
            default:
                return "ab_interstitial_m";
        }
    }
}
