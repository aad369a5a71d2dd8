package slots;

/**
 * Holds the type, id and expiry time (seconds) of one ad configuration of a slot.
 */
public final class AdSlotConfig {
    /**
     * Type of the ad (network and format, e.g. "adm", "pp").
     */
    public String type;
    /**
     * Ad unit id of the ad configuration.
     */
    public String id;
    /**
     * Cache time of the ad, in seconds.
     */
    public int expirySeconds;

    @Override
    public final String toString() {
        // Null fields print as "null". Only the source label has a space after its colon.
        return "source: " + type + " key:" + id + " cache_time:" + expirySeconds;
    }

}
