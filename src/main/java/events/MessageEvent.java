package events;

/** The app's one event: a code that screens and tasks post on the EventBus. */
public class MessageEvent {
    /**
     * Subscribers switch on this code, so sender and receiver must agree on its values.
     */
    public final int code;

    public MessageEvent(int code) {
        this.code = code;
    }
}
