package src.ad.adapters;

/**
 * Interstitial whose type tag depends on variant.
 */
public final class AdmobInterstitialVariantAdapter extends AdmobInterstitialAdapter {
    public final int variant;

    public AdmobInterstitialVariantAdapter(String str, String str2, int variant) {
        super(str, str2);
        this.variant = variant;
    }

    @Override
    public final String getAdType() {
        // Variant 0 gives "_h"; every other value gives "_m".
        switch (this.variant) {
            case 0:
                return "ab_interstitial_h";
            default:
                return "ab_interstitial_m";
        }
    }
}
