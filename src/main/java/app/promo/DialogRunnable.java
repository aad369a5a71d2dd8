/*
 * Runnable holding one dialog. When run, it passes the dialog, read through a helper accessor, to
 * UpdateChecker.showUpdateDialog3, unless ModeGate's mode state is positive.
 */
package app.promo;

import android.app.Dialog;

// ダイアログを対象とする Runnable
public final class DialogRunnable implements Runnable {
    public final Dialog dialog;

    public DialogRunnable(Dialog dialog) {
        this.dialog = dialog;
    }

    public static void runDialog(Object d) {
        if (ModeGate.getModeState() > 0) return;
        UpdateChecker.showUpdateDialog3((Dialog) d);
    }

    @Override
    public final void run() {
        runDialog(LevelGate.getHolderDialog(this));
    }
}
