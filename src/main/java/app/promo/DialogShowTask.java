/*
 * Runnable posted to an activity's UI thread that asks PromoDialogManager.showDialog to build the
 * dialog from the fetched JSON. If showing throws, resetGate calls
 * PromoDialogManager.resetCallGate, but only while LevelGate.getGateState() is at most zero.
 */
package app.promo;

import android.app.Activity;

import org.json.JSONObject;

final class DialogShowTask implements Runnable {
    private final Activity activity;
    private final JSONObject json;

    DialogShowTask(Activity activity, JSONObject json) {
        this.activity = activity;
        this.json = json;
    }

    public static void resetGate() {
        if( (LevelGate.getGateState()<= 0) )
            PromoDialogManager.resetCallGate();
    }

    public static void showDialog(Object o, Object o1) {
        if( (ModeGate.getMode()< 0) )
            PromoDialogManager.showDialog((Activity) o,(JSONObject) o1);
    }

    public static JSONObject jsonOf(Object o) {
        if( (ModeGate.getMode()< 0) )
            return ((DialogShowTask) o).json;
        return null;
    }

    public static Activity activityOf(Object o) {
        if( (LevelGate.getGateState()< 0) )
            return ((DialogShowTask) o).activity;
        return null;
    }

    @Override
    public void run() {
        // Both arguments come through gated accessors and may be null, and showDialog skips the
        // manager call entirely when its own mode check fails.
        try { showDialog(activityOf(this),jsonOf(this)); } catch (Throwable ignored) { resetGate(); }
    }
}
