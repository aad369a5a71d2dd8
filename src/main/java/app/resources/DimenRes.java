/*
 * Holds int values under names that mostly describe sizes, as public static fields read as
 * DimenRes.name without an instance. Every value shares the high half 0x7f07, and no two fields
 * hold the same number. Unlike ColorRes, the fields are not listed in value order: the file opens
 * with its highest run, and the lowest values come last. Source order changes no value, since each
 * initializer is a literal.
 */
package app.resources;

/**
 * As in ColorRes, the fields are static but not final. Their values are read at run time, cannot
 * label a switch case, and change for every reader if reassigned.
 */
public abstract class DimenRes {
    /**
     * These seven entries take the unbroken run 0x7f070448 to 0x7f07044e, above every size_ entry,
     * whose highest is size_9dp at 0x7f07043f.
     */
    public static int tab_edit_layout_height = 0x7f070448;
    public static int tab_layout_height = 0x7f070449;
    public static int text_14sp = 0x7f07044a;
    public static int text_16sp = 0x7f07044b;
    public static int text_18sp = 0x7f07044c;
    public static int text_22sp = 0x7f07044d;
    public static int toolbar_height = 0x7f07044e;
    /**
     * The result_ entries, 0x7f0703ce to 0x7f0703d2, run straight into the size_ entries, which
     * begin at 0x7f0703d3.
     */
    public static int result_btn_text_size = 0x7f0703ce;
    public static int result_content_subtext_size = 0x7f0703cf;
    public static int result_content_text_padding = 0x7f0703d0;
    public static int result_content_text_padding_bottom = 0x7f0703d1;
    public static int result_content_text_size = 0x7f0703d2;
    /**
     * size_ values follow the string order of the names, not the sizes. size_100dp comes before
     * size_10dp, and size_1dp at 0x7f0703f8 lies between size_192dp and size_200dp.
     */
    public static int size_100dp = 0x7f0703d3;
    public static int size_102dp = 0x7f0703d4;
    public static int size_108dp = 0x7f0703d5;
    public static int size_10dp = 0x7f0703d6;
    public static int size_110dp = 0x7f0703d7;
    public static int size_114dp = 0x7f0703d8;
    public static int size_11dp = 0x7f0703d9;
    public static int size_120dp = 0x7f0703da;
    public static int size_124dp = 0x7f0703db;
    public static int size_128dp = 0x7f0703dc;
    public static int size_12dp = 0x7f0703dd;
    public static int size_134dp = 0x7f0703de;
    public static int size_136dp = 0x7f0703df;
    public static int size_138dp = 0x7f0703e0;
    public static int size_13dp = 0x7f0703e1;
    public static int size_140dp = 0x7f0703e2;
    public static int size_142dp = 0x7f0703e3;
    public static int size_148dp = 0x7f0703e4;
    public static int size_14dp = 0x7f0703e5;
    public static int size_158dp = 0x7f0703e6;
    public static int size_15dp = 0x7f0703e7;
    public static int size_160dp = 0x7f0703e8;
    public static int size_163dp = 0x7f0703e9;
    public static int size_168dp = 0x7f0703ea;
    public static int size_16dp = 0x7f0703eb;
    public static int size_170dp = 0x7f0703ec;
    public static int size_172dp = 0x7f0703ed;
    public static int size_173dp = 0x7f0703ee;
    public static int size_174dp = 0x7f0703ef;
    public static int size_176dp = 0x7f0703f0;
    public static int size_17dp = 0x7f0703f1;
    public static int size_180dp = 0x7f0703f2;
    public static int size_182dp = 0x7f0703f3;
    public static int size_184dp = 0x7f0703f4;
    public static int size_186dp = 0x7f0703f5;
    public static int size_18dp = 0x7f0703f6;
    public static int size_192dp = 0x7f0703f7;
    public static int size_1dp = 0x7f0703f8;
    public static int size_200dp = 0x7f0703f9;
    /**
     * size_210dp is written before size_20dp yet holds the higher value. 0x7f0703fa goes to
     * size_20dp, 0x7f0703fb to size_20dp_invert near the end of the file, and then 0x7f0703fc to
     * size_210dp.
     */
    public static int size_210dp = 0x7f0703fc;
    public static int size_20dp = 0x7f0703fa;
    public static int size_220dp = 0x7f0703ff;
    public static int size_21dp = 0x7f0703fd;
    public static int size_22dp = 0x7f070400;
    public static int size_232dp = 0x7f070401;
    public static int size_23dp = 0x7f070402;
    public static int size_240dp = 0x7f070403;
    public static int size_245dp = 0x7f070404;
    public static int size_24dp = 0x7f070405;
    public static int size_254dp = 0x7f070407;
    public static int size_256dp = 0x7f070408;
    public static int size_25dp = 0x7f070409;
    public static int size_26dp = 0x7f07040a;
    public static int size_27dp = 0x7f07040b;
    public static int size_280dp = 0x7f07040c;
    public static int size_28dp = 0x7f07040d;
    public static int size_29dp = 0x7f07040e;
    public static int size_2dp = 0x7f07040f;
    public static int size_300dp = 0x7f070410;
    public static int size_30dp = 0x7f070411;
    public static int size_31dp = 0x7f070412;
    public static int size_32dp = 0x7f070413;
    public static int size_33dp = 0x7f070414;
    public static int size_34dp = 0x7f070415;
    public static int size_35dp = 0x7f070416;
    public static int size_36dp = 0x7f070417;
    public static int size_38dp = 0x7f070418;
    public static int size_39dp = 0x7f070419;
    public static int size_3dp = 0x7f07041a;
    public static int size_40dp = 0x7f07041b;
    public static int size_41dp = 0x7f07041c;
    public static int size_42dp = 0x7f07041d;
    public static int size_44dp = 0x7f07041e;
    public static int size_45dp = 0x7f07041f;
    public static int size_46dp = 0x7f070420;
    public static int size_48dp = 0x7f070421;
    public static int size_49dp = 0x7f070422;
    public static int size_4dp = 0x7f070423;
    public static int size_50dp = 0x7f070424;
    public static int size_52dp = 0x7f070425;
    public static int size_54dp = 0x7f070426;
    public static int size_55dp = 0x7f070427;
    public static int size_56dp = 0x7f070428;
    public static int size_58dp = 0x7f070429;
    public static int size_5dp = 0x7f07042a;
    public static int size_60dp = 0x7f07042b;
    public static int size_62dp = 0x7f07042c;
    public static int size_64dp = 0x7f07042d;
    public static int size_65dp = 0x7f07042e;
    public static int size_66dp = 0x7f07042f;
    public static int size_68dp = 0x7f070430;
    public static int size_6dp = 0x7f070431;
    /**
     * An _invert name takes the value right after its plain name. Here size_6dp_invert at
     * 0x7f070432 follows size_6dp at 0x7f070431.
     */
    public static int size_6dp_invert = 0x7f070432;
    public static int size_70dp = 0x7f070433;
    public static int size_72dp = 0x7f070434;
    public static int size_74dp = 0x7f070435;
    public static int size_76dp = 0x7f070436;
    public static int size_78dp = 0x7f070437;
    public static int size_7dp = 0x7f070438;
    public static int size_80dp = 0x7f070439;
    public static int size_88dp = 0x7f07043a;
    public static int size_8dp = 0x7f07043b;
    public static int size_92dp = 0x7f07043c;
    public static int size_96dp = 0x7f07043d;
    public static int size_98dp = 0x7f07043e;
    public static int size_9dp = 0x7f07043f;
    /**
     * These three _invert entries are listed out of value order. Their values 0x7f0703fe,
     * 0x7f070406 and 0x7f0703fb fill the slots left open inside the size_ run.
     */
    public static int size_21dp_invert = 0x7f0703fe;
    public static int size_24dp_invert = 0x7f070406;
    public static int size_20dp_invert = 0x7f0703fb;
    /**
     * The remaining entries hold the lowest values in the file. base_dialog_horizontal_margin
     * through bottom_navigation_height form one run, 0x7f070056 to 0x7f07005b.
     */
    public static int bottom_navigation_height = 0x7f07005b;
    public static int dialog_max_size = 0x7f0700a4;
    public static int dialog_padding = 0x7f0700a5;
    public static int base_dialog_horizontal_margin = 0x7f070056;
    public static int base_dialog_max_width = 0x7f070057;
    public static int base_dialog_max_width_small = 0x7f070058;
    public static int base_dialog_vertical_margin = 0x7f070059;
    public static int base_dialog_vertical_margin_land = 0x7f07005a;
    public static int color_icon_size = 0x7f070063;
    public static int color_icon_size_total = 0x7f070064;
}
