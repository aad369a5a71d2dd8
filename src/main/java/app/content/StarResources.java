package app.content;

/**
 * Drawable resource ids for the star states.
 */
public abstract class StarResources {
    /**
     * Star that is not selected.
     */
    public static int star_normal = 2131231968;
    /**
     * Star that is selected.
     */
    public static int star_selected = 2131231969;
}
