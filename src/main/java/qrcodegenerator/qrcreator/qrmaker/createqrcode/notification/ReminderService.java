/*
 * Keeps a foreground service running that posts two one-time reminders. The first comes 4 hours
 * and the second 24 hours after the first-time value stored in user preferences. onStartCommand
 * puts the service in the foreground and starts the long timer, whose ticks call run(). run()
 * starts the short timer, which drives ReminderCheck, once 3.5 hours have passed, and stops it
 * before then. ReminderCheck compares the elapsed time with each threshold, sets the matching
 * shown flag in preferences and calls showReminder, which builds and posts the notification. Both
 * timers stop when the service is destroyed or its task is removed.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import analytics.Analytics;
import app.prefs.AppPreferences;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.R;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.MainActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.TaskHolder;
import timer.RepeatTimer;

public class ReminderService extends Service implements Runnable {

    public final RepeatTimer shortTimer = new RepeatTimer(999);
    public final RepeatTimer longTimer = new RepeatTimer(10 * 60 * 1000);

    public final ReminderCheck reminderCheck = new ReminderCheck();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping both timers means no further tick can call run() or ReminderCheck once the
        // service is gone.
        longTimer.stop();
        shortTimer.stop();
    }

    @Override
    public int onStartCommand(Intent intent, int i, int i2) {
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        // On API O and later the channel must exist before the foreground notification is built on
        // it, and importance 2 keeps that ongoing notification low.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel3 = new NotificationChannel("reminder_service_channel", "Reminder Service", 2);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(notificationChannel3);
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "reminder_service_channel");
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentTitle("Running...");
        builder.setPriority(-1);
        // 10001 is the id of the persistent foreground notification.
        startForeground(10001, builder.build());

        // TaskHolder wraps this service, so each long-timer tick runs run() below.
        longTimer.start(new TaskHolder(this));

        // START_STICKY asks the system to recreate the service after it is killed; the intent may
        // then be null, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        super.onTaskRemoved(intent);
        // Removing the app's task halts both timers, but the service itself is not stopped here.
        longTimer.stop();
        shortTimer.stop();
    }

    /**
     * Maps id 101 to the 4-hour texts and id 102 to the 24-hour texts. Any other id leaves the
     * title null, so nothing is posted.
     */
    public static void showReminder(int id, Context context) {
        String str;
        String str2;
        String quote = null;
        if (id == 101) {
            str2 = App.instance.getResources().getString(R.string.alarm_id_04h_title);
            str = App.instance.getResources().getString(R.string.alarm_id_04h_content);
        } else if (id != 102) {
            str = "";
            str2 = quote;
        } else {
            str2 = App.instance.getResources().getString(R.string.alarm_id_24h_title);
            quote = App.instance.getResources().getString(R.string.alarm_id_24h_content);
            str = quote;
        }
        if (!TextUtils.isEmpty(str2)) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(67108864);
            intent.putExtra("info", "reminder_service");
            // The extras carry the source and the reminder id into MainActivity.
            intent.putExtra("type", id);
            int i = 134217728;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                i = 167772160;
            }
            PendingIntent activity = PendingIntent.getActivity(context, 0, intent, i);
            // Posts on the max_reminder_v1 channel; on API O and later that channel is created
            // below, before notify is called.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "max_reminder_v1");
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setContentTitle(str2);
            builder.setContentText(str);
            builder.setPriority(1);
            builder.setAutoCancel(true);
            // All defaults; their lights part also sets FLAG_SHOW_LIGHTS (1).
            builder.setDefaults(-1);
            builder.setContentIntent(activity);
            if (id == 101) {
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notif_70off));
            } else if (id == 102) {
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notif_free));
            }
            NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Sound, vibration and light settings take effect only when a channel is first
                // created. Later calls with the same id keep the stored settings.
                NotificationChannel notificationChannel = new NotificationChannel("high_reminder_v1", "Tracker Reminder", 4);
                notificationChannel.enableVibration(true);
                notificationChannel.setSound(null, null);
                notificationChannel.enableLights(true);
                notificationManager.createNotificationChannel(notificationChannel);
                NotificationChannel notificationChannel2 = new NotificationChannel("max_reminder_v1", "Fasting Reminder", 5);
                notificationChannel2.enableVibration(true);
                notificationChannel2.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                notificationChannel2.enableLights(true);
                notificationManager.createNotificationChannel(notificationChannel2);
            }
            // The fixed tag plus the id identify the notification, so 101 and 102 can show side by
            // side, and a repeat with the same id replaces the earlier one.
            notificationManager.notify("FastingReminderService", id, builder.build());
        }
    }

    /**
     * Runs on each short-timer tick. A missing first-time value (0) gives a diff of 0, so no
     * reminder fires.
     */
    public final class ReminderCheck implements Runnable {
        @Override
        public final void run() {
            long currentTimeMillis = System.currentTimeMillis();
            long startTime = App.instance.userPrefs.getFirstTime();
            long diff = startTime != 0 ? currentTimeMillis - startTime : 0;
            AppPreferences prefs = App.instance.userPrefs;
            // Each reminder is shown only once; the flags are stored in delegated preferences.
            if (diff > 86400000
                    && !(Boolean) prefs.noti24hPref.getValue(prefs, AppPreferences.propertyRefs[152])) {
                // The 24-hour branch is tested first. At a diff of 25 hours with both flags false,
                // this tick shows 102; the next tick finds the 24-hour flag set, falls through and
                // shows 101.
                prefs.noti24hPref.setValue(prefs, AppPreferences.propertyRefs[152], Boolean.TRUE);
                Analytics.getInstance().logEvent("noti_24h_show");
                showReminder(102, ReminderService.this);
            } else if (diff > (long) (14400 * 1000)
                    && !(Boolean) prefs.noti4hPref.getValue(prefs, AppPreferences.propertyRefs[151])) {
                Analytics.getInstance().logEvent("noti_4h_show");
                prefs.noti4hPref.setValue(prefs, AppPreferences.propertyRefs[151], Boolean.TRUE);
                showReminder(101, ReminderService.this);
            }
        }
    }

    // Runs on the long timer; starts the frequent reminder check once a threshold is near.
    @Override
    public void run() {
        Log.e("FastingReminderService", "real run");
        long currentTimeMillis = System.currentTimeMillis();
        long startTime = App.instance.userPrefs.getFirstTime();
        // Any elapsed time over 12600000 ms (3.5 hours) makes this true. The frequent checks
        // therefore begin half an hour before the 4-hour reminder, and 84600000 ms (23.5 hours)
        // likewise leads the 24-hour one.
        boolean startRemind = startTime != 0 && ((currentTimeMillis - startTime > 84600000) || (currentTimeMillis - startTime > 12600000));
        Log.e("FastingReminderService", "startRemind: " + startRemind);
        if (startRemind) {
            // The single shared reminderCheck instance is wrapped anew on each long tick.
            shortTimer.start(new TaskHolder(reminderCheck));
        } else {
            // Keeps the frequent checks off until the first threshold is near.
            shortTimer.stop();
        }
    }
}
