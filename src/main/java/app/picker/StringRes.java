/*
 * Static table of string resource id constants that other code reads by name. The class is
 * abstract, so it cannot be instantiated and only its static fields are used.
 */
package app.picker;

/**
 * String resource ids.
 */
public abstract class StringRes {
    /**
     * The fields are not final, so any code can reassign them and readers get the current value.
     */
    public static int album_name_all = 2131951669;
    public static int error_over_count_default = 2131951930;
    public static int error_no_video_activity = 2131951928;
    public static int error_over_count = 2131951929;
    public static int error_over_original_count = 2131951931;
    public static int error_over_original_size = 2131951932;
    public static int error_type_conflict = 2131951934;
    public static int error_file_type = 2131951916;
    public static int error_over_quality = 2131951933;
    public static int error_under_quality = 2131951935;
    public static int button_apply_default = 2131951701;
    public static int button_sure_default = 2131951713;
    public static int button_sure = 2131951712;
    public static int button_ok = 2131951706;
    public static int button_back = 2131951702;
    public static int button_original = 2131951707;
    public static int button_preview = 2131951708;
    /**
     * This is a string id. IdRes.button_apply shares the name but has a different value, so the
     * class qualifier decides which is meant.
     */
    public static int button_apply = 2131951700;
    public static int photo_grid_capture = 2131952352;
    public static int video_select_toast = 2131952722;
    public static int hint_text = 2131952079;
    public static int empty_no_video = 2131951912;
    public static int empty_no_audio = 2131951911;

    /**
     * Set apart by a blank line, but it belongs to the same table and follows the same rules as
     * the entries above.
     */
    public static int empty_text = 2131951913;
}
