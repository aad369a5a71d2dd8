/*
 * Banner adapter that keeps all of AdmobBannerAdapter's loading behaviour and only reports a
 * different ad type string.
 */
package src.ad.adapters;

public final class AdmobAdaptiveBannerAdapter extends AdmobBannerAdapter {
    public AdmobAdaptiveBannerAdapter(String slotId, String slotName) {
        super(slotId, slotName);
    }

    @Override
    public final String getAdType() {
        return "ab_banner_h";
    }
}
