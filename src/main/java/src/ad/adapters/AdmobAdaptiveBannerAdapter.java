package src.ad.adapters;

/**
 * Same banner behaviour with its own type tag.
 */
public final class AdmobAdaptiveBannerAdapter extends AdmobBannerAdapter {
    public AdmobAdaptiveBannerAdapter(String str, String str2) {
        super(str, str2);
    }

    @Override
    public final String getAdType() {
        return "ab_banner_h";
    }
}
