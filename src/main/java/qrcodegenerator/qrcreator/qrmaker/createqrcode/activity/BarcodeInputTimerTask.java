/*
 * Timer task that, on each run, leaves the timer's background thread and posts to the activity's
 * UI thread a runnable built from the held controller with kind 1.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import java.util.TimerTask;

import app.barcode.ui.BarcodeInputController;

public final class BarcodeInputTimerTask extends TimerTask {
    public final BarcodeInputActivity activity;
    public final BarcodeInputController task;

    public BarcodeInputTimerTask(BarcodeInputActivity activity, BarcodeInputController task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new BarcodeInputRunnable(this.task, 1));
    }
}
