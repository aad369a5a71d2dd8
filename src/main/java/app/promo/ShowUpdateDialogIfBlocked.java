/*
 * Runnable that calls UpdateChecker.showUpdateDialog1 only when LevelGate's gate state is
 * negative; otherwise run does nothing.
 */
package app.promo;

// アップデートダイアログ用の Runnable
public final class ShowUpdateDialogIfBlocked implements Runnable {

    public static void showDialogIfBlocked() {
        if (LevelGate.getGateState() >= 0) return;
        UpdateChecker.showUpdateDialog1();
    }

    @Override
    public final void run() {
        showDialogIfBlocked();
    }
}
