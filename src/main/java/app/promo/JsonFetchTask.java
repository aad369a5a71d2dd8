/*
 * Background Runnable that downloads promo JSON, checks whether the promo may be shown, preloads
 * its media and then posts a DialogShowTask to an activity. The body is fetched through
 * PromoDialogManager.fetch and parsed, then passed to isEligible and preloadMedia. Only when both
 * return true is resolveLatestActivity asked for a target. Each step goes through a gated static
 * helper that returns null or false when its gate condition fails, which ends the run without a
 * dialog.
 */
package app.promo;

import android.app.Activity;

import org.json.JSONObject;

final class JsonFetchTask implements Runnable {
    private final Activity activity;
    private final String url;

    JsonFetchTask(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public static boolean checkEligible(Object o, Object o1) {
        if( (StateGate.getState()> 0) )
            return PromoDialogManager.isEligible((Activity) o,(JSONObject) o1);
        return false;
    }

    public static void resetGate() {
        if( (LevelGate.getGateState()<= 0) )
            PromoDialogManager.resetCallGate();
    }

    public static boolean preloadMediaFor(Object o, Object o1) {
        if( (StateGate.getState()> 0) )
            return PromoDialogManager.preloadMedia((Activity) o,(JSONObject) o1);
        return false;
    }

    public static String urlOf(Object o) {
        if( (LevelGate.getGateState()<= 0) )
            return ((JsonFetchTask) o).url;
        return null;
    }

    public static Activity resolveActivity(Object o) {
        if( (StateGate.getState()>= 0) )
            return PromoDialogManager.resolveLatestActivity((Activity) o);
        return null;
    }

    public static String fetchJson(Object o) {
        if( (ConfigGate.getConfigState()<= 0) )
            return PromoDialogManager.fetch((String) o);
        return null;
    }

    public static Activity activityOf(Object o) {
        if( (LevelGate.getGateState()<= 0) )
            return ((JsonFetchTask) o).activity;
        return null;
    }

    @Override
    public void run() {
        try {
            String body = fetchJson(urlOf(this)); if( body != null ) {
                // Because && short-circuits, preloadMediaFor runs only after checkEligible passes,
                // so media is never preloaded for an ineligible promo.
                JSONObject j = new JSONObject(body); Activity requestActivity = activityOf(this); if( checkEligible(requestActivity,j) && preloadMediaFor(requestActivity,j) ) {
                    // The dialog goes to whatever activity resolveLatestActivity returns for
                    // requestActivity, which need not be the requester itself; null ends the run
                    // without showing anything.
                    Activity showActivity = resolveActivity(requestActivity); if( showActivity != null ) {
                        LevelGate.runOnActivity(showActivity, new DialogShowTask(showActivity,j));
                        // Returning here skips resetGate, so the call gate stays held while the
                        // dialog is pending. DialogShowTask resets it if showing throws.
                        return;
                    }
                }
            }
        } catch (Throwable ignored) {}
        // Every path that does not hand off to the dialog releases the call gate.
        resetGate();
    }
}
