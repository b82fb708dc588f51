package com.melvidor.gps;

/**
 * Holds only compile-time int constants, 523 of them, from 0x1342 (4930) to 0x154c (5452) with no
 * gaps and no repeats. Because every field is static final with a constant initializer, Java
 * copies the value into each class that reads it when that class is compiled. Changing a value
 * here has no effect on those callers until they are rebuilt too.
 */
public final class R2 {

    /**
     * Entries are sorted by name, and values rise by exactly one per entry in that order. Since no
     * gap is left, giving a new name its sorted place means either shifting every later value by
     * one or breaking the sorted order. Neither can be done without rebuilding all code that uses
     * these values.
     */
    public static final class string {
        /**
         * Because every value is a constant expression and all are distinct, any of them can be a
         * switch case label. A new entry that reused an existing value would make a switch listing
         * both fail to compile as a duplicate label.
         */
        public static final int ac_hint = 0x1342;
        public static final int account = 0x1343;
        public static final int action_settings = 0x1344;
        public static final int active_time = 0x1345;
        public static final int add = 0x1346;
        public static final int add_agent = 0x1347;
        public static final int add_collect = 0x1348;
        public static final int add_device = 0x1349;
        public static final int add_device_hint = 0x134a;
        public static final int add_equip = 0x134b;
        public static final int add_equipment = 0x134c;
        public static final int add_imei_error = 0x134d;
        public static final int add_name_error = 0x134e;
        public static final int add_port = 0x134f;
        public static final int address = 0x1350;
        public static final int after = 0x1351;
        public static final int agent = 0x1352;
        public static final int agent_error = 0x1353;
        public static final int agent_list = 0x1354;
        public static final int agreen = 0x1355;
        public static final int alarm_clock_remark_lbl = 0x1356;
        public static final int alarm_messages = 0x1357;
        public static final int alert_msg = 0x1358;
        /**
         * The alert_type block is sorted as text, not by its number suffix: alert_type_1, then
         * alert_type_10 through alert_type_19, then alert_type_2. The value for suffix n therefore
         * cannot be computed as alert_type_1 + n - 1. For example, alert_type_2 is 0x1364, eleven
         * above alert_type_1 at 0x1359, not one. Any lookup by number needs an explicit table or
         * switch.
         */
        public static final int alert_type_1 = 0x1359;
        /**
         * The 80 alert_type values fill 0x1359 through 0x13a8 (0x13a8 - 0x1359 + 1 = 80).
         * alert_type_10 sits right after alert_type_1, and alert_type_9, not alert_type_80, holds
         * the highest value in the block.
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
         * alert_type_2 follows alert_type_19 here. Adding alert_type_81 would sort it between
         * alert_type_80 and alert_type_9, not after alert_type_80.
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
         * alert_type_8 is 0x13a6 and alert_type_80 is 0x13a7. Close suffixes land on adjacent
         * values only through the sorted order, not through any numeric rule.
         */
        public static final int alert_type_8 = 0x13a6;
        public static final int alert_type_80 = 0x13a7;
        /**
         * This is the last alert_type value, 0x13a8, even though its suffix is not the largest.
         */
        public static final int alert_type_9 = 0x13a8;
        public static final int all = 0x13a9;
        public static final int all_device = 0x13aa;
        public static final int alt = 0x13ab;
        public static final int am = 0x13ac;
        public static final int amap = 0x13ad;
        public static final int amount = 0x13ae;
        public static final int androidx_startup = 0x13af;
        public static final int apk_up_to_date = 0x13b0;
        public static final int app_name = 0x13b1;
        public static final int appbar_scrolling_view_behavior = 0x13b2;
        public static final int apply_key = 0x13b3;
        public static final int attendance_location_hint = 0x13b4;
        public static final int attendance_ssid_hint = 0x13b5;
        public static final int atteryb_is_fully = 0x13b6;
        public static final int back = 0x13b7;
        public static final int back_camera = 0x13b8;
        public static final int backup = 0x13b9;
        public static final int baidu = 0x13ba;
        public static final int bat = 0x13bb;
        public static final int bat_error = 0x13bc;
        public static final int batch = 0x13bd;
        public static final int before = 0x13be;
        public static final int block_voice = 0x13bf;
        public static final int bonus = 0x13c0;
        public static final int bonus_checking = 0x13c1;
        public static final int bonus_complete = 0x13c2;
        public static final int bonus_gave = 0x13c3;
        public static final int bonus_gave_baby = 0x13c4;
        public static final int bonus_history = 0x13c5;
        public static final int bonus_setting = 0x13c6;
        public static final int bottom_sheet_behavior = 0x13c7;
        public static final int bottomsheet_action_collapse = 0x13c8;
        public static final int bottomsheet_action_expand = 0x13c9;
        public static final int bottomsheet_action_expand_halfway = 0x13ca;
        public static final int bottomsheet_drag_handle_clicked = 0x13cb;
        public static final int bottomsheet_drag_handle_content_description = 0x13cc;
        public static final int btn_no_use = 0x13cd;
        public static final int callback = 0x13ce;
        /**
         * callmode and callmode1 to callmode3 take four consecutive values, 0x13cf to 0x13d2. With
         * single-digit suffixes, text order and numeric order agree here, but a callmode10 would
         * sort before callmode2.
         */
        public static final int callmode = 0x13cf;
        public static final int callmode1 = 0x13d0;
        public static final int callmode2 = 0x13d1;
        public static final int callmode3 = 0x13d2;
        public static final int camera_link_fail = 0x13d3;
        public static final int cameral_rotation_set = 0x13d4;
        public static final int cancel = 0x13d5;
        public static final int cannot_be_empty = 0x13d6;
        public static final int car_sy = 0x13d7;
        public static final int change_psw = 0x13d8;
        public static final int character_counter_content_description = 0x13d9;
        public static final int character_counter_overflowed_content_description = 0x13da;
        public static final int character_counter_pattern = 0x13db;
        public static final int check_psw = 0x13dc;
        public static final int chg_pwd = 0x13dd;
        public static final int chg_pwd_hint = 0x13de;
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
        public static final int company = 0x13fe;
        public static final int compare_input_error = 0x13ff;
        public static final int complete = 0x1400;
        public static final int confirm = 0x1401;
        public static final int confirm_pwd = 0x1402;
        public static final int connect_can_watch = 0x1403;
        public static final int connected_to_power = 0x1404;
        public static final int contactno = 0x1405;
        public static final int cs_detial = 0x1406;
        public static final int custom_icon = 0x1407;
        public static final int custom_text_hint = 0x1408;
        public static final int customer_details = 0x1409;
        public static final int cut_oil = 0x140a;
        public static final int cut_oil_elec = 0x140b;
        public static final int daddy_tel = 0x140c;
        public static final int data_empty = 0x140d;
        public static final int data_error = 0x140e;
        public static final int data_usage = 0x140f;
        public static final int date = 0x1410;
        public static final int days = 0x1411;
        public static final int del_alarm_msg = 0x1412;
        public static final int del_device = 0x1413;
        public static final int del_equip = 0x1414;
        public static final int del_fail = 0x1415;
        public static final int del_success = 0x1416;
        public static final int delmsg = 0x1417;
        public static final int demo = 0x1418;
        public static final int demo_hint = 0x1419;
        public static final int demo_ns = 0x141a;
        public static final int denied = 0x141b;
        public static final int desc = 0x141c;
        public static final int developing = 0x141d;
        public static final int device = 0x141e;
        public static final int device_anywhere = 0x141f;
        public static final int device_apn = 0x1420;
        public static final int device_hotspot = 0x1421;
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
         * The eight direction entries are sorted by name: E, ES, N, NE, S, SW, W, WN. That is not
         * compass order, so a heading sector index cannot be added to direction_E to reach the
         * right entry. Mapping a sector to one of these needs an explicit table.
         */
        public static final int direction_E = 0x142d;
        public static final int direction_ES = 0x142e;
        public static final int direction_N = 0x142f;
        public static final int direction_NE = 0x1430;
        public static final int direction_S = 0x1431;
        public static final int direction_SW = 0x1432;
        public static final int direction_W = 0x1433;
        public static final int direction_WN = 0x1434;
        public static final int disclaimer = 0x1435;
        public static final int disclaimer_main = 0x1436;
        public static final int display_icon = 0x1437;
        public static final int display_line = 0x1438;
        public static final int display_mode = 0x1439;
        public static final int distance = 0x143a;
        public static final int download = 0x143b;
        public static final int downloading = 0x143c;
        public static final int driving = 0x143d;
        public static final int duplicate_imei = 0x143e;
        public static final int duplicate_name = 0x143f;
        public static final int each_step = 0x1440;
        public static final int email = 0x1441;
        public static final int email_hint = 0x1442;
        public static final int empty_error = 0x1443;
        public static final int end_time = 0x1444;
        public static final int equip_list = 0x1445;
        public static final int equip_phone = 0x1446;
        public static final int equip_setting = 0x1447;
        public static final int equip_setting_alert_turnon = 0x1448;
        public static final int equip_setting_oil = 0x1449;
        public static final int equip_setting_range_turnon = 0x144a;
        public static final int equip_setting_speedover_turnon = 0x144b;
        public static final int equip_type = 0x144c;
        public static final int error = 0x144d;
        public static final int error_a11y_label = 0x144e;
        public static final int error_icon_content_description = 0x144f;
        public static final int exit = 0x1450;
        public static final int exit_camera = 0x1451;
        public static final int expire_time = 0x1452;
        public static final int exposed_dropdown_menu_content_description = 0x1453;
        public static final int fab_transformation_scrim_behavior = 0x1454;
        public static final int fab_transformation_sheet_behavior = 0x1455;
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
        public static final int find = 0x1462;
        public static final int find_device = 0x1463;
        public static final int find_device_msg = 0x1464;
        public static final int find_pw = 0x1465;
        public static final int finish = 0x1466;
        public static final int finishing_time = 0x1467;
        public static final int forgot_password = 0x1468;
        public static final int fri = 0x1469;
        public static final int front_camera = 0x146a;
        public static final int gave_baby_reward = 0x146b;
        public static final int gave_reward = 0x146c;
        public static final int gg_time = 0x146d;
        public static final int google = 0x146e;
        public static final int googlekey = 0x146f;
        public static final int gps = 0x1470;
        public static final int gps_err = 0x1471;
        public static final int health = 0x1472;
        public static final int health_set_title = 0x1473;
        public static final int heartrate = 0x1474;
        public static final int help = 0x1475;
        public static final int hide_bottom_view_on_scroll_behavior = 0x1476;
        public static final int hint = 0x1477;
        public static final int hint_enter_imei = 0x1478;
        public static final int hint_enter_pcs = 0x1479;
        public static final int hint_enter_psw = 0x147a;
        public static final int hint_equip_phone = 0x147b;
        public static final int hint_key = 0x147c;
        public static final int hint_monitor_1 = 0x147d;
        public static final int hint_monitor_2 = 0x147e;
        public static final int hint_monitor_3 = 0x147f;
        public static final int hint_remote = 0x1480;
        public static final int hint_remote_off = 0x1481;
        public static final int hint_remote_on = 0x1482;
        public static final int hint_sos_phone = 0x1483;
        public static final int hint_timer = 0x1484;
        public static final int hint_timer_onoff = 0x1485;
        public static final int hold = 0x1486;
        public static final int hold_talk = 0x1487;
        public static final int hour_range = 0x1488;
        public static final int household = 0x1489;
        public static final int hrs = 0x148a;
        public static final int ic_menu_attn_record = 0x148b;
        public static final int ic_menu_bonus = 0x148c;
        public static final int ic_menu_call_record = 0x148d;
        public static final int ic_menu_clock = 0x148e;
        public static final int ic_menu_contact = 0x148f;
        public static final int ic_menu_contacts = 0x1490;
        public static final int ic_menu_gps = 0x1491;
        public static final int ic_menu_gps_route = 0x1492;
        public static final int ic_menu_monitor = 0x1493;
        public static final int ic_menu_msg = 0x1494;
        public static final int ic_menu_name_list = 0x1495;
        public static final int ic_menu_onoff = 0x1496;
        public static final int ic_menu_power = 0x1497;
        public static final int ic_menu_range = 0x1498;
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
        public static final int imei = 0x14a5;
        public static final int imei_num = 0x14a6;
        public static final int imeipw_err = 0x14a7;
        public static final int init = 0x14a8;
        public static final int input_err_20 = 0x14a9;
        public static final int input_error = 0x14aa;
        public static final int is_offline = 0x14ab;
        public static final int is_online = 0x14ac;
        public static final int item_view_role_description = 0x14ad;
        public static final int kg = 0x14ae;
        public static final int km = 0x14af;
        public static final int km_range = 0x14b0;
        public static final int kmeter = 0x14b1;
        public static final int langcn = 0x14b2;
        public static final int langen = 0x14b3;
        public static final int language = 0x14b4;
        public static final int last_Updated_rf = 0x14b5;
        public static final int latest_rf = 0x14b6;
        public static final int leave_attendance = 0x14b7;
        public static final int led_onoff = 0x14b8;
        public static final int level = 0x14b9;
        public static final int level_range_remark = 0x14ba;
        public static final int line = 0x14bb;
        public static final int link_device = 0x14bc;
        public static final int list_empty = 0x14bd;
        public static final int loading = 0x14be;
        public static final int loc_distance = 0x14bf;
        /**
         * loc_mode entries are sorted as text, so variants with letter suffixes fall between the
         * plain numbers. For example, loc_mode1a (0x14c2) and loc_mode1h (0x14c3) come before
         * loc_mode2 (0x14c4), so mode n is not at a fixed offset from loc_mode.
         */
        public static final int loc_mode = 0x14c0;
        public static final int loc_mode1 = 0x14c1;
        public static final int loc_mode1a = 0x14c2;
        public static final int loc_mode1h = 0x14c3;
        public static final int loc_mode2 = 0x14c4;
        public static final int loc_mode2a = 0x14c5;
        public static final int loc_mode2h = 0x14c6;
        /**
         * loc_mode2th and loc_mode3th exist with no matching loc_mode1th. The group is not a full
         * grid of mode by suffix, so code walking it by pattern must handle the missing slot.
         */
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
        public static final int logout = 0x14dd;
        public static final int logout_set = 0x14de;
        public static final int low_battery_alarm = 0x14df;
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
        public static final int manu_hint = 0x14ef;
        public static final int manual = 0x14f0;
        public static final int manually_refresh = 0x14f1;
        public static final int map = 0x14f2;
        public static final int map_addr = 0x14f3;
        public static final int map_addr_1 = 0x14f4;
        public static final int map_addr_2 = 0x14f5;
        public static final int map_addr_3 = 0x14f6;
        public static final int map_cannot_use = 0x14f7;
        public static final int map_no_use = 0x14f8;
        public static final int map_set = 0x14f9;
        public static final int mark_all_read = 0x14fa;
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
        public static final int max_h = 0x1511;
        public static final int max_t = 0x1512;
        public static final int media = 0x1513;
        public static final int meter = 0x1514;
        public static final int meter_range = 0x1515;
        public static final int min = 0x1516;
        public static final int min_h = 0x1517;
        public static final int min_t = 0x1518;
        public static final int mins = 0x1519;
        /**
         * The suffixes 10, 30 and 60 are labels in the names only. The values 0x151a, 0x151b and
         * 0x151c go up by one and carry no minute count.
         */
        public static final int mins_10 = 0x151a;
        public static final int mins_30 = 0x151b;
        public static final int mins_60 = 0x151c;
        public static final int mm = 0x151d;
        public static final int mobile = 0x151e;
        public static final int mobile_hint = 0x151f;
        public static final int modify_login_agin = 0x1520;
        public static final int mommy_tel = 0x1521;
        public static final int mon = 0x1522;
        public static final int monitor_device_no_hint = 0x1523;
        public static final int monitor_father_no_hint = 0x1524;
        public static final int monitor_mommy_no_hint = 0x1525;
        public static final int monitor_remark_lbl = 0x1526;
        public static final int monitor_sos_no_hint = 0x1527;
        public static final int monitor_sy = 0x1528;
        /**
         * monitor_tel1 to monitor_tel3 are consecutive, 0x1529 to 0x152b, only because nothing
         * else sorts between them. A name inserted in that range, or a monitor_tel10, would change
         * that.
         */
        public static final int monitor_tel1 = 0x1529;
        public static final int monitor_tel2 = 0x152a;
        public static final int monitor_tel3 = 0x152b;
        public static final int more_funct = 0x152c;
        public static final int more_setting = 0x152d;
        public static final int moving = 0x152e;
        public static final int msg_set = 0x152f;
        public static final int mtrl_badge_numberless_content_description = 0x1530;
        public static final int mtrl_checkbox_button_icon_path_checked = 0x1531;
        public static final int mtrl_checkbox_button_icon_path_group_name = 0x1532;
        public static final int mtrl_checkbox_button_icon_path_indeterminate = 0x1533;
        public static final int mtrl_checkbox_button_icon_path_name = 0x1534;
        public static final int mtrl_checkbox_button_path_checked = 0x1535;
        public static final int mtrl_checkbox_button_path_group_name = 0x1536;
        public static final int mtrl_checkbox_button_path_name = 0x1537;
        public static final int mtrl_checkbox_button_path_unchecked = 0x1538;
        public static final int mtrl_checkbox_state_description_checked = 0x1539;
        public static final int mtrl_checkbox_state_description_indeterminate = 0x153a;
        public static final int mtrl_checkbox_state_description_unchecked = 0x153b;
        public static final int mtrl_chip_close_icon_content_description = 0x153c;
        public static final int mtrl_exceed_max_badge_number_content_description = 0x153d;
        public static final int mtrl_exceed_max_badge_number_suffix = 0x153e;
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
         * This is the highest value in the class, 0x154c. The count of 523 comes from 0x154c -
         * 0x1342 + 1, which matches one value per entry with none skipped.
         */
        public static final int mtrl_picker_invalid_format_example = 0x154c;
    }
}
