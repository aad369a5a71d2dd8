/*
 * Gives font names int values as fixed offsets from one shared base.
 */
package app.resources;

public abstract class FontRes {

    static final int res_base = 2131296256;

    public static int din_bold = res_base;
    public static int roboto_b = res_base+1;
    public static int roboto_black = res_base+2;
    public static int roboto_flex = res_base+3;
    public static int roboto_m = res_base+4;
    /**
     * No field takes offset 5, so roboto_r is res_base+6, which is 2131296262.
     */
    public static int roboto_r = res_base+6;
    public static int roboto_s = res_base+7;
}
