/*
 * Abstract holder of static, non-final layout resource id constants that other code reads by name;
 * the class cannot be instantiated.
 */
package app.picker;

/**
 * Layout resource ids.
 */
public abstract class LayoutRes {
    public static int activity_matisse = 2131558441;
    public static int fragment_media_selection = 2131558570;
    public static int media_grid_content = 2131558687;
    public static int album_list_item = 2131558492;
    public static int media_grid_item = 2131558688;
    public static int photo_capture_item = 2131558737;
    public static int media_audio_item = 2131558686;
}
