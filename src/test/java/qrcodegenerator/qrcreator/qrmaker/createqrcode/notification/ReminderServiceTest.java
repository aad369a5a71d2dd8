/*
 * A single test checks that the home screen starts `ReminderService`. The service posts
 * notification 101 a little over 4 h after the recorded first time and notification 102 after 24
 * h. Each show is logged exactly once, and tapping a notification opens home with extras that log
 * the click. Robolectric's looper clock drives the timing: the first time is taken from that same
 * clock, so `idleFor` moves the service's deadlines and the test's clock together.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystem;

import java.time.Duration;
import java.util.Collections;

import analytics.Analytics;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.MainActivity;

/** The service's own package is instrumented, so its System.currentTimeMillis() is Robolectric's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "qrcodegenerator.qrcreator.qrmaker.createqrcode.notification")
public class ReminderServiceTest {
    /**
     * This is the Robolectric application that records started services and owns the notification
     * manager.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Home starts the reminder service; 4 h and 24 h after the first start it posts its two
     * reminders, each once, and a reminder's tap opens home as a reminder visit.
     */
    @Test
    public void homeStartsTheServiceWhichPostsEachReminderOnce() {
        // The home screen goes through its whole lifecycle only to record the service start that
        // it requests.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ReminderService.class.getName(), started.getComponent().getClassName());
        // Recording the first time as the current clock value makes the 4 h and 24 h deadlines
        // count from this moment.
        App.instance.userPrefs.setFirstTime(ShadowSystem.currentTimeMillis());
        // The service is created and given one start command, with flags 0 and start id 1, from
        // the intent that home sent.
        Robolectric.buildService(ReminderService.class, started).create().startCommand(0, 1);
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));

        // After 4 h 1 min, the 4 h deadline has passed but the 24 h deadline has not, so
        // notification 101 is present and 102 is not yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(4).plusMinutes(1));
        Notification fourHours = notifications.getNotification("FastingReminderService", 101);
        assertNotNull(fourHours);
        assertNull(notifications.getNotification("FastingReminderService", 102));
        // The tap intent stored in the notification's PendingIntent opens home with the
        // "reminder_service" marker and the notification's id as its type.
        Intent tap = shadowOf(fourHours.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("reminder_service", tap.getStringExtra("info"));
        assertEquals(101, tap.getIntExtra("type", 0));

        // Another 20 h brings the total to 24 h 1 min, which passes the second deadline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(20));
        Notification dayLater = notifications.getNotification("FastingReminderService", 102);
        assertNotNull(dayLater);
        // A count of exactly one for each event shows that neither reminder was posted again while
        // the clock ran on.
        assertEquals(1, Collections.frequency(Analytics.loggedEvents, "noti_4h_show"));
        assertEquals(1, Collections.frequency(Analytics.loggedEvents, "noti_24h_show"));

        // Opening home with the 102 tap intent logs a click event that carries the type.
        Robolectric.buildActivity(MainActivity.class, shadowOf(dayLater.contentIntent).getSavedIntent()).setup();
        assertTrue(Analytics.loggedEvents.contains("notification_click|type=102"));
    }
}
