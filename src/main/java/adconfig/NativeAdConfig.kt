package adconfig

/**
 * Which layout a screen gives a native ad and the ids of the views in it that the adapters fill
 * (-1 where the layout has no such view).
 */
class NativeAdConfig(@JvmField val layoutId: Int) {
    /**
     * Every id starts at -1, so a caller sets only the views its layout has.
     */
    @JvmField var headlineId = -1
    @JvmField var bodyId = -1
    @JvmField var ctaId = -1
    @JvmField var iconId = -1
    @JvmField var mediaId = -1
    @JvmField var fallbackMediaId = -1
    @JvmField var hiddenId = -1
}
