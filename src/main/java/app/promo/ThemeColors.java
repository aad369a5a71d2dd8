/*
 * Holds sixteen color string constants. Each is decoded once at class load from its own
 * seven-entry slice of one shared short array, with a separate key. Access to the array goes
 * through getColorData, which returns null unless UiHelper's config flag is negative.
 */
package app.promo;

/**
 * UI色定義を一元管理する。
 * 境界: 色定義のみ（View生成/UI操作は行わない）
 */
@SuppressWarnings({"unused"})
final class ThemeColors {
    // The 112 entries form sixteen consecutive seven-entry slices at offsets 0, 7, …, 105. The
    // constants below use each slice exactly once, in a different order and through different
    // decode helpers.
    private static final short[] encodedColorData = {457, 428, 428, 428, 428, 428, 428, 1347, 1362, 1317, 1365, 1314, 1318, 1318,
            1434, 1419, 1416, 1408, 1423, 1535, 1418, 1773, 1672, 1672, 1672, 1672, 1672, 1672, 2440, 2457, 2458, 2457,
            2458, 2457, 2458, 1916, 1817, 1817, 1817, 1817, 1817, 1817, 1890, 1907, 1904, 1912, 1911, 1799, 1906, 576,
            549, 549, 549, 549, 549, 549, 1144, 1054, 1054, 1054, 1054, 1054, 1054, 1703, 1730, 1730, 1730, 1730, 1730,
            1730, 3028, 2993, 2993, 2993, 2993, 2993, 2993, 750, 651, 651, 651, 651, 651, 651, 2633, 2604, 2604, 2604,
            2604, 2604, 2604, 474, 447, 447, 447, 447, 447, 447, 3107, 3142, 3142, 3142, 3142, 3142, 3142, 1274, 1183,
            1183, 1183, 1183, 1183, 1183};
    // Every constant is computed during class initialization, so the value of getColorData at that
    // moment decides what all sixteen receive.
    static final String COLOR_BACKGROUND = ModeGate.decodeSlice(getColorData(), 0, 7, 490);
    static final String COLOR_TITLE_TEXT = UiHelper.xorShortsToString(getColorData(), 98, 7, 3072);
    static final String COLOR_DARK_BACKGROUND = UiHelper.xorShortsToString(getColorData(), 28, 7, 2475);
    static final String COLOR_DARK_TITLE_TEXT = ModeGate.decodeSlice(getColorData(), 70, 7, 3063);
    static final String COLOR_DARK_CONTENT_TEXT = UiCalls2.sliceToText(getColorData(), 49, 7, 611);
    static final String COLOR_CONTENT_TEXT = UiHelper.xorShortsToString(getColorData(), 21, 7, 1742);
    static final String COLOR_DARK_EXIT_TEXT = UiHelper.xorShortsToString(getColorData(), 56, 7, 1115);
    static final String COLOR_EXIT_TEXT = UiHelper.xorShortsToString(getColorData(), 84, 7, 2666);
    static final String COLOR_SUBTITLE_TEXT = LevelGate.sliceToString(getColorData(), 91, 7, 505);
    static final String COLOR_DARK_SUBTITLE_TEXT = LevelGate.sliceToString(getColorData(), 63, 7, 1668);
    static final String COLOR_DARK_BUTTON_UPDATE = UiHelper.xorShortsToString(getColorData(), 42, 7, 1857);
    static final String COLOR_BUTTON_UPDATE = LevelGate.sliceToString(getColorData(), 14, 7, 1465);
    static final String COLOR_DARK_BUTTON_EXIT = UiCalls2.sliceToText(getColorData(), 35, 7, 1887);
    static final String COLOR_BUTTON_EXIT = UiCalls2.sliceToText(getColorData(), 7, 7, 1376);
    static final String COLOR_DARK_UPDATE_TEXT = LevelGate.sliceToString(getColorData(), 77, 7, 717);
    static final String COLOR_UPDATE_TEXT = UiHelper.xorShortsToString(getColorData(), 105, 7, 1241);
    private ThemeColors() {}
    
        // Returns the shared array itself, not a copy, so callers must not change it; the result
        // is null when the config flag is zero or positive.
        public static short[] getColorData(){
        if(UiHelper.getConfigFlag()>=0){
            return null;
        }
        return encodedColorData;
            }
    
}
