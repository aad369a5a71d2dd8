/*
 * Reacts to a tap on a grid item in one page of CreateFragmentNew. It marks the fragment as
 * item-clicked, selects the item by its string, and stores the page index in the static
 * ViewpagerPosition. It then logs page-specific tap events and funnel step C.
 */
package app.ui.listeners;


import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.CreateFragmentNew;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.GridItemLayout;

public final class GridItemClickListener implements GridItemLayout.OnItemClickListener {
    public final CreateFragmentNew fragment;
    /**
     * Page index of the grid this listener belongs to, fixed at construction.
     */
    public final int position;

    public GridItemClickListener(CreateFragmentNew createFragmentNew, int i) {
        this.fragment = createFragmentNew;
        this.position = i;
    }

    @Override // qrcodegenerator.qrcreator.qrmaker.createqrcode.view.GridItemLayout.OnItemClickListener
    public final void onItemClicked(GridItemLayout gridItemLayout, String str) {
        CreateFragmentNew createFragmentNew = this.fragment;
        // Set before selectItem, so it is already true while the selection runs.
        createFragmentNew.itemClicked = true;
        createFragmentNew.selectItem(str);
        int i = this.position;
        // Static, so the last tapped page is shared by every CreateFragmentNew instance.
        CreateFragmentNew.ViewpagerPosition = i;
        // Page 0 logs two events, and pages 1 to 3 log one each. Higher indices log none here but
        // still record funnel step C below.
        if (i == 0) {
            Analytics.getInstance().logEvent("create_choose_click_default");
            Analytics.getInstance().logEvent("create_swipe_tap_default");
        } else if (i == 1) {
            Analytics.getInstance().logEvent("create_swipe_tap_2p");
        } else if (i == 2) {
            Analytics.getInstance().logEvent("create_swipe_tap_3p");
        } else if (i == 3) {
            Analytics.getInstance().logEvent("create_swipe_tap_4p");
        }
        Analytics.getInstance().recordFunnelStep("C");
    }
}
