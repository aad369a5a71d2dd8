/*
 * Static table of color resource id constants that other code reads by name. The class is
 * abstract, so it cannot be instantiated and only its static fields are used.
 */
package app.picker;

/**
 * Color resource ids.
 */
public abstract class ColorRes {
    /**
     * The fields are not final, so any code can reassign them and readers get the current value.
     * Declaration order does not follow numeric order, so nothing may depend on field order.
     */
    public static int zhihu_primary = 2131100799;
    public static int zhihu_primary_dark = 2131100800;
    public static int zhihu_bottom_toolbar_apply_text = 2131100783;
    /**
     * Entries ending in _disable are separate ids declared next to the entry without that suffix;
     * each one carries its own value.
     */
    public static int zhihu_bottom_toolbar_apply_text_disable = 2131100784;
    public static int zhihu_bottom_toolbar_preview_text = 2131100787;
    public static int zhihu_bottom_toolbar_preview_text_disable = 2131100788;
    public static int zhihu_preview_bottom_toolbar_back_text = 2131100798;
    public static int zhihu_preview_bottom_toolbar_apply_text = 2131100796;
    public static int zhihu_preview_bottom_toolbar_apply_text_disable = 2131100797;
    public static int zhihu_bottom_toolbar_apply = 2131100782;
    public static int zhihu_preview_bottom_toolbar_apply = 2131100795;
    public static int zhihu_bottom_toolbar_preview = 2131100786;
    public static int zhihu_bottom_toolbar_bg = 2131100785;
    public static int zhihu_item_placeholder = 2131100793;
    public static int zhihu_item_checkCircle_backgroundColor = 2131100791;
    public static int zhihu_item_checkCircle_borderColor = 2131100792;
    public static int zhihu_album_empty_view = 2131100780;
    public static int zhihu_album_dropdown_dark_primary = 2131100777;
    public static int zhihu_album_dropdown_title_text = 2131100779;
    public static int zhihu_album_dropdown_count_text = 2131100776;
    public static int zhihu_album_dropdown_thumbnail_placeholder = 2131100778;
    public static int zhihu_page_bg = 2131100794;
    public static int zhihu_album_popup_bg = 2131100781;
    public static int zhihu_capture = 2131100789;
    public static int zhihu_check_original_radio_disable = 2131100790;
    /**
     * From here on the names lack the prefix that the entries above share, but they belong to the
     * same table and follow the same rules.
     */
    public static int preview_bottom_toolbar_bg = 2131100659;
    public static int preview_bottom_action_unchecked = 2131100657;
    public static int preview_bottom_action_checked = 2131100656;
    public static int preview_bottom_size = 2131100658;
    /**
     * Plain int literal like the rest; nothing in this class checks that values are distinct or
     * that a matching resource exists.
     */
    public static int white = 2131100766;
}
