package app.resources

/** The app-open ad's state: when it was last shown (0 = never). */
class AppOpenAd2 {
    /**
     * Every new instance starts at 0, so it counts as never shown.
     */
    var timestamp: Long = 0L
}
