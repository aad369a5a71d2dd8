package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.view.View;

import adapter.CancelKeepClickListener;
import app.resources.LayoutIds;
import app.resources.StringResourceIds;
import app.resources.ViewIds;
import events.MessageEvent;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView;

/**
 * The last step of the cancel flow: "cancel" opens the store's subscriptions or help page, "keep"
 * gives up; both end the flow (event 1024), which closes this screen and the reason screen.
 */
public class SubsCancelConfirmActivity extends BaseActivity {

    @Override
    public int getResID() {
        return LayoutIds.activity_subs_cancel_confirm;
    }

    @Override
    public void initView(View view) {
        ToolbarView toolbar = view.findViewById(ViewIds.toolbar);
        toolbar.setWhiteStyle();
        toolbar.setToolbarTitle(StringResourceIds.setting_subscription_cancel);
        toolbar.setOnToolbarClickListener(new SubsCancelConfirmBackListener(this));
        // Type 1 of SubscriptionClickListener is the cancel action of this screen.
        view.findViewById(ViewIds.subs_cancel_confirm_cancel).setOnClickListener(new SubscriptionClickListener(this, 1));
        view.findViewById(ViewIds.subs_cancel_confirm_keep).setOnClickListener(new CancelKeepClickListener());
    }

    @Override
    public void onEvent(MessageEvent event) {
        // Code 1024 ends the cancel flow. Both this screen and the reason screen finish on it, so
        // one post closes them both.
        if (event.code == 1024) {
            finish();
        }
    }
}
