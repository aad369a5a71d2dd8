/*
 * Click handler shared by the subscription cancellation screens; the kind chosen at construction
 * decides how the untyped target is cast and used. Kind 0 closes a dialog, and kind 1 opens an
 * external subscription management page. Kind 2 moves from the reason screen to the confirm
 * screen, and any other kind moves from the list screen to the reason screen. Every kind except 0
 * logs analytics events.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;


import analytics.Analytics;
import events.AppEventDispatcher;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.FirebaseEvents;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.RemoteConfig;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog;

public final class SubscriptionClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * The target's real class must match the kind, or the cast in onClick throws
     * ClassCastException.
     */
    public final Object target;

    public SubscriptionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        BaseActivity activity;
        Uri uri;
        switch (this.kind) {
            case 0:
                Dialog dialog = (CustomDialog)target;
                // A null target or a dialog that is not showing is left alone.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                return;
            case 1:
                // A remote setting picks which page is tried first: 2 opens the account
                // subscriptions page first with the help article as fallback, and any other value
                // reverses the order.
                long method = RemoteConfig.getLong("subscription_method");
                activity = (SubsCancelConfirmActivity)target;
                if (method == 2L) {
                    try {
                        uri = Uri.parse("https://play.google.com/store/account/subscriptions");
                        activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                    } catch (Exception e) {
                        try {
                            uri = Uri.parse("https://support.google.com/googleplay/answer/7018481");
                            activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                        } catch (Exception e2) {
                            // Neither page could be opened, so only a failure event is posted.
                            FirebaseEvents.getInstance().postEvent("subscription_cancel_can_not_open");
                        }
                    }
                } else {
                    try {
                        uri = Uri.parse("https://support.google.com/googleplay/answer/7018481");
                        activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                    } catch (Exception e) {
                        try {
                            uri = Uri.parse("https://play.google.com/store/account/subscriptions");
                            activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                        } catch (Exception e1) {
                            FirebaseEvents.getInstance().postEvent("subscription_cancel_can_not_open");
                        }
                    }
                }
                // The event and app event 1024 are sent whether or not a page opened.
                Analytics.getInstance().logEvent("subscription_cancel_final_cancel");
                AppEventDispatcher.dispatch(1024);
                break;
                case 2:
                    SubsCancelReasonActivity reasonActivity = (SubsCancelReasonActivity)target;
                    reasonActivity.startActivity(new Intent(reasonActivity, SubsCancelConfirmActivity.class));
                    Analytics.getInstance().logEvent("subscription_cancel_q_c");
                    // The question id is appended to the event name, e.g. id 3 gives
                    // subscription_cancel_q_c_3.
                    Analytics.getInstance().logEvent("subscription_cancel_q_c_" + reasonActivity.questionId);
                    break;
                default:
                    // Covers every kind other than 0, 1 and 2, so the target must then be the
                    // subscription list activity.
                    Analytics.getInstance().logEvent("subscription_cancel");
                    activity = (SubsListActivity)target;
                    activity.startActivity(new Intent(activity, SubsCancelReasonActivity.class));
                    break;
        }

        return;
    }
}
