/*
 * Abstract holder of three static, non-final dimension resource id constants that other code reads
 * by name.
 */
package app.picker;

/**
 * Dimension resource ids.
 */
public abstract class DimenRes {
    public static int media_grid_size = 2131165936;
    public static int media_grid_spacing = 2131165937;
    public static int album_item_height = 2131165265;
}
