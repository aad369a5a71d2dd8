package app.content;

/**
 * Holds the source, key and cache time of an ad configuration.
 */
public final class AdSlotConfig {
    /**
     * Source of the ad.
     */
    public String source;
    /**
     * Key of the ad configuration.
     */
    public String key;
    /**
     * Cache time of the ad.
     */
    public long cacheTime;

    @Override
    public final String toString() {
        // Null fields print as "null". Only the source label has a space after its colon.
        return "source: " + source + " key:" + key + " cache_time:" + cacheTime;
    }

}
