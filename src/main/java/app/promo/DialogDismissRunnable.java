/*
 * Runnable that dismisses the dialog read back through UiCalls.getDialogField, and does nothing
 * when that gives null.
 */
package app.promo;

import android.app.Dialog;

/**
 * Dismisses the dialog.
 */
public final class DialogDismissRunnable
        implements Runnable {

    public final Dialog dialog;

    public DialogDismissRunnable(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Any throwable from dismissing is swallowed, so a failed dismissal never propagates out
        // of run.
        try {
            Dialog d = UiCalls.getDialogField(this);
            if (d != null) {
                UiHelper.dismissDialog(d);
            }
        } catch (Throwable ignored) {
        }
    }
}
