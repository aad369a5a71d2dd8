/*
 * Runnable that hands its stored activity and promo JSON object to CampaignPromo.showDialog. If
 * anything throws along the way, it calls CampaignPromo.resetCallGate instead. Each static helper
 * reads one field or forwards one call only when its gate comparison passes, and otherwise returns
 * null or does nothing.
 */
package app.promo;

import android.app.Activity;

import org.json.JSONObject;

final class ActivityDialogTask implements Runnable {
    private final Activity activity;
    private final JSONObject json;

    ActivityDialogTask(Activity activity, JSONObject json) {
        this.activity = activity;
        this.json = json;
    }

    public static void resetOnFailure() {
        if (StateGate.getStateValue() >= 0) {
            CampaignPromo.resetCallGate();
        }
    }

    public static void showDialog(Object o, Object o2) {
        if (UiHelper.getConfigGate() <= 0) {
            CampaignPromo.showDialog((Activity) o, (JSONObject) o2);
        }
    }

    public static JSONObject getJson(Object o) {
        return AppUiHelper.getModeGate() <= 0 ? ((ActivityDialogTask) o).json : null;
    }

    public static Activity getActivity(Object o) {
        return StateGate.getStateValue() >= 0 ? ((ActivityDialogTask) o).activity : null;
    }

    @Override
    public void run() {
        // Any throwable is swallowed and turned into a gate reset, including a ClassCastException
        // from the casts in showDialog.
        try {
            Activity activity = getActivity(this);
            JSONObject promo = getJson(this);
            showDialog(activity, promo);
        } catch (Throwable ignored) {
            resetOnFailure();
        }
    }
}
