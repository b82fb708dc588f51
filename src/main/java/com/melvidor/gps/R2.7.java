package com.melvidor.gps;

// Resource id constants for string, plurals and menu entries.
public final class R2 {
    /**
     * Menu ids run 4884 to 4887, one apart in name order, and end just below the single plurals
     * id, 4888.
     */
    public static final class menu {
        /**
         * Each field is a compile-time constant, so javac copies the number into every class that
         * reads it. Editing a value here changes already-compiled callers only after they are
         * recompiled.
         */
        public static final int equip_setting = 4884;
        public static final int recovery_menu = 4885;
        public static final int recovery_menu_sub = 4886;
        public static final int righttopmenu = 4887;
    }

    /**
     * This group holds one id, 4888. It continues the menu run without a gap, so the five menu and
     * plurals ids are 4884 through 4888.
     */
    public static final class plurals {
        /**
         * Because the ids here are constants, they can be used as switch case labels and
         * annotation arguments, where Java accepts only compile-time constants. Two constants with
         * the same value in one switch would not compile, so every id in this file is distinct.
         */
        public static final int mtrl_badge_content_description = 4888;
    }

    /**
     * String ids start at 5453, which leaves 4889 to 5452 unused in this file, and end at 5844.
     * That gives 5844 - 5453 + 1 = 392 constants with no gaps. Names are in ascending code-point
     * order and each id is one more than the one before.
     */
    public static final class string {
        /**
         * The first string id is 5453, and each following entry counts up by one. Inserting a name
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
        public static final int mtrl_switch_thumb_group_name = 5476;
        public static final int mtrl_switch_thumb_path_checked = 5477;
        public static final int mtrl_switch_thumb_path_morphing = 5478;
        public static final int mtrl_switch_thumb_path_name = 5479;
        public static final int mtrl_switch_thumb_path_pressed = 5480;
        public static final int mtrl_switch_thumb_path_unchecked = 5481;
        public static final int mtrl_switch_track_decoration_path = 5482;
        public static final int mtrl_switch_track_path = 5483;
        public static final int mtrl_timepicker_cancel = 5484;
        public static final int mtrl_timepicker_confirm = 5485;
        /**
         * The names change prefix here, but the numbering does not restart. The id continues from
         * 5485 on the line above.
         */
        public static final int name = 5486;
        public static final int net_error = 5487;
        public static final int net_no_link = 5488;
        public static final int network_loading = 5489;
        public static final int new_agent = 5490;
        public static final int new_psw = 5491;
        public static final int new_pwd = 5492;
        public static final int new_update = 5493;
        public static final int new_version = 5494;
        public static final int no = 5495;
        public static final int no_connect = 5496;
        public static final int no_monitor_device = 5497;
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
        public static final int notagreen = 5508;
        public static final int notifyMsg = 5509;
        public static final int num_of_reward = 5510;
        public static final int number = 5511;
        public static final int off = 5512;
        public static final int off_gps_data = 5513;
        public static final int offline = 5514;
        public static final int offline_hint = 5515;
        public static final int offmap = 5516;
        public static final int oil_des = 5517;
        public static final int old_psw = 5518;
        public static final int old_pwd = 5519;
        public static final int on = 5520;
        public static final int online = 5521;
        public static final int open = 5522;
        public static final int openfailed = 5523;
        public static final int opening_time = 5524;
        public static final int openwifi = 5525;
        public static final int password_error = 5526;
        public static final int password_toggle_content_description = 5527;
        public static final int path_password_eye = 5528;
        public static final int path_password_eye_mask_strike_through = 5529;
        public static final int path_password_eye_mask_visible = 5530;
        public static final int path_password_strike_through = 5531;
        public static final int pay1 = 5532;
        public static final int pay2 = 5533;
        public static final int pay3 = 5534;
        public static final int pay4 = 5535;
        public static final int pay_hint = 5536;
        public static final int payment = 5537;
        public static final int pcs = 5538;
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
        public static final int phone = 5550;
        public static final int pic = 5551;
        public static final int pickup_tel = 5552;
        public static final int playback = 5553;
        public static final int playback_finish = 5554;
        public static final int playback_selection = 5555;
        public static final int playback_setting = 5556;
        public static final int playback_speed = 5557;
        public static final int playing = 5558;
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
        public static final int pm = 5578;
        public static final int poweroff = 5579;
        public static final int poweron = 5580;
        public static final int praise_once = 5581;
        public static final int pre_update = 5582;
        public static final int press_chat = 5583;
        public static final int press_for_auido = 5584;
        public static final int press_the_record = 5585;
        public static final int privacy = 5586;
        public static final int product = 5587;
        public static final int progress = 5588;
        public static final int psw_err = 5589;
        public static final int psw_set = 5590;
        public static final int pull_down_rf = 5591;
        public static final int pull_refresh = 5592;
        public static final int pwd = 5593;
        public static final int q_logout = 5594;
        public static final int qr_error = 5595;
        public static final int quit = 5596;
        public static final int range = 5597;
        public static final int range_comp = 5598;
        public static final int range_error = 5599;
        public static final int range_home = 5600;
        public static final int range_meter = 5601;
        public static final int range_scho = 5602;
        public static final int reach_attendance = 5603;
        public static final int reach_reward_num = 5604;
        public static final int read = 5605;
        public static final int reading = 5606;
        public static final int real = 5607;
        public static final int realse_refresh = 5608;
        public static final int rec_hint = 5609;
        public static final int receive_msg_hint = 5610;
        public static final int recently_update = 5611;
        public static final int record = 5612;
        public static final int record_failed = 5613;
        public static final int recording = 5614;
        public static final int recover = 5615;
        public static final int recover_oil = 5616;
        public static final int recover_pwd = 5617;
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
        public static final int refresh = 5633;
        public static final int refresh_finish = 5634;
        public static final int refresh_set = 5635;
        public static final int refreshing = 5636;
        public static final int refreshing_rf = 5637;
        public static final int regu_login_hint = 5638;
        public static final int regu_mobile_hint = 5639;
        public static final int regu_name = 5640;
        public static final int regu_name_hint = 5641;
        public static final int regu_phone = 5642;
        public static final int regu_set = 5643;
        public static final int regu_setting = 5644;
        public static final int rel_for_end = 5645;
        public static final int release_rf = 5646;
        public static final int remind = 5647;
        public static final int renew = 5648;
        public static final int renew_fee = 5649;
        public static final int renew_title = 5650;
        public static final int req_apk_update = 5651;
        public static final int restart = 5652;
        public static final int restart_msg = 5653;
        public static final int restore = 5654;
        public static final int reward_history = 5655;
        public static final int same_error = 5656;
        public static final int sample = 5657;
        public static final int sat = 5658;
        public static final int sate = 5659;
        public static final int save = 5660;
        public static final int save_pwd = 5661;
        public static final int save_sound = 5662;
        public static final int saving = 5663;
        public static final int saving_msg = 5664;
        public static final int saving_remark_lbl = 5665;
        public static final int scan_fail = 5666;
        public static final int scan_text = 5667;
        public static final int school = 5668;
        public static final int schpoweroff = 5669;
        public static final int schpoweron = 5670;
        public static final int schpoweronoff = 5671;
        public static final int screenshot = 5672;
        public static final int screenshot_empty = 5673;
        public static final int sdk_init = 5674;
        public static final int search_menu_title = 5675;
        public static final int search_qr = 5676;
        public static final int searchbar_scrolling_view_behavior = 5677;
        public static final int searchview_clear_text_content_description = 5678;
        public static final int searchview_navigation_content_description = 5679;
        public static final int sec_range = 5680;
        public static final int sec_range_car = 5681;
        public static final int second = 5682;
        public static final int secured = 5683;
        public static final int select_login_method = 5684;
        public static final int select_xyz = 5685;
        public static final int send = 5686;
        public static final int send_fail = 5687;
        public static final int send_success = 5688;
        public static final int service_error = 5689;
        /**
         * In code-point order, digits come before the underscore, so set2 (5690) and set3 (5691)
         * sit ahead of set_again (5692).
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
        public static final int setting = 5702;
        public static final int setting_failed = 5703;
        public static final int share = 5704;
        public static final int shutdown = 5705;
        public static final int shutdown_msg = 5706;
        public static final int shutdown_msg1 = 5707;
        public static final int side_sheet_accessibility_pane_title = 5708;
        public static final int side_sheet_behavior = 5709;
        public static final int silent = 5710;
        public static final int sixty_min = 5711;
        public static final int slide_cancel_send = 5712;
        public static final int slient_remark_lbl = 5713;
        public static final int slowdown = 5714;
        public static final int sos_help = 5715;
        public static final int sos_phone = 5716;
        public static final int sos_phone_list = 5717;
        public static final int sos_tel = 5718;
        public static final int sound_call = 5719;
        public static final int sound_control = 5720;
        public static final int sound_off = 5721;
        public static final int sound_on = 5722;
        public static final int speaker_off = 5723;
        public static final int speaker_on = 5724;
        public static final int speaker_onoff = 5725;
        public static final int spec_error = 5726;
        public static final int speed = 5727;
        public static final int speed_type_fast = 5728;
        public static final int speed_type_normal = 5729;
        public static final int speed_type_slow = 5730;
        public static final int ssid = 5731;
        public static final int start_record = 5732;
        public static final int start_talk = 5733;
        public static final int start_time = 5734;
        public static final int starting_time = 5735;
        public static final int status = 5736;
        public static final int status_bar_notification_info_overflow = 5737;
        public static final int stay = 5738;
        public static final int step = 5739;
        public static final int still = 5740;
        public static final int stop = 5741;
        public static final int stop_record = 5742;
        public static final int stop_remark = 5743;
        public static final int stop_talk = 5744;
        public static final int submit = 5745;
        /**
         * Uppercase letters sort before the underscore, so submitOff (5746) and submitOn (5747)
         * come between submit (5745) and submit_add_contact (5748).
         */
        public static final int submitOff = 5746;
        public static final int submitOn = 5747;
        public static final int submit_add_contact = 5748;
        public static final int submit_bonus_gave = 5749;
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
        public static final int sun = 5760;
        public static final int system_init = 5761;
        public static final int tags_hint = 5762;
        public static final int take_pic_fail = 5763;
        public static final int take_pic_success = 5764;
        public static final int take_video_fail = 5765;
        public static final int take_video_success = 5766;
        public static final int takepic = 5767;
        public static final int tel = 5768;
        public static final int temperature = 5769;
        public static final int ten_min = 5770;
        public static final int text_btn_delTags = 5771;
        public static final int text_btn_init = 5772;
        /**
         * Digits sort before uppercase letters, which puts text_btn_init1 (5773) ahead of
         * text_btn_initAK (5774).
         */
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
        public static final int time = 5783;
        public static final int time1 = 5784;
        public static final int time2 = 5785;
        public static final int time_error = 5786;
        public static final int time_setting = 5787;
        public static final int time_up_error = 5788;
        public static final int today = 5789;
        public static final int top2 = 5790;
        public static final int top3 = 5791;
        public static final int top4 = 5792;
        public static final int tue = 5793;
        public static final int type_running = 5794;
        public static final int type_walk = 5795;
        public static final int un_read = 5796;
        public static final int unit_hb = 5797;
        public static final int unit_temp = 5798;
        public static final int unit_walk = 5799;
        public static final int unknown = 5800;
        public static final int unread = 5801;
        public static final int up_cancel_send = 5802;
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
        public static final int upload_interval = 5813;
        public static final int upload_setting = 5814;
        public static final int version_name = 5815;
        public static final int version_new = 5816;
        public static final int version_set = 5817;
        public static final int vib_alarm = 5818;
        public static final int video = 5819;
        public static final int video_quality = 5820;
        public static final int video_source_set = 5821;
        public static final int video_view_controller_camera_switch_btn = 5822;
        public static final int video_view_controller_capture_btn = 5823;
        public static final int video_view_controller_flash_switch_btn = 5824;
        public static final int voice_connect = 5825;
        public static final int voice_err = 5826;
        public static final int voice_record = 5827;
        public static final int voice_share = 5828;
        public static final int voice_syncerr = 5829;
        public static final int voice_upload = 5830;
        public static final int voice_uploaded = 5831;
        public static final int wait = 5832;
        public static final int waiting = 5833;
        public static final int walking = 5834;
        public static final int warning = 5835;
        public static final int wed = 5836;
        public static final int week = 5837;
        public static final int weight = 5838;
        public static final int whether_del = 5839;
        public static final int white_is_exist = 5840;
        public static final int wifi = 5841;
        public static final int yes = 5842;
        public static final int you_hv_new_alert_msg = 5843;
        /**
         * This is the last and highest string id, 5844. It closes the 392-entry run that began at
         * 5453.
         */
        public static final int yy = 5844;
    }

}
