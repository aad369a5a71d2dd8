package callbacks

/**
 * What a screen passes to SlotAdLoader.load: onAdLoaded when the slot has filled, onReady when a
 * cached ad is ready 500 ms after the load began, onError with "AD free version", "Wrong config" or
 * "No Fill".
 */
interface AdReadyListener {
    fun onAdLoaded()

    fun onReady()

    /**
     * The error is nullable by type; callers tell the cases apart by the message string.
     */
    fun onError(error: String?)
}
