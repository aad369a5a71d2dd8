/*
 * Dismiss listener that passes the dismissed dialog to UpdateChecker.showUpdateDialog5, but only
 * while LevelGate's gate state is negative; otherwise the dismissal is ignored.
 */
package app.promo;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public static void handleDismiss(Object dialog) {
        if (LevelGate.getGateState() < 0) {
            UpdateChecker.showUpdateDialog5((DialogInterface) dialog);
        }
    }

    @Override
    public final void onDismiss(DialogInterface d) {
        handleDismiss(d);
    }
}
