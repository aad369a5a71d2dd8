/*
 * Runnable that shows a dialog for an activity by passing both, read through accessor helpers, to
 * PromoDialogHelper. The call is made only when StateGate's value is above zero.
 */
package app.promo;

import android.app.Activity;
import android.app.Dialog;

public final class DialogShowRunnable
        implements Runnable {

    public final Dialog dialog;
    public final Activity activity;

    public DialogShowRunnable(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    public static void showDialogNow(Object dialog, Object activity) {
        if (StateGate.getStateValue() > 0) {
            PromoDialogHelper._lambda$zenx$2(
                    (Dialog) dialog,
                    (Activity) activity
            );
        }
    }

    @Override
    public final void run() {
        try {
            Dialog dialog = AppUiHelper.getDialogFrom(this);
            Activity activity = UiCalls.getActivityField(this);
            // Returns without showing when either accessor gives null, so the helper is never
            // called with a null dialog or activity from here.
            if (dialog == null || activity == null) return;
            showDialogNow(dialog, activity);
        } catch (Throwable ignored) {
        }
    }
}
