/*
 * Shows a static VIP detail screen from the activity_vip_billing2_detail layout, drawn full screen
 * with a white status bar colour. initView sizes a placeholder view to the status bar height and
 * styles the toolbar, whose back button finishes the activity.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.billing;

import android.view.View;
import android.view.ViewGroup;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.StatusBarUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

import event.EventMessage;

public class VipBillingActivity2Detail extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {

    @Override
    public final int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public final boolean isFullScreen() {
        return true;
    }

    @Override
    public int getResID() {
        return R.layout.activity_vip_billing2_detail;
    }

    @Override
    public void initView(View view) {
        // Because isFullScreen returns true, content starts under the status bar, so this
        // placeholder is resized to the measured status bar height to push the toolbar below it.
        View statusBarHolder = view.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams layoutParams = statusBarHolder.getLayoutParams();
        layoutParams.height = StatusBarUtils.getStatusBarHeight(App.instance);
        statusBarHolder.setLayoutParams(layoutParams);

        ToolbarView toolbarView = (ToolbarView) view.findViewById(R.id.toolbar);
        toolbarView.setToolbarLayoutBackGround(R.color.transparent);
        toolbarView.setToolbarLeftBackground(R.drawable.ripple_cycle_black_20dp);
        // Only the back callback acts; the right-button, view-click and event callbacks do nothing
        // here.
        toolbarView.setOnToolbarClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onEvent(EventMessage message) {

    }

    @Override
    public void onRightClicked(View v) {
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
