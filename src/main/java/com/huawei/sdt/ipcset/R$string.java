/*
 * Maps each named user-interface string to the int identifier that Android calls such as
 * Context.getString(int) and Resources.getText(int) accept. Every member is a public static final
 * int, so the class holds no state and needs no call order; it only supplies constants. The values
 * rise strictly as the names rise in character-code order, which keeps every value distinct but
 * leaves gaps. As a result, an identifier can never be derived from its neighbour by adding one.
 */
package com.huawei.sdt.ipcset;

/**
 * Declared final with only static members, so nothing extends it and nothing needs an instance;
 * callers read the fields directly through the class name.
 */
public final class R$string
{

    /**
     * The empty private constructor blocks instantiation from outside the class; without it Java
     * would add a public default constructor that creates objects with no use.
     */
    private R$string()
    {
    }

    /**
     * Each field is a constant variable in the Java sense, a static final primitive set from a
     * constant expression, so the compiler copies its value into every class that reads it; if a
     * value here changes, classes compiled against the old value keep using the old number until
     * they are recompiled too.
     */
    public static final int abc_action_bar_home_description = 0x7f11000f;
    public static final int abc_action_bar_up_description = 0x7f110010;
    public static final int abc_action_menu_overflow_description = 0x7f110011;
    public static final int abc_action_mode_done = 0x7f110012;
    public static final int abc_activity_chooser_view_see_all = 0x7f110013;
    public static final int abc_activitychooserview_choose_application = 0x7f110014;
    /**
     * Ordering follows character codes, not meaning: abc_capital_off is 0x7f110015 and
     * abc_capital_on is 0x7f110016 only because f sorts before n.
     */
    public static final int abc_capital_off = 0x7f110015;
    public static final int abc_capital_on = 0x7f110016;
    /**
     * The step from abc_capital_on at 0x7f110016 to abc_search_hint at 0x7f110021 is eleven, one
     * of several jumps in the sequence, so an identifier has to be referenced by its field and
     * never computed from another field's value.
     */
    public static final int abc_search_hint = 0x7f110021;
    public static final int abc_searchview_description_clear = 0x7f110022;
    public static final int abc_searchview_description_query = 0x7f110023;
    public static final int abc_searchview_description_search = 0x7f110024;
    public static final int abc_searchview_description_submit = 0x7f110025;
    public static final int abc_searchview_description_voice = 0x7f110026;
    public static final int abc_shareactionprovider_share_with = 0x7f110027;
    public static final int abc_shareactionprovider_share_with_application = 0x7f110028;
    public static final int abc_toolbar_collapse_description = 0x7f110029;
    public static final int add = 0x7f110036;
    public static final int app_name = 0x7f11006e;
    public static final int back = 0x7f110077;
    public static final int camera_fault = 0x7f11008a;
    public static final int camera_list = 0x7f11008b;
    public static final int camera_login = 0x7f11008c;
    /**
     * The numeric suffixes in this group sort as text: camera_login_failed10 is 0x7f11008e and
     * comes before camera_login_failed2 at 0x7f110097 because the character 1 sorts before 2. The
     * suffix number therefore says nothing about a field's value or position, and a lookup keyed
     * by that number has to map each number to its field explicitly.
     */
    public static final int camera_login_failed1 = 0x7f11008d;
    public static final int camera_login_failed10 = 0x7f11008e;
    public static final int camera_login_failed101 = 0x7f11008f;
    public static final int camera_login_failed10114 = 0x7f110090;
    public static final int camera_login_failed10122 = 0x7f110091;
    public static final int camera_login_failed102 = 0x7f110092;
    public static final int camera_login_failed106 = 0x7f110093;
    public static final int camera_login_failed108 = 0x7f110094;
    public static final int camera_login_failed11 = 0x7f110095;
    public static final int camera_login_failed123 = 0x7f110096;
    public static final int camera_login_failed2 = 0x7f110097;
    public static final int camera_login_failed4 = 0x7f110098;
    public static final int camera_login_failed5 = 0x7f110099;
    public static final int camera_login_failed6 = 0x7f11009a;
    public static final int camera_login_failed7 = 0x7f11009b;
    public static final int camera_login_failed9 = 0x7f11009c;
    public static final int camera_login_input = 0x7f11009d;
    /**
     * camera_offline is 0x7f11009f while the field before it is 0x7f11009d, another gap;
     * camera_online follows at 0x7f1100a0 because f sorts before n.
     */
    public static final int camera_offline = 0x7f11009f;
    public static final int camera_online = 0x7f1100a0;
    public static final int cancel_handle = 0x7f1100a7;
    /**
     * config1 to config4 run without a gap from 0x7f1100bf to 0x7f1100c2, but 0x7f1100c3 is
     * skipped, so config_fail at 0x7f1100c4 is not config4 plus one, and a loop over the numbered
     * fields must stop at config4 by name, not by value.
     */
    public static final int config1 = 0x7f1100bf;
    public static final int config2 = 0x7f1100c0;
    public static final int config3 = 0x7f1100c1;
    public static final int config4 = 0x7f1100c2;
    public static final int config_fail = 0x7f1100c4;
    public static final int config_fail_ip = 0x7f1100c5;
    public static final int config_fail_name = 0x7f1100c6;
    public static final int config_fail_protocol = 0x7f1100c7;
    public static final int config_fail_time = 0x7f1100c8;
    public static final int config_file_error = 0x7f1100c9;
    public static final int config_in_progress = 0x7f1100ca;
    public static final int config_success = 0x7f1100cb;
    public static final int connect_abnormal = 0x7f1100cc;
    public static final int continuous = 0x7f1100ce;
    public static final int creat_succeed = 0x7f1100d0;
    public static final int date_select_fail = 0x7f1100dc;
    public static final int day = 0x7f1100dd;
    /**
     * Case decides order: deviceInfoList_in_progress (0x7f1100e7) and deviceList_is_none
     * (0x7f1100e8) come before device_enabled (0x7f1100e9) because uppercase letters sort before
     * the underscore.
     */
    public static final int deviceInfoList_in_progress = 0x7f1100e7;
    public static final int deviceList_is_none = 0x7f1100e8;
    public static final int device_enabled = 0x7f1100e9;
    public static final int device_no_preset = 0x7f1100ec;
    public static final int edit_succeed = 0x7f1100f2;
    public static final int endtime_less = 0x7f1100f6;
    public static final int error_msg = 0x7f1100fa;
    public static final int failure_oneclickConfig = 0x7f11013b;
    public static final int file_no_found_message = 0x7f11013d;
    public static final int focus_memory = 0x7f110147;
    public static final int guarding_position = 0x7f110151;
    public static final int horiz_limit_sacan_stop = 0x7f110183;
    public static final int hour = 0x7f110184;
    public static final int inching = 0x7f11018d;
    /**
     * All ipc_ fields, from ipc_camera_gate_empty_input at 0x7f110199 to ipc_wifi_name at
     * 0x7f110226, form one run with no skipped value, unlike the gaps elsewhere in the class.
     */
    public static final int ipc_camera_gate_empty_input = 0x7f110199;
    public static final int ipc_camera_gate_invalidate = 0x7f11019a;
    public static final int ipc_camera_input_error = 0x7f11019b;
    public static final int ipc_camera_input_out_of_range = 0x7f11019c;
    public static final int ipc_camera_ip_conflict = 0x7f11019d;
    public static final int ipc_camera_ip_conflict_except = 0x7f11019e;
    public static final int ipc_camera_ip_empty_input = 0x7f11019f;
    public static final int ipc_camera_ip_gate_same = 0x7f1101a0;
    public static final int ipc_camera_ip_invalidate = 0x7f1101a1;
    public static final int ipc_camera_name = 0x7f1101a2;
    public static final int ipc_camera_name_empty_input = 0x7f1101a3;
    public static final int ipc_camera_name_invalid = 0x7f1101a4;
    public static final int ipc_camera_name_length = 0x7f1101a5;
    public static final int ipc_camera_sd_format = 0x7f1101a6;
    public static final int ipc_camera_sd_format_fail = 0x7f1101a7;
    public static final int ipc_camera_sd_format_success = 0x7f1101a8;
    public static final int ipc_camera_sd_formatting = 0x7f1101a9;
    public static final int ipc_camera_subn_empty_input = 0x7f1101aa;
    public static final int ipc_camera_subn_invalidate = 0x7f1101ab;
    public static final int ipc_cancel = 0x7f1101ac;
    public static final int ipc_common_format = 0x7f1101ad;
    public static final int ipc_common_search = 0x7f1101ae;
    public static final int ipc_common_search_camera = 0x7f1101af;
    public static final int ipc_config_files = 0x7f1101b0;
    public static final int ipc_confirm = 0x7f1101b1;
    public static final int ipc_connection = 0x7f1101b2;
    public static final int ipc_device_list = 0x7f1101b3;
    public static final int ipc_device_name = 0x7f1101b4;
    public static final int ipc_flush = 0x7f1101b5;
    /**
     * Uppercase again sorts first: the four ipc_guide_camera_NTP_ fields take 0x7f1101b6 to
     * 0x7f1101b9, ahead of ipc_guide_camera_ip at 0x7f1101ba, because N is below i in character
     * code.
     */
    public static final int ipc_guide_camera_NTP_addr = 0x7f1101b6;
    public static final int ipc_guide_camera_NTP_addr_empty = 0x7f1101b7;
    public static final int ipc_guide_camera_NTP_addr_invalidate = 0x7f1101b8;
    public static final int ipc_guide_camera_NTP_ipv4addr = 0x7f1101b9;
    public static final int ipc_guide_camera_ip = 0x7f1101ba;
    public static final int ipc_guide_camera_ipv4addr = 0x7f1101bb;
    public static final int ipc_guide_camera_ipv4gate = 0x7f1101bc;
    public static final int ipc_guide_camera_ipv4subn = 0x7f1101bd;
    public static final int ipc_guide_camera_name = 0x7f1101be;
    public static final int ipc_guide_camera_protocol = 0x7f1101bf;
    /**
     * The three protocol fields are consecutive: GEN is 0x7f1101c0, ONVIF is 0x7f1101c1 and SDK is
     * 0x7f1101c2, in alphabetical rather than any preferred order, so a position in a list of
     * options must not be mapped to them by arithmetic.
     */
    public static final int ipc_guide_camera_protocol_GEN = 0x7f1101c0;
    public static final int ipc_guide_camera_protocol_ONVIF = 0x7f1101c1;
    public static final int ipc_guide_camera_protocol_SDK = 0x7f1101c2;
    public static final int ipc_guide_camera_range_ipv4addr = 0x7f1101c3;
    public static final int ipc_guide_camera_time = 0x7f1101c4;
    /**
     * ipc_guide_camera_timeMethod (0x7f1101c5) sits between ipc_guide_camera_time (0x7f1101c4) and
     * ipc_guide_camera_time_device (0x7f1101c8) because M sorts before the underscore.
     */
    public static final int ipc_guide_camera_timeMethod = 0x7f1101c5;
    public static final int ipc_guide_camera_timeMethod_NTP = 0x7f1101c6;
    public static final int ipc_guide_camera_timeMethod_manually = 0x7f1101c7;
    public static final int ipc_guide_camera_time_device = 0x7f1101c8;
    public static final int ipc_guide_camera_time_ok = 0x7f1101c9;
    public static final int ipc_guide_camera_time_set = 0x7f1101ca;
    public static final int ipc_guide_camera_time_synchronize = 0x7f1101cb;
    public static final int ipc_guide_camera_timezone = 0x7f1101cc;
    /**
     * The ordinal names do not rise in ordinal order: first is 0x7f1101ce, fourth 0x7f1101cf,
     * second 0x7f1101d2 and third 0x7f1101d3. Code that steps through them has to list the four
     * fields in the wanted order rather than sort them by value.
     */
    public static final int ipc_guide_finish = 0x7f1101cd;
    public static final int ipc_guide_first = 0x7f1101ce;
    public static final int ipc_guide_fourth = 0x7f1101cf;
    public static final int ipc_guide_next = 0x7f1101d0;
    public static final int ipc_guide_pre = 0x7f1101d1;
    public static final int ipc_guide_second = 0x7f1101d2;
    public static final int ipc_guide_third = 0x7f1101d3;
    public static final int ipc_input_password = 0x7f1101d4;
    public static final int ipc_ip_address = 0x7f1101d5;
    public static final int ipc_list_failed = 0x7f1101d6;
    public static final int ipc_log_content = 0x7f1101d7;
    public static final int ipc_log_no = 0x7f1101d8;
    public static final int ipc_log_time = 0x7f1101d9;
    public static final int ipc_login = 0x7f1101da;
    public static final int ipc_login_ok = 0x7f1101db;
    public static final int ipc_main_menu = 0x7f1101dc;
    public static final int ipc_oneclick_confirm = 0x7f1101dd;
    public static final int ipc_operation_timeout = 0x7f1101de;
    public static final int ipc_password = 0x7f1101df;
    public static final int ipc_point = 0x7f1101e0;
    public static final int ipc_preview_commission = 0x7f1101e1;
    /**
     * Within the ipc_preview_commission_ block, Horizontal_limit_scan, PTZ, PTZ_mode, PTZ_speed
     * and Vertical_limit_scan take 0x7f1101e2 to 0x7f1101e6, ahead of every lowercase suffix such
     * as cruise_track_switch at 0x7f1101e7.
     */
    public static final int ipc_preview_commission_Horizontal_limit_scan = 0x7f1101e2;
    public static final int ipc_preview_commission_PTZ = 0x7f1101e3;
    public static final int ipc_preview_commission_PTZ_mode = 0x7f1101e4;
    public static final int ipc_preview_commission_PTZ_speed = 0x7f1101e5;
    public static final int ipc_preview_commission_Vertical_limit_scan = 0x7f1101e6;
    public static final int ipc_preview_commission_cruise_track_switch = 0x7f1101e7;
    /**
     * curise_track is 0x7f1101e8, just after cruise_track_switch, because names are compared
     * character by character and r sorts before u; the two names are separate fields with separate
     * values.
     */
    public static final int ipc_preview_commission_curise_track = 0x7f1101e8;
    public static final int ipc_preview_commission_left_limit = 0x7f1101e9;
    public static final int ipc_preview_commission_limit_scan = 0x7f1101ea;
    public static final int ipc_preview_commission_lower_limit = 0x7f1101eb;
    public static final int ipc_preview_commission_numbering = 0x7f1101ec;
    public static final int ipc_preview_commission_p = 0x7f1101ed;
    public static final int ipc_preview_commission_pattern_scan = 0x7f1101ee;
    public static final int ipc_preview_commission_picture = 0x7f1101ef;
    public static final int ipc_preview_commission_picture_color = 0x7f1101f0;
    public static final int ipc_preview_commission_picture_contrast = 0x7f1101f1;
    public static final int ipc_preview_commission_picture_light = 0x7f1101f2;
    public static final int ipc_preview_commission_picture_saturation = 0x7f1101f3;
    public static final int ipc_preview_commission_picture_sharpness = 0x7f1101f4;
    public static final int ipc_preview_commission_preposition = 0x7f1101f5;
    public static final int ipc_preview_commission_preset = 0x7f1101f6;
    public static final int ipc_preview_commission_preview = 0x7f1101f7;
    public static final int ipc_preview_commission_right_limit = 0x7f1101f8;
    public static final int ipc_preview_commission_scan_record = 0x7f1101f9;
    public static final int ipc_preview_commission_set_cruise_track = 0x7f1101fa;
    /**
     * Each set_*_limit pair is adjacent, with the _fail field one below the _success field because
     * f sorts before s; for example, set_left_limit_fail is 0x7f1101fc and set_left_limit_success
     * is 0x7f1101fd. The set_cruise_track entry at 0x7f1101fa has only a _fail partner, at
     * 0x7f1101fb.
     */
    public static final int ipc_preview_commission_set_cruise_track_fail = 0x7f1101fb;
    public static final int ipc_preview_commission_set_left_limit_fail = 0x7f1101fc;
    public static final int ipc_preview_commission_set_left_limit_success = 0x7f1101fd;
    public static final int ipc_preview_commission_set_lower_limit_fail = 0x7f1101fe;
    public static final int ipc_preview_commission_set_lower_limit_success = 0x7f1101ff;
    public static final int ipc_preview_commission_set_right_limit_fail = 0x7f110200;
    public static final int ipc_preview_commission_set_right_limit_success = 0x7f110201;
    public static final int ipc_preview_commission_set_upper_limit_fail = 0x7f110202;
    public static final int ipc_preview_commission_set_upper_limit_success = 0x7f110203;
    public static final int ipc_preview_commission_start_cruise_track = 0x7f110204;
    public static final int ipc_preview_commission_start_horizontal_preview = 0x7f110205;
    public static final int ipc_preview_commission_start_pattern_scan = 0x7f110206;
    public static final int ipc_preview_commission_start_pattern_scan_record = 0x7f110207;
    public static final int ipc_preview_commission_start_pattern_stop_scan_record = 0x7f110208;
    public static final int ipc_preview_commission_start_record = 0x7f110209;
    public static final int ipc_preview_commission_start_vertical_preview = 0x7f11020a;
    public static final int ipc_preview_commission_stay_time = 0x7f11020b;
    public static final int ipc_preview_commission_stop = 0x7f11020c;
    public static final int ipc_preview_commission_stop_cruise_track = 0x7f11020d;
    public static final int ipc_preview_commission_stop_horizontal_preview = 0x7f11020e;
    public static final int ipc_preview_commission_stop_pattern_scan = 0x7f11020f;
    public static final int ipc_preview_commission_stop_pattern_scan_record = 0x7f110210;
    public static final int ipc_preview_commission_stop_record = 0x7f110211;
    public static final int ipc_preview_commission_stop_vertical_preview = 0x7f110212;
    public static final int ipc_preview_commission_upper_limit = 0x7f110213;
    public static final int ipc_recording = 0x7f110214;
    /**
     * ipc_run_status and its suffixed fields run from 0x7f110215 to 0x7f110222, and the four
     * oneclick variants (collect, fail, success, tips) follow the plain oneclick field in
     * alphabetical order.
     */
    public static final int ipc_run_status = 0x7f110215;
    public static final int ipc_run_status_alarm = 0x7f110216;
    public static final int ipc_run_status_camera = 0x7f110217;
    public static final int ipc_run_status_config = 0x7f110218;
    public static final int ipc_run_status_except = 0x7f110219;
    public static final int ipc_run_status_format = 0x7f11021a;
    public static final int ipc_run_status_log_time = 0x7f11021b;
    public static final int ipc_run_status_no_sdk = 0x7f11021c;
    public static final int ipc_run_status_oneclick = 0x7f11021d;
    public static final int ipc_run_status_oneclick_collect = 0x7f11021e;
    public static final int ipc_run_status_oneclick_fail = 0x7f11021f;
    public static final int ipc_run_status_oneclick_success = 0x7f110220;
    public static final int ipc_run_status_oneclick_tips = 0x7f110221;
    public static final int ipc_run_status_sdk = 0x7f110222;
    public static final int ipc_scan_prompt = 0x7f110223;
    public static final int ipc_unsupport_ptz_cmd = 0x7f110224;
    public static final int ipc_username = 0x7f110225;
    public static final int ipc_wifi_name = 0x7f110226;
    public static final int load = 0x7f11023f;
    public static final int loading_video = 0x7f110244;
    public static final int loading_video_record = 0x7f110245;
    public static final int log_go_to = 0x7f110248;
    /**
     * The log navigation fields are not contiguous: log_go_to is 0x7f110248, 0x7f110249 is
     * skipped, and then log_next, log_page and log_previous take 0x7f11024a to 0x7f11024c.
     */
    public static final int log_next = 0x7f11024a;
    public static final int log_page = 0x7f11024b;
    public static final int log_previous = 0x7f11024c;
    public static final int login_fail = 0x7f110252;
    public static final int login_success = 0x7f11025e;
    public static final int long_time_no_action = 0x7f110261;
    public static final int make_sure_export = 0x7f110269;
    public static final int minute = 0x7f110306;
    public static final int month = 0x7f110308;
    public static final int name = 0x7f110340;
    public static final int no = 0x7f110371;
    public static final int no_log_list = 0x7f110375;
    public static final int no_sd_status = 0x7f11037d;
    public static final int number = 0x7f110383;
    public static final int off = 0x7f110387;
    public static final int on = 0x7f110389;
    public static final int operating = 0x7f11038b;
    public static final int operation = 0x7f11038c;
    /**
     * param_error (0x7f110395) and param_error_10003 (0x7f110396) are separate adjacent fields;
     * the suffix is only part of the name, and its number does not appear in the value.
     */
    public static final int param_error = 0x7f110395;
    public static final int param_error_10003 = 0x7f110396;
    public static final int preset_in_cruise_track = 0x7f1103a8;
    public static final int preset_in_guard_position = 0x7f1103a9;
    public static final int prompt = 0x7f1103ac;
    public static final int prompt1 = 0x7f1103ad;
    public static final int prompt2 = 0x7f1103ae;
    public static final int ptz_param_error = 0x7f1103af;
    public static final int query_camera_log_state = 0x7f1103b7;
    public static final int query_camera_log_success = 0x7f1103b8;
    public static final int query_camera_sd_state = 0x7f1103b9;
    public static final int query_camera_sd_success = 0x7f1103ba;
    public static final int query_camera_state = 0x7f1103bb;
    public static final int query_camera_success = 0x7f1103bc;
    public static final int query_camera_success_offline = 0x7f1103bd;
    public static final int query_failed = 0x7f1103be;
    public static final int query_log_error = 0x7f1103bf;
    public static final int reconnect_wifi = 0x7f1103c1;
    public static final int search_menu_title = 0x7f1103dc;
    public static final int select_config_hint = 0x7f1103e0;
    /**
     * startTime_less (0x7f11041a) comes before start_recording_video (0x7f11041b) because T sorts
     * before the underscore, so this ordering can split apart or join fields that read as related
     * by name.
     */
    public static final int startTime_less = 0x7f11041a;
    public static final int start_recording_video = 0x7f11041b;
    public static final int state = 0x7f11041d;
    public static final int status_bar_notification_info_overflow = 0x7f11041f;
    public static final int stop_record = 0x7f110420;
    public static final int stop_recording_video = 0x7f110421;
    public static final int successfully_set_up = 0x7f110422;
    /**
     * time_empty, time_error and time_param_error hold 0x7f11042b to 0x7f11042d in a run, while
     * the date, day and hour fields sit far away; grouping by topic has to be done in code, not by
     * value ranges.
     */
    public static final int time_empty = 0x7f11042b;
    public static final int time_error = 0x7f11042c;
    public static final int time_param_error = 0x7f11042d;
    public static final int to_long = 0x7f110433;
    public static final int track_switch = 0x7f110435;
    public static final int valid_page_number = 0x7f110463;
    public static final int vertical_limit_sacan_stop = 0x7f110467;
    public static final int video_record_auto_stop = 0x7f110468;
    public static final int wifi_disconnection = 0x7f11046c;
    public static final int year = 0x7f11046e;
    public static final int yes = 0x7f11046f;
    /**
     * zero sorts last and holds the largest value in the class, 0x7f110471, so every identifier
     * here lies between 0x7f11000f and 0x7f110471.
     */
    public static final int zero = 0x7f110471;
}
