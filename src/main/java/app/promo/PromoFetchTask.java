/*
 * Background task that fetches a promo body from a stored URL and parses it as JSON. It then
 * schedules an ActivityDialogTask on the UI thread of the latest activity when CampaignPromo
 * judges the promo eligible and its media preloaded. Any other outcome falls through to resetGate:
 * a null body, bad JSON, a failed check, no activity, or a thrown exception.
 */
package app.promo;

import android.app.Activity;

import org.json.JSONObject;

final class PromoFetchTask implements Runnable {
    private final Activity activity;
    private final String url;

    PromoFetchTask(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public static boolean canShow(Object o, Object o2) {
        return UiHelper.getConfigGate() <= 0 ? CampaignPromo.isEligible((Activity) o, (JSONObject) o2) : false;
    }

    public static String getUrl(Object o) {
        return UiCalls.getGateState() < 0 ? ((PromoFetchTask) o).url : null;
    }

    public static Activity getLatestActivity(Object o) {
        return StateGate.getStateValue() > 0 ? CampaignPromo.resolveLatestActivity((Activity) o) : null;
    }

    public static boolean canPreload(Object o, Object o2) {
        return UiHelper.getConfigGate() < 0 ? CampaignPromo.preloadMedia((Activity) o, (JSONObject) o2) : false;
    }

    public static String fetchPromo(Object o) {
        return UiCalls.getGateState() < 0 ? CampaignPromo.fetch((String) o) : null;
    }

    public static Activity getActivity(Object o) {
        return UiCalls.getGateState() <= 0 ? ((PromoFetchTask) o).activity : null;
    }

    public static void resetGate() {
        if (UiCalls.getGateState() < 0) {
            CampaignPromo.resetCallGate();
        }
    }

    @Override
    public void run() {
        try {
            String body = fetchPromo(getUrl(this));
            if (body != null) {
                JSONObject promo = new JSONObject(body);
                Activity target = getActivity(this);
                // The && short-circuits, so media preloading is attempted only for promos that
                // passed the eligibility check.
                if (canShow(target, promo) && canPreload(target, promo)) {
                    // The dialog is shown on the activity returned here, not the one stored at
                    // construction; a null result skips scheduling.
                    Activity reference = getLatestActivity(target);
                    if (reference != null) {
                        UiCalls.runOnUi(reference, new ActivityDialogTask(reference, promo));
                        return;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        // Reached whenever the dialog was not scheduled.
        resetGate();
    }
}
