package lib.qr.app.core.analytics;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.notification.ReminderService;

/**
 * Keeps the app's long-running part, the reminder service, running; the keep-alive job
 * (AliveJobService) calls it on each run. Starting a service that runs already only hands it a
 * new start command.
 */
public final class KeepAliveHelper {
    /** The shared helper, created by its first caller. */
    public static volatile KeepAliveHelper instance;

    public void keepAlive(Context context) {
        // From Android 8 the started service must call startForeground within a few seconds; below
        // 8 ContextCompat uses startService.
        ContextCompat.startForegroundService(context, new Intent(context, ReminderService.class));
    }
}
