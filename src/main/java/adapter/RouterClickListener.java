/*
 * One click listener class whose behavior is chosen by the route code passed to its constructor.
 * Route 0 does nothing. Route 1 calls dismiss() on a static field of another class. Route 2 only
 * reads the view's context. Every other value logs a "subscription_cancel_final_keep" analytics
 * event and dispatches event code 1024 through AppEventDispatcher.
 */
package adapter;

import android.view.View;

import java.util.Set;

import analytics.Analytics;
import events.AppEventDispatcher;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.FirebaseEvents;

public final class RouterClickListener implements View.OnClickListener {
    public final int route;

    public RouterClickListener(int i) {
        this.route = i;
    }

    private final void ignoreClick(View view) {
    }

    @Override
    public final void onClick(View view) {
        switch (this.route) {
            case 0:
                break;
            case 1:
                com.hbb20.h_2.d.dismiss();
                return;
            case 2:
                view.getContext();
                return;
            default:
                Set events = FirebaseEvents.eventNames;
                Analytics.getInstance().logEvent("subscription_cancel_final_keep");
                AppEventDispatcher.dispatch(1024);
                return;
        }
    }
}
