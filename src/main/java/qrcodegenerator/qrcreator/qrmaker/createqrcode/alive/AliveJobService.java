/*
 * Handles a scheduled job by logging an analytics event and passing this service to a shared
 * KeepAliveHelper, created on first use under a class lock; any exception from that work is
 * swallowed.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.alive;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import androidx.annotation.RequiresApi;

import analytics.Analytics;
import lib.qr.app.core.analytics.KeepAliveHelper;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class AliveJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        try {
            Analytics.getInstance().logEvent("app_service_active");
            if (KeepAliveHelper.instance == null) {
                synchronized (KeepAliveHelper.class) {
                    if (KeepAliveHelper.instance == null) {
                        KeepAliveHelper.instance = new KeepAliveHelper();
                    }
                }
            }
            KeepAliveHelper.instance.keepAlive(this);
        } catch (Exception e) {
        }
        // Returning true tells the system the job is still running after this method returns, and
        // onStopJob returning false asks for no reschedule.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
