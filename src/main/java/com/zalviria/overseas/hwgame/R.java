package com.zalviria.overseas.hwgame;

public final class R {

    public static final class attr {
        public static final int fastScrollEnabled = 2130771968;
        public static final int fastScrollHorizontalThumbDrawable = 2130771969;
        public static final int fastScrollHorizontalTrackDrawable = 2130771970;
        public static final int fastScrollVerticalThumbDrawable = 2130771971;
        public static final int fastScrollVerticalTrackDrawable = 2130771972;
        public static final int font = 2130771973;
        public static final int fontProviderAuthority = 2130771974;
        public static final int fontProviderCerts = 2130771975;
        public static final int fontProviderFetchStrategy = 2130771976;
        public static final int fontProviderFetchTimeout = 2130771977;
        public static final int fontProviderPackage = 2130771978;
        public static final int fontProviderQuery = 2130771979;
        public static final int fontStyle = 2130771980;
        public static final int fontWeight = 2130771981;
        public static final int layoutManager = 2130771982;
        public static final int reverseLayout = 2130771983;
        public static final int spanCount = 2130771984;
        public static final int stackFromEnd = 2130771985;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130837504;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2130903040;
        public static final int notification_icon_bg_color = 2130903041;
        public static final int notification_material_background_media_default_color = 2130903042;
        public static final int primary_text_default_material_dark = 2130903043;
        public static final int ripple_material_light = 2130903044;
        public static final int secondary_text_default_material_dark = 2130903045;
        public static final int secondary_text_default_material_light = 2130903046;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2130968576;
        public static final int compat_button_inset_vertical_material = 2130968577;
        public static final int compat_button_padding_horizontal_material = 2130968578;
        public static final int compat_button_padding_vertical_material = 2130968579;
        public static final int compat_control_corner_material = 2130968580;
        public static final int fastscroll_default_thickness = 2130968581;
        public static final int fastscroll_margin = 2130968582;
        public static final int fastscroll_minimum_range = 2130968583;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2130968584;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2130968585;
        public static final int item_touch_helper_swipe_escape_velocity = 2130968586;
        public static final int notification_action_icon_size = 2130968587;
        public static final int notification_action_text_size = 2130968588;
        public static final int notification_big_circle_margin = 2130968589;
        public static final int notification_content_margin_start = 2130968590;
        public static final int notification_large_icon_height = 2130968591;
        public static final int notification_large_icon_width = 2130968592;
        public static final int notification_main_column_padding_top = 2130968593;
        public static final int notification_media_narrow_margin = 2130968594;
        public static final int notification_right_icon_size = 2130968595;
        public static final int notification_right_side_padding_top = 2130968596;
        public static final int notification_small_icon_background_padding = 2130968597;
        public static final int notification_small_icon_size_as_large = 2130968598;
        public static final int notification_subtext_size = 2130968599;
        public static final int notification_top_pad = 2130968600;
        public static final int notification_top_pad_large_text = 2130968601;
    }

    public static final class drawable {
        public static final int bg = 2131034112;
        public static final int bmob_update_btn_check_off_focused_holo_light = 2131034113;
        public static final int bmob_update_btn_check_off_holo_light = 2131034114;
        public static final int bmob_update_btn_check_off_pressed_holo_light = 2131034115;
        public static final int bmob_update_btn_check_on_focused_holo_light = 2131034116;
        public static final int bmob_update_btn_check_on_holo_light = 2131034117;
        public static final int bmob_update_btn_check_on_pressed_holo_light = 2131034118;
        public static final int bmob_update_button_cancel_bg_focused = 2131034119;
        public static final int bmob_update_button_cancel_bg_normal = 2131034120;
        public static final int bmob_update_button_cancel_bg_selector = 2131034121;
        public static final int bmob_update_button_cancel_bg_tap = 2131034122;
        public static final int bmob_update_button_check_selector = 2131034123;
        public static final int bmob_update_button_close_bg_selector = 2131034124;
        public static final int bmob_update_button_ok_bg_focused = 2131034125;
        public static final int bmob_update_button_ok_bg_normal = 2131034126;
        public static final int bmob_update_button_ok_bg_selector = 2131034127;
        public static final int bmob_update_button_ok_bg_tap = 2131034128;
        public static final int bmob_update_close_bg_normal = 2131034129;
        public static final int bmob_update_close_bg_tap = 2131034130;
        public static final int bmob_update_dialog_bg = 2131034131;
        public static final int bmob_update_wifi_disable = 2131034132;
        public static final int close = 2131034133;
        public static final int get = 2131034134;
        public static final int ic_launcher = 2131034135;
        public static final int notification_action_background = 2131034136;
        public static final int notification_bg = 2131034137;
        public static final int notification_bg_low = 2131034138;
        public static final int notification_bg_low_normal = 2131034139;
        public static final int notification_bg_low_pressed = 2131034140;
        public static final int notification_bg_normal = 2131034141;
        public static final int notification_bg_normal_pressed = 2131034142;
        public static final int notification_icon_background = 2131034143;
        public static final int notification_template_icon_bg = 2131034144;
        public static final int notification_template_icon_low_bg = 2131034145;
        public static final int notification_tile_bg = 2131034146;
        public static final int notify_panel_notification_icon_bg = 2131034147;
    }

    public static final class id {
        public static final int action0 = 2131099648;
        public static final int action_container = 2131099649;
        public static final int action_divider = 2131099650;
        public static final int action_image = 2131099651;
        public static final int action_text = 2131099652;
        public static final int actions = 2131099653;
        public static final int async = 2131099654;
        public static final int blocking = 2131099655;
        public static final int bmob_update_content = 2131099656;
        public static final int bmob_update_id_cancel = 2131099657;
        public static final int bmob_update_id_check = 2131099658;
        public static final int bmob_update_id_close = 2131099659;
        public static final int bmob_update_id_ignore = 2131099660;
        public static final int bmob_update_id_ok = 2131099661;
        public static final int bmob_update_wifi_indicator = 2131099662;
        public static final int btn_pay = 2131099663;
        public static final int cancel_action = 2131099664;
        public static final int chronometer = 2131099665;
        public static final int end_padder = 2131099666;
        public static final int forever = 2131099667;
        public static final int icon = 2131099668;
        public static final int icon_group = 2131099669;
        public static final int img_close = 2131099670;
        public static final int info = 2131099671;
        public static final int italic = 2131099672;
        public static final int item_touch_helper_previous_elevation = 2131099673;
        public static final int line1 = 2131099674;
        public static final int line3 = 2131099675;
        public static final int media_actions = 2131099676;
        public static final int normal = 2131099677;
        public static final int notification_background = 2131099678;
        public static final int notification_main_column = 2131099679;
        public static final int notification_main_column_container = 2131099680;
        public static final int right_icon = 2131099681;
        public static final int right_side = 2131099682;
        public static final int rl_window = 2131099683;
        public static final int status_bar_latest_event_content = 2131099684;
        public static final int text = 2131099685;
        public static final int text2 = 2131099686;
        public static final int time = 2131099687;
        public static final int title = 2131099688;
        public static final int view = 2131099689;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131165184;
        public static final int status_bar_notification_info_maxnum = 2131165185;
    }

    public static final class layout {
        public static final int ad_dialog = 2131230720;
        public static final int bmob_update_dialog = 2131230721;
        public static final int notification_action = 2131230722;
        public static final int notification_action_tombstone = 2131230723;
        public static final int notification_media_action = 2131230724;
        public static final int notification_media_cancel_action = 2131230725;
        public static final int notification_template_big_media = 2131230726;
        public static final int notification_template_big_media_custom = 2131230727;
        public static final int notification_template_big_media_narrow = 2131230728;
        public static final int notification_template_big_media_narrow_custom = 2131230729;
        public static final int notification_template_custom_big = 2131230730;
        public static final int notification_template_icon_group = 2131230731;
        public static final int notification_template_lines_media = 2131230732;
        public static final int notification_template_media = 2131230733;
        public static final int notification_template_media_custom = 2131230734;
        public static final int notification_template_part_chronometer = 2131230735;
        public static final int notification_template_part_time = 2131230736;
    }

    public static final class string {
        public static final int BMAppUpdate = 2131296256;
        public static final int BMBreak_Network = 2131296257;
        public static final int BMDialog_InstallAPK = 2131296258;
        public static final int BMGprsCondition = 2131296259;
        public static final int BMIgnore = 2131296260;
        public static final int BMNewVersion = 2131296261;
        public static final int BMNotNow = 2131296262;
        public static final int BMTargetSize = 2131296263;
        public static final int BMToast_IsUpdating = 2131296264;
        public static final int BMUpdateCheck = 2131296265;
        public static final int BMUpdateContent = 2131296266;
        public static final int BMUpdateNow = 2131296267;
        public static final int BMUpdateSize = 2131296268;
        public static final int BMUpdateTitle = 2131296269;
        public static final int app_name = 2131296270;
        public static final int bmob_common_action_cancel = 2131296271;
        public static final int bmob_common_action_continue = 2131296272;
        public static final int bmob_common_action_info_exist = 2131296273;
        public static final int bmob_common_action_pause = 2131296274;
        public static final int bmob_common_download_failed = 2131296275;
        public static final int bmob_common_download_finish = 2131296276;
        public static final int bmob_common_download_notification_prefix = 2131296277;
        public static final int bmob_common_info_interrupt = 2131296278;
        public static final int bmob_common_network_break_alert = 2131296279;
        public static final int bmob_common_patch_finish = 2131296280;
        public static final int bmob_common_pause_notification_prefix = 2131296281;
        public static final int bmob_common_silent_download_finish = 2131296282;
        public static final int bmob_common_start_download_notification = 2131296283;
        public static final int bmob_common_start_patch_notification = 2131296284;
        public static final int status_bar_notification_info_overflow = 2131296285;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131361792;
        public static final int TextAppearance_Compat_Notification_Info = 2131361793;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131361794;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131361795;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131361796;
        public static final int TextAppearance_Compat_Notification_Media = 2131361797;
        public static final int TextAppearance_Compat_Notification_Time = 2131361798;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131361799;
        public static final int TextAppearance_Compat_Notification_Title = 2131361800;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131361801;
        public static final int Widget_Compat_NotificationActionContainer = 2131361802;
        public static final int Widget_Compat_NotificationActionText = 2131361803;
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979};
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int[] FontFamilyFont = {2130771973, 2130771980, 2130771981};
        public static final int[] RecyclerView = {16842948, 16842993, 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771982, 2130771983, 2130771984, 2130771985};
    }
}
