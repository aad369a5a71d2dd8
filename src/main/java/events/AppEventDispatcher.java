package events;

import org.greenrobot.eventbus.EventBus;

/** Posts app events to every subscribed screen. */
public final class AppEventDispatcher {
    private AppEventDispatcher() {
    }

    public static void dispatch(int code) {
        // Posted on the caller's thread; each subscriber's thread mode decides where it runs.
        EventBus.getDefault().post(new MessageEvent(code));
    }
}
