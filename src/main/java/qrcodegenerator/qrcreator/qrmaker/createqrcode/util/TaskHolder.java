/*
 * Pairs a runnable with an enabled flag that ScreenshotScanTask checks before running it.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util;

public final class TaskHolder {
    public final Runnable task;
    public boolean enabled = true;

    public TaskHolder(Runnable task) {
        this.task = task;
    }
}
