/*
 * Runnable that calls UpdateChecker.showUpdateDialog0 only when StateDecoderFlag's state flag is
 * positive; otherwise run does nothing.
 */
package app.promo;

// アップデートダイアログ用の Runnable
public final class ShowUpdateDialogIfReady implements Runnable {

    public static void showDialogIfReady() {
        if (StateDecoderFlag.getStateFlag() <= 0) return;
        UpdateChecker.showUpdateDialog0();
    }

    @Override
    public final void run() {
        showDialogIfReady();
    }
}
