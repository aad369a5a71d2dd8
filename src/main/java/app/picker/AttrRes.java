/*
 * Static table of attribute resource id constants that other code reads by name. The class is
 * abstract, so it cannot be instantiated and only its static fields are used.
 */
package app.picker;

/**
 * Attribute resource ids.
 */
public abstract class AttrRes {
    /**
     * The fields are not final, so any code can reassign them and readers get the current value.
     * Declaration order does not follow numeric order, so nothing may depend on field order.
     */
    public static int bottomToolbar_bg = 2130968727;
    public static int bottomToolbar_apply_textColor = 2130968726;
    public static int bottomToolbar_preview_textColor = 2130968728;
    public static int preview_bottomToolbar_apply_textColor = 2130969742;
    public static int preview_bottomToolbar_back_textColor = 2130969743;
    /**
     * Shares its name with IdRes.toolbar but has a different value, so the class qualifier decides
     * which id is used.
     */
    public static int toolbar = 2130970076;
    public static int item_placeholder = 2130969314;
    public static int item_checkCircle_borderColor = 2130969313;
    public static int item_checkCircle_backgroundColor = 2130969312;
    public static int album_emptyView = 2130968628;
    public static int album_emptyView_textColor = 2130968629;
    public static int album_dropdown_title_color = 2130968626;
    public static int album_dropdown_count_color = 2130968625;
    public static int album_element_color = 2130968627;
    public static int album_thumbnail_placeholder = 2130968630;
    public static int page_bg = 2130969674;
    public static int listPopupWindowStyle = 2130969451;
    public static int capture_textColor = 2130968759;
}
