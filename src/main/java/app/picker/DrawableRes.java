/*
 * Abstract holder of static drawable resource id constants that other code reads by name; the
 * class cannot be instantiated.
 */
package app.picker;

/**
 * Drawable resource ids.
 */
public abstract class DrawableRes {
    /**
     * The fields are not final, so they can be reassigned at runtime, and readers get the current
     * value.
     */
    public static int ic_check_white_18dp = 2131231342;
    public static int ic_photo_camera_white_24dp = 2131231437;
    public static int ic_arrow_drop_down_white_24dp = 2131231301;
    public static int ic_preview_radio_off = 2131231438;
    public static int ic_preview_radio_on = 2131231439;
    public static int download_item_time_bg = 2131230920;
    public static int ic_volume = 2131231535;
    public static int img_audio = 2131231554;
    public static int empty = 2131230923;
    public static int hint_bg = 2131231258;
}
