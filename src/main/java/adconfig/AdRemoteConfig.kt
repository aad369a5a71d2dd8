package adconfig

/**
 * The ad layer's switches handed to SlotAdLoader.init (the minified com.google.common.reflect.m0_2
 * it took): whether the AdMob SDK starts, the Prophet key (non-empty enables Prophet) and the ad
 * types a slot config may use.
 */
class AdRemoteConfig(
    @JvmField var admobEnabled: Boolean,
    @JvmField var prophetKey: String?,
    @JvmField val enabledTypes: HashSet<String>,
)
