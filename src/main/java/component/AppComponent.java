package component;

import provider.CachedProvider;

/** The app's object graph: App.onCreate fills it and keeps it in App.graphHolder. */
public final class AppComponent {
    /**
     * A cached supplier: its first get() builds the value, and later calls reuse it.
     */
    public CachedProvider prefsProvider;
}
