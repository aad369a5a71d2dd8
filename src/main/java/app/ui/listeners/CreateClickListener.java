/*
 * Routes three home-screen buttons of CreateFragment through one OnClickListener, choosing the
 * action by kind. Each action logs an analytics event and then navigates.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;


import analytics.Analytics;
import navigation.Navigator;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.BarcodeInputActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.CreateActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.CreateFragment;

public final class CreateClickListener implements View.OnClickListener {
    /**
     * 0 opens the VIP screen with source "home", and 1 opens CreateActivity. Any other value, not
     * just 2, opens BarcodeInputActivity.
     */
    public final int kind;
    public final CreateFragment fragment;

    public CreateClickListener(CreateFragment createFragment, int i) {
        this.kind = i;
        this.fragment = createFragment;
    }

    @Override
    // android.view.View.OnClickListener
    public final void onClick(View view) {
        CreateFragment createFragment = this.fragment;
        switch (this.kind) {
            case 0:
                {
                    Analytics.getInstance().logEvent("home_vip_click");
                    // Navigates through the fragment's activity. The other two cases call
                    // startActivity on the fragment itself.
                    Navigator.openVip(createFragment.getActivity(), "home", null);
                    return;
                }
            case 1:
                {
                    Analytics.getInstance().logEvent("home_create_click");
                    createFragment.startActivity(new Intent(createFragment.getActivity(), CreateActivity.class));
                    return;
                }
            default:
                {
                    Analytics.getInstance().logEvent("home_barcode_click");
                    createFragment.startActivity(new Intent(createFragment.getActivity(), BarcodeInputActivity.class));
                    return;
                }
        }
    }
}
