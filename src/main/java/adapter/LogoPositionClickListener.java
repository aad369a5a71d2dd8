/*
 * Handles taps on the two logo position tiles in LogoAdapter's row 5. Mode 0 picks the centre spot
 * for everyone: it updates the holder's marks, stores 0 in positionIndex and notifies the
 * listener. Any other mode asks for the right spot. Eligible users get the same treatment with 1.
 * Others have their request passed to the fragment behind the listener, as a VIP placeholder or a
 * VIP bean built from the current logo, with position 1 and the value 22. In that case the
 * adapter's own selection stays unchanged.
 */
package adapter;

import android.text.TextUtils;
import android.view.View;


import analytics.Analytics;
import app.dispatch.LogoSelectListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditLogoImgFragment;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeLogoBean;

public final class LogoPositionClickListener implements View.OnClickListener {
    public final int mode;
    public final LogoAdapter adapter;
    public final LogoPositionHolder holder;

    public LogoPositionClickListener(LogoAdapter adapter, LogoPositionHolder holder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        LogoPositionHolder holder = this.holder;
        LogoAdapter adapter = this.adapter;
        switch (mode) {
            case 0:
                holder.logoItemSelect1.setVisibility(View.VISIBLE);
                holder.logoItemSelect2.setVisibility(View.GONE);
                adapter.positionIndex = 0;
                Analytics.getInstance().logEvent("edit_logo_position_center");
                Analytics.getInstance().logEvent("edit_logo_image_center_click");
                LogoSelectListener taggedDispatcher = adapter.listener;
                if (taggedDispatcher != null) {
                    taggedDispatcher.onLogoPositionChanged(adapter.positionIndex);
                    return;
                }
                return;
            default:
                Analytics.getInstance().logEvent("edit_logo_image_right_click");
                // The click event is logged before eligibility is checked, so taps are counted
                // whether or not the user is eligible.
                if (App.instance.isUserEligible()) {
                    holder.logoItemSelect1.setVisibility(View.GONE);
                    holder.logoItemSelect2.setVisibility(View.VISIBLE);
                    adapter.positionIndex = 1;
                    Analytics.getInstance().logEvent("edit_logo_position_right");
                    taggedDispatcher = adapter.listener;
                    if (taggedDispatcher != null) {
                        taggedDispatcher.onLogoPositionChanged(adapter.positionIndex);
                        return;
                    }
                } else if (adapter.listener != null) {
                    Analytics.getInstance().logEvent("edit_logo_position_right_vip");
                    // listener.target is cast to EditLogoImgFragment, so this path needs the
                    // listener to belong to that fragment.
                    EditLogoImgFragment editLogoImgFragment = (EditLogoImgFragment) adapter.listener.target;
                    if (editLogoImgFragment.listener != null) {
                        CodeLogoBean logoBean;
                        // A missing logo, an empty picture name or the name "del" all count as no
                        // logo, and the placeholder picture is sent instead.
                        if (editLogoImgFragment.currentLogo == null || TextUtils.isEmpty(editLogoImgFragment.currentLogo.getPicName()) || TextUtils.equals(editLogoImgFragment.currentLogo.getPicName(), "del")) {
                            logoBean = new CodeLogoBean();
                            logoBean.setVip(true);
                            logoBean.setPicName("logo/logo_vipholder.webp");
                            logoBean.setPosition(1);
                            logoBean.setShape(editLogoImgFragment.shape);
                            editLogoImgFragment.listener.onLogoClicked(logoBean, 22);
                            return;
                        }
                        // The fragment's currentLogo object is not changed here; a new bean is
                        // filled from it, then marked VIP with position 1 and the fragment's
                        // shape.
                        logoBean = new CodeLogoBean();
                        logoBean.copy(editLogoImgFragment.currentLogo);
                        logoBean.setVip(true);
                        logoBean.setPosition(1);
                        logoBean.setShape(editLogoImgFragment.shape);
                        editLogoImgFragment.listener.onLogoClicked(logoBean, 22);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
