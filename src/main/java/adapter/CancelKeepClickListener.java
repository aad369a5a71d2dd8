package adapter;

import android.view.View;

import analytics.Analytics;
import events.AppEventDispatcher;

/**
 * "Keep" on the cancel-confirm screen (route 3 of the minifier-merged RouterClickListener, standing
 * on its own): logs the keep choice and ends the cancel flow (event 1024).
 */
public final class CancelKeepClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // This is logged before event 1024 is dispatched, so it is recorded whatever the dispatch
        // does.
        Analytics.getInstance().logEvent("subscription_cancel_final_keep");
        AppEventDispatcher.dispatch(1024);
    }
}
