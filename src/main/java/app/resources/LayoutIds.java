/*
 * Maps layout names to int identifiers, one public static field per layout, so other code can
 * refer to a layout by name and pass its number on. The values rise strictly down the list, with
 * gaps. As a result no two fields in this class share a value, and a number can be matched back to
 * exactly one name here. The class holds no layouts itself and works only as a table of constants.
 */
package app.resources;

/**
 * Declared abstract with no instance members, so it is not instantiated directly and acts only as
 * a namespace for the static fields below. The fields are not final, so Java does not inline their
 * values into callers. Each use reads the field at run time, and an assignment to one would change
 * what every later reader sees.
 */
public abstract class LayoutIds {
    /**
     * The activity_ group starts at 2131558428 and goes up by one per field to activity_main_to_up
     * at 2131558440. The next field, activity_result, jumps to 2131558442, so values across the
     * group cannot be found by adding an offset to the first one.
     */
    public static int activity_barcode_result=2131558428;
    public static int activity_choose_type=2131558429;
    public static int activity_choose_type_barcode=2131558430;
    public static int activity_create_layout=2131558431;
    public static int activity_create_result=2131558432;
    public static int activity_edit2=2131558433;
    public static int activity_edit_select_pic=2131558434;
    public static int activity_faq=2131558435;
    public static int activity_intro=2131558436;
    public static int activity_intro_static=2131558437;
    public static int activity_intro_v2=2131558438;
    public static int activity_main=2131558439;
    public static int activity_main_to_up=2131558440;
    public static int activity_result=2131558442;
    public static int activity_result_pic=2131558443;
    public static int activity_result_select_pic=2131558444;
    public static int activity_setting=2131558445;
    public static int activity_subs_cancel_confirm=2131558446;
    public static int activity_subs_cancel_reason=2131558447;
    public static int activity_subs_list=2131558448;
    public static int activity_view_code=2131558449;
    /**
     * Numbered billing variants each have their own field. activity_vip_billing2_detail sits
     * between 2 and 3, so activity_vip_billing2 is 2131558451 while activity_vip_billing3 is
     * 2131558453. A caller choosing a variant by number must map the number to the field itself.
     */
    public static int activity_vip_billing=2131558450;
    public static int activity_vip_billing2=2131558451;
    public static int activity_vip_billing2_detail=2131558452;
    public static int activity_vip_billing3=2131558453;
    public static int activity_vip_billing4=2131558454;
    public static int activity_vip_billing5=2131558455;
    public static int activity_vip_billing6=2131558456;
    public static int activity_vip_billing7=2131558457;
    public static int activity_vip_billing8=2131558458;
    /**
     * Several layouts come in full and _short pairs with adjacent values, for example
     * activity_vip_billing8 at 2131558458 and activity_vip_billing8_short at 2131558459. The two
     * are independent fields, so switching between them means naming the other field explicitly.
     */
    public static int activity_vip_billing8_short=2131558459;
    public static int activity_vip_billing_black_five=2131558460;
    public static int activity_vip_billing_create_restrictions=2131558461;
    public static int activity_vip_billing_festival_60_off=2131558462;
    public static int activity_vip_billing_festival_80_off=2131558463;
    public static int activity_vip_billing_festival_80_off_short=2131558464;
    public static int activity_vip_billing_festival_newuser=2131558465;
    public static int activity_vip_billing_festival_newuser_short=2131558466;
    public static int activity_vip_billing_loyal=2131558467;
    public static int activity_vip_billing_new=2131558468;
    /**
     * The fields from newuser1 to newuser6 alternate full and _short entries from 2131558469 to
     * 2131558480. Each full layout therefore sits two values after the one before it, for example
     * newuser2 at 2131558471 after newuser1 at 2131558469.
     */
    public static int activity_vip_billing_newuser1=2131558469;
    public static int activity_vip_billing_newuser1_short=2131558470;
    public static int activity_vip_billing_newuser2=2131558471;
    public static int activity_vip_billing_newuser2_short=2131558472;
    public static int activity_vip_billing_newuser3=2131558473;
    public static int activity_vip_billing_newuser3_short=2131558474;
    public static int activity_vip_billing_newuser4=2131558475;
    public static int activity_vip_billing_newuser4_short=2131558476;
    public static int activity_vip_billing_newuser5=2131558477;
    public static int activity_vip_billing_newuser5_short=2131558478;
    public static int activity_vip_billing_newuser6=2131558479;
    public static int activity_vip_billing_newuser6_short=2131558480;
    /**
     * The _v1 to _v3 newuser fields are distinct from the numbered newuser1 to newuser6 ones
     * above. They hold 2131558481 to 2131558483, so activity_vip_billing_newuser_v1 and
     * activity_vip_billing_newuser1 do not name the same layout.
     */
    public static int activity_vip_billing_newuser_v1=2131558481;
    public static int activity_vip_billing_newuser_v2=2131558482;
    public static int activity_vip_billing_newuser_v3=2131558483;
    /**
     * The sku entries list black_five first at 2131558484, followed by sku_v1 to sku_v5 at
     * 2131558485 to 2131558489.
     */
    public static int activity_vip_billing_sku_black_five=2131558484;
    public static int activity_vip_billing_sku_v1=2131558485;
    public static int activity_vip_billing_sku_v2=2131558486;
    public static int activity_vip_billing_sku_v3=2131558487;
    public static int activity_vip_billing_sku_v4=2131558488;
    public static int activity_vip_billing_sku_v5=2131558489;
    /**
     * activity_web at 2131558490 is the last activity_ entry. The next field,
     * custom_color_picker_layout, jumps to 2131558497.
     */
    public static int activity_web=2131558490;
    public static int custom_color_picker_layout=2131558497;
    /**
     * The dialog_ group goes up by one per field, with no gaps, from 2131558514 to 2131558539,
     * which makes 26 layouts in all.
     */
    public static int dialog_black_five_layout=2131558514;
    public static int dialog_common=2131558515;
    public static int dialog_common2=2131558516;
    public static int dialog_create_calendar=2131558517;
    public static int dialog_create_day_time=2131558518;
    public static int dialog_edit_result_download_size=2131558519;
    public static int dialog_exit=2131558520;
    public static int dialog_feedback=2131558521;
    public static int dialog_five_star=2131558522;
    public static int dialog_guide=2131558523;
    public static int dialog_join_vip=2131558524;
    public static int dialog_join_vip_new=2131558525;
    public static int dialog_list=2131558526;
    /**
     * The three permission dialogs and, further down, the four vip_retention dialogs at 2131558535
     * to 2131558538 are each separate fields, so callers pick a variant by naming it.
     */
    public static int dialog_permission=2131558527;
    public static int dialog_permission2=2131558528;
    public static int dialog_permission_new=2131558529;
    public static int dialog_restart=2131558530;
    public static int dialog_show_new_template=2131558531;
    public static int dialog_success_reward=2131558532;
    public static int dialog_verify_layout=2131558533;
    public static int dialog_vip_daily_pull_layout=2131558534;
    public static int dialog_vip_retention_and_ad_layout=2131558535;
    public static int dialog_vip_retention_layout=2131558536;
    public static int dialog_vip_retention_layout2=2131558537;
    public static int dialog_vip_retention_layout_ad=2131558538;
    public static int dialog_vote_for_mindnotes=2131558539;
    /**
     * faq_layout_item and faq_title_layout hold adjacent values, 2131558553 and 2131558554, after
     * a gap that follows the last dialog.
     */
    public static int faq_layout_item=2131558553;
    public static int faq_title_layout=2131558554;
    /**
     * The fragment_ group spans 2131558556 to 2131558576. Its only internal gap is at 2131558570,
     * between fragment_edit_text_content and fragment_scan.
     */
    public static int fragment_create=2131558556;
    public static int fragment_create_new=2131558557;
    public static int fragment_create_to_up=2131558558;
    public static int fragment_create_width=2131558559;
    /**
     * The ten fragment_edit_ fields take consecutive values, from 2131558560 for backcolor to
     * 2131558569 for text_content.
     */
    public static int fragment_edit_backcolor=2131558560;
    public static int fragment_edit_dots=2131558561;
    public static int fragment_edit_eyes=2131558562;
    public static int fragment_edit_forecolor=2131558563;
    public static int fragment_edit_logo=2131558564;
    public static int fragment_edit_page_template=2131558565;
    public static int fragment_edit_show=2131558566;
    public static int fragment_edit_template=2131558567;
    public static int fragment_edit_text=2131558568;
    public static int fragment_edit_text_content=2131558569;
    public static int fragment_scan=2131558571;
    public static int fragment_scan_list=2131558572;
    public static int fragment_setting=2131558573;
    public static int fragment_template=2131558574;
    /**
     * The digits in fragment_template_1_5 are part of the field name; this is one more separate
     * layout, placed between fragment_template and fragment_template_list.
     */
    public static int fragment_template_1_5=2131558575;
    public static int fragment_template_list=2131558576;
    /**
     * The item_ group goes up by one per field, with no gaps, from 2131558592 to 2131558618, which
     * makes 27 layouts.
     */
    public static int item_color_list=2131558592;
    public static int item_color_picker_layout=2131558593;
    public static int item_color_wheel_history=2131558594;
    public static int item_dialog_template_list=2131558595;
    public static int item_edit_list=2131558596;
    public static int item_edit_main_tab=2131558597;
    public static int item_edit_top_tab=2131558598;
    /**
     * item_edit_top_tab is followed by its _red and _vip variants at the next two values.
     * item_tab_red and item_tab_vip, at 2131558611 and 2131558612, are separate fields again.
     */
    public static int item_edit_top_tab_red=2131558599;
    public static int item_edit_top_tab_vip=2131558600;
    public static int item_fav_template_list=2131558601;
    public static int item_history_list=2131558602;
    public static int item_logo_list=2131558603;
    public static int item_logo_position=2131558604;
    public static int item_logo_rv=2131558605;
    public static int item_logo_shape=2131558606;
    public static int item_logo_title=2131558607;
    public static int item_setting_vip_list=2131558608;
    public static int item_setting_vip_list2=2131558609;
    public static int item_subs=2131558610;
    public static int item_tab_red=2131558611;
    public static int item_tab_vip=2131558612;
    public static int item_template_bottom=2131558613;
    public static int item_template_list=2131558614;
    public static int item_text_list=2131558615;
    public static int item_type_barcode_list=2131558616;
    public static int item_vip_roll=2131558617;
    public static int item_vip_roll2=2131558618;
    /**
     * The layout_ group starts at 2131558619 and skips 2131558620, 2131558633, 2131558639 and
     * 2131558640, so its members cannot be reached by an offset from layout_bottom_ext.
     */
    public static int layout_bottom_ext=2131558619;
    public static int layout_create_barcode=2131558621;
    public static int layout_create_calendar=2131558622;
    public static int layout_create_contact=2131558623;
    public static int layout_create_country=2131558624;
    public static int layout_create_one_edit=2131558625;
    public static int layout_create_one_edit_text=2131558626;
    public static int layout_create_two_edit=2131558627;
    public static int layout_create_url=2131558628;
    public static int layout_create_wifi=2131558629;
    /**
     * layout_create_wifi and layout_create_wifi_new are distinct adjacent fields, 2131558629 and
     * 2131558630; choosing the newer form means naming it.
     */
    public static int layout_create_wifi_new=2131558630;
    public static int layout_download_native_ad_right=2131558631;
    public static int layout_empty_loading=2131558632;
    public static int layout_guide=2131558634;
    public static int layout_guide_short=2131558635;
    public static int layout_guide_short_v2=2131558636;
    public static int layout_guide_v2=2131558637;
    public static int layout_loading=2131558638;
    public static int layout_result_native_ad_other=2131558641;
    public static int layout_toolbar=2131558642;
    public static int layout_vip_newuser_banner0221=2131558643;
    public static int layout_web_error=2131558644;
    public static int layout_webview_progress_bar=2131558645;
    /**
     * After layout_webview_progress_bar at 2131558645 the values jump to 2131558763, the widest
     * gap in the class. splash_activity and splash_activity_short follow the same full/_short
     * pairing as the billing layouts.
     */
    public static int splash_activity=2131558763;
    public static int splash_activity_short=2131558764;
    /**
     * tab_item at 2131558766 is followed by vip_feature_layout at 2131558770, so the fields after
     * it are not adjacent to it.
     */
    public static int tab_item=2131558766;
    public static int vip_feature_layout=2131558770;
    public static int vip_feature_layout_black_five=2131558771;
    public static int vip_feature_layout_v1=2131558772;
    /**
     * vip_price_number and vip_price_symbol are separate fields, 2131558773 and 2131558774.
     */
    public static int vip_price_number=2131558773;
    public static int vip_price_symbol=2131558774;
    public static int vip_top_banner_layout=2131558775;
    /**
     * welcome_activity and welcome_activity_width close the list. 2131558777 is the largest value
     * in the class.
     */
    public static int welcome_activity=2131558776;
    public static int welcome_activity_width=2131558777;
}
