package com.smaato.sdk.adapters.admob;

public final class R {
    public static final class attr {
        public static int adSize = 2130968618;
        public static int adSizes = 2130968619;
        public static int adUnitId = 2130968620;
        public static int alpha = 2130968639;
        public static int coordinatorLayoutStyle = 2130969007;
        public static int font = 2130969209;
        public static int fontProviderAuthority = 2130969211;
        public static int fontProviderCerts = 2130969212;
        public static int fontProviderFetchStrategy = 2130969214;
        public static int fontProviderFetchTimeout = 2130969215;
        public static int fontProviderPackage = 2130969216;
        public static int fontProviderQuery = 2130969217;
        public static int fontStyle = 2130969219;
        public static int fontVariationSettings = 2130969220;
        public static int fontWeight = 2130969221;
        public static int keylines = 2130969349;
        public static int layout_anchor = 2130969368;
        public static int layout_anchorGravity = 2130969369;
        public static int layout_behavior = 2130969370;
        public static int layout_dodgeInsetEdges = 2130969419;
        public static int layout_insetEdge = 2130969429;
        public static int layout_keyline = 2130969430;
        public static int statusBarBackground = 2130969896;
        public static int ttcIndex = 2130970113;
    }

    public static final class bool {
        public static int enable_system_alarm_service_default = 2131034115;
        public static int enable_system_job_service_default = 2131034117;
        public static int workmanager_test_configuration = 2131034119;
    }

    public static final class color {
        public static int browser_actions_bg_grey = 2131099699;
        public static int browser_actions_divider_color = 2131099700;
        public static int browser_actions_text_color = 2131099701;
        public static int browser_actions_title_color = 2131099702;
        public static int notification_action_color_filter = 2131100526;
        public static int notification_icon_bg_color = 2131100527;
        public static int ripple_material_light = 2131100671;
        public static int secondary_text_default_material_light = 2131100676;
        public static int smaato_sdk_core_countdown_bg = 2131100691;
        public static int smaato_sdk_core_progressbar_bg = 2131100692;
        public static int smaato_sdk_core_ui_ctrl_almost_white = 2131100693;
        public static int smaato_sdk_core_ui_ctrl_black = 2131100694;
        public static int smaato_sdk_core_ui_ctrl_grey = 2131100695;
        public static int smaato_sdk_core_ui_semitransparent = 2131100696;
    }

    public static final class dimen {
        public static int browser_actions_context_menu_max_width = 2131165276;
        public static int browser_actions_context_menu_min_padding = 2131165277;
        public static int compat_button_inset_horizontal_material = 2131165285;
        public static int compat_button_inset_vertical_material = 2131165286;
        public static int compat_button_padding_horizontal_material = 2131165287;
        public static int compat_button_padding_vertical_material = 2131165288;
        public static int compat_control_corner_material = 2131165289;
        public static int compat_notification_large_icon_max_height = 2131165290;
        public static int compat_notification_large_icon_max_width = 2131165291;
        public static int notification_action_icon_size = 2131166136;
        public static int notification_action_text_size = 2131166137;
        public static int notification_big_circle_margin = 2131166138;
        public static int notification_content_margin_start = 2131166139;
        public static int notification_large_icon_height = 2131166140;
        public static int notification_large_icon_width = 2131166141;
        public static int notification_main_column_padding_top = 2131166142;
        public static int notification_media_narrow_margin = 2131166143;
        public static int notification_right_icon_size = 2131166144;
        public static int notification_right_side_padding_top = 2131166145;
        public static int notification_small_icon_background_padding = 2131166146;
        public static int notification_small_icon_size_as_large = 2131166147;
        public static int notification_subtext_size = 2131166148;
        public static int notification_top_pad = 2131166149;
        public static int notification_top_pad_large_text = 2131166150;
        public static int smaato_sdk_core_activity_countdown_text_size = 2131166272;
        public static int smaato_sdk_core_activity_countdown_width_height = 2131166273;
        public static int smaato_sdk_core_activity_margin = 2131166274;
        public static int smaato_sdk_core_activity_video_progress_bar_height = 2131166275;
    }

    public static final class drawable {
        public static int notification_action_background = 2131231686;
        public static int notification_bg = 2131231687;
        public static int notification_bg_low = 2131231688;
        public static int notification_bg_low_normal = 2131231689;
        public static int notification_bg_low_pressed = 2131231690;
        public static int notification_bg_normal = 2131231691;
        public static int notification_bg_normal_pressed = 2131231692;
        public static int notification_icon_background = 2131231693;
        public static int notification_template_icon_bg = 2131231695;
        public static int notification_template_icon_low_bg = 2131231696;
        public static int notification_tile_bg = 2131231697;
        public static int notify_panel_notification_icon_bg = 2131231698;
        public static int smaato_sdk_core_back = 2131231942;
        public static int smaato_sdk_core_back_disabled = 2131231943;
        public static int smaato_sdk_core_background = 2131231944;
        public static int smaato_sdk_core_browser_bottom_button_layout_bg = 2131231945;
        public static int smaato_sdk_core_browser_progress_bar = 2131231946;
        public static int smaato_sdk_core_browser_top_button_layout_bg = 2131231947;
        public static int smaato_sdk_core_circle_close = 2131231948;
        public static int smaato_sdk_core_close = 2131231949;
        public static int smaato_sdk_core_count_down_bg = 2131231950;
        public static int smaato_sdk_core_forward = 2131231951;
        public static int smaato_sdk_core_forward_disabled = 2131231952;
        public static int smaato_sdk_core_ic_browser_background_selector = 2131231953;
        public static int smaato_sdk_core_ic_browser_backward_selector = 2131231954;
        public static int smaato_sdk_core_ic_browser_forward_selector = 2131231955;
        public static int smaato_sdk_core_ic_browser_secure_connection = 2131231956;
        public static int smaato_sdk_core_lock = 2131231957;
        public static int smaato_sdk_core_open_in_browser = 2131231958;
        public static int smaato_sdk_core_progress_bar = 2131231959;
        public static int smaato_sdk_core_refresh = 2131231960;
        public static int smaato_sdk_core_video_progress_bar = 2131231961;
        public static int smaato_sdk_core_watermark = 2131231962;
    }

    public static final class id {
        public static int accessibility_action_clickable_span = 2131361871;
        public static int accessibility_custom_action_0 = 2131361872;
        public static int accessibility_custom_action_1 = 2131361873;
        public static int accessibility_custom_action_10 = 2131361874;
        public static int accessibility_custom_action_11 = 2131361875;
        public static int accessibility_custom_action_12 = 2131361876;
        public static int accessibility_custom_action_13 = 2131361877;
        public static int accessibility_custom_action_14 = 2131361878;
        public static int accessibility_custom_action_15 = 2131361879;
        public static int accessibility_custom_action_16 = 2131361880;
        public static int accessibility_custom_action_17 = 2131361881;
        public static int accessibility_custom_action_18 = 2131361882;
        public static int accessibility_custom_action_19 = 2131361883;
        public static int accessibility_custom_action_2 = 2131361884;
        public static int accessibility_custom_action_20 = 2131361885;
        public static int accessibility_custom_action_21 = 2131361886;
        public static int accessibility_custom_action_22 = 2131361887;
        public static int accessibility_custom_action_23 = 2131361888;
        public static int accessibility_custom_action_24 = 2131361889;
        public static int accessibility_custom_action_25 = 2131361890;
        public static int accessibility_custom_action_26 = 2131361891;
        public static int accessibility_custom_action_27 = 2131361892;
        public static int accessibility_custom_action_28 = 2131361893;
        public static int accessibility_custom_action_29 = 2131361894;
        public static int accessibility_custom_action_3 = 2131361895;
        public static int accessibility_custom_action_30 = 2131361896;
        public static int accessibility_custom_action_31 = 2131361897;
        public static int accessibility_custom_action_4 = 2131361898;
        public static int accessibility_custom_action_5 = 2131361899;
        public static int accessibility_custom_action_6 = 2131361900;
        public static int accessibility_custom_action_7 = 2131361901;
        public static int accessibility_custom_action_8 = 2131361902;
        public static int accessibility_custom_action_9 = 2131361903;
        public static int action_container = 2131361915;
        public static int action_divider = 2131361917;
        public static int action_image = 2131361918;
        public static int action_text = 2131361924;
        public static int actions = 2131361925;
        public static int async = 2131361977;
        public static int blocking = 2131362006;
        public static int bottom = 2131362007;
        public static int browser_actions_header_text = 2131362020;
        public static int browser_actions_menu_item_icon = 2131362021;
        public static int browser_actions_menu_item_text = 2131362022;
        public static int browser_actions_menu_items = 2131362023;
        public static int browser_actions_menu_view = 2131362024;
        public static int btnBackward = 2131362033;
        public static int btnClose = 2131362034;
        public static int btnForward = 2131362035;
        public static int btnLayoutBottom = 2131362036;
        public static int btnLayoutTop = 2131362037;
        public static int btnOpenExternal = 2131362038;
        public static int btnRefresh = 2131362039;
        public static int chronometer = 2131362080;
        public static int dialog_button = 2131362160;
        public static int end = 2131362217;
        public static int forever = 2131362328;
        public static int icon = 2131362441;
        public static int icon_group = 2131362448;
        public static int info = 2131362480;
        public static int italic = 2131362502;
        public static int left = 2131362569;
        public static int line1 = 2131362575;
        public static int line3 = 2131362577;
        public static int none = 2131362706;
        public static int normal = 2131362707;
        public static int notification_background = 2131362709;
        public static int notification_main_column = 2131362710;
        public static int notification_main_column_container = 2131362711;
        public static int progressBar = 2131362793;
        public static int right = 2131362838;
        public static int right_icon = 2131362840;
        public static int right_side = 2131362841;
        public static int smaato_sdk_core_progress_view_id = 2131362923;
        public static int start = 2131362961;
        public static int tag_accessibility_actions = 2131363022;
        public static int tag_accessibility_clickable_spans = 2131363023;
        public static int tag_accessibility_heading = 2131363024;
        public static int tag_accessibility_pane_title = 2131363025;
        public static int tag_screen_reader_focusable = 2131363030;
        public static int tag_transition_group = 2131363033;
        public static int tag_unhandled_key_event_manager = 2131363034;
        public static int tag_unhandled_key_listeners = 2131363035;
        public static int text = 2131363039;
        public static int text2 = 2131363040;
        public static int time = 2131363068;
        public static int title = 2131363073;
        public static int top = 2131363101;
        public static int tvHostname = 2131363116;
        public static int webView = 2131363445;
    }

    public static final class integer {
        public static int google_play_services_version = 2131427338;
        public static int status_bar_notification_info_maxnum = 2131427402;
    }

    public static final class layout {
        public static int browser_actions_context_menu_page = 2131558494;
        public static int browser_actions_context_menu_row = 2131558495;
        public static int custom_dialog = 2131558498;
        public static int notification_action = 2131558721;
        public static int notification_action_tombstone = 2131558722;
        public static int notification_template_custom_big = 2131558729;
        public static int notification_template_icon_group = 2131558730;
        public static int notification_template_part_chronometer = 2131558734;
        public static int notification_template_part_time = 2131558735;
        public static int smaato_sdk_core_activity_internal_browser = 2131558757;
    }

    public static final class string {
        public static int common_google_play_services_unknown_issue = 2131951750;
        public static int offline_notification_title = 2131952315;
        public static int offline_opt_in_confirm = 2131952317;
        public static int offline_opt_in_decline = 2131952318;
        public static int offline_opt_in_message = 2131952319;
        public static int offline_opt_in_title = 2131952320;
        public static int s1 = 2131952379;
        public static int s2 = 2131952380;
        public static int s3 = 2131952381;
        public static int s4 = 2131952382;
        public static int s5 = 2131952383;
        public static int s6 = 2131952384;
        public static int s7 = 2131952385;
        public static int smaato_sdk_core_browser_hostname_content_description = 2131952518;
        public static int smaato_sdk_core_btn_browser_backward_content_description = 2131952519;
        public static int smaato_sdk_core_btn_browser_close_content_description = 2131952520;
        public static int smaato_sdk_core_btn_browser_forward_content_description = 2131952521;
        public static int smaato_sdk_core_btn_browser_open_content_description = 2131952522;
        public static int smaato_sdk_core_btn_browser_refresh_content_description = 2131952523;
        public static int smaato_sdk_core_fullscreen_dimension = 2131952524;
        public static int smaato_sdk_core_no_external_browser_found = 2131952525;
        public static int status_bar_notification_info_overflow = 2131952535;
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2132017731;
        public static int TextAppearance_Compat_Notification_Info = 2132017732;
        public static int TextAppearance_Compat_Notification_Line2 = 2132017734;
        public static int TextAppearance_Compat_Notification_Time = 2132017737;
        public static int TextAppearance_Compat_Notification_Title = 2132017739;
        public static int Theme_IAPTheme = 2132017836;
        public static int Widget_Compat_NotificationActionContainer = 2132018104;
        public static int Widget_Compat_NotificationActionText = 2132018105;
        public static int Widget_Support_CoordinatorLayout = 2132018418;
        public static int smaato_sdk_core_VideoProgressBar = 2132018436;
        public static int smaato_sdk_core_browserProgressBar = 2132018437;
    }

    public static final class styleable {
        public static int AdsAttrs_adSize = 0;
        public static int AdsAttrs_adSizes = 1;
        public static int AdsAttrs_adUnitId = 2;
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static int CoordinatorLayout_Layout_layout_anchor = 1;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static int CoordinatorLayout_Layout_layout_behavior = 3;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static int CoordinatorLayout_Layout_layout_keyline = 6;
        public static int CoordinatorLayout_keylines = 0;
        public static int CoordinatorLayout_statusBarBackground = 1;
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static int[] AdsAttrs = {2130968618, 2130968619, 2130968620};
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968639, 2130969350};
        public static int[] CoordinatorLayout = {2130969349, 2130969896};
        public static int[] CoordinatorLayout_Layout = {16842931, 2130969368, 2130969369, 2130969370, 2130969419, 2130969429, 2130969430};
        public static int[] FontFamily = {2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218};
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969209, 2130969219, 2130969220, 2130969221, 2130970113};
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = {16843173, 16844052};
    }
}
