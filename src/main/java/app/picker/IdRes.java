/*
 * Static table of view id resource constants that other code reads by name. The class is abstract,
 * so it cannot be instantiated and only its static fields are used.
 */
package app.picker;

/**
 * View id resource ids.
 */
public abstract class IdRes {
    /**
     * The fields are not final, so any code can reassign them and readers get the current value.
     */
    public static int container = 2131362108;
    /**
     * A string constant of the same name exists in StringRes with a different value, so the class
     * qualifier decides which is meant.
     */
    public static int button_apply = 2131362046;
    public static int bottom_toolbar = 2131362014;
    public static int recyclerview = 2131362806;
    public static int thumbnail = 2131363067;
    public static int album_cover = 2131361955;
    public static int album_name = 2131361957;
    public static int album_media_count = 2131361956;
    public static int empty_view = 2131362214;
    public static int empty_view_content = 2131362215;
    public static int hint = 2131362386;
    public static int media_thumbnail = 2131362644;
    public static int media_thumbnail_cover = 2131362645;
    public static int gif = 2131362339;
    public static int selected_album = 2131362902;
    public static int originalLayout = 2131362736;
    public static int title = 2131363073;
    public static int check_view = 2131362075;
    public static int fragment_container = 2131362329;
    public static int video_name = 2131363171;
    public static int duration_container = 2131362197;
    public static int video_duration = 2131363170;
    public static int tv_size = 2131363135;
    public static int root = 2131362847;
    public static int tv_duration = 2131363121;
    public static int tv_separate = 2131363133;
    public static int choose_hint = 2131362079;
    public static int choose_action = 2131362078;
    /**
     * Distinct from AttrRes.toolbar, which has the same name but a different value.
     */
    public static int toolbar = 2131363090;
}
