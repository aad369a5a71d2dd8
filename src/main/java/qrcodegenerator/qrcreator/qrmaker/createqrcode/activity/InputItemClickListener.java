/*
 * Grid item click handler on the input screen. It marks that a selection exists, passes the
 * clicked text to the activity, records funnel step C and the entry mode, and then logs analytics
 * events chosen by the mode.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;


import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.GridItemLayout;

public final class InputItemClickListener implements GridItemLayout.OnItemClickListener {
    public final InputActivity activity;
    public final int mode;

    public InputItemClickListener(InputActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onItemClicked(GridItemLayout layout, String item) {
        activity.hasSelection = true;
        activity.applyInput(item);
        Analytics.getInstance().recordFunnelStep("C");
        // The mode is kept in a static field, so it stays readable by other code after this screen
        // is gone.
        QrCodeUtils.createEntryType = mode;
        // Mode 0 logs two events and modes 1 to 3 one each; any other mode logs none.
        switch(mode) {
            case 0:
                Analytics.getInstance().logEvent("create_choose_click_default");
                Analytics.getInstance().logEvent("create_swipe_tap_default");
                break;
            case 1:
                Analytics.getInstance().logEvent("create_swipe_tap_2p");
                break;
            case 2:
                Analytics.getInstance().logEvent("create_swipe_tap_3p");
                break;
            case 3:
                Analytics.getInstance().logEvent("create_swipe_tap_4p");
        }
    }
}
