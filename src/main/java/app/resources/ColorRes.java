/*
 * Holds int values under names that mostly describe colors, as public static fields that other
 * code reads as ColorRes.name without any instance. Nothing here computes anything: each field
 * starts with the literal from its own initializer when the class is first loaded. Every value
 * shares the high half 0x7f06, and the values rise strictly from the top of the file to the
 * bottom, so no two fields hold the same number.
 */
package app.resources;

/**
 * Being abstract, the class cannot be created with new, and nothing here needs an instance. The
 * fields are static but not final, so they are not compile-time constants: each read fetches the
 * current value at run time instead of being inlined, a field cannot serve as a switch case label
 * or an annotation value, and an assignment anywhere changes the single shared copy that every
 * reader then sees.
 */
public abstract class ColorRes {
    /**
     * The black entries take the consecutive values 0x7f060021 through 0x7f06002a. Their order
     * follows a character-by-character comparison of the names, so black_10alpha comes before
     * black_3alpha, and black_8alpha comes last because '7' sorts before 'a'.
     */
    public static int black = 0x7f060021;
    public static int black_10alpha = 0x7f060022;
    public static int black_20alpha = 0x7f060023;
    public static int black_32alpha = 0x7f060024;
    public static int black_3alpha = 0x7f060025;
    public static int black_54alpha = 0x7f060026;
    public static int black_6alpha = 0x7f060027;
    public static int black_70alpha = 0x7f060028;
    public static int black_87alpha = 0x7f060029;
    public static int black_8alpha = 0x7f06002a;
    public static int blue_round = 0x7f06002b;
    public static int bookmark_default_green = 0x7f06002c;
    /**
     * Between bookmark_default_green at 0x7f06002c and colorAccent at 0x7f060041, 20 values go
     * unused by this class. One field's value therefore cannot be found by adding an offset to
     * another's, except within a run that has no gap.
     */
    public static int colorAccent = 0x7f060041;
    public static int colorAccent_24 = 0x7f060042;
    public static int colorPrimary = 0x7f060043;
    public static int colorPrimaryDark = 0x7f060044;
    public static int colorRipple = 0x7f060045;
    /**
     * The color_ names follow the colorXxx names because an uppercase letter sorts before an
     * underscore. The values 0x7f060048 and 0x7f06004a are skipped inside this group.
     */
    public static int color_041e54 = 0x7f060046;
    public static int color_212121 = 0x7f060047;
    public static int color_99041e54 = 0x7f060049;
    public static int color_normal = 0x7f06004b;
    public static int copy_text_color = 0x7f060057;
    public static int copy_text_color_bg = 0x7f060058;
    public static int dialog_template_outline = 0x7f060086;
    /**
     * The edit_ entries form one unbroken run of fifteen values, from 0x7f06008c to 0x7f06009a,
     * taken one per field in the order shown.
     */
    public static int edit_btn_bg = 0x7f06008c;
    public static int edit_btn_select_bg = 0x7f06008d;
    public static int edit_btn_shadow = 0x7f06008e;
    public static int edit_main_tab_circle_selected = 0x7f06008f;
    public static int edit_main_tab_circle_unselected = 0x7f060090;
    public static int edit_main_tab_icon_selected = 0x7f060091;
    public static int edit_main_tab_icon_tint = 0x7f060092;
    public static int edit_main_tab_icon_unselected = 0x7f060093;
    public static int edit_main_tab_text_color = 0x7f060094;
    public static int edit_main_tab_text_selected = 0x7f060095;
    public static int edit_main_tab_text_unselected = 0x7f060096;
    public static int edit_top_tab_indicator = 0x7f060097;
    public static int edit_top_tab_text_color = 0x7f060098;
    public static int edit_top_tab_text_selected = 0x7f060099;
    public static int edit_top_tab_text_unselected = 0x7f06009a;
    public static int error_red_bg_color = 0x7f06009d;
    public static int error_red_color = 0x7f06009e;
    public static int five_star_highlight = 0x7f0600a8;
    /**
     * global_background through guide_cover_statusbar_color run without a gap, covering ten values
     * from 0x7f0600ab to 0x7f0600b4. five_star_highlight stands alone just before them, at
     * 0x7f0600a8.
     */
    public static int global_background = 0x7f0600ab;
    public static int global_black_ripple_color = 0x7f0600ac;
    public static int global_content_background = 0x7f0600ad;
    public static int global_dialog_background = 0x7f0600ae;
    public static int global_divider_color = 0x7f0600af;
    public static int global_red_color = 0x7f0600b0;
    public static int global_white_ripple_color = 0x7f0600b1;
    public static int grey = 0x7f0600b2;
    public static int guide_cover_bg = 0x7f0600b3;
    public static int guide_cover_statusbar_color = 0x7f0600b4;
    /**
     * The jump from 0x7f0600b4 to orange_end at 0x7f060371 leaves 700 values unused, the widest
     * gap in the class. orange_end gets a lower value than orange_start only because 'e' sorts
     * before 's'.
     */
    public static int orange_end = 0x7f060371;
    public static int orange_round = 0x7f060372;
    public static int orange_start = 0x7f060373;
    /**
     * The 121 pick_color entries hold the unbroken run 0x7f060374 to 0x7f0603ec, assigned in
     * string order of the names. The number in a name is therefore not its position: pick_color1,
     * pick_color10 and pick_color100 take the first three values.
     */
    public static int pick_color1 = 0x7f060374;
    public static int pick_color10 = 0x7f060375;
    public static int pick_color100 = 0x7f060376;
    public static int pick_color101 = 0x7f060377;
    public static int pick_color102 = 0x7f060378;
    public static int pick_color103 = 0x7f060379;
    public static int pick_color104 = 0x7f06037a;
    public static int pick_color105 = 0x7f06037b;
    public static int pick_color106 = 0x7f06037c;
    public static int pick_color107 = 0x7f06037d;
    public static int pick_color108 = 0x7f06037e;
    public static int pick_color109 = 0x7f06037f;
    /**
     * pick_color11 comes after pick_color109, at 0x7f060380 against 0x7f06037f. Comparing "11"
     * with "109", the second characters are '1' and '0', and '0' sorts first.
     */
    public static int pick_color11 = 0x7f060380;
    public static int pick_color110 = 0x7f060381;
    public static int pick_color111 = 0x7f060382;
    public static int pick_color112 = 0x7f060383;
    public static int pick_color113 = 0x7f060384;
    public static int pick_color114 = 0x7f060385;
    public static int pick_color115 = 0x7f060386;
    public static int pick_color116 = 0x7f060387;
    public static int pick_color117 = 0x7f060388;
    public static int pick_color118 = 0x7f060389;
    public static int pick_color119 = 0x7f06038a;
    public static int pick_color12 = 0x7f06038b;
    public static int pick_color120 = 0x7f06038c;
    public static int pick_color13 = 0x7f06038d;
    public static int pick_color14 = 0x7f06038e;
    public static int pick_color15 = 0x7f06038f;
    public static int pick_color16 = 0x7f060390;
    public static int pick_color17 = 0x7f060391;
    public static int pick_color18 = 0x7f060392;
    public static int pick_color19 = 0x7f060393;
    /**
     * As a worked case, pick_color2 is 0x7f060394. That is 0x20, or 32, past pick_color1, because
     * 31 names sort between them: pick_color10 through pick_color19 and pick_color100 through
     * pick_color120.
     */
    public static int pick_color2 = 0x7f060394;
    public static int pick_color20 = 0x7f060395;
    public static int pick_color21 = 0x7f060396;
    public static int pick_color22 = 0x7f060397;
    public static int pick_color23 = 0x7f060398;
    public static int pick_color24 = 0x7f060399;
    public static int pick_color25 = 0x7f06039a;
    public static int pick_color26 = 0x7f06039b;
    public static int pick_color27 = 0x7f06039c;
    public static int pick_color28 = 0x7f06039d;
    public static int pick_color29 = 0x7f06039e;
    public static int pick_color3 = 0x7f06039f;
    public static int pick_color30 = 0x7f0603a0;
    public static int pick_color31 = 0x7f0603a1;
    public static int pick_color32 = 0x7f0603a2;
    public static int pick_color33 = 0x7f0603a3;
    public static int pick_color34 = 0x7f0603a4;
    public static int pick_color35 = 0x7f0603a5;
    public static int pick_color36 = 0x7f0603a6;
    public static int pick_color37 = 0x7f0603a7;
    public static int pick_color38 = 0x7f0603a8;
    public static int pick_color39 = 0x7f0603a9;
    public static int pick_color4 = 0x7f0603aa;
    public static int pick_color40 = 0x7f0603ab;
    public static int pick_color41 = 0x7f0603ac;
    public static int pick_color42 = 0x7f0603ad;
    public static int pick_color43 = 0x7f0603ae;
    public static int pick_color44 = 0x7f0603af;
    public static int pick_color45 = 0x7f0603b0;
    public static int pick_color46 = 0x7f0603b1;
    public static int pick_color47 = 0x7f0603b2;
    public static int pick_color48 = 0x7f0603b3;
    public static int pick_color49 = 0x7f0603b4;
    public static int pick_color5 = 0x7f0603b5;
    public static int pick_color50 = 0x7f0603b6;
    public static int pick_color51 = 0x7f0603b7;
    public static int pick_color52 = 0x7f0603b8;
    public static int pick_color53 = 0x7f0603b9;
    public static int pick_color54 = 0x7f0603ba;
    public static int pick_color55 = 0x7f0603bb;
    public static int pick_color56 = 0x7f0603bc;
    public static int pick_color57 = 0x7f0603bd;
    public static int pick_color58 = 0x7f0603be;
    public static int pick_color59 = 0x7f0603bf;
    public static int pick_color6 = 0x7f0603c0;
    public static int pick_color60 = 0x7f0603c1;
    public static int pick_color61 = 0x7f0603c2;
    public static int pick_color62 = 0x7f0603c3;
    public static int pick_color63 = 0x7f0603c4;
    public static int pick_color64 = 0x7f0603c5;
    public static int pick_color65 = 0x7f0603c6;
    public static int pick_color66 = 0x7f0603c7;
    public static int pick_color67 = 0x7f0603c8;
    public static int pick_color68 = 0x7f0603c9;
    public static int pick_color69 = 0x7f0603ca;
    public static int pick_color7 = 0x7f0603cb;
    public static int pick_color70 = 0x7f0603cc;
    public static int pick_color71 = 0x7f0603cd;
    public static int pick_color72 = 0x7f0603ce;
    public static int pick_color73 = 0x7f0603cf;
    public static int pick_color74 = 0x7f0603d0;
    public static int pick_color75 = 0x7f0603d1;
    public static int pick_color76 = 0x7f0603d2;
    public static int pick_color77 = 0x7f0603d3;
    public static int pick_color78 = 0x7f0603d4;
    public static int pick_color79 = 0x7f0603d5;
    public static int pick_color8 = 0x7f0603d6;
    public static int pick_color80 = 0x7f0603d7;
    public static int pick_color81 = 0x7f0603d8;
    public static int pick_color82 = 0x7f0603d9;
    public static int pick_color83 = 0x7f0603da;
    public static int pick_color84 = 0x7f0603db;
    public static int pick_color85 = 0x7f0603dc;
    public static int pick_color86 = 0x7f0603dd;
    public static int pick_color87 = 0x7f0603de;
    public static int pick_color88 = 0x7f0603df;
    public static int pick_color89 = 0x7f0603e0;
    public static int pick_color9 = 0x7f0603e1;
    public static int pick_color90 = 0x7f0603e2;
    public static int pick_color91 = 0x7f0603e3;
    public static int pick_color92 = 0x7f0603e4;
    public static int pick_color93 = 0x7f0603e5;
    public static int pick_color94 = 0x7f0603e6;
    public static int pick_color95 = 0x7f0603e7;
    public static int pick_color96 = 0x7f0603e8;
    public static int pick_color97 = 0x7f0603e9;
    public static int pick_color98 = 0x7f0603ea;
    public static int pick_color99 = 0x7f0603eb;
    /**
     * This entry closes the pick_color run because an underscore sorts after every digit.
     */
    public static int pick_color_ffac15 = 0x7f0603ec;
    /**
     * possible_result_points takes the next value after the pick_color run. Fourteen values are
     * then unused before purple_round at 0x7f0603fc.
     */
    public static int possible_result_points = 0x7f0603ed;
    public static int purple_round = 0x7f0603fc;
    public static int red_round = 0x7f0603fd;
    public static int scan_btn_divider = 0x7f060400;
    public static int scan_btn_progress = 0x7f060401;
    public static int scan_btn_shadow = 0x7f060402;
    /**
     * The selector_ and setting_ entries share one unbroken run of twelve values, 0x7f060407 to
     * 0x7f060412.
     */
    public static int selector_radio_button_unchecked_32alpha = 0x7f060407;
    public static int selector_text_color = 0x7f060408;
    public static int selector_text_color_forth_accent = 0x7f060409;
    public static int selector_text_color_forth_white = 0x7f06040a;
    public static int selector_text_color_second_primary = 0x7f06040b;
    public static int selector_text_disabel_enable_color = 0x7f06040c;
    public static int selector_text_tab_color = 0x7f06040d;
    public static int selector_wifi_switch_thumb = 0x7f06040e;
    public static int selector_wifi_switch_track = 0x7f06040f;
    public static int setting_divid_color = 0x7f060410;
    public static int setting_subtitle_color = 0x7f060411;
    public static int setting_title_color = 0x7f060412;
    public static int splash_bg_color = 0x7f06041c;
    public static int subs_title_color = 0x7f06041d;
    /**
     * tab_text_color_selector through theme_text_third_white run without a gap from 0x7f060424 to
     * 0x7f060432.
     */
    public static int tab_text_color_selector = 0x7f060424;
    public static int text_hint_color = 0x7f060425;
    public static int text_prompt_red = 0x7f060426;
    /**
     * theme_text_black_alpha100 precedes theme_text_black_alpha24 because the names are compared
     * as strings, not by the numbers in them.
     */
    public static int theme_text_black_alpha100 = 0x7f060427;
    public static int theme_text_black_alpha24 = 0x7f060428;
    public static int theme_text_black_alpha32 = 0x7f060429;
    public static int theme_text_black_alpha48 = 0x7f06042a;
    public static int theme_text_black_alpha64 = 0x7f06042b;
    public static int theme_text_black_alpha80 = 0x7f06042c;
    public static int theme_text_primary_black = 0x7f06042d;
    public static int theme_text_primary_white = 0x7f06042e;
    public static int theme_text_secondary_black = 0x7f06042f;
    public static int theme_text_secondary_white = 0x7f060430;
    public static int theme_text_third_black = 0x7f060431;
    public static int theme_text_third_white = 0x7f060432;
    public static int transparent = 0x7f060435;
    /**
     * From viewfinder_corner on, every field to the end of the class holds the next value,
     * 0x7f060445 through 0x7f060467, 35 in all.
     */
    public static int viewfinder_corner = 0x7f060445;
    public static int viewfinder_frame = 0x7f060446;
    public static int viewfinder_laser = 0x7f060447;
    public static int viewfinder_mask = 0x7f060448;
    public static int viewfinder_result_point_color = 0x7f060449;
    public static int viewfinder_text_color = 0x7f06044a;
    /**
     * A name that is a prefix of another sorts first. So vip_btn_end2 directly follows
     * vip_btn_end, and vip_selected_end2 and vip_selected_start2 likewise follow their shorter
     * names.
     */
    public static int vip_bottom_bg = 0x7f06044b;
    public static int vip_btn_bg = 0x7f06044c;
    public static int vip_btn_end = 0x7f06044d;
    public static int vip_btn_end2 = 0x7f06044e;
    public static int vip_btn_highlight_color = 0x7f06044f;
    public static int vip_btn_highlight_color_v2 = 0x7f060450;
    public static int vip_btn_start = 0x7f060451;
    public static int vip_btn_start2 = 0x7f060452;
    public static int vip_selected = 0x7f060453;
    public static int vip_selected_end = 0x7f060454;
    public static int vip_selected_end2 = 0x7f060455;
    public static int vip_selected_start = 0x7f060456;
    public static int vip_selected_start2 = 0x7f060457;
    public static int vip_selected_text_color = 0x7f060458;
    public static int vip_statusbar = 0x7f060459;
    public static int vip_text_selected = 0x7f06045a;
    public static int vip_top_bg = 0x7f06045b;
    public static int vip_unselected_text_color = 0x7f06045c;
    public static int web_error_text_color = 0x7f06045d;
    /**
     * The white entries end the run. white_16alpha through white_70alpha rise in string order of
     * their digits.
     */
    public static int white = 0x7f06045e;
    public static int white_16alpha = 0x7f06045f;
    public static int white_24alpha = 0x7f060460;
    public static int white_30alpha = 0x7f060461;
    public static int white_36alpha = 0x7f060462;
    public static int white_40alpha = 0x7f060463;
    public static int white_54alpha = 0x7f060464;
    public static int white_67alpha = 0x7f060465;
    public static int white_70alpha = 0x7f060466;
    /**
     * A letter sorts after any digit, so this entry comes after the white_NNalpha names and holds
     * the highest value in the class, 0x7f060467.
     */
    public static int white_f5f5f5 = 0x7f060467;

}
