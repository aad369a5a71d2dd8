/*
 * Defers one of two static calls with a captured tracker and map: action 0 runs we_2.b, and any
 * other value runs we_2.a, both with the same tracker and map.
 */
package app.callback;

import com.inmobi.media.we_2;

import java.util.Map;

public final class EventRunnable implements Runnable {
    public final int action;
    public final Map data;
    public final we_2 tracker;

    public EventRunnable(we_2 tracker, Map map, int i) {
        this.action = i;
        this.tracker = tracker;
        this.data = map;
    }

    @Override 
    public final void run() {
        switch (this.action) {
            case 0:
                we_2.b(this.tracker, this.data);
                return;
            default:
                we_2.a(this.tracker, this.data);
                return;
        }
    }
}
