package timer;

import android.os.Handler;
import android.os.Looper;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.TaskHolder;

/** Runs a holder's task every {@code periodMillis} on the main thread until stopped. */
public final class RepeatTimer {
    private final long periodMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TaskHolder holder;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            TaskHolder current = holder;
            // A disabled holder ends the chain because nothing is reposted. Ticking resumes only
            // through start().
            if (current == null || !current.enabled) {
                return;
            }
            current.task.run();
            // If the task called stop() or start() itself, the holder has changed. In that case
            // nothing is reposted, which keeps at most one tick queued.
            if (holder == current) {
                handler.postDelayed(this, periodMillis);
            }
        }
    };

    public RepeatTimer(long periodMillis) {
        this.periodMillis = periodMillis;
    }

    /** Starts ticking for the holder, replacing any earlier one. */
    public void start(TaskHolder holder) {
        // stop() clears the pending tick first, so only one tick is ever queued.
        stop();
        this.holder = holder;
        handler.postDelayed(tick, periodMillis);
    }

    public void stop() {
        holder = null;
        handler.removeCallbacks(tick);
    }
}
