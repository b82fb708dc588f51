/*
 * Gives each named item a fixed int and splits the names across seven nested holder classes, so a
 * read names its group first, as in R2.string.yy or R2.dimen.abc_floating_window_z. No code runs
 * here: there are no methods and no mutable fields. The only path through the class is a read of a
 * constant, whose number the caller then passes on. The groups sit in rising numeric order, dimen
 * lowest and styleable highest, so a constant's number is enough to tell which group declared it.
 * Numbers between the group ranges, for example 2143 to 3021 or 6720 to 7291, belong to no
 * constant in the class.
 */
package com.melvidor.gps;

/**
 * Holds only constants, grouped under the nested classes dimen, drawable, menu, plurals, string,
 * style and styleable, and read as R2.style.Name. The class is final and never instantiated, so
 * nothing here carries state.
 * <p>
 * Every value here is a compile-time constant, so the compiler copies the number into each class
 * that reads it rather than looking it up at run time. Changing a value only reaches callers that
 * are recompiled; a stale caller keeps the old number without any error. Because they are constant
 * expressions, these fields can also be used as switch case labels and annotation arguments, which
 * a plain static field could not.
 * <p>
 * No value appears twice in the whole class; a few names repeat across nested classes (e.g.
 * drawable.share and string.share). Each nested class draws from its own
 * range: dimen 2086 to 2142, drawable 3022 to 3451, menu 4884 to 4887, plurals 4888, string 4930
 * to 5844, style 5845 to 6719 and styleable 7292 to 8669.
 */
public final class R2 {

  /**
   * Holds 57 ids, 2086 to 2142, and each name's id is one above the name before it. Every name
   * starts with abc_, so the sort is decided by the rest of the name. A new abc_ entry sorted into
   * the middle would push every later id up by one. abc_seekbar_track_background_height_material
   * would then become 2143, the first number of the unused stretch that follows.
   */
  public static final class dimen {
        /**
         * 2086 is the lowest number anywhere in R2. No constant in any group holds a value below
         * it.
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
         * abc_config_prefDialogWidth is the only dimen name with a capital letter. Code-point
         * order puts capitals before lower-case letters, but here the capital comes after "pref",
         * so it only affects the sort against another name that also begins abc_config_pref.
         */
        public static final int abc_config_prefDialogWidth = 2109;
        public static final int abc_control_corner_material = 2110;
        public static final int abc_control_inset_material = 2111;
        public static final int abc_control_padding_material = 2112;
        public static final int abc_dialog_corner_radius_material = 2113;
        /**
         * The four fixed-size dialog ids run height_major 2114, height_minor 2115, width_major
         * 2116, width_minor 2117. So a width entry is its height partner plus 2, and a minor entry
         * is its major partner plus 1.
         */
        public static final int abc_dialog_fixed_height_major = 2114;
        public static final int abc_dialog_fixed_height_minor = 2115;
        public static final int abc_dialog_fixed_width_major = 2116;
        public static final int abc_dialog_fixed_width_minor = 2117;
        public static final int abc_dialog_list_padding_bottom_no_buttons = 2118;
        public static final int abc_dialog_list_padding_top_no_title = 2119;
        /**
         * The min-width pair has no height partners. abc_dialog_min_width_major (2120) is
         * therefore abc_dialog_fixed_width_major (2116) plus 4, not plus 2, so the fixed-size
         * offsets do not carry over to this pair.
         */
        public static final int abc_dialog_min_width_major = 2120;
        public static final int abc_dialog_min_width_minor = 2121;
        public static final int abc_dialog_padding_material = 2122;
        public static final int abc_dialog_padding_top_material = 2123;
        public static final int abc_dialog_title_divider_material = 2124;
        /**
         * The dark and light disabled-alpha ids are adjacent, 2125 and 2126. The dark one is lower
         * only because 'd' sorts before 'l'.
         */
        public static final int abc_disabled_alpha_material_dark = 2125;
        public static final int abc_disabled_alpha_material_light = 2126;
        public static final int abc_dropdownitem_icon_width = 2127;
        public static final int abc_dropdownitem_text_padding_left = 2128;
        public static final int abc_dropdownitem_text_padding_right = 2129;
        public static final int abc_edit_text_inset_bottom_material = 2130;
        public static final int abc_edit_text_inset_horizontal_material = 2131;
        public static final int abc_edit_text_inset_top_material = 2132;
        public static final int abc_floating_window_z = 2133;
        /**
         * Ordering comes from comparing names character by character. "height_large_material" and
         * "height_material" first differ at 'l' against 'm', so the large variant takes 2134 ahead
         * of the plain 2135. The small variant follows at 2136 because 's' comes after 'm'.
         */
        public static final int abc_list_item_height_large_material = 2134;
        public static final int abc_list_item_height_material = 2135;
        public static final int abc_list_item_height_small_material = 2136;
        public static final int abc_list_item_padding_horizontal_material = 2137;
        public static final int abc_panel_menu_list_width = 2138;
        public static final int abc_progress_bar_height_material = 2139;
        /**
         * Preferred height (2140) comes before preferred width (2141) by name alone. The pair is
         * adjacent, so the width id is the height id plus 1.
         */
        public static final int abc_search_view_preferred_height = 2140;
        public static final int abc_search_view_preferred_width = 2141;
        /**
         * 2142 is the last dimen id. The next assigned number in R2 is 3022, the first drawable
         * id, so the 879 values from 2143 to 3021 stay unused.
         */
        public static final int abc_seekbar_track_background_height_material = 2142;
  }

  /**
   * Holds 430 ids, 3022 to 3451, in name order with a step of one. Where names end in numbers,
   * digits sort before the underscore and before letters. A number 10 or above therefore lands
   * between 1 and 2, and arithmetic on a series suffix does not give the right id (see the n and m
   * series below).
   */
  public static final class drawable {
        /**
         * The four circle_ ids run 3022 to 3025 in name order (pink, purple, red, white), not in
         * any colour order, so an offset from circle_pink picks a colour by its sorted name.
         */
        public static final int circle_pink = 3022;
        public static final int circle_purple = 3023;
        public static final int circle_red = 3024;
        public static final int circle_white = 3025;
        /**
         * common_full_open_on_phone takes 3026 because "full" sorts before the longer common_
         * names that follow it.
         */
        public static final int common_full_open_on_phone = 3026;
        /**
         * The eighteen ids from 3027 to 3044 form two matching halves of nine. The icon names hold
         * 3027 to 3035 and the text names hold 3036 to 3044, so a text entry is its icon
         * counterpart plus 9; for example the dark entries are 3027 and 3036.
         */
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
        /**
         * cont_speed at 3045 closes the co- names. It sorts after every common_ name because 'n'
         * is compared against 'm' at the third letter.
         */
        public static final int cont_speed = 3045;
        /**
         * Thirteen d_ names hold 3046 to 3058, d_ac lowest and d_ver highest, and each is one
         * above the previous name.
         */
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
        /**
         * del (3059) comes after every d_ name because the underscore (0x5F) sorts before 'e'
         * (0x65).
         */
        public static final int del = 3059;
        /**
         * Five design_ ids run 3060 to 3064. Within them design_ic_visibility (3061) precedes
         * design_ic_visibility_off (3062) because a name sorts before any longer name it begins.
         */
        public static final int design_fab_background = 3060;
        public static final int design_ic_visibility = 3061;
        public static final int design_ic_visibility_off = 3062;
        public static final int design_password_eye = 3063;
        public static final int design_snackbar_background = 3064;
        /**
         * dot (3065) and drop_down_shadow (3066) differ at the second letter, 'o' before 'r'.
         */
        public static final int dot = 3065;
        public static final int drop_down_shadow = 3066;
        /**
         * The three err_ ids run load 3067, net 3068, pic 3069, in name order.
         */
        public static final int err_load = 3067;
        public static final int err_net = 3068;
        public static final int err_pic = 3069;
        /**
         * finddevice (3070) sorts before the g names because 'f' comes before 'g'.
         */
        public static final int finddevice = 3070;
        /**
         * g1 to g4 hold 3071 to 3074, so gK equals 3070 plus K for K from 1 to 4. No two-digit
         * suffix is present, so this formula holds for all four.
         */
        public static final int g1 = 3071;
        public static final int g2 = 3072;
        public static final int g3 = 3073;
        public static final int g4 = 3074;
        /**
         * The two entries at 3075 and 3076 differ only at "disabled" against "standard" and sit
         * one apart.
         */
        public static final int googleg_disabled_color_18 = 3075;
        public static final int googleg_standard_color_18 = 3076;
        /**
         * gray_radius (3077) comes before graybt (3078) because the underscore sorts before 'b'.
         */
        public static final int gray_radius = 3077;
        public static final int graybt = 3078;
        public static final int green_arrow_amap = 3079;
        public static final int group = 3080;
        /**
         * health (3081) is followed by eight health_ names, 3082 to 3089. R2.string.health is a
         * different constant, 0x1472 (5234), so the group must always be named when reading it.
         */
        public static final int health = 3081;
        public static final int health_group = 3082;
        public static final int health_gset = 3083;
        public static final int health_gupdate = 3084;
        public static final int health_hr = 3085;
        public static final int health_ref = 3086;
        public static final int health_set = 3087;
        public static final int health_temp = 3088;
        public static final int health_walk = 3089;
        /**
         * hs holds 3090. It sorts just before the seven hsc_ names (3091 to 3097) because it is
         * their prefix.
         */
        public static final int hs = 3090;
        public static final int hsc_contact = 3091;
        public static final int hsc_more = 3092;
        public static final int hsc_msg = 3093;
        public static final int hsc_route = 3094;
        public static final int hsc_set = 3095;
        public static final int hsc_share = 3096;
        public static final int hsc_spd = 3097;
        /**
         * From 3098 the ic_ names start. The plain ic_ entries from 3098 to 3102 sort ahead of
         * ic_m3_ (3103 to 3105) and ic_mtrl_ (3106 to 3109) because 'a', 'c' and 'k' come before
         * 'm'.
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
        /**
         * The ic_pin_ ids come in pairs, a base name followed by its _128 form one higher: gps
         * 3110 and 3111, lbs 3112 and 3113, wifi 3114 and 3115.
         */
        public static final int ic_pin_gps = 3110;
        public static final int ic_pin_gps_128 = 3111;
        public static final int ic_pin_lbs = 3112;
        public static final int ic_pin_lbs_128 = 3113;
        public static final int ic_pin_wifi = 3114;
        public static final int ic_pin_wifi_128 = 3115;
        /**
         * ic_power_1 to ic_power_5 hold 3116 to 3120, so ic_power_K is 3115 plus K. ic_power_c
         * (3121) and ic_power_ch (3122) follow because digits sort before letters.
         */
        public static final int ic_power_1 = 3116;
        public static final int ic_power_2 = 3117;
        public static final int ic_power_3 = 3118;
        public static final int ic_power_4 = 3119;
        public static final int ic_power_5 = 3120;
        public static final int ic_power_c = 3121;
        public static final int ic_power_ch = 3122;
        /**
         * ic_recovery_page (3123) sits between the power and search ids by name alone.
         */
        public static final int ic_recovery_page = 3123;
        public static final int ic_search_black_24 = 3124;
        /**
         * ic_submit_s is ic_submit plus 1 (3125 and 3126); the longer name follows its prefix.
         */
        public static final int ic_submit = 3125;
        public static final int ic_submit_s = 3126;
        /**
         * The icon_ names pair a base with its _128 form one higher: en 3127 and 3128, st 3129 and
         * 3130, stop 3131 and 3132. icon_st and icon_stop keep their own pairs because "st_" sorts
         * before "sto".
         */
        public static final int icon_en = 3127;
        public static final int icon_en_128 = 3128;
        public static final int icon_st = 3129;
        public static final int icon_st_128 = 3130;
        public static final int icon_stop = 3131;
        public static final int icon_stop_128 = 3132;
        public static final int image_xuanze_selector = 3133;
        public static final int iv_finish = 3134;
        public static final int key = 3135;
        /**
         * The lbs_, net_ and wifi_ trios share one suffix order, invalid, offline, online. In each
         * trio online is invalid plus 2: lbs 3136 to 3138, net 3309 to 3311, wifi 3448 to 3450.
         * The trios are not a fixed distance apart.
         */
        public static final int lbs_invalid = 3136;
        public static final int lbs_offline = 3137;
        public static final int lbs_online = 3138;
        /**
         * The four list_ ids run 3139 to 3142. list_item_background (3140) precedes
         * list_item_select (3141) because 'b' sorts before 's'.
         */
        public static final int list_blue_bg = 3139;
        public static final int list_item_background = 3140;
        public static final int list_item_select = 3141;
        public static final int list_white_bg = 3142;
        /**
         * drawable.loading is 3143 and string.loading is 0x14be (5310). Static wildcard imports of
         * both nested classes would make the bare name ambiguous, and the compiler rejects such a
         * use.
         */
        public static final int loading = 3143;
        public static final int loading_bg = 3144;
        /**
         * The loc_ names pair a base with its _p form one higher: in 3145 and 3146, map 3147 and
         * 3148, navi 3149 and 3150, out 3151 and 3152, phone 3153 and 3154, street 3155 and 3156.
         */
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
        /**
         * loc_td (3157) has no _p partner, so the pairing breaks here. loc_traf and loc_traf_p
         * follow at 3158 and 3159, so a count of pairs from loc_in does not reach traf.
         */
        public static final int loc_td = 3157;
        public static final int loc_traf = 3158;
        public static final int loc_traf_p = 3159;
        /**
         * The seven login_ ids run 3160 to 3166. login_bg_off comes before login_bg_on ('f' before
         * 'n'), and login_button 3163 precedes login_button_1 3164 and login_button_2 3165.
         */
        public static final int login_bg_off = 3160;
        public static final int login_bg_on = 3161;
        public static final int login_box_bg = 3162;
        public static final int login_button = 3163;
        public static final int login_button_1 = 3164;
        public static final int login_button_2 = 3165;
        public static final int login_input_box = 3166;
        /**
         * logo (3167) sorts after every login_ name because 'o' follows 'i' at the fourth letter.
         */
        public static final int logo = 3167;
        /**
         * m0 to m12 interleave with their underscore-suffixed partners, each partner usually one
         * above its base. m1 (3170) is followed by m10 (3171), and m1's partner waits until 3177,
         * after m12's pair, because digits sort before the underscore. From m4 to m9 the ids
         * follow 3185 plus 2K: m4 is 3193 and m9 is 3203.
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
        /**
         * m3 (3180) and its suffixed partner (3181) are followed by eleven m3_ names from 3182 to
         * 3192 before m4 at 3193. This is why the m-series formula only holds from m4 upward.
         */
        public static final int m3 = 3180;
        public static final int m3_amap = 3181;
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
        /**
         * The ten material_ ids run 3205 to 3214. material_cursor_drawable is first because "cu"
         * sorts before "ic".
         */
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
        /**
         * Fifteen menu_ drawables hold 3215 to 3229. These are fields of R2.drawable and have
         * nothing to do with the nested class R2.menu, whose ids are 4884 to 4887.
         */
        public static final int menu_alarm = 3215;
        public static final int menu_att = 3216;
        public static final int menu_call = 3217;
        public static final int menu_cam = 3218;
        public static final int menu_contact = 3219;
        public static final int menu_fence = 3220;
        public static final int menu_find = 3221;
        /**
         * menu_health (3222) has no sc_ counterpart. sc_X minus menu_X is 160 for alarm through
         * find (3375 minus 3215) but 159 for loc through silent (3382 minus 3223), so no single
         * offset links the two sets.
         */
        public static final int menu_health = 3222;
        public static final int menu_loc = 3223;
        public static final int menu_msg = 3224;
        public static final int menu_route = 3225;
        public static final int menu_saving = 3226;
        public static final int menu_set = 3227;
        public static final int menu_silent = 3228;
        public static final int menu_wifi = 3229;
        /**
         * mine_logo (3230) and mmtitle_bg_alpha_9 (3231) precede the three moni_ ids, 3232 to
         * 3234, in name order.
         */
        public static final int mine_logo = 3230;
        public static final int mmtitle_bg_alpha_9 = 3231;
        public static final int moni_takepic_sel = 3232;
        public static final int moni_talk_sel = 3233;
        public static final int moni_video_sel = 3234;
        /**
         * more (3235) sorts after the moni_ names because 'r' follows 'n', and before msg_ because
         * 'o' precedes 's'.
         */
        public static final int more = 3235;
        /**
         * The msg_ pairs put _p one above the base: audio 3236 and 3237, icon 3240 and 3241, pic
         * 3244 and 3245, video 3251 and 3252, voice 3253 and 3254.
         */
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
        /**
         * msg_sp1 to msg_sp3 hold 3247 to 3249, so msg_spK is 3246 plus K.
         */
        public static final int msg_sp1 = 3247;
        public static final int msg_sp2 = 3248;
        public static final int msg_sp3 = 3249;
        public static final int msg_stop = 3250;
        public static final int msg_video = 3251;
        public static final int msg_video_p = 3252;
        public static final int msg_voice = 3253;
        public static final int msg_voice_p = 3254;
        /**
         * msgbox (3255) follows every msg_ name because 'b' sorts after the underscore.
         */
        public static final int msgbox = 3255;
        /**
         * Thirty-seven mtrl_ ids run 3256 to 3292, starting at mtrl_bottomsheet_drag_handle and
         * ending at mtrl_tabs_default_indicator.
         */
        public static final int mtrl_bottomsheet_drag_handle = 3256;
        /**
         * The ten checkbox entries from 3257 to 3266 start with the plain button name, then the
         * icon names, then the two state pairs that end without "icon".
         */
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
        /**
         * The ten switch-thumb ids run 3280 to 3289. mtrl_switch_track (3290) and its decoration
         * (3291) come after them because "thumb" sorts before "track".
         */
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
         * n0 to n12 use the same digit order: n0 3293, n1 3294, n10 3295, n11 3296, n12 3297, then
         * n2 3298 up to n9 3305. For K from 2 to 9, nK is 3296 plus K; n5, for instance, is 3301,
         * which is n0 plus 8, not plus 5.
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
        /**
         * navi_gps (3306) and navi_map_gps (3307) come before navigation_empty_icon (3308) because
         * the underscore sorts before 'g'.
         */
        public static final int navi_gps = 3306;
        public static final int navi_map_gps = 3307;
        public static final int navigation_empty_icon = 3308;
        public static final int net_invalid = 3309;
        public static final int net_offline = 3310;
        public static final int net_online = 3311;
        /**
         * no_banner (3312), nodata (3313) and nothing (3314) sort by the underscore first.
         * string.nodata is a separate constant, 5504.
         */
        public static final int no_banner = 3312;
        public static final int nodata = 3313;
        public static final int nothing = 3314;
        /**
         * The twelve notification_ ids run 3315 to 3326; notify_panel_notification_icon_bg takes
         * 3326 because "notify" sorts after "notification".
         */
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
        /**
         * nr_off and nr_on (3327, 3328) and r_off and r_on (3351, 3352) both put off one below on
         * because 'f' precedes 'n'.
         */
        public static final int nr_off = 3327;
        public static final int nr_on = 3328;
        /**
         * offlinemap (3329) and ok (3330) close the o- names before the p- names start at 3331.
         */
        public static final int offlinemap = 3329;
        public static final int ok = 3330;
        /**
         * Five pano_sdk_ ids run 3331 to 3335 in name order.
         */
        public static final int pano_sdk_bad_request_error = 3331;
        public static final int pano_sdk_banner_drawable = 3332;
        public static final int pano_sdk_error_toast_image = 3333;
        public static final int pano_sdk_invalidate_error = 3334;
        public static final int pano_sdk_toast_drawable = 3335;
        public static final int paypalpay = 3336;
        /**
         * drawable.phone is 3337 and string.phone is 5550, so the bare name phone is not unique
         * across R2.
         */
        public static final int phone = 3337;
        public static final int phone_amap = 3338;
        public static final int pin = 3339;
        /**
         * play_select (3340) is followed by point_focused (3341) and point_unfocused (3342); 'f'
         * before 'u' puts focused first.
         */
        public static final int play_select = 3340;
        public static final int point_focused = 3341;
        public static final int point_unfocused = 3342;
        /**
         * There is no popup2_bg, so popup3_bg (3344) is popup1_bg (3343) plus 1, not plus 2.
         */
        public static final int popup1_bg = 3343;
        public static final int popup3_bg = 3344;
        /**
         * pp holds 3345 and ppal holds 3346; pw follows at 3348 after purple_arrow_amap at 3347.
         */
        public static final int pp = 3345;
        public static final int ppal = 3346;
        public static final int purple_arrow_amap = 3347;
        public static final int pw = 3348;
        /**
         * qr_code (3349) and qr_code_b (3350) are adjacent because one name begins the other.
         */
        public static final int qr_code = 3349;
        public static final int qr_code_b = 3350;
        public static final int r_off = 3351;
        public static final int r_on = 3352;
        /**
         * range_bt (3353) is the only ra- name and sits just before the record_animate_ series.
         */
        public static final int range_bt = 3353;
        /**
         * record_animate_01 to record_animate_14 are zero-padded, so their sort matches numeric
         * order. record_animate_NN is 3353 plus NN, which gives 3367 for 14.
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
        /**
         * recovery_default_btn_selector (3368) comes between the record_ and red- names by
         * spelling alone.
         */
        public static final int recovery_default_btn_selector = 3368;
        public static final int red_arrow_amap = 3369;
        /**
         * redbt (3370) and reddot (3371) follow red_arrow_amap (3369), since the underscore sorts
         * before 'b'.
         */
        public static final int redbt = 3370;
        public static final int reddot = 3371;
        /**
         * refresh_locate_sel (3372) precedes refresh_selector (3373) because 'l' sorts before 's'.
         */
        public static final int refresh_locate_sel = 3372;
        public static final int refresh_selector = 3373;
        public static final int remotebtn = 3374;
        /**
         * Thirteen sc_ ids run 3375 to 3387, sc_alarm first and sc_silent last. See the menu_ note
         * above for why no fixed offset maps between the two sets.
         */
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
        /**
         * select_n (3388) and select_s (3389) come before selector (3390) because the underscore
         * sorts before 'o'.
         */
        public static final int select_n = 3388;
        public static final int select_s = 3389;
        public static final int selector = 3390;
        /**
         * Twenty-five set_ ids run 3391 to 3415, set_about first and set_vib last.
         */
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
        /**
         * drawable.set_map is 3401 while string.set_map is 5697, so the two readings of the name
         * differ by 2296.
         */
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
        /**
         * shape_grayline_circle (3416) precedes share (3417) because 'p' sorts before 'r'.
         */
        public static final int shape_grayline_circle = 3416;
        public static final int share = 3417;
        /**
         * sig00 to sig04 hold 3418 to 3422, so sigNN is 3418 plus NN for these five.
         */
        public static final int sig00 = 3418;
        public static final int sig01 = 3419;
        public static final int sig02 = 3420;
        public static final int sig03 = 3421;
        public static final int sig04 = 3422;
        /**
         * silent_week_selector (3423) precedes single (3424) because 'l' sorts before 'n'.
         */
        public static final int silent_week_selector = 3423;
        public static final int single = 3424;
        /**
         * drawable.speed is 3425 and string.speed is 5727; the two must be read through their
         * group names.
         */
        public static final int speed = 3425;
        public static final int spinner_drawable = 3426;
        public static final int street_arrow = 3427;
        /**
         * t_play_in (3428) and t_play_out (3429) precede test_level_drawable (3430) because the
         * underscore sorts before 'e'.
         */
        public static final int t_play_in = 3428;
        public static final int t_play_out = 3429;
        public static final int test_level_drawable = 3430;
        /**
         * The seven title_ ids run 3431 to 3437. The _p forms sit one above their bases: back 3432
         * and 3433, refresh 3435 and 3436.
         */
        public static final int title_add = 3431;
        public static final int title_back = 3432;
        public static final int title_back_p = 3433;
        public static final int title_go = 3434;
        public static final int title_refresh = 3435;
        public static final int title_refresh_p = 3436;
        public static final int title_user = 3437;
        /**
         * tooltip_frame_dark (3438) and tooltip_frame_light (3439) are adjacent, dark first.
         */
        public static final int tooltip_frame_dark = 3438;
        public static final int tooltip_frame_light = 3439;
        /**
         * up_no (3440) and up_yes (3441) sit one apart in name order.
         */
        public static final int up_no = 3440;
        public static final int up_yes = 3441;
        public static final int utils_toast_bg = 3442;
        /**
         * value (3443) sits between utils_toast_bg (3442) and wechatpay (3444).
         */
        public static final int value = 3443;
        public static final int wechatpay = 3444;
        public static final int welcome_bg = 3445;
        public static final int wepay = 3446;
        /**
         * white_radius (3447) precedes the wifi_ trio because 'h' sorts before 'i'.
         */
        public static final int white_radius = 3447;
        public static final int wifi_invalid = 3448;
        public static final int wifi_offline = 3449;
        public static final int wifi_online = 3450;
        /**
         * 3451 is the highest drawable id. The next assigned number is 4884 in R2.menu, so 1432
         * values from 3452 to 4883 are unused.
         */
        public static final int zoom = 3451;
  }

  /**
   * Four menu ids run 4884 to 4887 in name order. The R2.menu class is unrelated to the menu_
   * fields of R2.drawable despite the shared word.
   */
  public static final class menu {
        /**
         * menu.equip_setting is 4884 and string.equip_setting is 0x1447 (5191). The same name
         * gives different numbers in the two groups.
         */
        public static final int equip_setting = 4884;
        /**
         * recovery_menu_sub is recovery_menu plus 1 (4886 and 4885), because a name sorts directly
         * before its extensions when nothing else shares the prefix.
         */
        public static final int recovery_menu = 4885;
        public static final int recovery_menu_sub = 4886;
        /**
         * righttopmenu holds 4887, the top of the menu range. plurals continues at 4888 with no
         * gap.
         */
        public static final int righttopmenu = 4887;
  }

  /**
   * Holds one id, 4888, the number right after menu's last. Together menu and plurals fill 4884 to
   * 4888 without a gap.
   */
  public static final class plurals {
        /**
         * mtrl_badge_content_description lives only in plurals. The string group has
         * mtrl_badge_numberless_content_description (0x1530, 5424), which is a different name and
         * number.
         */
        public static final int mtrl_badge_content_description = 4888;
  }

  /**
   * String ids start at 4930, which leaves 4889 to 4929 unused in this file, and end at 5844.
   * That gives 5844 - 4930 + 1 = 915 constants with no gaps and no repeats. Names are in ascending
   * code-point order and each id is one more than the one before. The ids from 0x1342 (4930) to
   * 0x154c (5452) are written in hex, the ones from 5453 on in decimal.
   * <p>
   * Entries are sorted by name, and values rise by exactly one per entry in that order. Since no
   * gap is left, giving a new name its sorted place means either shifting every later value by
   * one or breaking the sorted order. Neither can be done without rebuilding all code that uses
   * these values.
   */
  public static final class string {
        /**
         * To read any hex id in this group as decimal, subtract 0x1342 and add 4930. For example
         * account is 0x1343, one past the start, so it is 4931.
         */
        public static final int ac_hint = 0x1342;
        public static final int account = 0x1343;
        public static final int action_settings = 0x1344;
        /**
         * active_time is 0x1345, which is 4933.
         */
        public static final int active_time = 0x1345;
        /**
         * add (0x1346, 4934) precedes its nine add_ extensions, 4935 to 4943, because a name sorts
         * before every longer name it begins.
         */
        public static final int add = 0x1346;
        public static final int add_agent = 0x1347;
        public static final int add_collect = 0x1348;
        public static final int add_device = 0x1349;
        public static final int add_device_hint = 0x134a;
        public static final int add_equip = 0x134b;
        public static final int add_equipment = 0x134c;
        /**
         * add_imei_error (4941) and add_name_error (4942) sit together because 'i' and 'n' are
         * adjacent in the sort among these names.
         */
        public static final int add_imei_error = 0x134d;
        public static final int add_name_error = 0x134e;
        public static final int add_port = 0x134f;
        /**
         * address (0x1350, 4944) comes after every add_ name because the underscore (0x5F) sorts
         * before 'r' (0x72).
         */
        public static final int address = 0x1350;
        public static final int after = 0x1351;
        /**
         * agent (0x1352, 4946) is followed by agent_error (4947) and agent_list (4948); add_agent
         * at 4935 is a separate name and not near them.
         */
        public static final int agent = 0x1352;
        public static final int agent_error = 0x1353;
        public static final int agent_list = 0x1354;
        /**
         * agreen is 0x1355 (4949). notagreen is 5508, far away, because sorting is by the whole
         * name.
         */
        public static final int agreen = 0x1355;
        /**
         * alarm_clock_remark_lbl is 0x1356 (4950); it sorts ahead of alarm_messages because 'c'
         * precedes 'm'.
         */
        public static final int alarm_clock_remark_lbl = 0x1356;
        public static final int alarm_messages = 0x1357;
        public static final int alert_msg = 0x1358;
        /**
         * The eighty alert_type_ ids run 4953 to 5032 in digit order: 1, 10 to 19, 2, 20 to 29,
         * and so on. For K from 1 to 8, alert_type_K is 4953 plus 11 times (K minus 1);
         * alert_type_4 is 0x137a, which is 4986.
         */
        public static final int alert_type_1 = 0x1359;
        /**
         * alert_type_10 (0x135a, 4954) directly follows alert_type_1. The ten ids 10 to 19 fill
         * 4954 to 4963 before alert_type_2.
         */
        public static final int alert_type_10 = 0x135a;
        public static final int alert_type_11 = 0x135b;
        public static final int alert_type_12 = 0x135c;
        public static final int alert_type_13 = 0x135d;
        public static final int alert_type_14 = 0x135e;
        public static final int alert_type_15 = 0x135f;
        public static final int alert_type_16 = 0x1360;
        public static final int alert_type_17 = 0x1361;
        public static final int alert_type_18 = 0x1362;
        public static final int alert_type_19 = 0x1363;
        /**
         * alert_type_2 is 0x1364 (4964), alert_type_1 plus 11. The ten two-digit names starting
         * with 1 sit between them.
         */
        public static final int alert_type_2 = 0x1364;
        public static final int alert_type_20 = 0x1365;
        public static final int alert_type_21 = 0x1366;
        public static final int alert_type_22 = 0x1367;
        public static final int alert_type_23 = 0x1368;
        public static final int alert_type_24 = 0x1369;
        public static final int alert_type_25 = 0x136a;
        public static final int alert_type_26 = 0x136b;
        public static final int alert_type_27 = 0x136c;
        public static final int alert_type_28 = 0x136d;
        public static final int alert_type_29 = 0x136e;
        public static final int alert_type_3 = 0x136f;
        public static final int alert_type_30 = 0x1370;
        public static final int alert_type_31 = 0x1371;
        public static final int alert_type_32 = 0x1372;
        public static final int alert_type_33 = 0x1373;
        public static final int alert_type_34 = 0x1374;
        public static final int alert_type_35 = 0x1375;
        public static final int alert_type_36 = 0x1376;
        public static final int alert_type_37 = 0x1377;
        public static final int alert_type_38 = 0x1378;
        public static final int alert_type_39 = 0x1379;
        /**
         * alert_type_4 is 0x137a (4986), which matches 4953 plus 33 from the eleven-step rule.
         */
        public static final int alert_type_4 = 0x137a;
        public static final int alert_type_40 = 0x137b;
        public static final int alert_type_41 = 0x137c;
        public static final int alert_type_42 = 0x137d;
        public static final int alert_type_43 = 0x137e;
        public static final int alert_type_44 = 0x137f;
        public static final int alert_type_45 = 0x1380;
        public static final int alert_type_46 = 0x1381;
        public static final int alert_type_47 = 0x1382;
        public static final int alert_type_48 = 0x1383;
        public static final int alert_type_49 = 0x1384;
        public static final int alert_type_5 = 0x1385;
        public static final int alert_type_50 = 0x1386;
        public static final int alert_type_51 = 0x1387;
        public static final int alert_type_52 = 0x1388;
        public static final int alert_type_53 = 0x1389;
        public static final int alert_type_54 = 0x138a;
        public static final int alert_type_55 = 0x138b;
        public static final int alert_type_56 = 0x138c;
        public static final int alert_type_57 = 0x138d;
        public static final int alert_type_58 = 0x138e;
        public static final int alert_type_59 = 0x138f;
        public static final int alert_type_6 = 0x1390;
        public static final int alert_type_60 = 0x1391;
        public static final int alert_type_61 = 0x1392;
        public static final int alert_type_62 = 0x1393;
        public static final int alert_type_63 = 0x1394;
        public static final int alert_type_64 = 0x1395;
        public static final int alert_type_65 = 0x1396;
        public static final int alert_type_66 = 0x1397;
        public static final int alert_type_67 = 0x1398;
        public static final int alert_type_68 = 0x1399;
        public static final int alert_type_69 = 0x139a;
        public static final int alert_type_7 = 0x139b;
        public static final int alert_type_70 = 0x139c;
        public static final int alert_type_71 = 0x139d;
        public static final int alert_type_72 = 0x139e;
        public static final int alert_type_73 = 0x139f;
        public static final int alert_type_74 = 0x13a0;
        public static final int alert_type_75 = 0x13a1;
        public static final int alert_type_76 = 0x13a2;
        public static final int alert_type_77 = 0x13a3;
        public static final int alert_type_78 = 0x13a4;
        public static final int alert_type_79 = 0x13a5;
        /**
         * alert_type_8 is 0x13a6 (5030), the last place the eleven-step rule holds. Only
         * alert_type_80 (5031) follows it before 9.
         */
        public static final int alert_type_8 = 0x13a6;
        public static final int alert_type_80 = 0x13a7;
        /**
         * alert_type_9 is 0x13a8 (5032), not 4953 plus 88. No names from 90 to 99 exist, so only
         * 80 sits between 8 and 9.
         */
        public static final int alert_type_9 = 0x13a8;
        /**
         * all is 0x13a9 (5033) and all_device is 5034. They follow the alert_type_ block because
         * 'l' sorts after 'e'.
         */
        public static final int all = 0x13a9;
        public static final int all_device = 0x13aa;
        /**
         * alt (5035) and am (0x13ac, 5036) are adjacent. pm is 5578, so the am and pm ids are not
         * paired.
         */
        public static final int alt = 0x13ab;
        public static final int am = 0x13ac;
        public static final int amap = 0x13ad;
        public static final int amount = 0x13ae;
        public static final int androidx_startup = 0x13af;
        public static final int apk_up_to_date = 0x13b0;
        /**
         * app_name is 0x13b1, which is 4930 plus 111, so 5041.
         */
        public static final int app_name = 0x13b1;
        /**
         * appbar_scrolling_view_behavior (0x13b2, 5042) follows app_name because 'b' sorts after
         * the underscore.
         */
        public static final int appbar_scrolling_view_behavior = 0x13b2;
        public static final int apply_key = 0x13b3;
        public static final int attendance_location_hint = 0x13b4;
        public static final int attendance_ssid_hint = 0x13b5;
        public static final int atteryb_is_fully = 0x13b6;
        /**
         * back is 0x13b7 (5047) and back_camera is 5048. front_camera is 0x146a (5226), so the two
         * camera names are 178 apart.
         */
        public static final int back = 0x13b7;
        public static final int back_camera = 0x13b8;
        public static final int backup = 0x13b9;
        public static final int baidu = 0x13ba;
        /**
         * bat (5051), bat_error (5052) and batch (0x13bd, 5053) show the underscore sorting before
         * 'c'.
         */
        public static final int bat = 0x13bb;
        public static final int bat_error = 0x13bc;
        public static final int batch = 0x13bd;
        public static final int before = 0x13be;
        public static final int block_voice = 0x13bf;
        /**
         * bonus (0x13c0, 5056) heads six bonus_ names, 5057 to 5062, ending at bonus_setting.
         */
        public static final int bonus = 0x13c0;
        public static final int bonus_checking = 0x13c1;
        public static final int bonus_complete = 0x13c2;
        public static final int bonus_gave = 0x13c3;
        public static final int bonus_gave_baby = 0x13c4;
        public static final int bonus_history = 0x13c5;
        public static final int bonus_setting = 0x13c6;
        /**
         * bottom_sheet_behavior (0x13c7, 5063) comes before the five bottomsheet_ ids, 5064 to
         * 5068, because the underscore sorts before 's'.
         */
        public static final int bottom_sheet_behavior = 0x13c7;
        public static final int bottomsheet_action_collapse = 0x13c8;
        public static final int bottomsheet_action_expand = 0x13c9;
        public static final int bottomsheet_action_expand_halfway = 0x13ca;
        public static final int bottomsheet_drag_handle_clicked = 0x13cb;
        public static final int bottomsheet_drag_handle_content_description = 0x13cc;
        /**
         * btn_no_use is 0x13cd (5069) and callback is 5070.
         */
        public static final int btn_no_use = 0x13cd;
        public static final int callback = 0x13ce;
        /**
         * callmode is 0x13cf (5071) and callmode1 to callmode3 are 5072 to 5074, so callmodeK is
         * 5071 plus K.
         */
        public static final int callmode = 0x13cf;
        public static final int callmode1 = 0x13d0;
        public static final int callmode2 = 0x13d1;
        public static final int callmode3 = 0x13d2;
        /**
         * camera_link_fail (5075) precedes cameral_rotation_set (5076) because the underscore
         * sorts before 'l'.
         */
        public static final int camera_link_fail = 0x13d3;
        public static final int cameral_rotation_set = 0x13d4;
        /**
         * cancel is 0x13d5, 5077. confirm is 0x1401 (5121), so the two are not adjacent.
         */
        public static final int cancel = 0x13d5;
        public static final int cannot_be_empty = 0x13d6;
        public static final int car_sy = 0x13d7;
        public static final int change_psw = 0x13d8;
        /**
         * The three character_counter_ ids are 0x13d9 to 0x13db, 5081 to 5083.
         */
        public static final int character_counter_content_description = 0x13d9;
        public static final int character_counter_overflowed_content_description = 0x13da;
        public static final int character_counter_pattern = 0x13db;
        /**
         * check_psw (5084), chg_pwd (5085) and chg_pwd_hint (5086) follow one another because
         * "chec" sorts before "chg".
         */
        public static final int check_psw = 0x13dc;
        public static final int chg_pwd = 0x13dd;
        public static final int chg_pwd_hint = 0x13de;
        /**
         * clear (0x13df, 5087) leads clear_all_msg, clear_log and
         * clear_text_end_icon_content_description at 5088 to 5090.
         */
        public static final int clear = 0x13df;
        public static final int clear_all_msg = 0x13e0;
        public static final int clear_log = 0x13e1;
        public static final int clear_text_end_icon_content_description = 0x13e2;
        public static final int click = 0x13e3;
        public static final int clock_err = 0x13e4;
        public static final int close = 0x13e5;
        public static final int close_function = 0x13e6;
        public static final int cloud = 0x13e7;
        public static final int cmeter = 0x13e8;
        public static final int collect_offline = 0x13e9;
        public static final int comm = 0x13ea;
        public static final int command = 0x13eb;
        /**
         * The eighteen common_ strings fill 0x13ec to 0x13fd, 5100 to 5117. The fifteen with the
         * longer shared prefix come first, then open_on_phone, then the two signin names.
         */
        public static final int common_google_play_services_enable_button = 0x13ec;
        public static final int common_google_play_services_enable_text = 0x13ed;
        public static final int common_google_play_services_enable_title = 0x13ee;
        public static final int common_google_play_services_install_button = 0x13ef;
        public static final int common_google_play_services_install_text = 0x13f0;
        public static final int common_google_play_services_install_title = 0x13f1;
        public static final int common_google_play_services_notification_channel_name = 0x13f2;
        public static final int common_google_play_services_notification_ticker = 0x13f3;
        public static final int common_google_play_services_unknown_issue = 0x13f4;
        public static final int common_google_play_services_unsupported_text = 0x13f5;
        public static final int common_google_play_services_update_button = 0x13f6;
        public static final int common_google_play_services_update_text = 0x13f7;
        public static final int common_google_play_services_update_title = 0x13f8;
        public static final int common_google_play_services_updating_text = 0x13f9;
        public static final int common_google_play_services_wear_update_text = 0x13fa;
        public static final int common_open_on_phone = 0x13fb;
        public static final int common_signin_button_text = 0x13fc;
        public static final int common_signin_button_text_long = 0x13fd;
        /**
         * company (0x13fe, 5118) and compare_input_error (5119) lead into complete at 0x1400. That
         * is the round value 5120, 190 past the start of the group.
         */
        public static final int company = 0x13fe;
        public static final int compare_input_error = 0x13ff;
        public static final int complete = 0x1400;
        /**
         * confirm (0x1401, 5121) and confirm_pwd (5122) are adjacent. confirm_pwd is confirm plus
         * 1.
         */
        public static final int confirm = 0x1401;
        public static final int confirm_pwd = 0x1402;
        public static final int connect_can_watch = 0x1403;
        public static final int connected_to_power = 0x1404;
        /**
         * contactno is 0x1405 (5125). The combined pls_input_contactno_refno (5565) and refno
         * (5632) are separate names.
         */
        public static final int contactno = 0x1405;
        public static final int cs_detial = 0x1406;
        public static final int custom_icon = 0x1407;
        public static final int custom_text_hint = 0x1408;
        public static final int customer_details = 0x1409;
        public static final int cut_oil = 0x140a;
        public static final int cut_oil_elec = 0x140b;
        /**
         * daddy_tel is 0x140c (5132) and mommy_tel is 0x1521 (5409), so the two telephone labels
         * are 277 apart.
         */
        public static final int daddy_tel = 0x140c;
        /**
         * data_empty, data_error and data_usage run 5133 to 5135. date (5136) and days (5137)
         * follow because the underscore sorts before 'e'.
         */
        public static final int data_empty = 0x140d;
        public static final int data_error = 0x140e;
        public static final int data_usage = 0x140f;
        public static final int date = 0x1410;
        public static final int days = 0x1411;
        /**
         * The five del_ ids run 0x1412 to 0x1416 (5138 to 5142). delmsg (5143) follows them
         * because 'm' sorts after the underscore.
         */
        public static final int del_alarm_msg = 0x1412;
        public static final int del_device = 0x1413;
        public static final int del_equip = 0x1414;
        public static final int del_fail = 0x1415;
        public static final int del_success = 0x1416;
        public static final int delmsg = 0x1417;
        /**
         * demo (0x1418, 5144) precedes demo_hint (5145) and demo_ns (5146).
         */
        public static final int demo = 0x1418;
        public static final int demo_hint = 0x1419;
        public static final int demo_ns = 0x141a;
        public static final int denied = 0x141b;
        public static final int desc = 0x141c;
        public static final int developing = 0x141d;
        /**
         * device (0x141e, 5150) heads thirteen device_ ids, 5151 to 5163. That makes fourteen
         * names in the block.
         */
        public static final int device = 0x141e;
        public static final int device_anywhere = 0x141f;
        public static final int device_apn = 0x1420;
        public static final int device_hotspot = 0x1421;
        /**
         * device_imei_hint is device_imei plus 1 (5155 and 5154), and device_pw_hint is device_pw
         * plus 1 (5159 and 5158).
         */
        public static final int device_imei = 0x1422;
        public static final int device_imei_hint = 0x1423;
        public static final int device_list = 0x1424;
        public static final int device_location = 0x1425;
        public static final int device_pw = 0x1426;
        public static final int device_pw_hint = 0x1427;
        public static final int device_sms = 0x1428;
        public static final int device_tel = 0x1429;
        public static final int device_type = 0x142a;
        public static final int device_wifi = 0x142b;
        public static final int dialback_tel = 0x142c;
        /**
         * The eight direction_ ids run 0x142d to 0x1434 (5165 to 5172) in name order E, ES, N, NE,
         * S, SW, W, WN. An offset from direction_E therefore steps through that spelling order,
         * for example direction_N is direction_E plus 2 (5167).
         */
        public static final int direction_E = 0x142d;
        public static final int direction_ES = 0x142e;
        public static final int direction_N = 0x142f;
        public static final int direction_NE = 0x1430;
        public static final int direction_S = 0x1431;
        public static final int direction_SW = 0x1432;
        public static final int direction_W = 0x1433;
        public static final int direction_WN = 0x1434;
        /**
         * disclaimer (0x1435, 5173) and disclaimer_main (5174) pair the same way as faq (5211) and
         * faq_main (5212).
         */
        public static final int disclaimer = 0x1435;
        public static final int disclaimer_main = 0x1436;
        /**
         * display_icon, display_line and display_mode run 5175 to 5177; distance is 5178.
         */
        public static final int display_icon = 0x1437;
        public static final int display_line = 0x1438;
        public static final int display_mode = 0x1439;
        public static final int distance = 0x143a;
        /**
         * download (0x143b, 5179) precedes downloading (5180) because a name sorts before its
         * extensions.
         */
        public static final int download = 0x143b;
        public static final int downloading = 0x143c;
        public static final int driving = 0x143d;
        /**
         * duplicate_imei (0x143e, 5182) and duplicate_name (5183) are adjacent.
         */
        public static final int duplicate_imei = 0x143e;
        public static final int duplicate_name = 0x143f;
        public static final int each_step = 0x1440;
        /**
         * email (0x1441, 5185) and email_hint (5186) pair like mobile and mobile_hint at 0x151e
         * and 0x151f (5406, 5407).
         */
        public static final int email = 0x1441;
        public static final int email_hint = 0x1442;
        public static final int empty_error = 0x1443;
        /**
         * end_time is 0x1444 (5188). start_time is 5734, so the two are not neighbours.
         */
        public static final int end_time = 0x1444;
        /**
         * equip_list (0x1445, 5189) opens the equip_ block, which runs to equip_type at 0x144c
         * (5196).
         */
        public static final int equip_list = 0x1445;
        public static final int equip_phone = 0x1446;
        /**
         * string.equip_setting is 0x1447 (5191) and menu.equip_setting is 4884. Using the bare
         * name equip_setting must go through one group or the other.
         */
        public static final int equip_setting = 0x1447;
        /**
         * The four equip_setting_ extensions run 5192 to 5195: alert, oil, range and speedover.
         */
        public static final int equip_setting_alert_turnon = 0x1448;
        public static final int equip_setting_oil = 0x1449;
        public static final int equip_setting_range_turnon = 0x144a;
        public static final int equip_setting_speedover_turnon = 0x144b;
        public static final int equip_type = 0x144c;
        /**
         * error (0x144d, 5197) precedes error_a11y_label (5198) and error_icon_content_description
         * (5199).
         */
        public static final int error = 0x144d;
        public static final int error_a11y_label = 0x144e;
        public static final int error_icon_content_description = 0x144f;
        /**
         * exit (0x1450, 5200), exit_camera (5201) and expire_time (5202) follow one another by
         * spelling.
         */
        public static final int exit = 0x1450;
        public static final int exit_camera = 0x1451;
        public static final int expire_time = 0x1452;
        public static final int exposed_dropdown_menu_content_description = 0x1453;
        public static final int fab_transformation_scrim_behavior = 0x1454;
        public static final int fab_transformation_sheet_behavior = 0x1455;
        /**
         * The five fail_ ids run 0x1456 to 0x145a (5206 to 5210), fail_send first and fail_update
         * last.
         */
        public static final int fail_send = 0x1456;
        public static final int fail_submit = 0x1457;
        public static final int fail_submit_icon = 0x1458;
        public static final int fail_to_get_data = 0x1459;
        public static final int fail_update = 0x145a;
        public static final int faq = 0x145b;
        public static final int faq_main = 0x145c;
        public static final int fast = 0x145d;
        public static final int feedback = 0x145e;
        public static final int feedback_hint = 0x145f;
        public static final int ff = 0x1460;
        public static final int file_err = 0x1461;
        /**
         * find (0x1462, 5218), find_device (5219), find_device_msg (5220) and find_pw (5221) share
         * one prefix chain.
         */
        public static final int find = 0x1462;
        public static final int find_device = 0x1463;
        public static final int find_device_msg = 0x1464;
        public static final int find_pw = 0x1465;
        /**
         * finish (0x1466, 5222) and finishing_time (5223) are adjacent; forgot_password (5224)
         * follows.
         */
        public static final int finish = 0x1466;
        public static final int finishing_time = 0x1467;
        public static final int forgot_password = 0x1468;
        /**
         * fri is 0x1469 (5225). The other day names sit elsewhere (mon 5410, tue 5793, wed 5836,
         * thur 5782, sat 5658, sun 5760), so no day can be reached by adding to another.
         */
        public static final int fri = 0x1469;
        public static final int front_camera = 0x146a;
        public static final int gave_baby_reward = 0x146b;
        public static final int gave_reward = 0x146c;
        public static final int gg_time = 0x146d;
        public static final int google = 0x146e;
        public static final int googlekey = 0x146f;
        /**
         * gps (0x1470, 5232) and gps_err (5233) are adjacent.
         */
        public static final int gps = 0x1470;
        public static final int gps_err = 0x1471;
        /**
         * string.health is 0x1472 (5234), while drawable.health is 3081.
         */
        public static final int health = 0x1472;
        public static final int health_set_title = 0x1473;
        public static final int heartrate = 0x1474;
        public static final int help = 0x1475;
        public static final int hide_bottom_view_on_scroll_behavior = 0x1476;
        /**
         * hint (0x1477, 5239) heads fourteen hint_ ids, 5240 to 5253.
         */
        public static final int hint = 0x1477;
        public static final int hint_enter_imei = 0x1478;
        public static final int hint_enter_pcs = 0x1479;
        public static final int hint_enter_psw = 0x147a;
        public static final int hint_equip_phone = 0x147b;
        public static final int hint_key = 0x147c;
        /**
         * hint_monitor_1 to hint_monitor_3 are 0x147d to 0x147f (5245 to 5247), so hint_monitor_K
         * is 5244 plus K.
         */
        public static final int hint_monitor_1 = 0x147d;
        public static final int hint_monitor_2 = 0x147e;
        public static final int hint_monitor_3 = 0x147f;
        /**
         * hint_remote (0x1480, 5248) precedes hint_remote_off (5249) and hint_remote_on (5250);
         * 'f' before 'n' puts off first.
         */
        public static final int hint_remote = 0x1480;
        public static final int hint_remote_off = 0x1481;
        public static final int hint_remote_on = 0x1482;
        public static final int hint_sos_phone = 0x1483;
        /**
         * hint_timer (5252) and hint_timer_onoff (5253) close the hint_ block.
         */
        public static final int hint_timer = 0x1484;
        public static final int hint_timer_onoff = 0x1485;
        /**
         * hold (0x1486, 5254) and hold_talk (5255) sit just before household (5257), with
         * hour_range (5256) between them.
         */
        public static final int hold = 0x1486;
        public static final int hold_talk = 0x1487;
        public static final int hour_range = 0x1488;
        public static final int household = 0x1489;
        /**
         * hrs is 0x148a (5258), the last name before the ic_menu_ block.
         */
        public static final int hrs = 0x148a;
        /**
         * The twenty-four ic_menu_ strings run 0x148b to 0x14a2 (5259 to 5282), attn_record first
         * and wifi last.
         */
        public static final int ic_menu_attn_record = 0x148b;
        public static final int ic_menu_bonus = 0x148c;
        public static final int ic_menu_call_record = 0x148d;
        public static final int ic_menu_clock = 0x148e;
        public static final int ic_menu_contact = 0x148f;
        /**
         * ic_menu_contact (5263) and ic_menu_contacts (5264) are distinct names one apart.
         * Confusing them reads the neighbouring id.
         */
        public static final int ic_menu_contacts = 0x1490;
        public static final int ic_menu_gps = 0x1491;
        public static final int ic_menu_gps_route = 0x1492;
        public static final int ic_menu_monitor = 0x1493;
        public static final int ic_menu_msg = 0x1494;
        public static final int ic_menu_name_list = 0x1495;
        public static final int ic_menu_onoff = 0x1496;
        public static final int ic_menu_power = 0x1497;
        public static final int ic_menu_range = 0x1498;
        /**
         * ic_menu_remote (0x1499, 5273) is followed by remote_restart (5274), then remoteoff
         * (5275) and remoteon (5276). The underscore sorts before 'o'.
         */
        public static final int ic_menu_remote = 0x1499;
        public static final int ic_menu_remote_restart = 0x149a;
        public static final int ic_menu_remoteoff = 0x149b;
        public static final int ic_menu_remoteon = 0x149c;
        public static final int ic_menu_search = 0x149d;
        public static final int ic_menu_setting = 0x149e;
        public static final int ic_menu_silent = 0x149f;
        public static final int ic_menu_talk = 0x14a0;
        public static final int ic_menu_video = 0x14a1;
        public static final int ic_menu_wifi = 0x14a2;
        public static final int icon_content_description = 0x14a3;
        public static final int icon_set = 0x14a4;
        /**
         * imei (0x14a5, 5285), imei_num (5286) and imeipw_err (5287) show the underscore sorting
         * before 'p'.
         */
        public static final int imei = 0x14a5;
        public static final int imei_num = 0x14a6;
        public static final int imeipw_err = 0x14a7;
        public static final int init = 0x14a8;
        /**
         * input_err_20 (0x14a9, 5289) precedes input_error (5290) because the underscore sorts
         * before 'o'.
         */
        public static final int input_err_20 = 0x14a9;
        public static final int input_error = 0x14aa;
        /**
         * is_offline (5291) and is_online (5292) are adjacent, offline first.
         */
        public static final int is_offline = 0x14ab;
        public static final int is_online = 0x14ac;
        public static final int item_view_role_description = 0x14ad;
        /**
         * kg (0x14ae, 5294), km (5295), km_range (5296) and kmeter (5297) put the underscore
         * before 'e'.
         */
        public static final int kg = 0x14ae;
        public static final int km = 0x14af;
        public static final int km_range = 0x14b0;
        public static final int kmeter = 0x14b1;
        /**
         * langcn (5298), langen (5299) and language (5300) are ordered by their fifth letter: 'c',
         * 'e', 'u'.
         */
        public static final int langcn = 0x14b2;
        public static final int langen = 0x14b3;
        public static final int language = 0x14b4;
        /**
         * last_Updated_rf (0x14b5, 5301) precedes latest_rf (5302) because 's' sorts before 't' at
         * the third letter.
         */
        public static final int last_Updated_rf = 0x14b5;
        public static final int latest_rf = 0x14b6;
        public static final int leave_attendance = 0x14b7;
        public static final int led_onoff = 0x14b8;
        /**
         * level (0x14b9, 5305) precedes level_range_remark (5306).
         */
        public static final int level = 0x14b9;
        public static final int level_range_remark = 0x14ba;
        public static final int line = 0x14bb;
        public static final int link_device = 0x14bc;
        public static final int list_empty = 0x14bd;
        /**
         * string.loading is 0x14be (5310); drawable.loading is 3143.
         */
        public static final int loading = 0x14be;
        public static final int loc_distance = 0x14bf;
        /**
         * loc_mode (0x14c0, 5312) is followed by mode1 5313, 1a, 1h, then mode2 5316, 2a, 2h, 2th,
         * then mode3 5320, 3a, 3h, 3th. loc_mode1 has no "th" form, so mode2 is mode1 plus 3 but
         * mode3 is mode2 plus 4.
         */
        public static final int loc_mode = 0x14c0;
        public static final int loc_mode1 = 0x14c1;
        public static final int loc_mode1a = 0x14c2;
        public static final int loc_mode1h = 0x14c3;
        public static final int loc_mode2 = 0x14c4;
        public static final int loc_mode2a = 0x14c5;
        public static final int loc_mode2h = 0x14c6;
        public static final int loc_mode2th = 0x14c7;
        public static final int loc_mode3 = 0x14c8;
        public static final int loc_mode3a = 0x14c9;
        public static final int loc_mode3h = 0x14ca;
        public static final int loc_mode3th = 0x14cb;
        public static final int loc_share = 0x14cc;
        public static final int loc_type = 0x14cd;
        public static final int locate_sy = 0x14ce;
        public static final int location = 0x14cf;
        public static final int log_tip = 0x14d0;
        /**
         * login (0x14d1, 5329) heads ten login_ ids, 5330 to 5339. loginid (5340) follows because
         * the underscore sorts before 'i'.
         */
        public static final int login = 0x14d1;
        public static final int login_ac = 0x14d2;
        public static final int login_accpw = 0x14d3;
        public static final int login_accpw_hint = 0x14d4;
        public static final int login_acpw = 0x14d5;
        public static final int login_acpw_hint = 0x14d6;
        public static final int login_again = 0x14d7;
        public static final int login_error = 0x14d8;
        public static final int login_fail = 0x14d9;
        public static final int login_method = 0x14da;
        public static final int login_reg = 0x14db;
        public static final int loginid = 0x14dc;
        /**
         * logout (0x14dd, 5341) and logout_set (5342) are adjacent.
         */
        public static final int logout = 0x14dd;
        public static final int logout_set = 0x14de;
        /**
         * low_battery_alarm (0x14df, 5343) is the last name before the m3_ block.
         */
        public static final int low_battery_alarm = 0x14df;
        /**
         * The fifteen m3_ strings run 0x14e0 to 0x14ee (5344 to 5358): four typeface names, then
         * eleven easing names.
         */
        public static final int m3_ref_typeface_brand_medium = 0x14e0;
        public static final int m3_ref_typeface_brand_regular = 0x14e1;
        public static final int m3_ref_typeface_plain_medium = 0x14e2;
        public static final int m3_ref_typeface_plain_regular = 0x14e3;
        public static final int m3_sys_motion_easing_emphasized = 0x14e4;
        public static final int m3_sys_motion_easing_emphasized_accelerate = 0x14e5;
        public static final int m3_sys_motion_easing_emphasized_decelerate = 0x14e6;
        public static final int m3_sys_motion_easing_emphasized_path_data = 0x14e7;
        public static final int m3_sys_motion_easing_legacy = 0x14e8;
        public static final int m3_sys_motion_easing_legacy_accelerate = 0x14e9;
        public static final int m3_sys_motion_easing_legacy_decelerate = 0x14ea;
        public static final int m3_sys_motion_easing_linear = 0x14eb;
        public static final int m3_sys_motion_easing_standard = 0x14ec;
        public static final int m3_sys_motion_easing_standard_accelerate = 0x14ed;
        public static final int m3_sys_motion_easing_standard_decelerate = 0x14ee;
        /**
         * manu_hint (0x14ef, 5359) precedes manual (5360) and manually_refresh (5361) because the
         * underscore sorts before 'a'.
         */
        public static final int manu_hint = 0x14ef;
        public static final int manual = 0x14f0;
        public static final int manually_refresh = 0x14f1;
        /**
         * map (0x14f2, 5362) heads seven map_ ids, 5363 to 5369. map_addr_1 to map_addr_3 are 5364
         * to 5366, directly after map_addr.
         */
        public static final int map = 0x14f2;
        public static final int map_addr = 0x14f3;
        public static final int map_addr_1 = 0x14f4;
        public static final int map_addr_2 = 0x14f5;
        public static final int map_addr_3 = 0x14f6;
        public static final int map_cannot_use = 0x14f7;
        public static final int map_no_use = 0x14f8;
        public static final int map_set = 0x14f9;
        /**
         * mark_all_read (0x14fa, 5370) sits between the map_ block and the material_ strings.
         */
        public static final int mark_all_read = 0x14fa;
        /**
         * The twenty-two material_ strings run 0x14fb to 0x1510 (5371 to 5392), clock first and
         * timepicker last.
         */
        public static final int material_clock_display_divider = 0x14fb;
        public static final int material_clock_toggle_content_description = 0x14fc;
        public static final int material_hour_24h_suffix = 0x14fd;
        public static final int material_hour_selection = 0x14fe;
        public static final int material_hour_suffix = 0x14ff;
        public static final int material_minute_selection = 0x1500;
        public static final int material_minute_suffix = 0x1501;
        public static final int material_motion_easing_accelerated = 0x1502;
        public static final int material_motion_easing_decelerated = 0x1503;
        public static final int material_motion_easing_emphasized = 0x1504;
        public static final int material_motion_easing_linear = 0x1505;
        public static final int material_motion_easing_standard = 0x1506;
        public static final int material_slider_range_end = 0x1507;
        public static final int material_slider_range_start = 0x1508;
        public static final int material_slider_value = 0x1509;
        public static final int material_timepicker_am = 0x150a;
        public static final int material_timepicker_clock_mode_description = 0x150b;
        public static final int material_timepicker_hour = 0x150c;
        public static final int material_timepicker_minute = 0x150d;
        public static final int material_timepicker_pm = 0x150e;
        public static final int material_timepicker_select_time = 0x150f;
        public static final int material_timepicker_text_input_mode_description = 0x1510;
        /**
         * max_h (0x1511, 5393) and max_t (5394) have min partners at min_h (5399) and min_t
         * (5400), so a min id is its max partner plus 6.
         */
        public static final int max_h = 0x1511;
        public static final int max_t = 0x1512;
        public static final int media = 0x1513;
        /**
         * meter (0x1514, 5396) and meter_range (5397) are adjacent, like km (5295) and km_range
         * (5296).
         */
        public static final int meter = 0x1514;
        public static final int meter_range = 0x1515;
        /**
         * min is 0x1516 (5398). Its _h and _t extensions follow at 5399 and 5400, then mins at
         * 5401.
         */
        public static final int min = 0x1516;
        public static final int min_h = 0x1517;
        public static final int min_t = 0x1518;
        /**
         * mins (0x1519, 5401) is followed by mins_10, mins_30 and mins_60 at 5402 to 5404. ten_min
         * (5770), thirty_min (5781) and sixty_min (5711) are separate names.
         */
        public static final int mins = 0x1519;
        public static final int mins_10 = 0x151a;
        public static final int mins_30 = 0x151b;
        public static final int mins_60 = 0x151c;
        /**
         * mm holds 0x151d (5405). It falls between mins_60 and mobile by spelling.
         */
        public static final int mm = 0x151d;
        public static final int mobile = 0x151e;
        public static final int mobile_hint = 0x151f;
        public static final int modify_login_agin = 0x1520;
        public static final int mommy_tel = 0x1521;
        public static final int mon = 0x1522;
        /**
         * The nine monitor_ ids run 0x1523 to 0x152b (5411 to 5419). monitor_tel1 to monitor_tel3
         * are the last three, so monitor_telK is 5416 plus K.
         */
        public static final int monitor_device_no_hint = 0x1523;
        public static final int monitor_father_no_hint = 0x1524;
        public static final int monitor_mommy_no_hint = 0x1525;
        public static final int monitor_remark_lbl = 0x1526;
        public static final int monitor_sos_no_hint = 0x1527;
        public static final int monitor_sy = 0x1528;
        public static final int monitor_tel1 = 0x1529;
        public static final int monitor_tel2 = 0x152a;
        public static final int monitor_tel3 = 0x152b;
        /**
         * more_funct (0x152c, 5420) and more_setting (5421) precede moving (5422) because the
         * underscore sorts before 'v'.
         */
        public static final int more_funct = 0x152c;
        public static final int more_setting = 0x152d;
        public static final int moving = 0x152e;
        /**
         * msg_set is 0x152f (5423), the last name before the mtrl_ strings.
         */
        public static final int msg_set = 0x152f;
        /**
         * mtrl_badge_numberless_content_description (0x1530, 5424) opens the mtrl_ strings, which
         * run to mtrl_timepicker_confirm at 5485.
         */
        public static final int mtrl_badge_numberless_content_description = 0x1530;
        public static final int mtrl_checkbox_button_icon_path_checked = 0x1531;
        public static final int mtrl_checkbox_button_icon_path_group_name = 0x1532;
        public static final int mtrl_checkbox_button_icon_path_indeterminate = 0x1533;
        public static final int mtrl_checkbox_button_icon_path_name = 0x1534;
        public static final int mtrl_checkbox_button_path_checked = 0x1535;
        public static final int mtrl_checkbox_button_path_group_name = 0x1536;
        public static final int mtrl_checkbox_button_path_name = 0x1537;
        public static final int mtrl_checkbox_button_path_unchecked = 0x1538;
        /**
         * The three checkbox state descriptions are 0x1539 to 0x153b (5433 to 5435) in the order
         * checked, indeterminate, unchecked.
         */
        public static final int mtrl_checkbox_state_description_checked = 0x1539;
        public static final int mtrl_checkbox_state_description_indeterminate = 0x153a;
        public static final int mtrl_checkbox_state_description_unchecked = 0x153b;
        public static final int mtrl_chip_close_icon_content_description = 0x153c;
        public static final int mtrl_exceed_max_badge_number_content_description = 0x153d;
        public static final int mtrl_exceed_max_badge_number_suffix = 0x153e;
        /**
         * The mtrl_picker_ names run from 0x153f (5439) to 5475, thirty-seven ids in one sorted
         * group. Part of the group is written in hex and part in decimal, but the numbering does
         * not change at the switch.
         */
        public static final int mtrl_picker_a11y_next_month = 0x153f;
        public static final int mtrl_picker_a11y_prev_month = 0x1540;
        public static final int mtrl_picker_announce_current_range_selection = 0x1541;
        public static final int mtrl_picker_announce_current_selection = 0x1542;
        public static final int mtrl_picker_announce_current_selection_none = 0x1543;
        public static final int mtrl_picker_cancel = 0x1544;
        public static final int mtrl_picker_confirm = 0x1545;
        public static final int mtrl_picker_date_header_selected = 0x1546;
        public static final int mtrl_picker_date_header_title = 0x1547;
        public static final int mtrl_picker_date_header_unselected = 0x1548;
        public static final int mtrl_picker_day_of_week_column_header = 0x1549;
        public static final int mtrl_picker_end_date_description = 0x154a;
        public static final int mtrl_picker_invalid_format = 0x154b;
        /**
         * This is the last hex-written value, 0x154c (5452). The count of 523 up to here comes from
         * 0x154c - 0x1342 + 1, which matches one value per entry with none skipped. The next entry
         * continues at 5453.
         */
        public static final int mtrl_picker_invalid_format_example = 0x154c;
        /**
         * From here the string ids are written in decimal, starting at 5453, and each following
         * entry counts up by one. Inserting a name
         * in the middle while keeping both the order and the one-step spacing would renumber every
         * constant after it.
         */
        public static final int mtrl_picker_invalid_format_use = 5453;
        public static final int mtrl_picker_invalid_range = 5454;
        public static final int mtrl_picker_navigate_to_current_year_description = 5455;
        public static final int mtrl_picker_navigate_to_year_description = 5456;
        public static final int mtrl_picker_out_of_range = 5457;
        public static final int mtrl_picker_range_header_only_end_selected = 5458;
        public static final int mtrl_picker_range_header_only_start_selected = 5459;
        public static final int mtrl_picker_range_header_selected = 5460;
        public static final int mtrl_picker_range_header_title = 5461;
        public static final int mtrl_picker_range_header_unselected = 5462;
        public static final int mtrl_picker_save = 5463;
        public static final int mtrl_picker_start_date_description = 5464;
        public static final int mtrl_picker_text_input_date_hint = 5465;
        public static final int mtrl_picker_text_input_date_range_end_hint = 5466;
        public static final int mtrl_picker_text_input_date_range_start_hint = 5467;
        public static final int mtrl_picker_text_input_day_abbr = 5468;
        public static final int mtrl_picker_text_input_month_abbr = 5469;
        public static final int mtrl_picker_text_input_year_abbr = 5470;
        public static final int mtrl_picker_today_description = 5471;
        public static final int mtrl_picker_toggle_to_calendar_input_mode = 5472;
        public static final int mtrl_picker_toggle_to_day_selection = 5473;
        public static final int mtrl_picker_toggle_to_text_input_mode = 5474;
        public static final int mtrl_picker_toggle_to_year_selection = 5475;
        /**
         * The eight mtrl_switch_ strings run 5476 to 5483, thumb names before track names.
         */
        public static final int mtrl_switch_thumb_group_name = 5476;
        public static final int mtrl_switch_thumb_path_checked = 5477;
        public static final int mtrl_switch_thumb_path_morphing = 5478;
        public static final int mtrl_switch_thumb_path_name = 5479;
        public static final int mtrl_switch_thumb_path_pressed = 5480;
        public static final int mtrl_switch_thumb_path_unchecked = 5481;
        public static final int mtrl_switch_track_decoration_path = 5482;
        public static final int mtrl_switch_track_path = 5483;
        /**
         * mtrl_timepicker_cancel (5484) and mtrl_timepicker_confirm (5485) close the mtrl_
         * strings.
         */
        public static final int mtrl_timepicker_cancel = 5484;
        public static final int mtrl_timepicker_confirm = 5485;
        /**
         * name (5486) is the first id after the mtrl_ strings.
         */
        public static final int name = 5486;
        /**
         * net_error (5487) and net_no_link (5488) come before network_loading (5489) because the
         * underscore sorts before 'w'.
         */
        public static final int net_error = 5487;
        public static final int net_no_link = 5488;
        public static final int network_loading = 5489;
        public static final int new_agent = 5490;
        /**
         * new_psw (5491) and new_pwd (5492) have old_ partners at 5518 and 5519, so an old_ id is
         * its new_ partner plus 27.
         */
        public static final int new_psw = 5491;
        public static final int new_pwd = 5492;
        /**
         * new_update (5493) and new_version (5494) close the new_ names.
         */
        public static final int new_update = 5493;
        public static final int new_version = 5494;
        /**
         * no (5495) heads eight no_ ids, 5496 to 5503. nodata (5504) and none (5505) follow
         * because the underscore sorts before 'd' and 'n'.
         */
        public static final int no = 5495;
        public static final int no_connect = 5496;
        public static final int no_monitor_device = 5497;
        /**
         * no_of_bonus (5498) and no_of_bonus_gave (5499) are adjacent. Elsewhere the name is
         * spelled num_of_reward (5510).
         */
        public static final int no_of_bonus = 5498;
        public static final int no_of_bonus_gave = 5499;
        public static final int no_result = 5500;
        public static final int no_sdcard = 5501;
        public static final int no_select = 5502;
        public static final int no_set = 5503;
        public static final int nodata = 5504;
        public static final int none = 5505;
        public static final int normal = 5506;
        public static final int not_support = 5507;
        /**
         * notagreen (5508) precedes notifyMsg (5509) because 'a' sorts before 'i'.
         */
        public static final int notagreen = 5508;
        public static final int notifyMsg = 5509;
        public static final int num_of_reward = 5510;
        public static final int number = 5511;
        /**
         * off (5512), off_gps_data (5513), offline (5514), offline_hint (5515) and offmap (5516)
         * sort the underscore ahead of 'l' and 'm'.
         */
        public static final int off = 5512;
        public static final int off_gps_data = 5513;
        public static final int offline = 5514;
        public static final int offline_hint = 5515;
        public static final int offmap = 5516;
        public static final int oil_des = 5517;
        public static final int old_psw = 5518;
        public static final int old_pwd = 5519;
        /**
         * on is 5520, eight above off (5512), so on and off are not adjacent ids.
         */
        public static final int on = 5520;
        public static final int online = 5521;
        public static final int open = 5522;
        public static final int openfailed = 5523;
        public static final int opening_time = 5524;
        public static final int openwifi = 5525;
        /**
         * password_error (5526) and password_toggle_content_description (5527) precede the four
         * path_password_ strings at 5528 to 5531.
         */
        public static final int password_error = 5526;
        public static final int password_toggle_content_description = 5527;
        public static final int path_password_eye = 5528;
        public static final int path_password_eye_mask_strike_through = 5529;
        public static final int path_password_eye_mask_visible = 5530;
        public static final int path_password_strike_through = 5531;
        /**
         * pay1 to pay4 hold 5532 to 5535, so payK is 5531 plus K.
         */
        public static final int pay1 = 5532;
        public static final int pay2 = 5533;
        public static final int pay3 = 5534;
        public static final int pay4 = 5535;
        /**
         * pay_hint (5536) follows pay4 because digits sort before the underscore. payment (5537)
         * comes next because the underscore sorts before 'm'.
         */
        public static final int pay_hint = 5536;
        public static final int payment = 5537;
        /**
         * pcs is 5538. hint_enter_pcs is 0x1479 (5241), a different name.
         */
        public static final int pcs = 5538;
        /**
         * permissions (5539) is followed by _apply (5540) and _hint (5541), then hint1 to hint4 at
         * 5542 to 5545 and hintmsg1 to hintmsg4 at 5546 to 5549. So hintmsgK is hintK plus 4.
         */
        public static final int permissions = 5539;
        public static final int permissions_apply = 5540;
        public static final int permissions_hint = 5541;
        public static final int permissions_hint1 = 5542;
        public static final int permissions_hint2 = 5543;
        public static final int permissions_hint3 = 5544;
        public static final int permissions_hint4 = 5545;
        public static final int permissions_hintmsg1 = 5546;
        public static final int permissions_hintmsg2 = 5547;
        public static final int permissions_hintmsg3 = 5548;
        public static final int permissions_hintmsg4 = 5549;
        /**
         * string.phone is 5550 and drawable.phone is 3337.
         */
        public static final int phone = 5550;
        public static final int pic = 5551;
        public static final int pickup_tel = 5552;
        /**
         * playback (5553) heads four playback_ ids, 5554 to 5557. playing (5558) follows because
         * 'i' sorts after 'b'.
         */
        public static final int playback = 5553;
        public static final int playback_finish = 5554;
        public static final int playback_selection = 5555;
        public static final int playback_setting = 5556;
        public static final int playback_speed = 5557;
        public static final int playing = 5558;
        /**
         * The nineteen pls_ ids run 5559 to 5577, pls_choose first and
         * pls_select_starttime_endtime last.
         */
        public static final int pls_choose = 5559;
        public static final int pls_enter_ID = 5560;
        public static final int pls_enter_ID_hint = 5561;
        public static final int pls_enter_pwd = 5562;
        public static final int pls_enter_reguName = 5563;
        public static final int pls_enter_reguPhone = 5564;
        public static final int pls_input_contactno_refno = 5565;
        public static final int pls_input_day = 5566;
        public static final int pls_input_loginid = 5567;
        public static final int pls_input_name_chi = 5568;
        public static final int pls_input_name_eng = 5569;
        public static final int pls_input_pwd = 5570;
        public static final int pls_input_range = 5571;
        public static final int pls_input_speed = 5572;
        public static final int pls_input_upload = 5573;
        public static final int pls_reinput_pwd = 5574;
        public static final int pls_sel = 5575;
        public static final int pls_select_gps_device = 5576;
        public static final int pls_select_starttime_endtime = 5577;
        /**
         * pm is 5578, while am is 0x13ac (5036).
         */
        public static final int pm = 5578;
        /**
         * poweroff (5579) and poweron (5580) are 90 below schpoweroff (5669) and schpoweron
         * (5670).
         */
        public static final int poweroff = 5579;
        public static final int poweron = 5580;
        public static final int praise_once = 5581;
        public static final int pre_update = 5582;
        /**
         * The three press_ ids run 5583 to 5585; their order depends only on the letter after
         * "press_".
         */
        public static final int press_chat = 5583;
        public static final int press_for_auido = 5584;
        public static final int press_the_record = 5585;
        public static final int privacy = 5586;
        public static final int product = 5587;
        public static final int progress = 5588;
        /**
         * psw_err (5589) and psw_set (5590) differ from pwd (5593) in spelling, and pull_down_rf
         * and pull_refresh sit between them.
         */
        public static final int psw_err = 5589;
        public static final int psw_set = 5590;
        public static final int pull_down_rf = 5591;
        public static final int pull_refresh = 5592;
        public static final int pwd = 5593;
        /**
         * q_logout holds 5594. It sorts first among the q names because the underscore sorts
         * before 'r'.
         */
        public static final int q_logout = 5594;
        public static final int qr_error = 5595;
        public static final int quit = 5596;
        /**
         * range (5597) heads five range_ ids, 5598 to 5602: comp, error, home, meter, scho.
         */
        public static final int range = 5597;
        public static final int range_comp = 5598;
        public static final int range_error = 5599;
        public static final int range_home = 5600;
        public static final int range_meter = 5601;
        public static final int range_scho = 5602;
        /**
         * reach_attendance (5603) and reach_reward_num (5604) are adjacent.
         */
        public static final int reach_attendance = 5603;
        public static final int reach_reward_num = 5604;
        /**
         * read (5605) and reading (5606) are adjacent. un_read (5796) and unread (5801) are
         * separate names five apart.
         */
        public static final int read = 5605;
        public static final int reading = 5606;
        public static final int real = 5607;
        public static final int realse_refresh = 5608;
        public static final int rec_hint = 5609;
        public static final int receive_msg_hint = 5610;
        public static final int recently_update = 5611;
        /**
         * record (5612), record_failed (5613) and recording (5614) sort the underscore ahead of
         * 'i'.
         */
        public static final int record = 5612;
        public static final int record_failed = 5613;
        public static final int recording = 5614;
        /**
         * recover (5615), recover_oil (5616) and recover_pwd (5617) come before the recovery_
         * strings because the underscore sorts before 'y'.
         */
        public static final int recover = 5615;
        public static final int recover_oil = 5616;
        public static final int recover_pwd = 5617;
        /**
         * The fourteen recovery_ strings run 5618 to 5631. They are unrelated by number to
         * menu.recovery_menu (4885) or style.RecoveryTheme (6166).
         */
        public static final int recovery_class_name = 5618;
        public static final int recovery_crash_tips_msg = 5619;
        public static final int recovery_dialog_cancel = 5620;
        public static final int recovery_dialog_sure = 5621;
        public static final int recovery_dialog_tips = 5622;
        public static final int recovery_dialog_tips_msg = 5623;
        public static final int recovery_exception_type = 5624;
        public static final int recovery_line_number = 5625;
        public static final int recovery_menu_debug = 5626;
        public static final int recovery_menu_save = 5627;
        public static final int recovery_method_name = 5628;
        public static final int recovery_recover = 5629;
        public static final int recovery_restart = 5630;
        public static final int recovery_restart_clear = 5631;
        public static final int refno = 5632;
        /**
         * refresh (5633) precedes refresh_finish (5634), refresh_set (5635), refreshing (5636) and
         * refreshing_rf (5637).
         */
        public static final int refresh = 5633;
        public static final int refresh_finish = 5634;
        public static final int refresh_set = 5635;
        public static final int refreshing = 5636;
        public static final int refreshing_rf = 5637;
        /**
         * The seven regu_ ids run 5638 to 5644, regu_login_hint first and regu_setting last.
         */
        public static final int regu_login_hint = 5638;
        public static final int regu_mobile_hint = 5639;
        public static final int regu_name = 5640;
        public static final int regu_name_hint = 5641;
        public static final int regu_phone = 5642;
        public static final int regu_set = 5643;
        public static final int regu_setting = 5644;
        public static final int rel_for_end = 5645;
        public static final int release_rf = 5646;
        /**
         * remind (5647), renew (5648), renew_fee (5649) and renew_title (5650) follow one another
         * by spelling.
         */
        public static final int remind = 5647;
        public static final int renew = 5648;
        public static final int renew_fee = 5649;
        public static final int renew_title = 5650;
        public static final int req_apk_update = 5651;
        /**
         * restart (5652), restart_msg (5653) and restore (5654) put the underscore before 'o'.
         */
        public static final int restart = 5652;
        public static final int restart_msg = 5653;
        public static final int restore = 5654;
        public static final int reward_history = 5655;
        public static final int same_error = 5656;
        /**
         * sample (5657), sat (5658) and sate (5659) are adjacent. sat is the prefix of sate.
         */
        public static final int sample = 5657;
        public static final int sat = 5658;
        public static final int sate = 5659;
        /**
         * save (5660), save_pwd (5661), save_sound (5662), then saving (5663) and its two
         * extensions through 5665.
         */
        public static final int save = 5660;
        public static final int save_pwd = 5661;
        public static final int save_sound = 5662;
        public static final int saving = 5663;
        public static final int saving_msg = 5664;
        public static final int saving_remark_lbl = 5665;
        /**
         * scan_fail (5666) and scan_text (5667) are adjacent.
         */
        public static final int scan_fail = 5666;
        public static final int scan_text = 5667;
        public static final int school = 5668;
        /**
         * schpoweroff (5669), schpoweron (5670) and schpoweronoff (5671) are consecutive, so the
         * last is schpoweron plus 1.
         */
        public static final int schpoweroff = 5669;
        public static final int schpoweron = 5670;
        public static final int schpoweronoff = 5671;
        /**
         * screenshot (5672) and screenshot_empty (5673) are adjacent.
         */
        public static final int screenshot = 5672;
        public static final int screenshot_empty = 5673;
        public static final int sdk_init = 5674;
        public static final int search_menu_title = 5675;
        public static final int search_qr = 5676;
        public static final int searchbar_scrolling_view_behavior = 5677;
        public static final int searchview_clear_text_content_description = 5678;
        public static final int searchview_navigation_content_description = 5679;
        /**
         * sec_range (5680) and sec_range_car (5681) precede second (5682) and secured (5683)
         * because the underscore sorts before 'o' and 'u'.
         */
        public static final int sec_range = 5680;
        public static final int sec_range_car = 5681;
        public static final int second = 5682;
        public static final int secured = 5683;
        public static final int select_login_method = 5684;
        public static final int select_xyz = 5685;
        /**
         * send (5686), send_fail (5687) and send_success (5688) are adjacent. success_send (5750)
         * is a different name.
         */
        public static final int send = 5686;
        public static final int send_fail = 5687;
        public static final int send_success = 5688;
        public static final int service_error = 5689;
        /**
         * set2 (5690) and set3 (5691) come before set_again (5692) because digits sort before the
         * underscore. There is no set1.
         */
        public static final int set2 = 5690;
        public static final int set3 = 5691;
        public static final int set_again = 5692;
        public static final int set_alarm_time = 5693;
        public static final int set_alert = 5694;
        public static final int set_apk_udapte = 5695;
        public static final int set_function = 5696;
        public static final int set_map = 5697;
        public static final int set_more = 5698;
        public static final int set_refresh_time = 5699;
        public static final int set_reward = 5700;
        public static final int set_success = 5701;
        /**
         * setting (5702) and setting_failed (5703) follow set_success (5701).
         */
        public static final int setting = 5702;
        public static final int setting_failed = 5703;
        /**
         * string.share is 5704, while drawable.share is 3417.
         */
        public static final int share = 5704;
        /**
         * shutdown (5705), shutdown_msg (5706) and shutdown_msg1 (5707) are consecutive.
         */
        public static final int shutdown = 5705;
        public static final int shutdown_msg = 5706;
        public static final int shutdown_msg1 = 5707;
        public static final int side_sheet_accessibility_pane_title = 5708;
        public static final int side_sheet_behavior = 5709;
        /**
         * silent (5710) precedes sixty_min (5711); sixty_min is not next to ten_min or thirty_min.
         */
        public static final int silent = 5710;
        public static final int sixty_min = 5711;
        public static final int slide_cancel_send = 5712;
        public static final int slient_remark_lbl = 5713;
        public static final int slowdown = 5714;
        /**
         * The four sos_ ids run 5715 to 5718, sos_help first.
         */
        public static final int sos_help = 5715;
        public static final int sos_phone = 5716;
        public static final int sos_phone_list = 5717;
        public static final int sos_tel = 5718;
        /**
         * sound_call, sound_control, sound_off and sound_on run 5719 to 5722.
         */
        public static final int sound_call = 5719;
        public static final int sound_control = 5720;
        public static final int sound_off = 5721;
        public static final int sound_on = 5722;
        /**
         * speaker_off (5723), speaker_on (5724) and speaker_onoff (5725) are consecutive.
         */
        public static final int speaker_off = 5723;
        public static final int speaker_on = 5724;
        public static final int speaker_onoff = 5725;
        public static final int spec_error = 5726;
        /**
         * speed (5727) is followed by speed_type_fast, _normal and _slow at 5728 to 5730, in
         * letter order rather than by speed.
         */
        public static final int speed = 5727;
        public static final int speed_type_fast = 5728;
        public static final int speed_type_normal = 5729;
        public static final int speed_type_slow = 5730;
        public static final int ssid = 5731;
        /**
         * start_record (5732) and start_talk (5733) have stop partners at 5742 and 5744. The
         * offsets are 10 and 11, because stop_remark (5743) sits between the stop names.
         */
        public static final int start_record = 5732;
        public static final int start_talk = 5733;
        public static final int start_time = 5734;
        public static final int starting_time = 5735;
        public static final int status = 5736;
        public static final int status_bar_notification_info_overflow = 5737;
        public static final int stay = 5738;
        public static final int step = 5739;
        public static final int still = 5740;
        /**
         * stop (5741) heads stop_record (5742), stop_remark (5743) and stop_talk (5744).
         */
        public static final int stop = 5741;
        public static final int stop_record = 5742;
        public static final int stop_remark = 5743;
        public static final int stop_talk = 5744;
        /**
         * submit (5745) is followed by submitOff (5746) and submitOn (5747) before
         * submit_add_contact (5748), because capital 'O' (0x4F) sorts before the underscore
         * (0x5F).
         */
        public static final int submit = 5745;
        public static final int submitOff = 5746;
        public static final int submitOn = 5747;
        public static final int submit_add_contact = 5748;
        public static final int submit_bonus_gave = 5749;
        /**
         * The ten success_ ids run 5750 to 5759, success_send first and success_update last.
         */
        public static final int success_send = 5750;
        public static final int success_submit = 5751;
        public static final int success_submit_alert_type = 5752;
        public static final int success_submit_cut = 5753;
        public static final int success_submit_delete_alert = 5754;
        public static final int success_submit_icon = 5755;
        public static final int success_submit_recover = 5756;
        public static final int success_submit_turnoff = 5757;
        public static final int success_submit_turnon = 5758;
        public static final int success_update = 5759;
        /**
         * sun is 5760 and sat is 5658, so the weekend day ids are 102 apart.
         */
        public static final int sun = 5760;
        public static final int system_init = 5761;
        public static final int tags_hint = 5762;
        /**
         * take_pic_fail, take_pic_success, take_video_fail and take_video_success run 5763 to
         * 5766.
         */
        public static final int take_pic_fail = 5763;
        public static final int take_pic_success = 5764;
        public static final int take_video_fail = 5765;
        public static final int take_video_success = 5766;
        public static final int takepic = 5767;
        public static final int tel = 5768;
        public static final int temperature = 5769;
        public static final int ten_min = 5770;
        /**
         * The eight text_btn_ ids run 5771 to 5778. init (5772), init1 (5773) and initAK (5774)
         * show digits sorting before capitals.
         */
        public static final int text_btn_delTags = 5771;
        public static final int text_btn_init = 5772;
        public static final int text_btn_init1 = 5773;
        public static final int text_btn_initAK = 5774;
        public static final int text_btn_rich = 5775;
        public static final int text_btn_senior = 5776;
        public static final int text_btn_set = 5777;
        public static final int text_btn_setTags = 5778;
        public static final int text_media_title = 5779;
        public static final int tf_rec = 5780;
        public static final int thirty_min = 5781;
        public static final int thur = 5782;
        /**
         * time (5783), time1 (5784) and time2 (5785) are consecutive, so timeK is time plus K for
         * K 1 and 2.
         */
        public static final int time = 5783;
        public static final int time1 = 5784;
        public static final int time2 = 5785;
        /**
         * time_error (5786), time_setting (5787) and time_up_error (5788) come after time2 because
         * digits sort before the underscore.
         */
        public static final int time_error = 5786;
        public static final int time_setting = 5787;
        public static final int time_up_error = 5788;
        public static final int today = 5789;
        /**
         * top2 to top4 hold 5790 to 5792. There is no top1, so topK is 5788 plus K.
         */
        public static final int top2 = 5790;
        public static final int top3 = 5791;
        public static final int top4 = 5792;
        public static final int tue = 5793;
        /**
         * type_running (5794) and type_walk (5795) are adjacent.
         */
        public static final int type_running = 5794;
        public static final int type_walk = 5795;
        /**
         * un_read (5796) precedes unit_hb (5797) because the underscore sorts before 'i'. unread
         * (5801) comes later.
         */
        public static final int un_read = 5796;
        /**
         * unit_hb, unit_temp and unit_walk run 5797 to 5799.
         */
        public static final int unit_hb = 5797;
        public static final int unit_temp = 5798;
        public static final int unit_walk = 5799;
        public static final int unknown = 5800;
        public static final int unread = 5801;
        /**
         * up_cancel_send (5802) and slide_cancel_send (5712) are separate names 90 apart.
         */
        public static final int up_cancel_send = 5802;
        /**
         * update_data to update_time run 5803 to 5809. updatefail (5810), updatefin (5811) and
         * updating (5812) follow because the underscore sorts before 'f' and 'i'.
         */
        public static final int update_data = 5803;
        public static final int update_des = 5804;
        public static final int update_hint = 5805;
        public static final int update_next_time = 5806;
        public static final int update_no = 5807;
        public static final int update_this_time = 5808;
        public static final int update_time = 5809;
        public static final int updatefail = 5810;
        public static final int updatefin = 5811;
        public static final int updating = 5812;
        /**
         * upload_interval (5813) and upload_setting (5814) are adjacent.
         */
        public static final int upload_interval = 5813;
        public static final int upload_setting = 5814;
        /**
         * version_name, version_new and version_set run 5815 to 5817.
         */
        public static final int version_name = 5815;
        public static final int version_new = 5816;
        public static final int version_set = 5817;
        public static final int vib_alarm = 5818;
        /**
         * video (5819) heads five video_ ids, 5820 to 5824.
         */
        public static final int video = 5819;
        public static final int video_quality = 5820;
        public static final int video_source_set = 5821;
        public static final int video_view_controller_camera_switch_btn = 5822;
        public static final int video_view_controller_capture_btn = 5823;
        public static final int video_view_controller_flash_switch_btn = 5824;
        /**
         * The seven voice_ ids run 5825 to 5831, voice_connect first and voice_uploaded last.
         */
        public static final int voice_connect = 5825;
        public static final int voice_err = 5826;
        public static final int voice_record = 5827;
        public static final int voice_share = 5828;
        public static final int voice_syncerr = 5829;
        public static final int voice_upload = 5830;
        public static final int voice_uploaded = 5831;
        /**
         * wait (5832), waiting (5833), walking (5834) and warning (5835) sort by their letters
         * after "wa".
         */
        public static final int wait = 5832;
        public static final int waiting = 5833;
        public static final int walking = 5834;
        public static final int warning = 5835;
        /**
         * wed (5836), week (5837) and weight (5838) are consecutive by spelling.
         */
        public static final int wed = 5836;
        public static final int week = 5837;
        public static final int weight = 5838;
        /**
         * whether_del (5839), white_is_exist (5840) and wifi (5841) follow one another.
         */
        public static final int whether_del = 5839;
        public static final int white_is_exist = 5840;
        public static final int wifi = 5841;
        /**
         * yes is 5842 and no is 5495, 347 apart.
         */
        public static final int yes = 5842;
        /**
         * you_hv_new_alert_msg is 5843, one below the closing yy.
         */
        public static final int you_hv_new_alert_msg = 5843;
        /**
         * This is the last and highest string id, 5844. It closes the 915-entry run that began at
         * 4930 (0x1342).
         */
        public static final int yy = 5844;
  }

  /**
   * Every field here is a static final int set from a literal, so Java inlines the number into
   * every class that reads it when that class is compiled. A changed value reaches existing
   * callers only after they are rebuilt; until then they keep using the old number. The values run
   * from 5845 to 6710 with no gaps and no repeats, 6710 - 5845 + 1 = 866 values, and ChipGroup adds
   * 6719, which gives 867 fields. The ids from 0x16e9 (5865) to 0x17ff (6143) are written in hex,
   * the others in decimal. Two fields with the same value could not be told apart by ID, so a new
   * entry must take a value no other field uses.
   */
  public static final class style {
    /**
     * ActivityTranslucent is 5845, string.yy (5844) plus 1, so the string and style ranges meet
     * with no gap.
     */
    public static final int ActivityTranslucent = 5845;
    /**
     * AlertDialog_AppCompat (5846) and its _Light form (5847) have Base_ forms at 5857 and 5858,
     * eleven higher.
     */
    public static final int AlertDialog_AppCompat = 5846;
    public static final int AlertDialog_AppCompat_Light = 5847;
    /**
     * The seven Animation_ ids run 5848 to 5854. The three AppCompat ones (5848 to 5850) have
     * Base_ forms at 5859 to 5861, again eleven higher.
     */
    public static final int Animation_AppCompat_Dialog = 5848;
    public static final int Animation_AppCompat_DropDownUp = 5849;
    public static final int Animation_AppCompat_Tooltip = 5850;
    public static final int Animation_Design_BottomSheetDialog = 5851;
    public static final int Animation_Material3_BottomSheetDialog = 5852;
    public static final int Animation_Material3_SideSheetDialog = 5853;
    public static final int Animation_MaterialComponents_BottomSheetDialog = 5854;
    /**
     * AppBaseTheme (5855) precedes AppTheme (5856) because 'B' sorts before 'T'.
     */
    public static final int AppBaseTheme = 5855;
    public static final int AppTheme = 5856;
    /**
     * The Base_ names hold 272 ids, 5857 to 0x17f0 (6128).
     */
    public static final int Base_AlertDialog_AppCompat = 5857;
    public static final int Base_AlertDialog_AppCompat_Light = 5858;
    public static final int Base_Animation_AppCompat_Dialog = 5859;
    public static final int Base_Animation_AppCompat_DropDownUp = 5860;
    public static final int Base_Animation_AppCompat_Tooltip = 5861;
    /**
     * Base_CardView is 5862 and CardView is 0x17f1 (6129). Their names differ only by the Base_
     * prefix, but their ids differ by 267.
     */
    public static final int Base_CardView = 5862;
    /**
     * Base_DialogWindowTitle_AppCompat (5863) comes before
     * Base_DialogWindowTitleBackground_AppCompat (5864) even though 'B' sorts before '_' in code
     * points. Style ids are not numbered in plain code-point order of the field names.
     */
    public static final int Base_DialogWindowTitle_AppCompat = 5863;
    public static final int Base_DialogWindowTitleBackground_AppCompat = 5864;
    /**
     * The hex-written stretch starts here at 0x16e9 (5865), straight after
     * Base_DialogWindowTitleBackground_AppCompat at 5864, not at a round number.
     */
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 0x16e9;
    /**
     * Base_MaterialAlertDialog_MaterialComponents_Title_Panel is 0x16ea (5866) and Title_Text is
     * 0x16eb (5867).
     */
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 0x16ea;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 0x16eb;
    /**
     * Base_TextAppearance_AppCompat is 0x16ec (5868). Its non-Base counterparts are not a fixed
     * distance above: Body1 is 5869 against 6249 (plus 380), Menu 5885 against 6267 (plus 382),
     * Title 5893 against 6274 (plus 381). The two lists do not hold the same names.
     */
    public static final int Base_TextAppearance_AppCompat = 0x16ec;
    public static final int Base_TextAppearance_AppCompat_Body1 = 0x16ed;
    public static final int Base_TextAppearance_AppCompat_Body2 = 0x16ee;
    public static final int Base_TextAppearance_AppCompat_Button = 0x16ef;
    public static final int Base_TextAppearance_AppCompat_Caption = 0x16f0;
    public static final int Base_TextAppearance_AppCompat_Display1 = 0x16f1;
    public static final int Base_TextAppearance_AppCompat_Display2 = 0x16f2;
    public static final int Base_TextAppearance_AppCompat_Display3 = 0x16f3;
    public static final int Base_TextAppearance_AppCompat_Display4 = 0x16f4;
    public static final int Base_TextAppearance_AppCompat_Headline = 0x16f5;
    public static final int Base_TextAppearance_AppCompat_Inverse = 0x16f6;
    public static final int Base_TextAppearance_AppCompat_Large = 0x16f7;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 0x16f8;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x16f9;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x16fa;
    public static final int Base_TextAppearance_AppCompat_Medium = 0x16fb;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 0x16fc;
    public static final int Base_TextAppearance_AppCompat_Menu = 0x16fd;
    public static final int Base_TextAppearance_AppCompat_SearchResult = 0x16fe;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 0x16ff;
    /**
     * Base_TextAppearance_AppCompat_SearchResult_Title is 0x1700, which is 5888.
     */
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 0x1700;
    public static final int Base_TextAppearance_AppCompat_Small = 0x1701;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 0x1702;
    public static final int Base_TextAppearance_AppCompat_Subhead = 0x1703;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 0x1704;
    public static final int Base_TextAppearance_AppCompat_Title = 0x1705;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 0x1706;
    public static final int Base_TextAppearance_AppCompat_Tooltip = 0x1707;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x1708;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x1709;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x170a;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 0x170b;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x170c;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x170d;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 0x170e;
    public static final int Base_TextAppearance_AppCompat_Widget_Button = 0x170f;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x1710;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 0x1711;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 0x1712;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 0x1713;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x1714;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x1715;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x1716;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 0x1717;
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x1718;
    /**
     * Base_TextAppearance_Material3_Search is 0x1719 (5913), the first Base_TextAppearance name
     * after the AppCompat ones.
     */
    public static final int Base_TextAppearance_Material3_Search = 0x1719;
    public static final int Base_TextAppearance_MaterialComponents_Badge = 0x171a;
    public static final int Base_TextAppearance_MaterialComponents_Button = 0x171b;
    public static final int Base_TextAppearance_MaterialComponents_Headline6 = 0x171c;
    public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 0x171d;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x171e;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x171f;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 0x1720;
    /**
     * Base_Theme_AppCompat is 0x1721 (5921) and Base_Theme_AppCompat_CompactMenu is 0x1722 (5922).
     */
    public static final int Base_Theme_AppCompat = 0x1721;
    public static final int Base_Theme_AppCompat_CompactMenu = 0x1722;
    public static final int Base_Theme_AppCompat_Dialog = 0x1723;
    /**
     * Base_Theme_AppCompat_DialogWhenLarge is 0x1727 (5927), above Dialog_Alert 0x1724, FixedSize
     * 0x1725 and MinWidth 0x1726, even though it is declared before them. The ids are numbered as
     * if the underscore sorted before every letter, so reading values in source order is wrong
     * here.
     */
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 0x1727;
    public static final int Base_Theme_AppCompat_Dialog_Alert = 0x1724;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 0x1725;
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 0x1726;
    public static final int Base_Theme_AppCompat_Light = 0x1728;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 0x1729;
    public static final int Base_Theme_AppCompat_Light_Dialog = 0x172a;
    /**
     * The same holds for the Light variants: Light_DialogWhenLarge is 0x172e (5934), after
     * Light_Dialog 0x172a and its three extensions 0x172b to 0x172d.
     */
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 0x172e;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 0x172b;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x172c;
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 0x172d;
    /**
     * The eight Base_Theme_Material3 ids run 0x172f to 0x1736 (5935 to 5942), the four Dark ones
     * before the four Light ones.
     */
    public static final int Base_Theme_Material3_Dark = 0x172f;
    public static final int Base_Theme_Material3_Dark_BottomSheetDialog = 0x1730;
    public static final int Base_Theme_Material3_Dark_Dialog = 0x1731;
    public static final int Base_Theme_Material3_Dark_SideSheetDialog = 0x1732;
    public static final int Base_Theme_Material3_Light = 0x1733;
    public static final int Base_Theme_Material3_Light_BottomSheetDialog = 0x1734;
    public static final int Base_Theme_Material3_Light_Dialog = 0x1735;
    public static final int Base_Theme_Material3_Light_SideSheetDialog = 0x1736;
    public static final int Base_Theme_MaterialComponents = 0x1737;
    public static final int Base_Theme_MaterialComponents_Bridge = 0x1738;
    public static final int Base_Theme_MaterialComponents_CompactMenu = 0x1739;
    public static final int Base_Theme_MaterialComponents_Dialog = 0x173a;
    /**
     * Base_Theme_MaterialComponents_DialogWhenLarge is 0x173f (5951), after Dialog 0x173a and its
     * four extensions up to 0x173e.
     */
    public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 0x173f;
    public static final int Base_Theme_MaterialComponents_Dialog_Alert = 0x173b;
    public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 0x173c;
    public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 0x173d;
    public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 0x173e;
    public static final int Base_Theme_MaterialComponents_Light = 0x1740;
    public static final int Base_Theme_MaterialComponents_Light_Bridge = 0x1741;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 0x1742;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x1743;
    public static final int Base_Theme_MaterialComponents_Light_Dialog = 0x1744;
    /**
     * Base_Theme_MaterialComponents_Light_DialogWhenLarge is 0x1749 (5961), after Light_Dialog
     * 0x1744 and its four extensions up to 0x1748.
     */
    public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 0x1749;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 0x1745;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 0x1746;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 0x1747;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 0x1748;
    /**
     * Base_ThemeOverlay_AppCompat is 0x174a (5962). All Base_Theme_ ids sit below the
     * Base_ThemeOverlay_ ids, in line with the underscore sorting before 'O'.
     */
    public static final int Base_ThemeOverlay_AppCompat = 0x174a;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 0x174b;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 0x174c;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 0x174d;
    public static final int Base_ThemeOverlay_AppCompat_Dialog = 0x174e;
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 0x174f;
    public static final int Base_ThemeOverlay_AppCompat_Light = 0x1750;
    public static final int Base_ThemeOverlay_Material3_AutoCompleteTextView = 0x1751;
    public static final int Base_ThemeOverlay_Material3_BottomSheetDialog = 0x1752;
    public static final int Base_ThemeOverlay_Material3_Dialog = 0x1753;
    public static final int Base_ThemeOverlay_Material3_SideSheetDialog = 0x1754;
    public static final int Base_ThemeOverlay_Material3_TextInputEditText = 0x1755;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 0x1756;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x1757;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 0x1758;
    public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 0x1759;
    public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x175a;
    /**
     * The twenty-four Base_V14_ ids run 0x175b to 0x1772 (5979 to 6002).
     */
    public static final int Base_V14_Theme_Material3_Dark = 0x175b;
    public static final int Base_V14_Theme_Material3_Dark_BottomSheetDialog = 0x175c;
    public static final int Base_V14_Theme_Material3_Dark_Dialog = 0x175d;
    public static final int Base_V14_Theme_Material3_Dark_SideSheetDialog = 0x175e;
    public static final int Base_V14_Theme_Material3_Light = 0x175f;
    public static final int Base_V14_Theme_Material3_Light_BottomSheetDialog = 0x1760;
    public static final int Base_V14_Theme_Material3_Light_Dialog = 0x1761;
    public static final int Base_V14_Theme_Material3_Light_SideSheetDialog = 0x1762;
    public static final int Base_V14_Theme_MaterialComponents = 0x1763;
    public static final int Base_V14_Theme_MaterialComponents_Bridge = 0x1764;
    public static final int Base_V14_Theme_MaterialComponents_Dialog = 0x1765;
    public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 0x1766;
    public static final int Base_V14_Theme_MaterialComponents_Light = 0x1767;
    public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 0x1768;
    public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x1769;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 0x176a;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 0x176b;
    public static final int Base_V14_ThemeOverlay_Material3_BottomSheetDialog = 0x176c;
    public static final int Base_V14_ThemeOverlay_Material3_SideSheetDialog = 0x176d;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x176e;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 0x176f;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x1770;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x1771;
    public static final int Base_V14_Widget_MaterialComponents_AutoCompleteTextView = 0x1772;
    /**
     * The twelve Base_V21_ ids run 0x1773 to 0x177e (6003 to 6014).
     */
    public static final int Base_V21_Theme_AppCompat = 0x1773;
    public static final int Base_V21_Theme_AppCompat_Dialog = 0x1774;
    public static final int Base_V21_Theme_AppCompat_Light = 0x1775;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 0x1776;
    public static final int Base_V21_Theme_MaterialComponents = 0x1777;
    public static final int Base_V21_Theme_MaterialComponents_Dialog = 0x1778;
    public static final int Base_V21_Theme_MaterialComponents_Light = 0x1779;
    public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 0x177a;
    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 0x177b;
    public static final int Base_V21_ThemeOverlay_Material3_BottomSheetDialog = 0x177c;
    public static final int Base_V21_ThemeOverlay_Material3_SideSheetDialog = 0x177d;
    public static final int Base_V21_ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x177e;
    /**
     * Base_V22_ (6015, 6016) and Base_V23_ (6017, 6018) hold two ids each.
     */
    public static final int Base_V22_Theme_AppCompat = 0x177f;
    public static final int Base_V22_Theme_AppCompat_Light = 0x1780;
    public static final int Base_V23_Theme_AppCompat = 0x1781;
    public static final int Base_V23_Theme_AppCompat_Light = 0x1782;
    /**
     * Base_V24_ runs 0x1783 to 0x1786 (6019 to 6022), Base_V26_ runs 0x1787 to 0x1789 (6023 to
     * 6025) and Base_V28_ holds 0x178a and 0x178b (6026, 6027).
     */
    public static final int Base_V24_Theme_Material3_Dark = 0x1783;
    public static final int Base_V24_Theme_Material3_Dark_Dialog = 0x1784;
    public static final int Base_V24_Theme_Material3_Light = 0x1785;
    public static final int Base_V24_Theme_Material3_Light_Dialog = 0x1786;
    public static final int Base_V26_Theme_AppCompat = 0x1787;
    public static final int Base_V26_Theme_AppCompat_Light = 0x1788;
    public static final int Base_V26_Widget_AppCompat_Toolbar = 0x1789;
    public static final int Base_V28_Theme_AppCompat = 0x178a;
    public static final int Base_V28_Theme_AppCompat_Light = 0x178b;
    /**
     * Base_V7_ starts at 0x178c (6028), after Base_V28_, because '7' sorts after '2'. Its eight
     * ids end at 0x1793 (6035).
     */
    public static final int Base_V7_Theme_AppCompat = 0x178c;
    public static final int Base_V7_Theme_AppCompat_Dialog = 0x178d;
    public static final int Base_V7_Theme_AppCompat_Light = 0x178e;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 0x178f;
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 0x1790;
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 0x1791;
    public static final int Base_V7_Widget_AppCompat_EditText = 0x1792;
    public static final int Base_V7_Widget_AppCompat_Toolbar = 0x1793;
    /**
     * The fifty-eight Base_Widget_AppCompat_ ids run 0x1794 to 0x17cd (6036 to 6093).
     */
    public static final int Base_Widget_AppCompat_ActionBar = 0x1794;
    public static final int Base_Widget_AppCompat_ActionBar_Solid = 0x1795;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 0x1796;
    public static final int Base_Widget_AppCompat_ActionBar_TabText = 0x1797;
    public static final int Base_Widget_AppCompat_ActionBar_TabView = 0x1798;
    public static final int Base_Widget_AppCompat_ActionButton = 0x1799;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 0x179a;
    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 0x179b;
    public static final int Base_Widget_AppCompat_ActionMode = 0x179c;
    public static final int Base_Widget_AppCompat_ActivityChooserView = 0x179d;
    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 0x179e;
    public static final int Base_Widget_AppCompat_Button = 0x179f;
    /**
     * Base_Widget_AppCompat_ButtonBar is 0x17a5 (6053), above the five Button_ extensions 0x17a0
     * to 0x17a4, even though it is declared before them. This is the same underscore-first
     * numbering seen in the Theme names.
     */
    public static final int Base_Widget_AppCompat_ButtonBar = 0x17a5;
    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 0x17a6;
    public static final int Base_Widget_AppCompat_Button_Borderless = 0x17a0;
    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 0x17a1;
    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x17a2;
    public static final int Base_Widget_AppCompat_Button_Colored = 0x17a3;
    public static final int Base_Widget_AppCompat_Button_Small = 0x17a4;
    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 0x17a7;
    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 0x17a8;
    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 0x17a9;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 0x17aa;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 0x17ab;
    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 0x17ac;
    public static final int Base_Widget_AppCompat_EditText = 0x17ad;
    public static final int Base_Widget_AppCompat_ImageButton = 0x17ae;
    /**
     * The eight Base_Widget_AppCompat_Light_ ids run 0x17af to 0x17b6 (6063 to 6070).
     */
    public static final int Base_Widget_AppCompat_Light_ActionBar = 0x17af;
    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 0x17b0;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 0x17b1;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 0x17b2;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x17b3;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 0x17b4;
    public static final int Base_Widget_AppCompat_Light_PopupMenu = 0x17b5;
    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 0x17b6;
    public static final int Base_Widget_AppCompat_ListMenuView = 0x17b7;
    public static final int Base_Widget_AppCompat_ListPopupWindow = 0x17b8;
    public static final int Base_Widget_AppCompat_ListView = 0x17b9;
    public static final int Base_Widget_AppCompat_ListView_DropDown = 0x17ba;
    public static final int Base_Widget_AppCompat_ListView_Menu = 0x17bb;
    public static final int Base_Widget_AppCompat_PopupMenu = 0x17bc;
    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 0x17bd;
    public static final int Base_Widget_AppCompat_PopupWindow = 0x17be;
    public static final int Base_Widget_AppCompat_ProgressBar = 0x17bf;
    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 0x17c0;
    public static final int Base_Widget_AppCompat_RatingBar = 0x17c1;
    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 0x17c2;
    public static final int Base_Widget_AppCompat_RatingBar_Small = 0x17c3;
    public static final int Base_Widget_AppCompat_SearchView = 0x17c4;
    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 0x17c5;
    public static final int Base_Widget_AppCompat_SeekBar = 0x17c6;
    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 0x17c7;
    public static final int Base_Widget_AppCompat_Spinner = 0x17c8;
    public static final int Base_Widget_AppCompat_Spinner_Underlined = 0x17c9;
    public static final int Base_Widget_AppCompat_TextView = 0x17ca;
    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 0x17cb;
    public static final int Base_Widget_AppCompat_Toolbar = 0x17cc;
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 0x17cd;
    /**
     * Base_Widget_Design_TabLayout is 0x17ce (6094), the only Base_Widget_Design_ name.
     */
    public static final int Base_Widget_Design_TabLayout = 0x17ce;
    /**
     * The twenty Base_Widget_Material3_ ids run 0x17cf to 0x17e2 (6095 to 6114).
     */
    public static final int Base_Widget_Material3_ActionBar_Solid = 0x17cf;
    public static final int Base_Widget_Material3_ActionMode = 0x17d0;
    public static final int Base_Widget_Material3_BottomNavigationView = 0x17d1;
    public static final int Base_Widget_Material3_CardView = 0x17d2;
    public static final int Base_Widget_Material3_Chip = 0x17d3;
    public static final int Base_Widget_Material3_CollapsingToolbar = 0x17d4;
    public static final int Base_Widget_Material3_CompoundButton_CheckBox = 0x17d5;
    public static final int Base_Widget_Material3_CompoundButton_RadioButton = 0x17d6;
    public static final int Base_Widget_Material3_CompoundButton_Switch = 0x17d7;
    public static final int Base_Widget_Material3_ExtendedFloatingActionButton = 0x17d8;
    public static final int Base_Widget_Material3_ExtendedFloatingActionButton_Icon = 0x17d9;
    public static final int Base_Widget_Material3_FloatingActionButton = 0x17da;
    public static final int Base_Widget_Material3_FloatingActionButton_Large = 0x17db;
    public static final int Base_Widget_Material3_FloatingActionButton_Small = 0x17dc;
    public static final int Base_Widget_Material3_Light_ActionBar_Solid = 0x17dd;
    public static final int Base_Widget_Material3_MaterialCalendar_NavigationButton = 0x17de;
    public static final int Base_Widget_Material3_Snackbar = 0x17df;
    public static final int Base_Widget_Material3_TabLayout = 0x17e0;
    public static final int Base_Widget_Material3_TabLayout_OnSurface = 0x17e1;
    public static final int Base_Widget_Material3_TabLayout_Secondary = 0x17e2;
    /**
     * The fourteen Base_Widget_MaterialComponents_ ids run 0x17e3 to 0x17f0 (6115 to 6128), the
     * last Base_ id.
     */
    public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 0x17e3;
    public static final int Base_Widget_MaterialComponents_CheckedTextView = 0x17e4;
    public static final int Base_Widget_MaterialComponents_Chip = 0x17e5;
    public static final int Base_Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 0x17e6;
    public static final int Base_Widget_MaterialComponents_MaterialCalendar_NavigationButton = 0x17e7;
    public static final int Base_Widget_MaterialComponents_PopupMenu = 0x17e8;
    public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 0x17e9;
    public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 0x17ea;
    public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow = 0x17eb;
    public static final int Base_Widget_MaterialComponents_Slider = 0x17ec;
    public static final int Base_Widget_MaterialComponents_Snackbar = 0x17ed;
    public static final int Base_Widget_MaterialComponents_TextInputEditText = 0x17ee;
    public static final int Base_Widget_MaterialComponents_TextInputLayout = 0x17ef;
    public static final int Base_Widget_MaterialComponents_TextView = 0x17f0;
    /**
     * CardView, CardView_Dark and CardView_Light are 0x17f1 to 0x17f3 (6129 to 6131). R2.styleable
     * has fields that begin CardView_ as well, so the group name must be given.
     */
    public static final int CardView = 0x17f1;
    public static final int CardView_Dark = 0x17f2;
    public static final int CardView_Light = 0x17f3;
    /**
     * The ten MaterialAlertDialog_Material3 ids run 0x17f4 to 0x17fd (6132 to 6141). Each
     * _CenterStacked id is its plain partner plus 1, for example Body_Text is 6134 and
     * Body_Text_CenterStacked is 6135.
     */
    public static final int MaterialAlertDialog_Material3 = 0x17f4;
    public static final int MaterialAlertDialog_Material3_Animation = 0x17f5;
    public static final int MaterialAlertDialog_Material3_Body_Text = 0x17f6;
    public static final int MaterialAlertDialog_Material3_Body_Text_CenterStacked = 0x17f7;
    public static final int MaterialAlertDialog_Material3_Title_Icon = 0x17f8;
    public static final int MaterialAlertDialog_Material3_Title_Icon_CenterStacked = 0x17f9;
    public static final int MaterialAlertDialog_Material3_Title_Panel = 0x17fa;
    public static final int MaterialAlertDialog_Material3_Title_Panel_CenterStacked = 0x17fb;
    public static final int MaterialAlertDialog_Material3_Title_Text = 0x17fc;
    public static final int MaterialAlertDialog_Material3_Title_Text_CenterStacked = 0x17fd;
    /**
     * MaterialAlertDialog_MaterialComponents is 0x17fe (6142).
     */
    public static final int MaterialAlertDialog_MaterialComponents = 0x17fe;
    /**
     * This is 0x17ff (6143), and it closes the hex-written stretch that started at 0x16e9. The
     * next field continues at 6144.
     */
    public static final int MaterialAlertDialog_MaterialComponents_Body_Text = 0x17ff;
        /**
         * Picker_Date_Calendar (6144) and Picker_Date_Spinner (6145) come before the Title names.
         * In the three Title pairs from 6146 to 6151, CenterStacked is the plain id plus 1.
         */
        public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar = 6144;
        public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner = 6145;
        public static final int MaterialAlertDialog_MaterialComponents_Title_Icon = 6146;
        public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked = 6147;
        public static final int MaterialAlertDialog_MaterialComponents_Title_Panel = 6148;
        public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked = 6149;
        public static final int MaterialAlertDialog_MaterialComponents_Title_Text = 6150;
        public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked = 6151;
        /**
         * The fourteen Platform_ ids run 6152 to 6165, ending at
         * Platform_Widget_AppCompat_Spinner.
         */
        public static final int Platform_AppCompat = 6152;
        public static final int Platform_AppCompat_Light = 6153;
        public static final int Platform_MaterialComponents = 6154;
        public static final int Platform_MaterialComponents_Dialog = 6155;
        public static final int Platform_MaterialComponents_Light = 6156;
        public static final int Platform_MaterialComponents_Light_Dialog = 6157;
        public static final int Platform_ThemeOverlay_AppCompat = 6158;
        public static final int Platform_ThemeOverlay_AppCompat_Dark = 6159;
        public static final int Platform_ThemeOverlay_AppCompat_Light = 6160;
        /**
         * Platform_V21_AppCompat (6161) and Platform_V25_AppCompat (6163) each have a _Light form
         * one higher.
         */
        public static final int Platform_V21_AppCompat = 6161;
        public static final int Platform_V21_AppCompat_Light = 6162;
        public static final int Platform_V25_AppCompat = 6163;
        public static final int Platform_V25_AppCompat_Light = 6164;
        public static final int Platform_Widget_AppCompat_Spinner = 6165;
        /**
         * The four RecoveryTheme ids run 6166 to 6169.
         */
        public static final int RecoveryTheme = 6166;
        public static final int RecoveryTheme_AppBarOverlay = 6167;
        public static final int RecoveryTheme_NoActionBar = 6168;
        public static final int RecoveryTheme_PopupOverlay = 6169;
        /**
         * The fifteen RtlOverlay_ ids run 6170 to 6184. The two RtlUnderlay_ ids follow at 6185
         * and 6186.
         */
        public static final int RtlOverlay_DialogWindowTitle_AppCompat = 6170;
        public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 6171;
        public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 6172;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 6173;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 6174;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 6175;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 6176;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 6177;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 6178;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 6179;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 6180;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 6181;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 6182;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 6183;
        public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 6184;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 6185;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 6186;
        /**
         * The fifteen ShapeAppearance_M3_Comp_ ids run 6187 to 6201, then seven
         * ShapeAppearance_M3_Sys_Shape_Corner_ ids run 6202 to 6208.
         */
        public static final int ShapeAppearance_M3_Comp_Badge_Large_Shape = 6187;
        public static final int ShapeAppearance_M3_Comp_Badge_Shape = 6188;
        public static final int ShapeAppearance_M3_Comp_BottomAppBar_Container_Shape = 6189;
        public static final int ShapeAppearance_M3_Comp_FilledButton_Container_Shape = 6190;
        public static final int ShapeAppearance_M3_Comp_NavigationBar_ActiveIndicator_Shape = 6191;
        public static final int ShapeAppearance_M3_Comp_NavigationDrawer_ActiveIndicator_Shape = 6192;
        public static final int ShapeAppearance_M3_Comp_NavigationRail_ActiveIndicator_Shape = 6193;
        public static final int ShapeAppearance_M3_Comp_SearchBar_Avatar_Shape = 6194;
        public static final int ShapeAppearance_M3_Comp_SearchBar_Container_Shape = 6195;
        public static final int ShapeAppearance_M3_Comp_SearchView_FullScreen_Container_Shape = 6196;
        public static final int ShapeAppearance_M3_Comp_Sheet_Side_Docked_Container_Shape = 6197;
        public static final int ShapeAppearance_M3_Comp_Switch_Handle_Shape = 6198;
        public static final int ShapeAppearance_M3_Comp_Switch_StateLayer_Shape = 6199;
        public static final int ShapeAppearance_M3_Comp_Switch_Track_Shape = 6200;
        public static final int ShapeAppearance_M3_Comp_TextButton_Container_Shape = 6201;
        /**
         * The seven M3_Sys_Shape_Corner_ suffixes repeat in the same order under
         * ShapeAppearance_Material3_Corner_, so Material3_Corner_X is M3_Sys_Shape_Corner_X plus
         * 7; for example ExtraLarge is 6202 and 6209.
         */
        public static final int ShapeAppearance_M3_Sys_Shape_Corner_ExtraLarge = 6202;
        public static final int ShapeAppearance_M3_Sys_Shape_Corner_ExtraSmall = 6203;
        public static final int ShapeAppearance_M3_Sys_Shape_Corner_Full = 6204;
        public static final int ShapeAppearance_M3_Sys_Shape_Corner_Large = 6205;
        public static final int ShapeAppearance_M3_Sys_Shape_Corner_Medium = 6206;
        public static final int ShapeAppearance_M3_Sys_Shape_Corner_None = 6207;
        public static final int ShapeAppearance_M3_Sys_Shape_Corner_Small = 6208;
        public static final int ShapeAppearance_Material3_Corner_ExtraLarge = 6209;
        public static final int ShapeAppearance_Material3_Corner_ExtraSmall = 6210;
        public static final int ShapeAppearance_Material3_Corner_Full = 6211;
        public static final int ShapeAppearance_Material3_Corner_Large = 6212;
        public static final int ShapeAppearance_Material3_Corner_Medium = 6213;
        public static final int ShapeAppearance_Material3_Corner_None = 6214;
        public static final int ShapeAppearance_Material3_Corner_Small = 6215;
        /**
         * The five ShapeAppearance_Material3 component names run 6216 to 6220.
         */
        public static final int ShapeAppearance_Material3_LargeComponent = 6216;
        public static final int ShapeAppearance_Material3_MediumComponent = 6217;
        public static final int ShapeAppearance_Material3_NavigationBarView_ActiveIndicator = 6218;
        public static final int ShapeAppearance_Material3_SmallComponent = 6219;
        public static final int ShapeAppearance_Material3_Tooltip = 6220;
        /**
         * The six ShapeAppearance_MaterialComponents ids run 6221 to 6226. All ShapeAppearance_
         * ids sit below the ShapeAppearanceOverlay_ ones.
         */
        public static final int ShapeAppearance_MaterialComponents = 6221;
        public static final int ShapeAppearance_MaterialComponents_Badge = 6222;
        public static final int ShapeAppearance_MaterialComponents_LargeComponent = 6223;
        public static final int ShapeAppearance_MaterialComponents_MediumComponent = 6224;
        public static final int ShapeAppearance_MaterialComponents_SmallComponent = 6225;
        public static final int ShapeAppearance_MaterialComponents_Tooltip = 6226;
        /**
         * The nineteen ShapeAppearanceOverlay_ ids run 6227 to 6245: ten Material3, one
         * MaterialAlertDialog and eight MaterialComponents.
         */
        public static final int ShapeAppearanceOverlay_Material3_Button = 6227;
        public static final int ShapeAppearanceOverlay_Material3_Chip = 6228;
        public static final int ShapeAppearanceOverlay_Material3_Corner_Bottom = 6229;
        public static final int ShapeAppearanceOverlay_Material3_Corner_Left = 6230;
        public static final int ShapeAppearanceOverlay_Material3_Corner_Right = 6231;
        public static final int ShapeAppearanceOverlay_Material3_Corner_Top = 6232;
        public static final int ShapeAppearanceOverlay_Material3_FloatingActionButton = 6233;
        public static final int ShapeAppearanceOverlay_Material3_NavigationView_Item = 6234;
        public static final int ShapeAppearanceOverlay_Material3_SearchBar = 6235;
        public static final int ShapeAppearanceOverlay_Material3_SearchView = 6236;
        public static final int ShapeAppearanceOverlay_MaterialAlertDialog_Material3 = 6237;
        public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet = 6238;
        public static final int ShapeAppearanceOverlay_MaterialComponents_Chip = 6239;
        public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton = 6240;
        public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton = 6241;
        public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 6242;
        public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen = 6243;
        public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year = 6244;
        public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox = 6245;
        /**
         * SpnStyle (6246) and SwitchButtonStyle (6247) sit between the shape and text names.
         */
        public static final int SpnStyle = 6246;
        public static final int SwitchButtonStyle = 6247;
        /**
         * The forty-eight TextAppearance_AppCompat ids run 6248 to 6295.
         */
        public static final int TextAppearance_AppCompat = 6248;
        public static final int TextAppearance_AppCompat_Body1 = 6249;
        public static final int TextAppearance_AppCompat_Body2 = 6250;
        public static final int TextAppearance_AppCompat_Button = 6251;
        public static final int TextAppearance_AppCompat_Caption = 6252;
        public static final int TextAppearance_AppCompat_Display1 = 6253;
        public static final int TextAppearance_AppCompat_Display2 = 6254;
        public static final int TextAppearance_AppCompat_Display3 = 6255;
        public static final int TextAppearance_AppCompat_Display4 = 6256;
        public static final int TextAppearance_AppCompat_Headline = 6257;
        public static final int TextAppearance_AppCompat_Inverse = 6258;
        public static final int TextAppearance_AppCompat_Large = 6259;
        public static final int TextAppearance_AppCompat_Large_Inverse = 6260;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 6261;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 6262;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 6263;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 6264;
        public static final int TextAppearance_AppCompat_Medium = 6265;
        public static final int TextAppearance_AppCompat_Medium_Inverse = 6266;
        public static final int TextAppearance_AppCompat_Menu = 6267;
        public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 6268;
        public static final int TextAppearance_AppCompat_SearchResult_Title = 6269;
        public static final int TextAppearance_AppCompat_Small = 6270;
        public static final int TextAppearance_AppCompat_Small_Inverse = 6271;
        public static final int TextAppearance_AppCompat_Subhead = 6272;
        public static final int TextAppearance_AppCompat_Subhead_Inverse = 6273;
        public static final int TextAppearance_AppCompat_Title = 6274;
        public static final int TextAppearance_AppCompat_Title_Inverse = 6275;
        public static final int TextAppearance_AppCompat_Tooltip = 6276;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 6277;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 6278;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 6279;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 6280;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 6281;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 6282;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 6283;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 6284;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 6285;
        public static final int TextAppearance_AppCompat_Widget_Button = 6286;
        public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 6287;
        public static final int TextAppearance_AppCompat_Widget_Button_Colored = 6288;
        public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 6289;
        public static final int TextAppearance_AppCompat_Widget_DropDownItem = 6290;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 6291;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 6292;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 6293;
        public static final int TextAppearance_AppCompat_Widget_Switch = 6294;
        public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 6295;
        /**
         * The five TextAppearance_Compat_Notification ids run 6296 to 6300.
         */
        public static final int TextAppearance_Compat_Notification = 6296;
        public static final int TextAppearance_Compat_Notification_Info = 6297;
        public static final int TextAppearance_Compat_Notification_Line2 = 6298;
        public static final int TextAppearance_Compat_Notification_Time = 6299;
        public static final int TextAppearance_Compat_Notification_Title = 6300;
        /**
         * The eleven TextAppearance_Design_ ids run 6301 to 6311.
         */
        public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 6301;
        public static final int TextAppearance_Design_Counter = 6302;
        public static final int TextAppearance_Design_Counter_Overflow = 6303;
        public static final int TextAppearance_Design_Error = 6304;
        public static final int TextAppearance_Design_HelperText = 6305;
        public static final int TextAppearance_Design_Hint = 6306;
        public static final int TextAppearance_Design_Placeholder = 6307;
        public static final int TextAppearance_Design_Prefix = 6308;
        public static final int TextAppearance_Design_Snackbar_Message = 6309;
        public static final int TextAppearance_Design_Suffix = 6310;
        public static final int TextAppearance_Design_Tab = 6311;
        /**
         * The fifteen M3 typescale ids run 6312 to 6326. Material3 names built from the same words
         * are 17 higher for Body, Display, Headline and Label (BodyLarge is 6312 and 6329) but 21
         * higher for Title (6324 and 6345), because four other Material3 names come between.
         */
        public static final int TextAppearance_M3_Sys_Typescale_BodyLarge = 6312;
        public static final int TextAppearance_M3_Sys_Typescale_BodyMedium = 6313;
        public static final int TextAppearance_M3_Sys_Typescale_BodySmall = 6314;
        public static final int TextAppearance_M3_Sys_Typescale_DisplayLarge = 6315;
        public static final int TextAppearance_M3_Sys_Typescale_DisplayMedium = 6316;
        public static final int TextAppearance_M3_Sys_Typescale_DisplaySmall = 6317;
        public static final int TextAppearance_M3_Sys_Typescale_HeadlineLarge = 6318;
        public static final int TextAppearance_M3_Sys_Typescale_HeadlineMedium = 6319;
        public static final int TextAppearance_M3_Sys_Typescale_HeadlineSmall = 6320;
        public static final int TextAppearance_M3_Sys_Typescale_LabelLarge = 6321;
        public static final int TextAppearance_M3_Sys_Typescale_LabelMedium = 6322;
        public static final int TextAppearance_M3_Sys_Typescale_LabelSmall = 6323;
        public static final int TextAppearance_M3_Sys_Typescale_TitleLarge = 6324;
        public static final int TextAppearance_M3_Sys_Typescale_TitleMedium = 6325;
        public static final int TextAppearance_M3_Sys_Typescale_TitleSmall = 6326;
        /**
         * The twenty-one TextAppearance_Material3_ ids run 6327 to 6347.
         */
        public static final int TextAppearance_Material3_ActionBar_Subtitle = 6327;
        public static final int TextAppearance_Material3_ActionBar_Title = 6328;
        public static final int TextAppearance_Material3_BodyLarge = 6329;
        public static final int TextAppearance_Material3_BodyMedium = 6330;
        public static final int TextAppearance_Material3_BodySmall = 6331;
        public static final int TextAppearance_Material3_DisplayLarge = 6332;
        public static final int TextAppearance_Material3_DisplayMedium = 6333;
        public static final int TextAppearance_Material3_DisplaySmall = 6334;
        public static final int TextAppearance_Material3_HeadlineLarge = 6335;
        public static final int TextAppearance_Material3_HeadlineMedium = 6336;
        public static final int TextAppearance_Material3_HeadlineSmall = 6337;
        public static final int TextAppearance_Material3_LabelLarge = 6338;
        public static final int TextAppearance_Material3_LabelMedium = 6339;
        public static final int TextAppearance_Material3_LabelSmall = 6340;
        public static final int TextAppearance_Material3_MaterialTimePicker_Title = 6341;
        public static final int TextAppearance_Material3_SearchBar = 6342;
        public static final int TextAppearance_Material3_SearchView = 6343;
        public static final int TextAppearance_Material3_SearchView_Prefix = 6344;
        public static final int TextAppearance_Material3_TitleLarge = 6345;
        public static final int TextAppearance_Material3_TitleMedium = 6346;
        public static final int TextAppearance_Material3_TitleSmall = 6347;
        /**
         * The seventeen TextAppearance_MaterialComponents_ ids run 6348 to 6364. Headline1 to
         * Headline6 are 6354 to 6359, so HeadlineK is 6353 plus K.
         */
        public static final int TextAppearance_MaterialComponents_Badge = 6348;
        public static final int TextAppearance_MaterialComponents_Body1 = 6349;
        public static final int TextAppearance_MaterialComponents_Body2 = 6350;
        public static final int TextAppearance_MaterialComponents_Button = 6351;
        public static final int TextAppearance_MaterialComponents_Caption = 6352;
        public static final int TextAppearance_MaterialComponents_Chip = 6353;
        public static final int TextAppearance_MaterialComponents_Headline1 = 6354;
        public static final int TextAppearance_MaterialComponents_Headline2 = 6355;
        public static final int TextAppearance_MaterialComponents_Headline3 = 6356;
        public static final int TextAppearance_MaterialComponents_Headline4 = 6357;
        public static final int TextAppearance_MaterialComponents_Headline5 = 6358;
        public static final int TextAppearance_MaterialComponents_Headline6 = 6359;
        public static final int TextAppearance_MaterialComponents_Overline = 6360;
        public static final int TextAppearance_MaterialComponents_Subtitle1 = 6361;
        public static final int TextAppearance_MaterialComponents_Subtitle2 = 6362;
        public static final int TextAppearance_MaterialComponents_TimePicker_Title = 6363;
        public static final int TextAppearance_MaterialComponents_Tooltip = 6364;
        /**
         * The three TextAppearance_Widget_AppCompat_ ids run 6365 to 6367.
         */
        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 6365;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 6366;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 6367;
        /**
         * TextAppearanceLarge, Medium and Small are 6368 to 6370, above all TextAppearance_ ids.
         * This matches underscore-first numbering even though code-point order would put 'L'
         * before the underscore.
         */
        public static final int TextAppearanceLarge = 6368;
        public static final int TextAppearanceMedium = 6369;
        public static final int TextAppearanceSmall = 6370;
        /**
         * ThemeOverlay_AppCompat jumps to 6473. The 102 ids from 6371 to 6472 belong to the Theme_
         * fields declared further down, so declaration order does not match value order here.
         */
        public static final int ThemeOverlay_AppCompat = 6473;
        public static final int ThemeOverlay_AppCompat_ActionBar = 6474;
        public static final int ThemeOverlay_AppCompat_Dark = 6475;
        public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 6476;
        /**
         * ThemeOverlay_AppCompat_DayNight (6477) and its ActionBar form (6478) follow
         * Dark_ActionBar (6476).
         */
        public static final int ThemeOverlay_AppCompat_DayNight = 6477;
        public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 6478;
        public static final int ThemeOverlay_AppCompat_Dialog = 6479;
        public static final int ThemeOverlay_AppCompat_Dialog_Alert = 6480;
        public static final int ThemeOverlay_AppCompat_Light = 6481;
        public static final int ThemeOverlay_Design_TextInputEditText = 6482;
        /**
         * The sixty ThemeOverlay_Material3 ids run 6483 to 6542.
         */
        public static final int ThemeOverlay_Material3 = 6483;
        public static final int ThemeOverlay_Material3_ActionBar = 6484;
        public static final int ThemeOverlay_Material3_AutoCompleteTextView = 6485;
        public static final int ThemeOverlay_Material3_AutoCompleteTextView_FilledBox = 6486;
        public static final int ThemeOverlay_Material3_AutoCompleteTextView_FilledBox_Dense = 6487;
        public static final int ThemeOverlay_Material3_AutoCompleteTextView_OutlinedBox = 6488;
        public static final int ThemeOverlay_Material3_AutoCompleteTextView_OutlinedBox_Dense = 6489;
        public static final int ThemeOverlay_Material3_BottomAppBar = 6490;
        public static final int ThemeOverlay_Material3_BottomAppBar_Legacy = 6491;
        public static final int ThemeOverlay_Material3_BottomSheetDialog = 6492;
        public static final int ThemeOverlay_Material3_Button = 6493;
        public static final int ThemeOverlay_Material3_Button_ElevatedButton = 6494;
        public static final int ThemeOverlay_Material3_Button_IconButton = 6495;
        public static final int ThemeOverlay_Material3_Button_IconButton_Filled = 6496;
        public static final int ThemeOverlay_Material3_Button_IconButton_Filled_Tonal = 6497;
        public static final int ThemeOverlay_Material3_Button_TextButton = 6498;
        public static final int ThemeOverlay_Material3_Button_TextButton_Snackbar = 6499;
        public static final int ThemeOverlay_Material3_Button_TonalButton = 6500;
        public static final int ThemeOverlay_Material3_Chip = 6501;
        public static final int ThemeOverlay_Material3_Chip_Assist = 6502;
        public static final int ThemeOverlay_Material3_Dark = 6503;
        public static final int ThemeOverlay_Material3_Dark_ActionBar = 6504;
        public static final int ThemeOverlay_Material3_DayNight_BottomSheetDialog = 6505;
        public static final int ThemeOverlay_Material3_DayNight_SideSheetDialog = 6506;
        public static final int ThemeOverlay_Material3_Dialog = 6507;
        public static final int ThemeOverlay_Material3_Dialog_Alert = 6508;
        public static final int ThemeOverlay_Material3_Dialog_Alert_Framework = 6509;
        /**
         * The three ThemeOverlay_Material3_DynamicColors ids (6510 to 6512) are 95 above the
         * Theme_Material3_DynamicColors ids (6415 to 6417), in the same order.
         */
        public static final int ThemeOverlay_Material3_DynamicColors_Dark = 6510;
        public static final int ThemeOverlay_Material3_DynamicColors_DayNight = 6511;
        public static final int ThemeOverlay_Material3_DynamicColors_Light = 6512;
        /**
         * The four ExtendedFloatingActionButton overlays run 6513 to 6516. The plain
         * FloatingActionButton overlays repeat the same suffixes 4 higher, 6517 to 6520.
         */
        public static final int ThemeOverlay_Material3_ExtendedFloatingActionButton_Primary = 6513;
        public static final int ThemeOverlay_Material3_ExtendedFloatingActionButton_Secondary = 6514;
        public static final int ThemeOverlay_Material3_ExtendedFloatingActionButton_Surface = 6515;
        public static final int ThemeOverlay_Material3_ExtendedFloatingActionButton_Tertiary = 6516;
        public static final int ThemeOverlay_Material3_FloatingActionButton_Primary = 6517;
        public static final int ThemeOverlay_Material3_FloatingActionButton_Secondary = 6518;
        public static final int ThemeOverlay_Material3_FloatingActionButton_Surface = 6519;
        public static final int ThemeOverlay_Material3_FloatingActionButton_Tertiary = 6520;
        public static final int ThemeOverlay_Material3_HarmonizedColors = 6521;
        public static final int ThemeOverlay_Material3_HarmonizedColors_Empty = 6522;
        public static final int ThemeOverlay_Material3_Light = 6523;
        public static final int ThemeOverlay_Material3_Light_Dialog_Alert_Framework = 6524;
    /**
     * ThemeOverlay_Material3_MaterialAlertDialog (6525) and its Centered form (6526) are one
     * apart.
     */
    public static final int ThemeOverlay_Material3_MaterialAlertDialog = 6525;

    public static final int ThemeOverlay_Material3_MaterialAlertDialog_Centered = 6526;

    public static final int ThemeOverlay_Material3_MaterialCalendar = 6527;

    public static final int ThemeOverlay_Material3_MaterialCalendar_Fullscreen = 6528;

    public static final int ThemeOverlay_Material3_MaterialCalendar_HeaderCancelButton = 6529;

    public static final int ThemeOverlay_Material3_MaterialTimePicker = 6530;

    public static final int ThemeOverlay_Material3_MaterialTimePicker_Display_TextInputEditText = 6531;

    public static final int ThemeOverlay_Material3_NavigationView = 6532;

    public static final int ThemeOverlay_Material3_PersonalizedColors = 6533;

    public static final int ThemeOverlay_Material3_Search = 6534;

    public static final int ThemeOverlay_Material3_SideSheetDialog = 6535;

    public static final int ThemeOverlay_Material3_Snackbar = 6536;

    public static final int ThemeOverlay_Material3_TextInputEditText = 6537;

    public static final int ThemeOverlay_Material3_TextInputEditText_FilledBox = 6538;

    public static final int ThemeOverlay_Material3_TextInputEditText_FilledBox_Dense = 6539;

    public static final int ThemeOverlay_Material3_TextInputEditText_OutlinedBox = 6540;

    public static final int ThemeOverlay_Material3_TextInputEditText_OutlinedBox_Dense = 6541;

    public static final int ThemeOverlay_Material3_Toolbar_Surface = 6542;

    /**
     * ThemeOverlay_MaterialAlertDialog_Material3_Title_Icon (6543) sits between the Material3 and
     * MaterialComponents overlays.
     */
    public static final int ThemeOverlay_MaterialAlertDialog_Material3_Title_Icon = 6543;

    /**
     * The forty ThemeOverlay_MaterialComponents ids run 6544 to 6583.
     */
    public static final int ThemeOverlay_MaterialComponents = 6544;

    public static final int ThemeOverlay_MaterialComponents_ActionBar = 6545;

    public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary = 6546;

    public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface = 6547;

    /**
     * The AutoCompleteTextView overlays (6548 to 6552) and TextInputEditText overlays (6573 to
     * 6577) share a suffix order, so the second is the first plus 25. The Material3 pair of sets
     * is 52 apart (6485 and 6537).
     */
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView = 6548;

    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox = 6549;

    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 6550;

    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox = 6551;

    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 6552;

    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary = 6553;

    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface = 6554;

    public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog = 6555;

    public static final int ThemeOverlay_MaterialComponents_Dark = 6556;

    public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 6557;

    public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog = 6558;

    public static final int ThemeOverlay_MaterialComponents_Dialog = 6559;

    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 6560;

    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 6561;

    public static final int ThemeOverlay_MaterialComponents_Light = 6562;

    public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 6563;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog = 6564;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered = 6565;

    /**
     * The five MaterialAlertDialog_Picker_Date overlays run 6566 to 6570.
     */
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date = 6566;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar = 6567;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text = 6568;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day = 6569;

    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner = 6570;

    public static final int ThemeOverlay_MaterialComponents_MaterialCalendar = 6571;

    public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen = 6572;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 6573;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 6574;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 6575;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 6576;

    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 6577;

    /**
     * The three TimePicker overlays run 6578 to 6580.
     */
    public static final int ThemeOverlay_MaterialComponents_TimePicker = 6578;

    public static final int ThemeOverlay_MaterialComponents_TimePicker_Display = 6579;

    public static final int ThemeOverlay_MaterialComponents_TimePicker_Display_TextInputEditText = 6580;

    /**
     * The three Toolbar overlays run 6581 to 6583. 6583 is the last overlay id, and the next
     * value, 6584, belongs to Widget_AppCompat_ActionBar further down.
     */
    public static final int ThemeOverlay_MaterialComponents_Toolbar_Popup_Primary = 6581;

    public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary = 6582;

    public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface = 6583;

    /**
     * Theme_AppCompat is 6371, the value right after TextAppearanceSmall (6370), although it is
     * declared after every ThemeOverlay_ field.
     */
    public static final int Theme_AppCompat = 6371;

    public static final int Theme_AppCompat_CompactMenu = 6372;

    /**
     * The seven Theme_AppCompat_DayNight ids run 6373 to 6379.
     */
    public static final int Theme_AppCompat_DayNight = 6373;

    public static final int Theme_AppCompat_DayNight_DarkActionBar = 6374;

    public static final int Theme_AppCompat_DayNight_Dialog = 6375;

    /**
     * Theme_AppCompat_DayNight_DialogWhenLarge is 6378, above Dialog_Alert (6376) and
     * Dialog_MinWidth (6377), which are declared after it.
     */
    public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 6378;

    public static final int Theme_AppCompat_DayNight_Dialog_Alert = 6376;

    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 6377;

    public static final int Theme_AppCompat_DayNight_NoActionBar = 6379;

    /**
     * Theme_AppCompat_Dialog (6380), Dialog_Alert (6381) and Dialog_MinWidth (6382) come before
     * DialogWhenLarge (6383).
     */
    public static final int Theme_AppCompat_Dialog = 6380;

    public static final int Theme_AppCompat_DialogWhenLarge = 6383;

    public static final int Theme_AppCompat_Dialog_Alert = 6381;

    public static final int Theme_AppCompat_Dialog_MinWidth = 6382;

    /**
     * Theme_AppCompat_Empty (6384) sits between the Dialog and Light names.
     */
    public static final int Theme_AppCompat_Empty = 6384;

    /**
     * The seven Theme_AppCompat_Light ids run 6385 to 6391, with Light_DialogWhenLarge at 6390
     * after Light_Dialog's two extensions.
     */
    public static final int Theme_AppCompat_Light = 6385;

    public static final int Theme_AppCompat_Light_DarkActionBar = 6386;

    public static final int Theme_AppCompat_Light_Dialog = 6387;

    public static final int Theme_AppCompat_Light_DialogWhenLarge = 6390;

    public static final int Theme_AppCompat_Light_Dialog_Alert = 6388;

    public static final int Theme_AppCompat_Light_Dialog_MinWidth = 6389;

    public static final int Theme_AppCompat_Light_NoActionBar = 6391;

    /**
     * Theme_AppCompat_NoActionBar (6392) closes the Theme_AppCompat names.
     */
    public static final int Theme_AppCompat_NoActionBar = 6392;

    /**
     * The six Theme_Design ids run 6393 to 6398.
     */
    public static final int Theme_Design = 6393;

    public static final int Theme_Design_BottomSheetDialog = 6394;

    public static final int Theme_Design_Light = 6395;

    public static final int Theme_Design_Light_BottomSheetDialog = 6396;

    public static final int Theme_Design_Light_NoActionBar = 6397;

    public static final int Theme_Design_NoActionBar = 6398;

    /**
     * Theme_Material3_Dark (6399 to 6406), DayNight (6407 to 6414) and Light (6418 to 6425) hold
     * eight ids each in the same order. So a DayNight id is its Dark partner plus 8, and a Light
     * id is its Dark partner plus 19.
     */
    public static final int Theme_Material3_Dark = 6399;

    public static final int Theme_Material3_Dark_BottomSheetDialog = 6400;

    public static final int Theme_Material3_Dark_Dialog = 6401;

    /**
     * Theme_Material3_Dark_DialogWhenLarge (6404) comes after Dark_Dialog_Alert and
     * Dark_Dialog_MinWidth.
     */
    public static final int Theme_Material3_Dark_DialogWhenLarge = 6404;

    public static final int Theme_Material3_Dark_Dialog_Alert = 6402;

    public static final int Theme_Material3_Dark_Dialog_MinWidth = 6403;

    public static final int Theme_Material3_Dark_NoActionBar = 6405;

    public static final int Theme_Material3_Dark_SideSheetDialog = 6406;

    public static final int Theme_Material3_DayNight = 6407;

    public static final int Theme_Material3_DayNight_BottomSheetDialog = 6408;

    public static final int Theme_Material3_DayNight_Dialog = 6409;

    /**
     * Theme_Material3_DayNight_DialogWhenLarge (6412) comes after DayNight_Dialog_MinWidth (6411).
     */
    public static final int Theme_Material3_DayNight_DialogWhenLarge = 6412;

    public static final int Theme_Material3_DayNight_Dialog_Alert = 6410;

    public static final int Theme_Material3_DayNight_Dialog_MinWidth = 6411;

    public static final int Theme_Material3_DayNight_NoActionBar = 6413;

    public static final int Theme_Material3_DayNight_SideSheetDialog = 6414;

    /**
     * The three Theme_Material3_DynamicColors ids run 6415 to 6417 and sit between the DayNight
     * and Light blocks.
     */
    public static final int Theme_Material3_DynamicColors_Dark = 6415;

    public static final int Theme_Material3_DynamicColors_DayNight = 6416;

    public static final int Theme_Material3_DynamicColors_Light = 6417;

    public static final int Theme_Material3_Light = 6418;

    public static final int Theme_Material3_Light_BottomSheetDialog = 6419;

    public static final int Theme_Material3_Light_Dialog = 6420;

    /**
     * Theme_Material3_Light_DialogWhenLarge (6423) comes after Light_Dialog_MinWidth (6422).
     */
    public static final int Theme_Material3_Light_DialogWhenLarge = 6423;

    public static final int Theme_Material3_Light_Dialog_Alert = 6421;

    public static final int Theme_Material3_Light_Dialog_MinWidth = 6422;

    public static final int Theme_Material3_Light_NoActionBar = 6424;

    public static final int Theme_Material3_Light_SideSheetDialog = 6425;

    /**
     * The forty-seven Theme_MaterialComponents ids run 6426 to 6472.
     */
    public static final int Theme_MaterialComponents = 6426;

    public static final int Theme_MaterialComponents_BottomSheetDialog = 6427;

    public static final int Theme_MaterialComponents_Bridge = 6428;

    public static final int Theme_MaterialComponents_CompactMenu = 6429;

    public static final int Theme_MaterialComponents_DayNight = 6430;

    public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog = 6431;

    public static final int Theme_MaterialComponents_DayNight_Bridge = 6432;

    public static final int Theme_MaterialComponents_DayNight_DarkActionBar = 6433;

    public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge = 6434;

    public static final int Theme_MaterialComponents_DayNight_Dialog = 6435;

    /**
     * Theme_MaterialComponents_DayNight_DialogWhenLarge (6443) comes after the eight
     * DayNight_Dialog ids, 6435 to 6442.
     */
    public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge = 6443;

    public static final int Theme_MaterialComponents_DayNight_Dialog_Alert = 6436;

    public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge = 6437;

    public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge = 6438;

    public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize = 6439;

    public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge = 6440;

    public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth = 6441;

    public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge = 6442;

    public static final int Theme_MaterialComponents_DayNight_NoActionBar = 6444;

    public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge = 6445;

    /**
     * Theme_MaterialComponents_Dialog (6446) has seven extensions, 6447 to 6453, before
     * DialogWhenLarge (6454).
     */
    public static final int Theme_MaterialComponents_Dialog = 6446;

    public static final int Theme_MaterialComponents_DialogWhenLarge = 6454;

    public static final int Theme_MaterialComponents_Dialog_Alert = 6447;

    public static final int Theme_MaterialComponents_Dialog_Alert_Bridge = 6448;

    public static final int Theme_MaterialComponents_Dialog_Bridge = 6449;

    public static final int Theme_MaterialComponents_Dialog_FixedSize = 6450;

    public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge = 6451;

    public static final int Theme_MaterialComponents_Dialog_MinWidth = 6452;

    public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge = 6453;

    public static final int Theme_MaterialComponents_Light = 6455;

    public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 6456;

    public static final int Theme_MaterialComponents_Light_Bridge = 6457;

    public static final int Theme_MaterialComponents_Light_DarkActionBar = 6458;

    public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 6459;

    public static final int Theme_MaterialComponents_Light_Dialog = 6460;

    /**
     * Theme_MaterialComponents_Light_DialogWhenLarge (6468) comes after Light_Dialog (6460) and
     * its seven extensions.
     */
    public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 6468;

    public static final int Theme_MaterialComponents_Light_Dialog_Alert = 6461;

    public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge = 6462;

    public static final int Theme_MaterialComponents_Light_Dialog_Bridge = 6463;

    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize = 6464;

    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge = 6465;

    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 6466;

    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge = 6467;

    public static final int Theme_MaterialComponents_Light_NoActionBar = 6469;

    public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 6470;

    /**
     * Theme_MaterialComponents_NoActionBar (6471) and its Bridge form (6472) close the Theme_ ids.
     * The next value, 6473, is ThemeOverlay_AppCompat, declared further up.
     */
    public static final int Theme_MaterialComponents_NoActionBar = 6471;

    public static final int Theme_MaterialComponents_NoActionBar_Bridge = 6472;

    /**
     * Widget_AppCompat_ActionBar is 6584, ThemeOverlay_MaterialComponents_Toolbar_Surface (6583)
     * plus 1. The seventy-three Widget_AppCompat_ ids run to 6656.
     */
    public static final int Widget_AppCompat_ActionBar = 6584;

    public static final int Widget_AppCompat_ActionBar_Solid = 6585;

    public static final int Widget_AppCompat_ActionBar_TabBar = 6586;

    public static final int Widget_AppCompat_ActionBar_TabText = 6587;

    public static final int Widget_AppCompat_ActionBar_TabView = 6588;

    public static final int Widget_AppCompat_ActionButton = 6589;

    public static final int Widget_AppCompat_ActionButton_CloseMode = 6590;

    public static final int Widget_AppCompat_ActionButton_Overflow = 6591;

    public static final int Widget_AppCompat_ActionMode = 6592;

    public static final int Widget_AppCompat_ActivityChooserView = 6593;

    public static final int Widget_AppCompat_AutoCompleteTextView = 6594;

    public static final int Widget_AppCompat_Button = 6595;

    /**
     * Widget_AppCompat_ButtonBar (6601) and ButtonBar_AlertDialog (6602) sit above the five
     * Button_ extensions, 6596 to 6600, even though they are declared first.
     */
    public static final int Widget_AppCompat_ButtonBar = 6601;

    public static final int Widget_AppCompat_ButtonBar_AlertDialog = 6602;

    public static final int Widget_AppCompat_Button_Borderless = 6596;

    public static final int Widget_AppCompat_Button_Borderless_Colored = 6597;

    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 6598;

    public static final int Widget_AppCompat_Button_Colored = 6599;

    public static final int Widget_AppCompat_Button_Small = 6600;

    public static final int Widget_AppCompat_CompoundButton_CheckBox = 6603;

    public static final int Widget_AppCompat_CompoundButton_RadioButton = 6604;

    public static final int Widget_AppCompat_CompoundButton_Switch = 6605;

    public static final int Widget_AppCompat_DrawerArrowToggle = 6606;

    public static final int Widget_AppCompat_DropDownItem_Spinner = 6607;

    public static final int Widget_AppCompat_EditText = 6608;

    public static final int Widget_AppCompat_ImageButton = 6609;

    /**
     * The twenty-two Widget_AppCompat_Light_ ids run 6610 to 6631.
     */
    public static final int Widget_AppCompat_Light_ActionBar = 6610;

    public static final int Widget_AppCompat_Light_ActionBar_Solid = 6611;

    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 6612;

    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 6613;

    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 6614;

    public static final int Widget_AppCompat_Light_ActionBar_TabText = 6615;

    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 6616;

    public static final int Widget_AppCompat_Light_ActionBar_TabView = 6617;

    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 6618;

    public static final int Widget_AppCompat_Light_ActionButton = 6619;

    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 6620;

    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 6621;

    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 6622;

    public static final int Widget_AppCompat_Light_ActivityChooserView = 6623;

    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 6624;

    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 6625;

    public static final int Widget_AppCompat_Light_ListPopupWindow = 6626;

    public static final int Widget_AppCompat_Light_ListView_DropDown = 6627;

    public static final int Widget_AppCompat_Light_PopupMenu = 6628;

    public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 6629;

    public static final int Widget_AppCompat_Light_SearchView = 6630;

    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 6631;

    public static final int Widget_AppCompat_ListMenuView = 6632;

    public static final int Widget_AppCompat_ListPopupWindow = 6633;

    public static final int Widget_AppCompat_ListView = 6634;

    public static final int Widget_AppCompat_ListView_DropDown = 6635;

    public static final int Widget_AppCompat_ListView_Menu = 6636;

    public static final int Widget_AppCompat_PopupMenu = 6637;

    public static final int Widget_AppCompat_PopupMenu_Overflow = 6638;

    public static final int Widget_AppCompat_PopupWindow = 6639;

    public static final int Widget_AppCompat_ProgressBar = 6640;

    public static final int Widget_AppCompat_ProgressBar_Horizontal = 6641;

    public static final int Widget_AppCompat_RatingBar = 6642;

    public static final int Widget_AppCompat_RatingBar_Indicator = 6643;

    public static final int Widget_AppCompat_RatingBar_Small = 6644;

    public static final int Widget_AppCompat_SearchView = 6645;

    public static final int Widget_AppCompat_SearchView_ActionBar = 6646;

    public static final int Widget_AppCompat_SeekBar = 6647;

    public static final int Widget_AppCompat_SeekBar_Discrete = 6648;

    /**
     * The four Widget_AppCompat_Spinner ids run 6649 to 6652.
     */
    public static final int Widget_AppCompat_Spinner = 6649;

    public static final int Widget_AppCompat_Spinner_DropDown = 6650;

    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 6651;

    public static final int Widget_AppCompat_Spinner_Underlined = 6652;

    public static final int Widget_AppCompat_TextView = 6653;

    public static final int Widget_AppCompat_TextView_SpinnerItem = 6654;

    public static final int Widget_AppCompat_Toolbar = 6655;

    public static final int Widget_AppCompat_Toolbar_Button_Navigation = 6656;

    /**
     * Widget_Compat_NotificationActionContainer (6657) and NotificationActionText (6658) sit
     * between AppCompat and Design.
     */
    public static final int Widget_Compat_NotificationActionContainer = 6657;

    public static final int Widget_Compat_NotificationActionText = 6658;

    /**
     * The eleven Widget_Design_ ids run 6659 to 6669.
     */
    public static final int Widget_Design_AppBarLayout = 6659;

    public static final int Widget_Design_BottomNavigationView = 6660;

    public static final int Widget_Design_BottomSheet_Modal = 6661;

    public static final int Widget_Design_CollapsingToolbar = 6662;

    public static final int Widget_Design_FloatingActionButton = 6663;

    public static final int Widget_Design_NavigationView = 6664;

    public static final int Widget_Design_ScrimInsetsFrameLayout = 6665;

    public static final int Widget_Design_Snackbar = 6666;

    public static final int Widget_Design_TabLayout = 6667;

    public static final int Widget_Design_TextInputEditText = 6668;

    public static final int Widget_Design_TextInputLayout = 6669;

    /**
     * Widget_Material3_ ids run 6670 to 6710. ChipGroup then jumps to 6719.
     */
    public static final int Widget_Material3_ActionBar_Solid = 6670;

    public static final int Widget_Material3_ActionMode = 6671;

    public static final int Widget_Material3_AppBarLayout = 6672;

    public static final int Widget_Material3_AutoCompleteTextView_FilledBox = 6673;

    public static final int Widget_Material3_AutoCompleteTextView_FilledBox_Dense = 6674;

    public static final int Widget_Material3_AutoCompleteTextView_OutlinedBox = 6675;

    public static final int Widget_Material3_AutoCompleteTextView_OutlinedBox_Dense = 6676;

    public static final int Widget_Material3_Badge = 6677;

    /**
     * The three Widget_Material3_BottomAppBar ids run 6678 to 6680.
     */
    public static final int Widget_Material3_BottomAppBar = 6678;

    public static final int Widget_Material3_BottomAppBar_Button_Navigation = 6679;

    public static final int Widget_Material3_BottomAppBar_Legacy = 6680;

    public static final int Widget_Material3_BottomNavigationView = 6681;

    public static final int Widget_Material3_BottomNavigationView_ActiveIndicator = 6682;

    /**
     * The three Widget_Material3_BottomSheet ids run 6683 to 6685.
     */
    public static final int Widget_Material3_BottomSheet = 6683;

    public static final int Widget_Material3_BottomSheet_DragHandle = 6684;

    public static final int Widget_Material3_BottomSheet_Modal = 6685;

    /**
     * The nineteen Widget_Material3_Button ids run 6686 to 6704.
     */
    public static final int Widget_Material3_Button = 6686;

    public static final int Widget_Material3_Button_ElevatedButton = 6687;

    public static final int Widget_Material3_Button_ElevatedButton_Icon = 6688;

    public static final int Widget_Material3_Button_Icon = 6689;

    public static final int Widget_Material3_Button_IconButton = 6690;

    public static final int Widget_Material3_Button_IconButton_Filled = 6691;

    public static final int Widget_Material3_Button_IconButton_Filled_Tonal = 6692;

    public static final int Widget_Material3_Button_IconButton_Outlined = 6693;

    public static final int Widget_Material3_Button_OutlinedButton = 6694;

    public static final int Widget_Material3_Button_OutlinedButton_Icon = 6695;

    public static final int Widget_Material3_Button_TextButton = 6696;

    public static final int Widget_Material3_Button_TextButton_Dialog = 6697;

    public static final int Widget_Material3_Button_TextButton_Dialog_Flush = 6698;

    public static final int Widget_Material3_Button_TextButton_Dialog_Icon = 6699;

    public static final int Widget_Material3_Button_TextButton_Icon = 6700;

    public static final int Widget_Material3_Button_TextButton_Snackbar = 6701;

    public static final int Widget_Material3_Button_TonalButton = 6702;

    public static final int Widget_Material3_Button_TonalButton_Icon = 6703;

    public static final int Widget_Material3_Button_UnelevatedButton = 6704;

    /**
     * The three Widget_Material3_CardView ids (6705 to 6707) are separate from the plain CardView
     * styles (6129 to 6131).
     */
    public static final int Widget_Material3_CardView_Elevated = 6705;

    public static final int Widget_Material3_CardView_Filled = 6706;

    public static final int Widget_Material3_CardView_Outlined = 6707;

    public static final int Widget_Material3_CheckedTextView = 6708;

    /**
     * Widget_Material3_Chip_Assist (6709) and Chip_Assist_Elevated (6710) are the last of the
     * unbroken style run.
     */
    public static final int Widget_Material3_Chip_Assist = 6709;

    public static final int Widget_Material3_Chip_Assist_Elevated = 6710;

    /**
     * Widget_Material3_ChipGroup is 6719, so the eight values 6711 to 6718 are held by no style
     * constant. R2.styleable also has fields that begin ChipGroup_, at 7357 to 7363.
     */
    public static final int Widget_Material3_ChipGroup = 6719;
  }

  /**
   * All values in this class are distinct. They run from 7292 to 7406, from 7516 to 7714 and from
   * 8317 to 8669, so any of them can share one switch without a duplicate case label. Keep that
   * rule when adding or renumbering entries, since a repeated value breaks compilation of every
   * switch that lists both names. Names are of the form Group_attribute. Within a group, the
   * numbers form one unbroken run. Names that carry android_ after the group take the lowest
   * numbers of that run. The other names then follow in alphabetical order.
   * <p>
   * Each name prefix holds one contiguous block. Declarations are sorted by name, but inside
   * several blocks the numbers are not, so do not infer a value from a field's position in the
   * source.
   */
  public static final class styleable {
    /**
     * BottomSheetBehavior_Layout holds 7292 to 7294, the lowest styleable ids.
     */
    public static final int BottomSheetBehavior_Layout_shapeAppearance=7292;
    public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay=7293;
    public static final int BottomSheetBehavior_Layout_shouldRemoveExpandedCorners=7294;
    /**
     * ButtonBarLayout_allowStacking (7295) is a one-field group. Capability follows with 7296 and
     * 7297.
     */
    public static final int ButtonBarLayout_allowStacking=7295;
    public static final int Capability_queryPatterns=7296;
    public static final int Capability_shortcutMatchRequired=7297;
    /**
     * CardView_android_minHeight is declared first but holds 7299, and minWidth holds 7298. The
     * non-android CardView ids then run 7300 to 7310.
     */
    public static final int CardView_android_minHeight=7299;
    public static final int CardView_android_minWidth=7298;
    public static final int CardView_cardBackgroundColor=7300;
    public static final int CardView_cardCornerRadius=7301;
    public static final int CardView_cardElevation=7302;
    public static final int CardView_cardMaxElevation=7303;
    public static final int CardView_cardPreventCornerOverlap=7304;
    public static final int CardView_cardUseCompatPadding=7305;
    /**
     * CardView has contentPadding plus Bottom, Left, Right and Top (7306 to 7310), with no Start
     * or End. ShapeableImageView's padding run is longer.
     */
    public static final int CardView_contentPadding=7306;
    public static final int CardView_contentPaddingBottom=7307;
    public static final int CardView_contentPaddingLeft=7308;
    public static final int CardView_contentPaddingRight=7309;
    public static final int CardView_contentPaddingTop=7310;
    /**
     * CheckedTextView holds 7311 to 7314, with android_checkMark lowest.
     */
    public static final int CheckedTextView_android_checkMark=7311;
    public static final int CheckedTextView_checkMarkCompat=7312;
    public static final int CheckedTextView_checkMarkTint=7313;
    public static final int CheckedTextView_checkMarkTintMode=7314;
    /**
     * Chip's seven android_ ids run 7315 to 7321 in this order: textAppearance, textSize,
     * textColor, ellipsize, maxWidth, text, checkable. The thirty-five other Chip ids follow from
     * 7322 to 7356.
     */
    public static final int Chip_android_checkable=7321;
    public static final int Chip_android_ellipsize=7318;
    public static final int Chip_android_maxWidth=7319;
    public static final int Chip_android_text=7320;
    public static final int Chip_android_textAppearance=7315;
    public static final int Chip_android_textColor=7317;
    public static final int Chip_android_textSize=7316;
    public static final int Chip_checkedIcon=7322;
    public static final int Chip_checkedIconEnabled=7323;
    public static final int Chip_checkedIconTint=7324;
    public static final int Chip_checkedIconVisible=7325;
    public static final int Chip_chipBackgroundColor=7326;
    public static final int Chip_chipCornerRadius=7327;
    public static final int Chip_chipEndPadding=7328;
    /**
     * chipIcon (7329) and closeIcon (7340) have different sets of extensions, so the offset
     * between matching names varies. Tint is 7332 against 7345 (13), while Size is 7331 against
     * 7343 (12).
     */
    public static final int Chip_chipIcon=7329;
    public static final int Chip_chipIconEnabled=7330;
    public static final int Chip_chipIconSize=7331;
    public static final int Chip_chipIconTint=7332;
    public static final int Chip_chipIconVisible=7333;
    public static final int Chip_chipMinHeight=7334;
    public static final int Chip_chipMinTouchTargetSize=7335;
    public static final int Chip_chipStartPadding=7336;
    public static final int Chip_chipStrokeColor=7337;
    public static final int Chip_chipStrokeWidth=7338;
    public static final int Chip_chipSurfaceColor=7339;
    public static final int Chip_closeIcon=7340;
    public static final int Chip_closeIconEnabled=7341;
    public static final int Chip_closeIconEndPadding=7342;
    public static final int Chip_closeIconSize=7343;
    public static final int Chip_closeIconStartPadding=7344;
    public static final int Chip_closeIconTint=7345;
    public static final int Chip_closeIconVisible=7346;
    public static final int Chip_ensureMinTouchTargetSize=7347;
    public static final int Chip_hideMotionSpec=7348;
    public static final int Chip_iconEndPadding=7349;
    public static final int Chip_iconStartPadding=7350;
    public static final int Chip_rippleColor=7351;
    public static final int Chip_shapeAppearance=7352;
    public static final int Chip_shapeAppearanceOverlay=7353;
    public static final int Chip_showMotionSpec=7354;
    public static final int Chip_textEndPadding=7355;
    public static final int Chip_textStartPadding=7356;
    /**
     * The seven ChipGroup ids run 7357 to 7363, directly after Chip's last id.
     */
    public static final int ChipGroup_checkedChip=7357;
    public static final int ChipGroup_chipSpacing=7358;
    public static final int ChipGroup_chipSpacingHorizontal=7359;
    public static final int ChipGroup_chipSpacingVertical=7360;
    public static final int ChipGroup_selectionRequired=7361;
    public static final int ChipGroup_singleLine=7362;
    public static final int ChipGroup_singleSelection=7363;
    /**
     * CircularProgressIndicator holds 7364 to 7366.
     */
    public static final int CircularProgressIndicator_indicatorDirectionCircular=7364;
    public static final int CircularProgressIndicator_indicatorInset=7365;
    public static final int CircularProgressIndicator_indicatorSize=7366;
    /**
     * ClockFaceView holds 7367 and 7368, and ClockHandView holds 7369 to 7371.
     */
    public static final int ClockFaceView_clockFaceBackgroundColor=7367;
    public static final int ClockFaceView_clockNumberTextColor=7368;
    public static final int ClockHandView_clockHandColor=7369;
    public static final int ClockHandView_materialCircleRadius=7370;
    public static final int ClockHandView_selectorSize=7371;
    /**
     * The twenty-four CollapsingToolbarLayout ids run 7372 to 7395. expandedTitleMargin and its
     * four sides take 7377 to 7381.
     */
    public static final int CollapsingToolbarLayout_collapsedTitleGravity=7372;
    public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance=7373;
    public static final int CollapsingToolbarLayout_collapsedTitleTextColor=7374;
    public static final int CollapsingToolbarLayout_contentScrim=7375;
    public static final int CollapsingToolbarLayout_expandedTitleGravity=7376;
    public static final int CollapsingToolbarLayout_expandedTitleMargin=7377;
    public static final int CollapsingToolbarLayout_expandedTitleMarginBottom=7378;
    public static final int CollapsingToolbarLayout_expandedTitleMarginEnd=7379;
    public static final int CollapsingToolbarLayout_expandedTitleMarginStart=7380;
    public static final int CollapsingToolbarLayout_expandedTitleMarginTop=7381;
    public static final int CollapsingToolbarLayout_expandedTitleTextAppearance=7382;
    public static final int CollapsingToolbarLayout_expandedTitleTextColor=7383;
    public static final int CollapsingToolbarLayout_extraMultilineHeightEnabled=7384;
    public static final int CollapsingToolbarLayout_forceApplySystemWindowInsetTop=7385;
    public static final int CollapsingToolbarLayout_maxLines=7386;
    public static final int CollapsingToolbarLayout_scrimAnimationDuration=7387;
    public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger=7388;
    public static final int CollapsingToolbarLayout_statusBarScrim=7389;
    public static final int CollapsingToolbarLayout_title=7390;
    public static final int CollapsingToolbarLayout_titleCollapseMode=7391;
    public static final int CollapsingToolbarLayout_titleEnabled=7392;
    public static final int CollapsingToolbarLayout_titlePositionInterpolator=7393;
    public static final int CollapsingToolbarLayout_titleTextEllipsize=7394;
    public static final int CollapsingToolbarLayout_toolbarId=7395;
    /**
     * CollapsingToolbarLayout_Layout (7396, 7397) is a separate group that also starts with
     * CollapsingToolbarLayout_. A search by that prefix picks up both groups.
     */
    public static final int CollapsingToolbarLayout_Layout_layout_collapseMode=7396;
    public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier=7397;
    /**
     * ColorStateListItem's android_ ids come first: color 7398, alpha 7399, lStar 7400. The plain
     * alpha (7401) and lStar (7402) follow.
     */
    public static final int ColorStateListItem_alpha=7401;
    public static final int ColorStateListItem_android_alpha=7399;
    public static final int ColorStateListItem_android_color=7398;
    public static final int ColorStateListItem_android_lStar=7400;
    public static final int ColorStateListItem_lStar=7402;
    /**
     * CompoundButton holds 7403 to 7406. 7406 closes the first styleable run, so no constant in
     * this class uses the 109 values from 7407 to 7515.
     */
    public static final int CompoundButton_android_button=7403;
    public static final int CompoundButton_buttonCompat=7404;
    public static final int CompoundButton_buttonTint=7405;
    public static final int CompoundButton_buttonTintMode=7406;
    /**
     * ConstraintLayout_Layout's fourteen android_ ids run 7516 to 7529 in this order: orientation,
     * padding, then paddingLeft, Top, Right and Bottom, visibility, maxWidth, maxHeight, minWidth,
     * minHeight, paddingStart, paddingEnd, elevation.
     */
    public static final int ConstraintLayout_Layout_android_elevation=7529;
    public static final int ConstraintLayout_Layout_android_maxHeight=7524;
    public static final int ConstraintLayout_Layout_android_maxWidth=7523;
    public static final int ConstraintLayout_Layout_android_minHeight=7526;
    public static final int ConstraintLayout_Layout_android_minWidth=7525;
    public static final int ConstraintLayout_Layout_android_orientation=7516;
    public static final int ConstraintLayout_Layout_android_padding=7517;
    public static final int ConstraintLayout_Layout_android_paddingBottom=7521;
    public static final int ConstraintLayout_Layout_android_paddingEnd=7528;
    public static final int ConstraintLayout_Layout_android_paddingLeft=7518;
    public static final int ConstraintLayout_Layout_android_paddingRight=7520;
    public static final int ConstraintLayout_Layout_android_paddingStart=7527;
    public static final int ConstraintLayout_Layout_android_paddingTop=7519;
    public static final int ConstraintLayout_Layout_android_visibility=7522;
    /**
     * The non-android ConstraintLayout_Layout ids start at 7530 and run to 7605, ninety ids
     * counting the android_ ones.
     */
    public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets=7530;
    public static final int ConstraintLayout_Layout_barrierDirection=7531;
    public static final int ConstraintLayout_Layout_barrierMargin=7532;
    public static final int ConstraintLayout_Layout_chainUseRtl=7533;
    public static final int ConstraintLayout_Layout_constraintSet=7534;
    public static final int ConstraintLayout_Layout_constraint_referenced_ids=7535;
    public static final int ConstraintLayout_Layout_flow_firstHorizontalBias=7536;
    public static final int ConstraintLayout_Layout_flow_firstHorizontalStyle=7537;
    public static final int ConstraintLayout_Layout_flow_firstVerticalBias=7538;
    public static final int ConstraintLayout_Layout_flow_firstVerticalStyle=7539;
    public static final int ConstraintLayout_Layout_flow_horizontalAlign=7540;
    public static final int ConstraintLayout_Layout_flow_horizontalBias=7541;
    public static final int ConstraintLayout_Layout_flow_horizontalGap=7542;
    public static final int ConstraintLayout_Layout_flow_horizontalStyle=7543;
    public static final int ConstraintLayout_Layout_flow_lastHorizontalBias=7544;
    public static final int ConstraintLayout_Layout_flow_lastHorizontalStyle=7545;
    public static final int ConstraintLayout_Layout_flow_lastVerticalBias=7546;
    public static final int ConstraintLayout_Layout_flow_lastVerticalStyle=7547;
    public static final int ConstraintLayout_Layout_flow_maxElementsWrap=7548;
    public static final int ConstraintLayout_Layout_flow_verticalAlign=7549;
    public static final int ConstraintLayout_Layout_flow_verticalBias=7550;
    public static final int ConstraintLayout_Layout_flow_verticalGap=7551;
    public static final int ConstraintLayout_Layout_flow_verticalStyle=7552;
    public static final int ConstraintLayout_Layout_flow_wrapMode=7553;
    /**
     * layoutDescription (7554) precedes layout_constrainedHeight (7555) because 'D' (0x44) sorts
     * before the underscore (0x5F).
     */
    public static final int ConstraintLayout_Layout_layoutDescription=7554;
    public static final int ConstraintLayout_Layout_layout_constrainedHeight=7555;
    public static final int ConstraintLayout_Layout_layout_constrainedWidth=7556;
    public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator=7557;
    public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf=7558;
    public static final int ConstraintLayout_Layout_layout_constraintBottom_creator=7559;
    public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf=7560;
    public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf=7561;
    public static final int ConstraintLayout_Layout_layout_constraintCircle=7562;
    public static final int ConstraintLayout_Layout_layout_constraintCircleAngle=7563;
    public static final int ConstraintLayout_Layout_layout_constraintCircleRadius=7564;
    public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio=7565;
    public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf=7566;
    public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf=7567;
    public static final int ConstraintLayout_Layout_layout_constraintGuide_begin=7568;
    public static final int ConstraintLayout_Layout_layout_constraintGuide_end=7569;
    public static final int ConstraintLayout_Layout_layout_constraintGuide_percent=7570;
    public static final int ConstraintLayout_Layout_layout_constraintHeight_default=7571;
    public static final int ConstraintLayout_Layout_layout_constraintHeight_max=7572;
    public static final int ConstraintLayout_Layout_layout_constraintHeight_min=7573;
    public static final int ConstraintLayout_Layout_layout_constraintHeight_percent=7574;
    public static final int ConstraintLayout_Layout_layout_constraintHorizontal_bias=7575;
    public static final int ConstraintLayout_Layout_layout_constraintHorizontal_chainStyle=7576;
    public static final int ConstraintLayout_Layout_layout_constraintHorizontal_weight=7577;
    public static final int ConstraintLayout_Layout_layout_constraintLeft_creator=7578;
    public static final int ConstraintLayout_Layout_layout_constraintLeft_toLeftOf=7579;
    public static final int ConstraintLayout_Layout_layout_constraintLeft_toRightOf=7580;
    public static final int ConstraintLayout_Layout_layout_constraintRight_creator=7581;
    public static final int ConstraintLayout_Layout_layout_constraintRight_toLeftOf=7582;
    public static final int ConstraintLayout_Layout_layout_constraintRight_toRightOf=7583;
    public static final int ConstraintLayout_Layout_layout_constraintStart_toEndOf=7584;
    public static final int ConstraintLayout_Layout_layout_constraintStart_toStartOf=7585;
    public static final int ConstraintLayout_Layout_layout_constraintTag=7586;
    public static final int ConstraintLayout_Layout_layout_constraintTop_creator=7587;
    public static final int ConstraintLayout_Layout_layout_constraintTop_toBottomOf=7588;
    public static final int ConstraintLayout_Layout_layout_constraintTop_toTopOf=7589;
    public static final int ConstraintLayout_Layout_layout_constraintVertical_bias=7590;
    public static final int ConstraintLayout_Layout_layout_constraintVertical_chainStyle=7591;
    public static final int ConstraintLayout_Layout_layout_constraintVertical_weight=7592;
    public static final int ConstraintLayout_Layout_layout_constraintWidth_default=7593;
    public static final int ConstraintLayout_Layout_layout_constraintWidth_max=7594;
    public static final int ConstraintLayout_Layout_layout_constraintWidth_min=7595;
    public static final int ConstraintLayout_Layout_layout_constraintWidth_percent=7596;
    public static final int ConstraintLayout_Layout_layout_editor_absoluteX=7597;
    public static final int ConstraintLayout_Layout_layout_editor_absoluteY=7598;
    public static final int ConstraintLayout_Layout_layout_goneMarginBottom=7599;
    public static final int ConstraintLayout_Layout_layout_goneMarginEnd=7600;
    public static final int ConstraintLayout_Layout_layout_goneMarginLeft=7601;
    public static final int ConstraintLayout_Layout_layout_goneMarginRight=7602;
    public static final int ConstraintLayout_Layout_layout_goneMarginStart=7603;
    public static final int ConstraintLayout_Layout_layout_goneMarginTop=7604;
    /**
     * layout_optimizationLevel (7605) is the last ConstraintLayout_Layout id.
     */
    public static final int ConstraintLayout_Layout_layout_optimizationLevel=7605;
    /**
     * ConstraintLayout_placeholder holds 7606 and 7607. It also begins ConstraintLayout_, so a
     * prefix search on that text includes it.
     */
    public static final int ConstraintLayout_placeholder_content=7606;
    public static final int ConstraintLayout_placeholder_placeholder_emptyVisibility=7607;
    /**
     * ConstraintSet holds 107 ids, 7608 to 7714. Its twenty-nine android_ ids run 7608 to 7636:
     * orientation, id, visibility, layout_width and height, four margins, max and min sizes,
     * pivots, alpha, transforms, rotations, marginStart, marginEnd, translationZ and elevation.
     */
    public static final int ConstraintSet_android_alpha=7623;
    public static final int ConstraintSet_android_elevation=7636;
    public static final int ConstraintSet_android_id=7609;
    public static final int ConstraintSet_android_layout_height=7612;
    public static final int ConstraintSet_android_layout_marginBottom=7616;
    public static final int ConstraintSet_android_layout_marginEnd=7634;
    public static final int ConstraintSet_android_layout_marginLeft=7613;
    public static final int ConstraintSet_android_layout_marginRight=7615;
    public static final int ConstraintSet_android_layout_marginStart=7633;
    public static final int ConstraintSet_android_layout_marginTop=7614;
    public static final int ConstraintSet_android_layout_width=7611;
    public static final int ConstraintSet_android_maxHeight=7618;
    public static final int ConstraintSet_android_maxWidth=7617;
    public static final int ConstraintSet_android_minHeight=7620;
    public static final int ConstraintSet_android_minWidth=7619;
    public static final int ConstraintSet_android_orientation=7608;
    public static final int ConstraintSet_android_pivotX=7621;
    public static final int ConstraintSet_android_pivotY=7622;
    public static final int ConstraintSet_android_rotation=7630;
    public static final int ConstraintSet_android_rotationX=7631;
    public static final int ConstraintSet_android_rotationY=7632;
    public static final int ConstraintSet_android_scaleX=7628;
    public static final int ConstraintSet_android_scaleY=7629;
    public static final int ConstraintSet_android_transformPivotX=7624;
    public static final int ConstraintSet_android_transformPivotY=7625;
    public static final int ConstraintSet_android_translationX=7626;
    public static final int ConstraintSet_android_translationY=7627;
    public static final int ConstraintSet_android_translationZ=7635;
    public static final int ConstraintSet_android_visibility=7610;
    /**
     * No fixed offset maps ConstraintLayout_Layout to ConstraintSet. barrierAllowsGoneWidgets
     * differs by 108 (7530 and 7638), constraint_referenced_ids by 107, and flow_ names by 109,
     * because each group has names the other lacks.
     */
    public static final int ConstraintSet_animate_relativeTo=7637;
    public static final int ConstraintSet_barrierAllowsGoneWidgets=7638;
    public static final int ConstraintSet_barrierDirection=7639;
    public static final int ConstraintSet_barrierMargin=7640;
    public static final int ConstraintSet_chainUseRtl=7641;
    public static final int ConstraintSet_constraint_referenced_ids=7642;
    public static final int ConstraintSet_deriveConstraintsFrom=7643;
    public static final int ConstraintSet_drawPath=7644;
    public static final int ConstraintSet_flow_firstHorizontalBias=7645;
    public static final int ConstraintSet_flow_firstHorizontalStyle=7646;
    public static final int ConstraintSet_flow_firstVerticalBias=7647;
    public static final int ConstraintSet_flow_firstVerticalStyle=7648;
    public static final int ConstraintSet_flow_horizontalAlign=7649;
    public static final int ConstraintSet_flow_horizontalBias=7650;
    public static final int ConstraintSet_flow_horizontalGap=7651;
    public static final int ConstraintSet_flow_horizontalStyle=7652;
    public static final int ConstraintSet_flow_lastHorizontalBias=7653;
    public static final int ConstraintSet_flow_lastHorizontalStyle=7654;
    public static final int ConstraintSet_flow_lastVerticalBias=7655;
    public static final int ConstraintSet_flow_lastVerticalStyle=7656;
    public static final int ConstraintSet_flow_maxElementsWrap=7657;
    public static final int ConstraintSet_flow_verticalAlign=7658;
    public static final int ConstraintSet_flow_verticalBias=7659;
    public static final int ConstraintSet_flow_verticalGap=7660;
    public static final int ConstraintSet_flow_verticalStyle=7661;
    public static final int ConstraintSet_flow_wrapMode=7662;
    public static final int ConstraintSet_layout_constrainedHeight=7663;
    public static final int ConstraintSet_layout_constrainedWidth=7664;
    public static final int ConstraintSet_layout_constraintBaseline_creator=7665;
    public static final int ConstraintSet_layout_constraintBaseline_toBaselineOf=7666;
    public static final int ConstraintSet_layout_constraintBottom_creator=7667;
    public static final int ConstraintSet_layout_constraintBottom_toBottomOf=7668;
    public static final int ConstraintSet_layout_constraintBottom_toTopOf=7669;
    public static final int ConstraintSet_layout_constraintCircle=7670;
    public static final int ConstraintSet_layout_constraintCircleAngle=7671;
    public static final int ConstraintSet_layout_constraintCircleRadius=7672;
    public static final int ConstraintSet_layout_constraintDimensionRatio=7673;
    public static final int ConstraintSet_layout_constraintEnd_toEndOf=7674;
    public static final int ConstraintSet_layout_constraintEnd_toStartOf=7675;
    public static final int ConstraintSet_layout_constraintGuide_begin=7676;
    public static final int ConstraintSet_layout_constraintGuide_end=7677;
    public static final int ConstraintSet_layout_constraintGuide_percent=7678;
    public static final int ConstraintSet_layout_constraintHeight_default=7679;
    public static final int ConstraintSet_layout_constraintHeight_max=7680;
    public static final int ConstraintSet_layout_constraintHeight_min=7681;
    public static final int ConstraintSet_layout_constraintHeight_percent=7682;
    public static final int ConstraintSet_layout_constraintHorizontal_bias=7683;
    public static final int ConstraintSet_layout_constraintHorizontal_chainStyle=7684;
    public static final int ConstraintSet_layout_constraintHorizontal_weight=7685;
    public static final int ConstraintSet_layout_constraintLeft_creator=7686;
    public static final int ConstraintSet_layout_constraintLeft_toLeftOf=7687;
    public static final int ConstraintSet_layout_constraintLeft_toRightOf=7688;
    public static final int ConstraintSet_layout_constraintRight_creator=7689;
    public static final int ConstraintSet_layout_constraintRight_toLeftOf=7690;
    public static final int ConstraintSet_layout_constraintRight_toRightOf=7691;
    public static final int ConstraintSet_layout_constraintStart_toEndOf=7692;
    public static final int ConstraintSet_layout_constraintStart_toStartOf=7693;
    public static final int ConstraintSet_layout_constraintTag=7694;
    public static final int ConstraintSet_layout_constraintTop_creator=7695;
    public static final int ConstraintSet_layout_constraintTop_toBottomOf=7696;
    public static final int ConstraintSet_layout_constraintTop_toTopOf=7697;
    public static final int ConstraintSet_layout_constraintVertical_bias=7698;
    public static final int ConstraintSet_layout_constraintVertical_chainStyle=7699;
    public static final int ConstraintSet_layout_constraintVertical_weight=7700;
    public static final int ConstraintSet_layout_constraintWidth_default=7701;
    public static final int ConstraintSet_layout_constraintWidth_max=7702;
    public static final int ConstraintSet_layout_constraintWidth_min=7703;
    public static final int ConstraintSet_layout_constraintWidth_percent=7704;
    public static final int ConstraintSet_layout_editor_absoluteX=7705;
    public static final int ConstraintSet_layout_editor_absoluteY=7706;
    public static final int ConstraintSet_layout_goneMarginBottom=7707;
    public static final int ConstraintSet_layout_goneMarginEnd=7708;
    public static final int ConstraintSet_layout_goneMarginLeft=7709;
    public static final int ConstraintSet_layout_goneMarginRight=7710;
    public static final int ConstraintSet_layout_goneMarginStart=7711;
    public static final int ConstraintSet_layout_goneMarginTop=7712;
    /**
     * motionProgress and motionStagger close the run at 7713 and 7714. After them the numbers
     * jump to 8317, so none of the values 7715 to 8316 are held by any constant in this class.
     */
    public static final int ConstraintSet_motionProgress=7713;
    public static final int ConstraintSet_motionStagger=7714;
    /**
     * Only these two SearchBar fields appear, at 8317 and 8318. Together they open the last styleable
     * run, 8317 to 8669, just below the SearchView block.
     */
    public static final int SearchBar_strokeWidth = 8317;
    public static final int SearchBar_tintNavigationIcon = 8318;
    public static final int SearchView_android_focusable = 8320;
    public static final int SearchView_android_hint = 8323;
    public static final int SearchView_android_imeOptions = 8325;
    public static final int SearchView_android_inputType = 8324;
    public static final int SearchView_android_maxWidth = 8321;
    public static final int SearchView_android_text = 8322;
    public static final int SearchView_android_textAppearance = 8319;
    public static final int SearchView_animateMenuItems = 8326;
    public static final int SearchView_animateNavigationIcon = 8327;
    public static final int SearchView_autoShowKeyboard = 8328;
    public static final int SearchView_closeIcon = 8329;
    public static final int SearchView_commitIcon = 8330;
    public static final int SearchView_defaultQueryHint = 8331;
    public static final int SearchView_goIcon = 8332;
    public static final int SearchView_headerLayout = 8333;
    public static final int SearchView_hideNavigationIcon = 8334;
    public static final int SearchView_iconifiedByDefault = 8335;
    public static final int SearchView_layout = 8336;
    public static final int SearchView_queryBackground = 8337;
    public static final int SearchView_queryHint = 8338;
    public static final int SearchView_searchHintIcon = 8339;
    public static final int SearchView_searchIcon = 8340;
    public static final int SearchView_searchPrefixText = 8341;
    public static final int SearchView_submitBackground = 8342;
    public static final int SearchView_suggestionRowLayout = 8343;
    public static final int SearchView_useDrawerArrowDrawable = 8344;
    public static final int SearchView_voiceIcon = 8345;
    /**
     * SeekBarHint holds 8346 to 8348, directly after SearchView's last id.
     */
    public static final int SeekBarHint_popupStyle = 8346;
    public static final int SeekBarHint_popupWidth = 8347;
    public static final int SeekBarHint_yOffset = 8348;
    /**
     * ShapeAppearance's cornerFamily and its four corners run 8349 to 8353. cornerSize repeats
     * them at 8354 to 8358, so a cornerSize id is its cornerFamily partner plus 5.
     */
    public static final int ShapeAppearance_cornerFamily = 8349;
    public static final int ShapeAppearance_cornerFamilyBottomLeft = 8350;
    public static final int ShapeAppearance_cornerFamilyBottomRight = 8351;
    public static final int ShapeAppearance_cornerFamilyTopLeft = 8352;
    public static final int ShapeAppearance_cornerFamilyTopRight = 8353;
    public static final int ShapeAppearance_cornerSize = 8354;
    public static final int ShapeAppearance_cornerSizeBottomLeft = 8355;
    public static final int ShapeAppearance_cornerSizeBottomRight = 8356;
    public static final int ShapeAppearance_cornerSizeTopLeft = 8357;
    public static final int ShapeAppearance_cornerSizeTopRight = 8358;
    /**
     * ShapeableImageView holds eleven ids, 8359 to 8369. Its padding run has Start and End, so
     * contentPaddingTop is contentPadding plus 6, where CardView's is plus 4.
     */
    public static final int ShapeableImageView_contentPadding = 8359;
    public static final int ShapeableImageView_contentPaddingBottom = 8360;
    public static final int ShapeableImageView_contentPaddingEnd = 8361;
    public static final int ShapeableImageView_contentPaddingLeft = 8362;
    public static final int ShapeableImageView_contentPaddingRight = 8363;
    public static final int ShapeableImageView_contentPaddingStart = 8364;
    public static final int ShapeableImageView_contentPaddingTop = 8365;
    public static final int ShapeableImageView_shapeAppearance = 8366;
    public static final int ShapeableImageView_shapeAppearanceOverlay = 8367;
    public static final int ShapeableImageView_strokeColor = 8368;
    public static final int ShapeableImageView_strokeWidth = 8369;
    /**
     * SideSheetBehavior_Layout's android_ ids are maxWidth 8370, maxHeight 8371 and elevation
     * 8372. The other five follow from 8373 to 8377.
     */
    public static final int SideSheetBehavior_Layout_android_elevation = 8372;
    public static final int SideSheetBehavior_Layout_android_maxHeight = 8371;
    public static final int SideSheetBehavior_Layout_android_maxWidth = 8370;
    public static final int SideSheetBehavior_Layout_backgroundTint = 8373;
    public static final int SideSheetBehavior_Layout_behavior_draggable = 8374;
    public static final int SideSheetBehavior_Layout_coplanarSiblingViewId = 8375;
    public static final int SideSheetBehavior_Layout_shapeAppearance = 8376;
    public static final int SideSheetBehavior_Layout_shapeAppearanceOverlay = 8377;
    /**
     * SignInButton holds 8378 to 8380.
     */
    public static final int SignInButton_buttonSize = 8378;
    public static final int SignInButton_colorScheme = 8379;
    public static final int SignInButton_scopeUris = 8380;
    /**
     * Slider's android_ ids run enabled 8381, value 8382, stepSize 8383, valueFrom 8384, valueTo
     * 8385. tickColor's three forms (8396 to 8398) reappear under trackColor 6 higher (8402 to
     * 8404).
     */
    public static final int Slider_android_enabled = 8381;
    public static final int Slider_android_stepSize = 8383;
    public static final int Slider_android_value = 8382;
    public static final int Slider_android_valueFrom = 8384;
    public static final int Slider_android_valueTo = 8385;
    public static final int Slider_haloColor = 8386;
    public static final int Slider_haloRadius = 8387;
    public static final int Slider_labelBehavior = 8388;
    public static final int Slider_labelStyle = 8389;
    public static final int Slider_minTouchTargetSize = 8390;
    public static final int Slider_thumbColor = 8391;
    public static final int Slider_thumbElevation = 8392;
    public static final int Slider_thumbRadius = 8393;
    public static final int Slider_thumbStrokeColor = 8394;
    public static final int Slider_thumbStrokeWidth = 8395;
    public static final int Slider_tickColor = 8396;
    public static final int Slider_tickColorActive = 8397;
    public static final int Slider_tickColorInactive = 8398;
    public static final int Slider_tickRadiusActive = 8399;
    public static final int Slider_tickRadiusInactive = 8400;
    public static final int Slider_tickVisible = 8401;
    public static final int Slider_trackColor = 8402;
    public static final int Slider_trackColorActive = 8403;
    public static final int Slider_trackColorInactive = 8404;
    public static final int Slider_trackHeight = 8405;
    /**
     * Snackbar holds 8406 to 8408. SnackbarLayout follows with android_maxWidth at 8409 and nine
     * more ids up to 8418.
     */
    public static final int Snackbar_snackbarButtonStyle = 8406;
    public static final int Snackbar_snackbarStyle = 8407;
    public static final int Snackbar_snackbarTextViewStyle = 8408;
    public static final int SnackbarLayout_actionTextColorAlpha = 8410;
    public static final int SnackbarLayout_android_maxWidth = 8409;
    public static final int SnackbarLayout_animationMode = 8411;
    public static final int SnackbarLayout_backgroundOverlayColorAlpha = 8412;
    public static final int SnackbarLayout_backgroundTint = 8413;
    public static final int SnackbarLayout_backgroundTintMode = 8414;
    public static final int SnackbarLayout_elevation = 8415;
    public static final int SnackbarLayout_maxActionInlineWidth = 8416;
    public static final int SnackbarLayout_shapeAppearance = 8417;
    public static final int SnackbarLayout_shapeAppearanceOverlay = 8418;
    /**
     * Spinner's android_ ids run entries 8419, popupBackground 8420, prompt 8421, dropDownWidth
     * 8422, then popupTheme at 8423.
     */
    public static final int Spinner_android_dropDownWidth = 8422;
    public static final int Spinner_android_entries = 8419;
    public static final int Spinner_android_popupBackground = 8420;
    public static final int Spinner_android_prompt = 8421;
    public static final int Spinner_popupTheme = 8423;
    /**
     * State holds 8424 and 8425, android_id first.
     */
    public static final int State_android_id = 8424;
    public static final int State_constraints = 8425;
    /**
     * StateListDrawable's six android_ ids run dither 8426, visible 8427, variablePadding 8428,
     * constantSize 8429, enterFadeDuration 8430, exitFadeDuration 8431.
     */
    public static final int StateListDrawable_android_constantSize = 8429;
    public static final int StateListDrawable_android_dither = 8426;
    public static final int StateListDrawable_android_enterFadeDuration = 8430;
    public static final int StateListDrawable_android_exitFadeDuration = 8431;
    public static final int StateListDrawable_android_variablePadding = 8428;
    public static final int StateListDrawable_android_visible = 8427;
    /**
     * StateListDrawableItem (8432), StateSet (8433) and SwipeRefreshLayout (8434) hold one id
     * each.
     */
    public static final int StateListDrawableItem_android_drawable = 8432;
    public static final int StateSet_defaultState = 8433;
    public static final int SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor = 8434;
    /**
     * SwitchButton's twenty-one ksw ids run 8435 to 8455 in name order.
     */
    public static final int SwitchButton_kswAnimationDuration = 8435;
    public static final int SwitchButton_kswAutoAdjustTextPosition = 8436;
    public static final int SwitchButton_kswBackColor = 8437;
    public static final int SwitchButton_kswBackDrawable = 8438;
    public static final int SwitchButton_kswBackMeasureRatio = 8439;
    public static final int SwitchButton_kswBackRadius = 8440;
    public static final int SwitchButton_kswFadeBack = 8441;
    public static final int SwitchButton_kswTextMarginH = 8442;
    public static final int SwitchButton_kswTextOff = 8443;
    public static final int SwitchButton_kswTextOn = 8444;
    public static final int SwitchButton_kswThumbColor = 8445;
    public static final int SwitchButton_kswThumbDrawable = 8446;
    public static final int SwitchButton_kswThumbHeight = 8447;
    public static final int SwitchButton_kswThumbMargin = 8448;
    public static final int SwitchButton_kswThumbMarginBottom = 8449;
    public static final int SwitchButton_kswThumbMarginLeft = 8450;
    public static final int SwitchButton_kswThumbMarginRight = 8451;
    public static final int SwitchButton_kswThumbMarginTop = 8452;
    public static final int SwitchButton_kswThumbRadius = 8453;
    public static final int SwitchButton_kswThumbWidth = 8454;
    public static final int SwitchButton_kswTintColor = 8455;
    /**
     * SwitchCompat's android_textOn is 8456 and android_textOff is 8457, the reverse of their name
     * order. The thumbTint and thumbTintMode ids reappear under track 3 higher (8465 and 8468,
     * 8466 and 8469).
     */
    public static final int SwitchCompat_android_textOff = 8457;
    public static final int SwitchCompat_android_textOn = 8456;
    public static final int SwitchCompat_android_thumb = 8458;
    public static final int SwitchCompat_showText = 8459;
    public static final int SwitchCompat_splitTrack = 8460;
    public static final int SwitchCompat_switchMinWidth = 8461;
    public static final int SwitchCompat_switchPadding = 8462;
    public static final int SwitchCompat_switchTextAppearance = 8463;
    public static final int SwitchCompat_thumbTextPadding = 8464;
    public static final int SwitchCompat_thumbTint = 8465;
    public static final int SwitchCompat_thumbTintMode = 8466;
    public static final int SwitchCompat_track = 8467;
    public static final int SwitchCompat_trackTint = 8468;
    public static final int SwitchCompat_trackTintMode = 8469;
    /**
     * SwitchMaterial holds 8470. TabItem's android_ ids follow as icon 8471, layout 8472, text
     * 8473.
     */
    public static final int SwitchMaterial_useMaterialThemeColors = 8470;
    public static final int TabItem_android_icon = 8471;
    public static final int TabItem_android_layout = 8472;
    public static final int TabItem_android_text = 8473;
    /**
     * TabLayout's twenty-seven ids run 8474 to 8500. tabPadding and its four sides take 8490 to
     * 8494.
     */
    public static final int TabLayout_tabBackground = 8474;
    public static final int TabLayout_tabContentStart = 8475;
    public static final int TabLayout_tabGravity = 8476;
    public static final int TabLayout_tabIconTint = 8477;
    public static final int TabLayout_tabIconTintMode = 8478;
    public static final int TabLayout_tabIndicator = 8479;
    public static final int TabLayout_tabIndicatorAnimationDuration = 8480;
    public static final int TabLayout_tabIndicatorAnimationMode = 8481;
    public static final int TabLayout_tabIndicatorColor = 8482;
    public static final int TabLayout_tabIndicatorFullWidth = 8483;
    public static final int TabLayout_tabIndicatorGravity = 8484;
    public static final int TabLayout_tabIndicatorHeight = 8485;
    public static final int TabLayout_tabInlineLabel = 8486;
    public static final int TabLayout_tabMaxWidth = 8487;
    public static final int TabLayout_tabMinWidth = 8488;
    public static final int TabLayout_tabMode = 8489;
    public static final int TabLayout_tabPadding = 8490;
    public static final int TabLayout_tabPaddingBottom = 8491;
    public static final int TabLayout_tabPaddingEnd = 8492;
    public static final int TabLayout_tabPaddingStart = 8493;
    public static final int TabLayout_tabPaddingTop = 8494;
    public static final int TabLayout_tabRippleColor = 8495;
    public static final int TabLayout_tabSelectedTextAppearance = 8496;
    public static final int TabLayout_tabSelectedTextColor = 8497;
    public static final int TabLayout_tabTextAppearance = 8498;
    public static final int TabLayout_tabTextColor = 8499;
    public static final int TabLayout_tabUnboundedRipple = 8500;
    /**
     * TextAppearance's twelve android_ ids run 8501 to 8512, starting with textSize 8501, typeface
     * 8502 and textStyle 8503. android_fontFamily (8511) and the plain fontFamily (8513) are
     * separate ids.
     */
    public static final int TextAppearance_android_fontFamily = 8511;
    public static final int TextAppearance_android_shadowColor = 8507;
    public static final int TextAppearance_android_shadowDx = 8508;
    public static final int TextAppearance_android_shadowDy = 8509;
    public static final int TextAppearance_android_shadowRadius = 8510;
    public static final int TextAppearance_android_textColor = 8504;
    public static final int TextAppearance_android_textColorHint = 8505;
    public static final int TextAppearance_android_textColorLink = 8506;
    public static final int TextAppearance_android_textFontWeight = 8512;
    public static final int TextAppearance_android_textSize = 8501;
    public static final int TextAppearance_android_textStyle = 8503;
    public static final int TextAppearance_android_typeface = 8502;
    public static final int TextAppearance_fontFamily = 8513;
    public static final int TextAppearance_fontVariationSettings = 8514;
    public static final int TextAppearance_textAllCaps = 8515;
    public static final int TextAppearance_textLocale = 8516;
    /**
     * TextInputEditText holds 8517, just before the TextInputLayout block.
     */
    public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 8517;
    /**
     * This block has 72 fields, 8518 to 8589. The android_ fields come first, in
     * this order: enabled 8518, textColorHint 8519, maxWidth 8520, minWidth 8521, hint 8522,
     * maxEms 8523, minEms 8524.
     */
    public static final int TextInputLayout_android_enabled = 8518;
    public static final int TextInputLayout_android_hint = 8522;
    public static final int TextInputLayout_android_maxEms = 8523;
    public static final int TextInputLayout_android_maxWidth = 8520;
    public static final int TextInputLayout_android_minEms = 8524;
    public static final int TextInputLayout_android_minWidth = 8521;
    public static final int TextInputLayout_android_textColorHint = 8519;
    /**
     * boxBackgroundColor (8525) is the first non-android TextInputLayout id.
     */
    public static final int TextInputLayout_boxBackgroundColor = 8525;
    public static final int TextInputLayout_boxBackgroundMode = 8526;
    public static final int TextInputLayout_boxCollapsedPaddingTop = 8527;
    public static final int TextInputLayout_boxCornerRadiusBottomEnd = 8528;
    public static final int TextInputLayout_boxCornerRadiusBottomStart = 8529;
    public static final int TextInputLayout_boxCornerRadiusTopEnd = 8530;
    public static final int TextInputLayout_boxCornerRadiusTopStart = 8531;
    public static final int TextInputLayout_boxStrokeColor = 8532;
    public static final int TextInputLayout_boxStrokeErrorColor = 8533;
    public static final int TextInputLayout_boxStrokeWidth = 8534;
    public static final int TextInputLayout_boxStrokeWidthFocused = 8535;
    public static final int TextInputLayout_counterEnabled = 8536;
    public static final int TextInputLayout_counterMaxLength = 8537;
    public static final int TextInputLayout_counterOverflowTextAppearance = 8538;
    public static final int TextInputLayout_counterOverflowTextColor = 8539;
    public static final int TextInputLayout_counterTextAppearance = 8540;
    public static final int TextInputLayout_counterTextColor = 8541;
    /**
     * endIcon and startIcon do not line up at one offset, because only endIcon has a Mode entry.
     * Checkable and MinSize differ by 38 (8542 and 8580), ScaleType by 37 (8547 and 8584).
     */
    public static final int TextInputLayout_endIconCheckable = 8542;
    public static final int TextInputLayout_endIconContentDescription = 8543;
    public static final int TextInputLayout_endIconDrawable = 8544;
    public static final int TextInputLayout_endIconMinSize = 8545;
    public static final int TextInputLayout_endIconMode = 8546;
    public static final int TextInputLayout_endIconScaleType = 8547;
    public static final int TextInputLayout_endIconTint = 8548;
    public static final int TextInputLayout_endIconTintMode = 8549;
    public static final int TextInputLayout_errorAccessibilityLiveRegion = 8550;
    public static final int TextInputLayout_errorContentDescription = 8551;
    public static final int TextInputLayout_errorEnabled = 8552;
    public static final int TextInputLayout_errorIconDrawable = 8553;
    public static final int TextInputLayout_errorIconTint = 8554;
    public static final int TextInputLayout_errorIconTintMode = 8555;
    public static final int TextInputLayout_errorTextAppearance = 8556;
    public static final int TextInputLayout_errorTextColor = 8557;
    public static final int TextInputLayout_expandedHintEnabled = 8558;
    public static final int TextInputLayout_helperText = 8559;
    public static final int TextInputLayout_helperTextEnabled = 8560;
    public static final int TextInputLayout_helperTextTextAppearance = 8561;
    public static final int TextInputLayout_helperTextTextColor = 8562;
    public static final int TextInputLayout_hintAnimationEnabled = 8563;
    public static final int TextInputLayout_hintEnabled = 8564;
    public static final int TextInputLayout_hintTextAppearance = 8565;
    public static final int TextInputLayout_hintTextColor = 8566;
    public static final int TextInputLayout_passwordToggleContentDescription = 8567;
    public static final int TextInputLayout_passwordToggleDrawable = 8568;
    public static final int TextInputLayout_passwordToggleEnabled = 8569;
    public static final int TextInputLayout_passwordToggleTint = 8570;
    public static final int TextInputLayout_passwordToggleTintMode = 8571;
    public static final int TextInputLayout_placeholderText = 8572;
    public static final int TextInputLayout_placeholderTextAppearance = 8573;
    public static final int TextInputLayout_placeholderTextColor = 8574;
    /**
     * prefixText and its two forms (8575 to 8577) reappear as suffixText 12 higher (8587 to 8589).
     */
    public static final int TextInputLayout_prefixText = 8575;
    public static final int TextInputLayout_prefixTextAppearance = 8576;
    public static final int TextInputLayout_prefixTextColor = 8577;
    public static final int TextInputLayout_shapeAppearance = 8578;
    public static final int TextInputLayout_shapeAppearanceOverlay = 8579;
    public static final int TextInputLayout_startIconCheckable = 8580;
    public static final int TextInputLayout_startIconContentDescription = 8581;
    public static final int TextInputLayout_startIconDrawable = 8582;
    public static final int TextInputLayout_startIconMinSize = 8583;
    public static final int TextInputLayout_startIconScaleType = 8584;
    public static final int TextInputLayout_startIconTint = 8585;
    public static final int TextInputLayout_startIconTintMode = 8586;
    public static final int TextInputLayout_suffixText = 8587;
    public static final int TextInputLayout_suffixTextAppearance = 8588;
    public static final int TextInputLayout_suffixTextColor = 8589;
    /**
     * ThemeEnforcement holds 8590 to 8592, android_textAppearance first.
     */
    public static final int ThemeEnforcement_android_textAppearance = 8590;
    public static final int ThemeEnforcement_enforceMaterialTheme = 8591;
    public static final int ThemeEnforcement_enforceTextAppearance = 8592;
    /**
     * Toolbar holds thirty ids, 8593 to 8622. subtitle, subtitleTextAppearance and
     * subtitleTextColor map to their title forms at 3, 9 and 9 higher, so no single offset works.
     */
    public static final int Toolbar_android_gravity = 8593;
    public static final int Toolbar_android_minHeight = 8594;
    public static final int Toolbar_buttonGravity = 8595;
    public static final int Toolbar_collapseContentDescription = 8596;
    public static final int Toolbar_collapseIcon = 8597;
    public static final int Toolbar_contentInsetEnd = 8598;
    public static final int Toolbar_contentInsetEndWithActions = 8599;
    public static final int Toolbar_contentInsetLeft = 8600;
    public static final int Toolbar_contentInsetRight = 8601;
    public static final int Toolbar_contentInsetStart = 8602;
    public static final int Toolbar_contentInsetStartWithNavigation = 8603;
    public static final int Toolbar_logo = 8604;
    public static final int Toolbar_logoDescription = 8605;
    public static final int Toolbar_maxButtonHeight = 8606;
    public static final int Toolbar_menu = 8607;
    public static final int Toolbar_navigationContentDescription = 8608;
    public static final int Toolbar_navigationIcon = 8609;
    public static final int Toolbar_popupTheme = 8610;
    public static final int Toolbar_subtitle = 8611;
    public static final int Toolbar_subtitleTextAppearance = 8612;
    public static final int Toolbar_subtitleTextColor = 8613;
    public static final int Toolbar_title = 8614;
    public static final int Toolbar_titleMargin = 8615;
    public static final int Toolbar_titleMarginBottom = 8616;
    public static final int Toolbar_titleMarginEnd = 8617;
    public static final int Toolbar_titleMarginStart = 8618;
    public static final int Toolbar_titleMarginTop = 8619;
    /**
     * titleMargins (8620) follows titleMarginTop (8619) because capital 'T' sorts before 's'.
     */
    public static final int Toolbar_titleMargins = 8620;
    public static final int Toolbar_titleTextAppearance = 8621;
    public static final int Toolbar_titleTextColor = 8622;
    /**
     * Tooltip's android_ ids run textAppearance 8623, textColor 8624, padding 8625, layout_margin
     * 8626, minWidth 8627, minHeight 8628, text 8629. backgroundTint follows at 8630.
     */
    public static final int Tooltip_android_layout_margin = 8626;
    public static final int Tooltip_android_minHeight = 8628;
    public static final int Tooltip_android_minWidth = 8627;
    public static final int Tooltip_android_padding = 8625;
    public static final int Tooltip_android_text = 8629;
    public static final int Tooltip_android_textAppearance = 8623;
    public static final int Tooltip_android_textColor = 8624;
    public static final int Tooltip_backgroundTint = 8630;
    /**
     * Transform's android_ ids match ConstraintSet's in part. The first nine are 1007 above their
     * ConstraintSet partners (transformPivotX is 7624 and 8631), but translationZ and elevation
     * are only 1005 above.
     */
    public static final int Transform_android_elevation = 8641;
    public static final int Transform_android_rotation = 8637;
    public static final int Transform_android_rotationX = 8638;
    public static final int Transform_android_rotationY = 8639;
    public static final int Transform_android_scaleX = 8635;
    public static final int Transform_android_scaleY = 8636;
    public static final int Transform_android_transformPivotX = 8631;
    public static final int Transform_android_transformPivotY = 8632;
    public static final int Transform_android_translationX = 8633;
    public static final int Transform_android_translationY = 8634;
    public static final int Transform_android_translationZ = 8640;
    /**
     * Transition holds 8642 to 8652, android_id first.
     */
    public static final int Transition_android_id = 8642;
    public static final int Transition_autoTransition = 8643;
    public static final int Transition_constraintSetEnd = 8644;
    public static final int Transition_constraintSetStart = 8645;
    public static final int Transition_duration = 8646;
    public static final int Transition_layoutDuringTransition = 8647;
    public static final int Transition_motionInterpolator = 8648;
    public static final int Transition_pathMotionArc = 8649;
    public static final int Transition_staggered = 8650;
    public static final int Transition_transitionDisable = 8651;
    public static final int Transition_transitionFlags = 8652;
    /**
     * Variant holds 8653 to 8657, with constraints ahead of the four region_ ids.
     */
    public static final int Variant_constraints = 8653;
    public static final int Variant_region_heightLessThan = 8654;
    public static final int Variant_region_heightMoreThan = 8655;
    public static final int Variant_region_widthLessThan = 8656;
    public static final int Variant_region_widthMoreThan = 8657;
    /**
     * View_android_theme (8658) and View_theme (8662) are distinct ids. So are
     * View_android_focusable (8659) and the paddingEnd and paddingStart ids in between.
     */
    public static final int View_android_focusable = 8659;
    public static final int View_android_theme = 8658;
    public static final int View_paddingEnd = 8660;
    public static final int View_paddingStart = 8661;
    public static final int View_theme = 8662;
    /**
     * ViewBackgroundHelper holds 8663 to 8665 and ViewPager2_android_orientation holds 8666.
     */
    public static final int ViewBackgroundHelper_android_background = 8663;
    public static final int ViewBackgroundHelper_backgroundTint = 8664;
    public static final int ViewBackgroundHelper_backgroundTintMode = 8665;
    public static final int ViewPager2_android_orientation = 8666;
    /**
     * ViewStubCompat's ids run android_id 8667, layout 8668, inflatedId 8669. 8669 is the highest
     * number in R2.
     */
    public static final int ViewStubCompat_android_id = 8667;
    public static final int ViewStubCompat_android_inflatedId = 8669;
    public static final int ViewStubCompat_android_layout = 8668;
  }
}
