package com.melvidor.gps;

/**
 * Holds plain int constants grouped by nested class. Every field is static final with a literal
 * value, so each one is a compile-time constant. That means it can appear in case labels and
 * annotation arguments, and it is copied into every class that reads it when that class is
 * compiled. If a value here is changed, every class that uses it must be recompiled; otherwise
 * those classes keep the old number.
 */
public final class R2 {

    /**
     * Its 57 entries use every value from 2086 to 2142 with no gaps (2142 - 2086 + 1 = 57).
     * Numbering follows the listed order.
     */
    public static final class dimen {
        /**
         * The first entry sets the base of the run. Shifting this value moves the whole run only
         * if every later entry is renumbered with it, one step per line.
         */
        public static final int abc_action_bar_content_inset_material = 2086;
        public static final int abc_action_bar_content_inset_with_nav = 2087;
        public static final int abc_action_bar_default_height_material = 2088;
        public static final int abc_action_bar_default_padding_end_material = 2089;
        public static final int abc_action_bar_default_padding_start_material = 2090;
        public static final int abc_action_bar_elevation_material = 2091;
        public static final int abc_action_bar_icon_vertical_padding_material = 2092;
        public static final int abc_action_bar_overflow_padding_end_material = 2093;
        public static final int abc_action_bar_overflow_padding_start_material = 2094;
        public static final int abc_action_bar_stacked_max_height = 2095;
        public static final int abc_action_bar_stacked_tab_max_width = 2096;
        public static final int abc_action_bar_subtitle_bottom_margin_material = 2097;
        public static final int abc_action_bar_subtitle_top_margin_material = 2098;
        public static final int abc_action_button_min_height_material = 2099;
        public static final int abc_action_button_min_width_material = 2100;
        public static final int abc_action_button_min_width_overflow_material = 2101;
        public static final int abc_alert_dialog_button_bar_height = 2102;
        public static final int abc_alert_dialog_button_dimen = 2103;
        public static final int abc_button_inset_horizontal_material = 2104;
        public static final int abc_button_inset_vertical_material = 2105;
        public static final int abc_button_padding_horizontal_material = 2106;
        public static final int abc_button_padding_vertical_material = 2107;
        public static final int abc_cascading_menus_min_smallest_width = 2108;
        /**
         * A camel-case name sits among lower-case names here. Its place in the order puts it
         * between abc_cascading_menus_min_smallest_width and abc_control_corner_material, so any
         * name added around it has to follow the same ordering.
         */
        public static final int abc_config_prefDialogWidth = 2109;
        public static final int abc_control_corner_material = 2110;
        public static final int abc_control_inset_material = 2111;
        public static final int abc_control_padding_material = 2112;
        public static final int abc_dialog_corner_radius_material = 2113;
        public static final int abc_dialog_fixed_height_major = 2114;
        public static final int abc_dialog_fixed_height_minor = 2115;
        public static final int abc_dialog_fixed_width_major = 2116;
        public static final int abc_dialog_fixed_width_minor = 2117;
        public static final int abc_dialog_list_padding_bottom_no_buttons = 2118;
        public static final int abc_dialog_list_padding_top_no_title = 2119;
        public static final int abc_dialog_min_width_major = 2120;
        public static final int abc_dialog_min_width_minor = 2121;
        public static final int abc_dialog_padding_material = 2122;
        public static final int abc_dialog_padding_top_material = 2123;
        public static final int abc_dialog_title_divider_material = 2124;
        public static final int abc_disabled_alpha_material_dark = 2125;
        public static final int abc_disabled_alpha_material_light = 2126;
        public static final int abc_dropdownitem_icon_width = 2127;
        public static final int abc_dropdownitem_text_padding_left = 2128;
        public static final int abc_dropdownitem_text_padding_right = 2129;
        public static final int abc_edit_text_inset_bottom_material = 2130;
        public static final int abc_edit_text_inset_horizontal_material = 2131;
        public static final int abc_edit_text_inset_top_material = 2132;
        public static final int abc_floating_window_z = 2133;
        public static final int abc_list_item_height_large_material = 2134;
        public static final int abc_list_item_height_material = 2135;
        public static final int abc_list_item_height_small_material = 2136;
        public static final int abc_list_item_padding_horizontal_material = 2137;
        public static final int abc_panel_menu_list_width = 2138;
        public static final int abc_progress_bar_height_material = 2139;
        public static final int abc_search_view_preferred_height = 2140;
        public static final int abc_search_view_preferred_width = 2141;
        /**
         * Last dimen value. A new entry appended after it would take 2143. A new entry inserted
         * earlier would push this one, and everything between, up by one.
         */
        public static final int abc_seekbar_track_background_height_material = 2142;
    }

    /**
     * Its 430 entries use every value from 3022 to 3451 with no gaps (3451 - 3022 + 1 = 430).
     * Names are listed in character-code order, and values rise by one per line. Each value
     * appears once, so no two names can be confused when the values are compared or used together
     * as case labels. Duplicate case labels would not compile.
     */
    public static final class drawable {
        /**
         * First drawable value. It does not continue from the dimen run, so the two nested classes
         * draw from separate ranges and a value from one cannot equal a value from the other.
         */
        public static final int circle_pink = 3022;
        public static final int circle_purple = 3023;
        public static final int circle_red = 3024;
        public static final int circle_white = 3025;
        public static final int common_full_open_on_phone = 3026;
        public static final int common_google_signin_btn_icon_dark = 3027;
        public static final int common_google_signin_btn_icon_dark_focused = 3028;
        public static final int common_google_signin_btn_icon_dark_normal = 3029;
        public static final int common_google_signin_btn_icon_dark_normal_background = 3030;
        public static final int common_google_signin_btn_icon_disabled = 3031;
        public static final int common_google_signin_btn_icon_light = 3032;
        public static final int common_google_signin_btn_icon_light_focused = 3033;
        public static final int common_google_signin_btn_icon_light_normal = 3034;
        public static final int common_google_signin_btn_icon_light_normal_background = 3035;
        public static final int common_google_signin_btn_text_dark = 3036;
        public static final int common_google_signin_btn_text_dark_focused = 3037;
        public static final int common_google_signin_btn_text_dark_normal = 3038;
        public static final int common_google_signin_btn_text_dark_normal_background = 3039;
        public static final int common_google_signin_btn_text_disabled = 3040;
        public static final int common_google_signin_btn_text_light = 3041;
        public static final int common_google_signin_btn_text_light_focused = 3042;
        public static final int common_google_signin_btn_text_light_normal = 3043;
        public static final int common_google_signin_btn_text_light_normal_background = 3044;
        public static final int cont_speed = 3045;
        public static final int d_ac = 3046;
        public static final int d_bd = 3047;
        public static final int d_edit = 3048;
        public static final int d_exp = 3049;
        public static final int d_gg = 3050;
        public static final int d_iccid = 3051;
        public static final int d_imei = 3052;
        public static final int d_mark = 3053;
        public static final int d_name = 3054;
        public static final int d_open = 3055;
        public static final int d_status = 3056;
        public static final int d_type = 3057;
        public static final int d_ver = 3058;
        public static final int del = 3059;
        public static final int design_fab_background = 3060;
        public static final int design_ic_visibility = 3061;
        public static final int design_ic_visibility_off = 3062;
        public static final int design_password_eye = 3063;
        public static final int design_snackbar_background = 3064;
        public static final int dot = 3065;
        public static final int drop_down_shadow = 3066;
        public static final int err_load = 3067;
        public static final int err_net = 3068;
        public static final int err_pic = 3069;
        public static final int finddevice = 3070;
        public static final int g1 = 3071;
        public static final int g2 = 3072;
        public static final int g3 = 3073;
        public static final int g4 = 3074;
        public static final int googleg_disabled_color_18 = 3075;
        public static final int googleg_standard_color_18 = 3076;
        public static final int gray_radius = 3077;
        public static final int graybt = 3078;
        public static final int green_arrow_amap = 3079;
        public static final int group = 3080;
        public static final int health = 3081;
        public static final int health_group = 3082;
        public static final int health_gset = 3083;
        public static final int health_gupdate = 3084;
        public static final int health_hr = 3085;
        public static final int health_ref = 3086;
        public static final int health_set = 3087;
        public static final int health_temp = 3088;
        public static final int health_walk = 3089;
        public static final int hs = 3090;
        public static final int hsc_contact = 3091;
        public static final int hsc_more = 3092;
        public static final int hsc_msg = 3093;
        public static final int hsc_route = 3094;
        public static final int hsc_set = 3095;
        public static final int hsc_share = 3096;
        public static final int hsc_spd = 3097;
        /**
         * From here, names starting with ic_ run in plain character order. For example, ic_pin_gps
         * (3110) comes before ic_pin_gps_128 (3111), because a shorter name that is a prefix of a
         * longer one sorts first.
         */
        public static final int ic_arrow_back_black_24 = 3098;
        public static final int ic_arrow_drop_down_black_24dp = 3099;
        public static final int ic_clear_black_24 = 3100;
        public static final int ic_clock_black_24dp = 3101;
        public static final int ic_keyboard_black_24dp = 3102;
        public static final int ic_m3_chip_check = 3103;
        public static final int ic_m3_chip_checked_circle = 3104;
        public static final int ic_m3_chip_close = 3105;
        public static final int ic_mtrl_checked_circle = 3106;
        public static final int ic_mtrl_chip_checked_black = 3107;
        public static final int ic_mtrl_chip_checked_circle = 3108;
        public static final int ic_mtrl_chip_close_circle = 3109;
        public static final int ic_pin_gps = 3110;
        public static final int ic_pin_gps_128 = 3111;
        public static final int ic_pin_lbs = 3112;
        public static final int ic_pin_lbs_128 = 3113;
        public static final int ic_pin_wifi = 3114;
        public static final int ic_pin_wifi_128 = 3115;
        public static final int ic_power_1 = 3116;
        public static final int ic_power_2 = 3117;
        public static final int ic_power_3 = 3118;
        public static final int ic_power_4 = 3119;
        public static final int ic_power_5 = 3120;
        public static final int ic_power_c = 3121;
        public static final int ic_power_ch = 3122;
        public static final int ic_recovery_page = 3123;
        public static final int ic_search_black_24 = 3124;
        public static final int ic_submit = 3125;
        public static final int ic_submit_s = 3126;
        public static final int icon_en = 3127;
        public static final int icon_en_128 = 3128;
        public static final int icon_st = 3129;
        public static final int icon_st_128 = 3130;
        public static final int icon_stop = 3131;
        public static final int icon_stop_128 = 3132;
        public static final int image_xuanze_selector = 3133;
        public static final int iv_finish = 3134;
        public static final int key = 3135;
        public static final int lbs_invalid = 3136;
        public static final int lbs_offline = 3137;
        public static final int lbs_online = 3138;
        public static final int list_blue_bg = 3139;
        public static final int list_item_background = 3140;
        public static final int list_item_select = 3141;
        public static final int list_white_bg = 3142;
        public static final int loading = 3143;
        public static final int loading_bg = 3144;
        public static final int loc_in = 3145;
        public static final int loc_in_p = 3146;
        public static final int loc_map = 3147;
        public static final int loc_map_p = 3148;
        public static final int loc_navi = 3149;
        public static final int loc_navi_p = 3150;
        public static final int loc_out = 3151;
        public static final int loc_out_p = 3152;
        public static final int loc_phone = 3153;
        public static final int loc_phone_p = 3154;
        public static final int loc_street = 3155;
        public static final int loc_street_p = 3156;
        public static final int loc_td = 3157;
        public static final int loc_traf = 3158;
        public static final int loc_traf_p = 3159;
        public static final int login_bg_off = 3160;
        public static final int login_bg_on = 3161;
        public static final int login_box_bg = 3162;
        public static final int login_button = 3163;
        public static final int login_button_1 = 3164;
        public static final int login_button_2 = 3165;
        public static final int login_input_box = 3166;
        public static final int logo = 3167;
        /**
         * Ordering compares characters, not numbers. So m10 (3171) and m12_amap (3176) come before
         * m1_amap (3177), because '0' to '2' have lower codes than '_'. Likewise m2 (3178) follows
         * every m1-prefixed name. A new name in this block must be placed by that rule, and every
         * entry after it then moves up by one.
         */
        public static final int m0 = 3168;
        public static final int m0_amap = 3169;
        public static final int m1 = 3170;
        public static final int m10 = 3171;
        public static final int m10_amap = 3172;
        public static final int m11 = 3173;
        public static final int m11_amap = 3174;
        public static final int m12 = 3175;
        public static final int m12_amap = 3176;
        public static final int m1_amap = 3177;
        public static final int m2 = 3178;
        public static final int m2_amap = 3179;
        public static final int m3 = 3180;
        public static final int m3_amap = 3181;
        /**
         * The m3_ names are mixed in with the m-digit names because of the same character
         * ordering. m3_appbar_background (3182) follows m3_amap (3181), since 'p' sorts after 'm'.
         */
        public static final int m3_appbar_background = 3182;
        public static final int m3_avd_hide_password = 3183;
        public static final int m3_avd_show_password = 3184;
        public static final int m3_password_eye = 3185;
        public static final int m3_popupmenu_background_overlay = 3186;
        public static final int m3_radiobutton_ripple = 3187;
        public static final int m3_selection_control_ripple = 3188;
        public static final int m3_tabs_background = 3189;
        public static final int m3_tabs_line_indicator = 3190;
        public static final int m3_tabs_rounded_line_indicator = 3191;
        public static final int m3_tabs_transparent_background = 3192;
        /**
         * m4 resumes the digit sequence at 3193, after the eleven m3_ entries from 3182 to 3192.
         */
        public static final int m4 = 3193;
        public static final int m4_amap = 3194;
        public static final int m5 = 3195;
        public static final int m5_amap = 3196;
        public static final int m6 = 3197;
        public static final int m6_amap = 3198;
        public static final int m7 = 3199;
        public static final int m7_amap = 3200;
        public static final int m8 = 3201;
        public static final int m8_amap = 3202;
        public static final int m9 = 3203;
        public static final int m9_amap = 3204;
        public static final int material_cursor_drawable = 3205;
        public static final int material_ic_calendar_black_24dp = 3206;
        public static final int material_ic_clear_black_24dp = 3207;
        public static final int material_ic_edit_black_24dp = 3208;
        public static final int material_ic_keyboard_arrow_left_black_24dp = 3209;
        public static final int material_ic_keyboard_arrow_next_black_24dp = 3210;
        public static final int material_ic_keyboard_arrow_previous_black_24dp = 3211;
        public static final int material_ic_keyboard_arrow_right_black_24dp = 3212;
        public static final int material_ic_menu_arrow_down_black_24dp = 3213;
        public static final int material_ic_menu_arrow_up_black_24dp = 3214;
        public static final int menu_alarm = 3215;
        public static final int menu_att = 3216;
        public static final int menu_call = 3217;
        public static final int menu_cam = 3218;
        public static final int menu_contact = 3219;
        public static final int menu_fence = 3220;
        public static final int menu_find = 3221;
        public static final int menu_health = 3222;
        public static final int menu_loc = 3223;
        public static final int menu_msg = 3224;
        public static final int menu_route = 3225;
        public static final int menu_saving = 3226;
        public static final int menu_set = 3227;
        public static final int menu_silent = 3228;
        public static final int menu_wifi = 3229;
        public static final int mine_logo = 3230;
        public static final int mmtitle_bg_alpha_9 = 3231;
        public static final int moni_takepic_sel = 3232;
        public static final int moni_talk_sel = 3233;
        public static final int moni_video_sel = 3234;
        public static final int more = 3235;
        public static final int msg_audio = 3236;
        public static final int msg_audio_p = 3237;
        public static final int msg_dl = 3238;
        public static final int msg_err = 3239;
        public static final int msg_icon = 3240;
        public static final int msg_icon_p = 3241;
        public static final int msg_mic = 3242;
        public static final int msg_pause = 3243;
        public static final int msg_pic = 3244;
        public static final int msg_pic_p = 3245;
        public static final int msg_play = 3246;
        public static final int msg_sp1 = 3247;
        public static final int msg_sp2 = 3248;
        public static final int msg_sp3 = 3249;
        public static final int msg_stop = 3250;
        public static final int msg_video = 3251;
        public static final int msg_video_p = 3252;
        public static final int msg_voice = 3253;
        public static final int msg_voice_p = 3254;
        public static final int msgbox = 3255;
        public static final int mtrl_bottomsheet_drag_handle = 3256;
        public static final int mtrl_checkbox_button = 3257;
        public static final int mtrl_checkbox_button_checked_unchecked = 3258;
        public static final int mtrl_checkbox_button_icon = 3259;
        public static final int mtrl_checkbox_button_icon_checked_indeterminate = 3260;
        public static final int mtrl_checkbox_button_icon_checked_unchecked = 3261;
        public static final int mtrl_checkbox_button_icon_indeterminate_checked = 3262;
        public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 3263;
        public static final int mtrl_checkbox_button_icon_unchecked_checked = 3264;
        public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 3265;
        public static final int mtrl_checkbox_button_unchecked_checked = 3266;
        public static final int mtrl_dialog_background = 3267;
        public static final int mtrl_dropdown_arrow = 3268;
        public static final int mtrl_ic_arrow_drop_down = 3269;
        public static final int mtrl_ic_arrow_drop_up = 3270;
        public static final int mtrl_ic_cancel = 3271;
        public static final int mtrl_ic_check_mark = 3272;
        public static final int mtrl_ic_checkbox_checked = 3273;
        public static final int mtrl_ic_checkbox_unchecked = 3274;
        public static final int mtrl_ic_error = 3275;
        public static final int mtrl_ic_indeterminate = 3276;
        public static final int mtrl_navigation_bar_item_background = 3277;
        public static final int mtrl_popupmenu_background = 3278;
        public static final int mtrl_popupmenu_background_overlay = 3279;
        public static final int mtrl_switch_thumb = 3280;
        public static final int mtrl_switch_thumb_checked = 3281;
        public static final int mtrl_switch_thumb_checked_pressed = 3282;
        public static final int mtrl_switch_thumb_checked_unchecked = 3283;
        public static final int mtrl_switch_thumb_pressed = 3284;
        public static final int mtrl_switch_thumb_pressed_checked = 3285;
        public static final int mtrl_switch_thumb_pressed_unchecked = 3286;
        public static final int mtrl_switch_thumb_unchecked = 3287;
        public static final int mtrl_switch_thumb_unchecked_checked = 3288;
        public static final int mtrl_switch_thumb_unchecked_pressed = 3289;
        public static final int mtrl_switch_track = 3290;
        public static final int mtrl_switch_track_decoration = 3291;
        public static final int mtrl_tabs_default_indicator = 3292;
        /**
         * The same character ordering applies here. n10 (3295), n11 and n12 sit between n1 (3294)
         * and n2 (3298), so n2 through n9 are not at n0 + digit.
         */
        public static final int n0 = 3293;
        public static final int n1 = 3294;
        public static final int n10 = 3295;
        public static final int n11 = 3296;
        public static final int n12 = 3297;
        public static final int n2 = 3298;
        public static final int n3 = 3299;
        public static final int n4 = 3300;
        public static final int n5 = 3301;
        public static final int n6 = 3302;
        public static final int n7 = 3303;
        public static final int n8 = 3304;
        public static final int n9 = 3305;
        public static final int navi_gps = 3306;
        public static final int navi_map_gps = 3307;
        public static final int navigation_empty_icon = 3308;
        public static final int net_invalid = 3309;
        public static final int net_offline = 3310;
        public static final int net_online = 3311;
        public static final int no_banner = 3312;
        public static final int nodata = 3313;
        public static final int nothing = 3314;
        public static final int notification_action_background = 3315;
        public static final int notification_bg = 3316;
        public static final int notification_bg_low = 3317;
        public static final int notification_bg_low_normal = 3318;
        public static final int notification_bg_low_pressed = 3319;
        public static final int notification_bg_normal = 3320;
        public static final int notification_bg_normal_pressed = 3321;
        public static final int notification_icon_background = 3322;
        public static final int notification_template_icon_bg = 3323;
        public static final int notification_template_icon_low_bg = 3324;
        public static final int notification_tile_bg = 3325;
        public static final int notify_panel_notification_icon_bg = 3326;
        public static final int nr_off = 3327;
        public static final int nr_on = 3328;
        public static final int offlinemap = 3329;
        public static final int ok = 3330;
        public static final int pano_sdk_bad_request_error = 3331;
        public static final int pano_sdk_banner_drawable = 3332;
        public static final int pano_sdk_error_toast_image = 3333;
        public static final int pano_sdk_invalidate_error = 3334;
        public static final int pano_sdk_toast_drawable = 3335;
        public static final int paypalpay = 3336;
        public static final int phone = 3337;
        public static final int phone_amap = 3338;
        public static final int pin = 3339;
        public static final int play_select = 3340;
        public static final int point_focused = 3341;
        public static final int point_unfocused = 3342;
        public static final int popup1_bg = 3343;
        public static final int popup3_bg = 3344;
        public static final int pp = 3345;
        public static final int ppal = 3346;
        public static final int purple_arrow_amap = 3347;
        public static final int pw = 3348;
        public static final int qr_code = 3349;
        public static final int qr_code_b = 3350;
        public static final int r_off = 3351;
        public static final int r_on = 3352;
        public static final int range_bt = 3353;
        /**
         * The record_animate_ names use two-digit suffixes, so character order matches numeric
         * order. Each frame is one greater than the one before: 01 is 3354 and 14 is 3367, so
         * frame k is 3353 + k for k from 1 to 14.
         */
        public static final int record_animate_01 = 3354;
        public static final int record_animate_02 = 3355;
        public static final int record_animate_03 = 3356;
        public static final int record_animate_04 = 3357;
        public static final int record_animate_05 = 3358;
        public static final int record_animate_06 = 3359;
        public static final int record_animate_07 = 3360;
        public static final int record_animate_08 = 3361;
        public static final int record_animate_09 = 3362;
        public static final int record_animate_10 = 3363;
        public static final int record_animate_11 = 3364;
        public static final int record_animate_12 = 3365;
        public static final int record_animate_13 = 3366;
        public static final int record_animate_14 = 3367;
        public static final int recovery_default_btn_selector = 3368;
        public static final int red_arrow_amap = 3369;
        public static final int redbt = 3370;
        public static final int reddot = 3371;
        public static final int refresh_locate_sel = 3372;
        /**
         * These three names all start with "re". Their order follows the third character and
         * beyond: refresh_locate_sel (3372) comes before refresh_selector (3373), because 'l'
         * sorts before 's' at the point where they differ.
         */
        public static final int refresh_selector = 3373;
        public static final int remotebtn = 3374;
        public static final int sc_alarm = 3375;
        public static final int sc_att = 3376;
        public static final int sc_call = 3377;
        public static final int sc_cam = 3378;
        public static final int sc_contact = 3379;
        public static final int sc_fence = 3380;
        public static final int sc_find = 3381;
        public static final int sc_loc = 3382;
        public static final int sc_msg = 3383;
        public static final int sc_route = 3384;
        public static final int sc_saving = 3385;
        public static final int sc_set = 3386;
        public static final int sc_silent = 3387;
        public static final int select_n = 3388;
        public static final int select_s = 3389;
        public static final int selector = 3390;
        public static final int set_about = 3391;
        public static final int set_call = 3392;
        public static final int set_cam = 3393;
        public static final int set_control = 3394;
        public static final int set_faq = 3395;
        public static final int set_fb = 3396;
        public static final int set_icon = 3397;
        public static final int set_led = 3398;
        public static final int set_logout = 3399;
        public static final int set_manual = 3400;
        public static final int set_map = 3401;
        public static final int set_msg = 3402;
        public static final int set_oil = 3403;
        public static final int set_onoff = 3404;
        public static final int set_psw = 3405;
        public static final int set_refresh = 3406;
        public static final int set_renew = 3407;
        public static final int set_restart = 3408;
        public static final int set_restore = 3409;
        public static final int set_shut = 3410;
        public static final int set_sound = 3411;
        public static final int set_speed = 3412;
        public static final int set_spk = 3413;
        public static final int set_uptime = 3414;
        public static final int set_vib = 3415;
        public static final int shape_grayline_circle = 3416;
        public static final int share = 3417;
        /**
         * sig00 to sig04 are consecutive, 3418 to 3422, so sigNN is 3418 + NN for NN from 0 to 4.
         */
        public static final int sig00 = 3418;
        public static final int sig01 = 3419;
        public static final int sig02 = 3420;
        public static final int sig03 = 3421;
        public static final int sig04 = 3422;
        public static final int silent_week_selector = 3423;
        public static final int single = 3424;
        public static final int speed = 3425;
        public static final int spinner_drawable = 3426;
        public static final int street_arrow = 3427;
        public static final int t_play_in = 3428;
        public static final int t_play_out = 3429;
        public static final int test_level_drawable = 3430;
        public static final int title_add = 3431;
        public static final int title_back = 3432;
        public static final int title_back_p = 3433;
        public static final int title_go = 3434;
        public static final int title_refresh = 3435;
        public static final int title_refresh_p = 3436;
        public static final int title_user = 3437;
        public static final int tooltip_frame_dark = 3438;
        public static final int tooltip_frame_light = 3439;
        public static final int up_no = 3440;
        public static final int up_yes = 3441;
        public static final int utils_toast_bg = 3442;
        public static final int value = 3443;
        public static final int wechatpay = 3444;
        public static final int welcome_bg = 3445;
        public static final int wepay = 3446;
        public static final int white_radius = 3447;
        public static final int wifi_invalid = 3448;
        public static final int wifi_offline = 3449;
        public static final int wifi_online = 3450;
        /**
         * Last drawable value. A new entry appended after it would take 3452. Any name inserted
         * earlier pushes this value up, so code that depends on this exact number sees a change
         * even though zoom itself was not touched.
         */
        public static final int zoom = 3451;
    }
}
