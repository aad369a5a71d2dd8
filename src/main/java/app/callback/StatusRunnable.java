/*
 * Defers one of two static status reports. Action 0 passes the tracker and request status to
 * we_2.a, and any other action passes them to we_2.b, which is the reverse of EventRunnable's
 * order.
 */
package app.callback;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.we_2;

public final class StatusRunnable implements Runnable {
    public final int action;
    public final InMobiAdRequestStatus status;
    public final we_2 tracker;

    public StatusRunnable(we_2 tracker, InMobiAdRequestStatus inMobiAdRequestStatus, int i) {
        this.action = i;
        this.tracker = tracker;
        this.status = inMobiAdRequestStatus;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                we_2.a(this.tracker, this.status);
                return;
            default:
                we_2.b(this.tracker, this.status);
                return;
        }
    }
}
