/*
 * Checks the keep-alive chain. Building home schedules a job run by AliveJobService, running that
 * job starts ReminderService, and SyncService returns a binder when bound.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.alive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.MainActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.alive.sync.SyncService;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.notification.ReminderService;

@RunWith(RobolectricTestRunner.class)
public class AliveJobServiceTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    /** Home schedules the keep-alive job; each run starts the reminder service again. */
    @Test
    public void homeSchedulesTheJobThatKeepsTheReminderServiceRunning() {
        // setup() runs home's lifecycle, and the job is scheduled during it.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Takes the first pending job, which the test expects to belong to AliveJobService.
        JobInfo job = app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        assertEquals(AliveJobService.class.getName(), job.getService().getClassName());
        // Clears the services started while home set up, so the next one read must come from the
        // job run.
        shadowOf(app).clearStartedServices();

        // Calls onStartJob directly with null parameters. A true result tells the scheduler that
        // the job's work is still going.
        assertTrue(Robolectric.buildService(AliveJobService.class).create().get().onStartJob(null));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ReminderService.class.getName(), started.getComponent().getClassName());
        // The only check on SyncService is that binding returns a non-null binder.
        assertNotNull(Robolectric.buildService(SyncService.class).create().get().onBind(new Intent()));
    }
}
