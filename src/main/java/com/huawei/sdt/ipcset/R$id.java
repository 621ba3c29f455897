/*
 * Holds a flat table of named int constants, one per identifier name, each with its own distinct
 * value. The values rise strictly from top to bottom, and the names are listed in character-code
 * order, so list position and numeric order agree. The class carries no state and no behaviour:
 * other code reads these fields directly by name. Because each field is a compile-time constant,
 * its number is copied into the reading class when that class is compiled. No call order applies,
 * and the private constructor keeps the class from being instantiated.
 */
package com.huawei.sdt.ipcset;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated and serves purely as a namespace for the constants below. The dollar sign is a
 * legal identifier character, so the class is referenced by this exact name.
 */
public final class R$id
{
  /**
   * Every field here is a static final int set from a literal, which makes it a constant variable
   * under the language rules. Other classes that read it get the number folded into their own
   * compiled code, and may use it as a switch case label. A value edited here therefore reaches
   * callers only after they are recompiled too. This first field holds the lowest value in the
   * table.
   */
  public static final int action0 = 2131361861;
  /**
   * The seven action_bar names run on consecutive values, 2131361862 through 2131361868. Their
   * order follows the names: the bare action_bar comes first, then the suffixed names sorted by
   * their suffix.
   */
  public static final int action_bar = 2131361862;
  public static final int action_bar_activity_content = 2131361863;
  public static final int action_bar_container = 2131361864;
  public static final int action_bar_root = 2131361865;
  public static final int action_bar_spinner = 2131361866;
  public static final int action_bar_subtitle = 2131361867;
  public static final int action_bar_title = 2131361868;
  public static final int action_container = 2131361869;
  public static final int action_context_bar = 2131361870;
  public static final int action_divider = 2131361871;
  public static final int action_image = 2131361872;
  public static final int action_menu_divider = 2131361873;
  public static final int action_menu_presenter = 2131361874;
  public static final int action_mode_bar = 2131361875;
  public static final int action_mode_bar_stub = 2131361876;
  public static final int action_mode_close_button = 2131361877;
  public static final int action_text = 2131361878;
  public static final int actions = 2131361879;
  public static final int activity_chooser_view_content = 2131361880;
  /**
   * Values are not dense. activity_chooser_view_content is 2131361880 and add jumps to 2131361886,
   * a step of 6. Code must never derive one field's value from another's by adding an offset.
   */
  public static final int add = 2131361886;
  public static final int alertTitle = 2131361923;
  public static final int always = 2131361928;
  /**
   * back_scan is 2131361957 and back_track is 2131361960, another gap of 3, even though the two
   * names sit next to each other in the list.
   */
  public static final int back_oneclick_dialog = 2131361956;
  public static final int back_scan = 2131361957;
  public static final int back_track = 2131361960;
  public static final int beginning = 2131361974;
  public static final int bottom = 2131361976;
  /**
   * btnCancel sorts before btn_limitScan because the comparison is by character code: 'C' is 67
   * and '_' is 95. The order is case-sensitive, not dictionary order, and any new name has to be
   * placed by that rule to keep the values ascending.
   */
  public static final int btnCancel = 2131361982;
  public static final int btnOk = 2131361983;
  public static final int btn_limitScan = 2131361988;
  public static final int btn_login = 2131361989;
  public static final int btn_para = 2131361990;
  public static final int buttonPanel = 2131361992;
  public static final int cancel_action = 2131362022;
  public static final int cancel_button = 2131362024;
  public static final int checkbox = 2131362046;
  public static final int chronometer = 2131362054;
  public static final int collapseActionView = 2131362079;
  public static final int config_layout = 2131362085;
  public static final int content = 2131362091;
  public static final int contentPanel = 2131362092;
  public static final int custom = 2131362109;
  public static final int customPanel = 2131362110;
  /**
   * day_pv is one of five *_pv names (day, hour, minute, month, year). They end up far apart in
   * the table because they sort by their leading word rather than by the shared suffix.
   */
  public static final int day_pv = 2131362119;
  public static final int decor_content_parent = 2131362133;
  public static final int default_activity_button = 2131362135;
  public static final int device_ip = 2131362148;
  public static final int device_type = 2131362153;
  public static final int device_type_item = 2131362154;
  public static final int dialog_progress_layout = 2131362158;
  public static final int disableHome = 2131362161;
  /**
   * edit1 through edit4 take four consecutive values, 2131362181 to 2131362184. edit_query then
   * lands on 2131362186, so the numbers of adjacent names can differ by more than one.
   */
  public static final int edit1 = 2131362181;
  public static final int edit2 = 2131362182;
  public static final int edit3 = 2131362183;
  public static final int edit4 = 2131362184;
  public static final int edit_query = 2131362186;
  public static final int end = 2131362200;
  public static final int end_padder = 2131362201;
  public static final int expand_activities_button = 2131362273;
  public static final int expanded_menu = 2131362274;
  public static final int gray = 2131362324;
  public static final int home = 2131362352;
  public static final int homeAsUp = 2131362353;
  public static final int hotkey_menu = 2131362356;
  public static final int hour_pv = 2131362357;
  public static final int hour_text = 2131362358;
  public static final int icon = 2131362361;
  public static final int icon_group = 2131362362;
  public static final int ifRoom = 2131362365;
  public static final int image = 2131362368;
  /**
   * The unsuffixed imageButton (2131362369) comes before imageButton2, imageButton3 and
   * imageButton4, which take the next three values, 2131362370 to 2131362372.
   */
  public static final int imageButton = 2131362369;
  public static final int imageButton2 = 2131362370;
  public static final int imageButton3 = 2131362371;
  public static final int imageButton4 = 2131362372;
  public static final int info = 2131362399;
  public static final int ip_address_item = 2131362407;
  public static final int ipc_camera_name = 2131362408;
  public static final int ipc_camera_status = 2131362409;
  public static final int ipc_camera_status_color = 2131362410;
  public static final int ipc_commission_frame = 2131362411;
  /**
   * Numeric suffixes sort as text, not as numbers. Worked example: hotkey1 is 2131362412 and
   * hotkey11 follows at 2131362413, with 12 to 18 running up to 2131362420. hotkey2 only comes
   * next at 2131362421, and hotkey8 closes the run at 2131362427. The suffixes present are 1 to 8
   * and 11 to 18.
   */
  public static final int ipc_commission_hotkey1 = 2131362412;
  public static final int ipc_commission_hotkey11 = 2131362413;
  public static final int ipc_commission_hotkey12 = 2131362414;
  public static final int ipc_commission_hotkey13 = 2131362415;
  public static final int ipc_commission_hotkey14 = 2131362416;
  public static final int ipc_commission_hotkey15 = 2131362417;
  public static final int ipc_commission_hotkey16 = 2131362418;
  public static final int ipc_commission_hotkey17 = 2131362419;
  public static final int ipc_commission_hotkey18 = 2131362420;
  public static final int ipc_commission_hotkey2 = 2131362421;
  public static final int ipc_commission_hotkey3 = 2131362422;
  public static final int ipc_commission_hotkey4 = 2131362423;
  public static final int ipc_commission_hotkey5 = 2131362424;
  public static final int ipc_commission_hotkey6 = 2131362425;
  public static final int ipc_commission_hotkey7 = 2131362426;
  public static final int ipc_commission_hotkey8 = 2131362427;
  /**
   * The preser names are used as they stand. They sort before ipc_commission_preset_add because
   * 'r' precedes 't', so the six preser entries (2131362428 to 2131362433) come first and
   * preset_add follows at 2131362434.
   */
  public static final int ipc_commission_preser_delete = 2131362428;
  public static final int ipc_commission_preser_edit = 2131362429;
  public static final int ipc_commission_preser_go = 2131362430;
  public static final int ipc_commission_preser_id = 2131362431;
  public static final int ipc_commission_preser_name = 2131362432;
  public static final int ipc_commission_preser_remeber = 2131362433;
  public static final int ipc_commission_preset_add = 2131362434;
  public static final int ipc_commission_preset_listview = 2131362435;
  public static final int ipc_commission_title = 2131362436;
  public static final int ipc_controller_picture_back = 2131362437;
  public static final int ipc_controller_preset_back = 2131362438;
  public static final int ipc_controller_ptz_back = 2131362439;
  public static final int ipc_flush = 2131362440;
  /**
   * ipc_guide_camera_NTP_addr and NTP_ipv4addr precede ipc_guide_camera_ipv4addr because uppercase
   * letters have lower character codes than lowercase ones. A lowercase rename here would move the
   * fields and break the ascending order.
   */
  public static final int ipc_guide_camera_NTP_addr = 2131362441;
  public static final int ipc_guide_camera_NTP_ipv4addr = 2131362442;
  public static final int ipc_guide_camera_ipv4addr = 2131362443;
  public static final int ipc_guide_camera_ipv4gate = 2131362444;
  public static final int ipc_guide_camera_ipv4subn = 2131362445;
  /**
   * The three protocol names, GEN, ONVIF and SDK, take consecutive values 2131362446 to
   * 2131362448, in alphabetical order of the suffix.
   */
  public static final int ipc_guide_camera_protocol_GEN = 2131362446;
  public static final int ipc_guide_camera_protocol_ONVIF = 2131362447;
  public static final int ipc_guide_camera_protocol_SDK = 2131362448;
  /**
   * ipc_guide_camera_time comes before timeMethod, timeMethod_NTP, timeMethod_manually and the
   * time_* names, because a name that is a prefix of another sorts first. NTP precedes manually
   * because 'N' is lower than 'm'.
   */
  public static final int ipc_guide_camera_time = 2131362449;
  public static final int ipc_guide_camera_timeMethod = 2131362450;
  public static final int ipc_guide_camera_timeMethod_NTP = 2131362451;
  public static final int ipc_guide_camera_timeMethod_manually = 2131362452;
  public static final int ipc_guide_camera_time_device = 2131362453;
  public static final int ipc_guide_camera_time_synchronize = 2131362454;
  public static final int ipc_guide_camera_timezone_list = 2131362455;
  public static final int ipc_guide_finish = 2131362456;
  public static final int ipc_guide_next = 2131362457;
  public static final int ipc_guide_pre = 2131362458;
  public static final int ipc_ll_name = 2131362459;
  public static final int ipc_ll_pwd = 2131362460;
  public static final int ipc_login_camera_ipv4addr = 2131362461;
  public static final int ipc_login_confirm = 2131362462;
  public static final int ipc_login_password = 2131362463;
  public static final int ipc_login_username = 2131362464;
  public static final int ipc_oneclick_configfile = 2131362465;
  public static final int ipc_oneclick_confirm = 2131362466;
  public static final int ipc_oneclick_image = 2131362467;
  public static final int ipc_preview_commission_PTZ = 2131362468;
  /**
   * direction1 through direction9 take nine consecutive values, 2131362469 to 2131362477. Because
   * every suffix is a single digit, text order and numeric order agree here, unlike the hotkey
   * run.
   */
  public static final int ipc_preview_commission_direction1 = 2131362469;
  public static final int ipc_preview_commission_direction2 = 2131362470;
  public static final int ipc_preview_commission_direction3 = 2131362471;
  public static final int ipc_preview_commission_direction4 = 2131362472;
  public static final int ipc_preview_commission_direction5 = 2131362473;
  public static final int ipc_preview_commission_direction6 = 2131362474;
  public static final int ipc_preview_commission_direction7 = 2131362475;
  public static final int ipc_preview_commission_direction8 = 2131362476;
  public static final int ipc_preview_commission_direction9 = 2131362477;
  public static final int ipc_preview_commission_mode_spinner = 2131362478;
  /**
   * The picture seek and value names pair up per attribute and interleave. color_seek is
   * 2131362479 and color_value is 2131362480, then contrast, light, saturation and sharpness
   * follow in pairs. sharpness_value ends the run at 2131362488, so there are five pairs and ten
   * values.
   */
  public static final int ipc_preview_commission_picture_color_seek = 2131362479;
  public static final int ipc_preview_commission_picture_color_value = 2131362480;
  public static final int ipc_preview_commission_picture_contrast_seek = 2131362481;
  public static final int ipc_preview_commission_picture_contrast_value = 2131362482;
  public static final int ipc_preview_commission_picture_light_seek = 2131362483;
  public static final int ipc_preview_commission_picture_light_value = 2131362484;
  public static final int ipc_preview_commission_picture_saturation_seek = 2131362485;
  public static final int ipc_preview_commission_picture_saturation_value = 2131362486;
  public static final int ipc_preview_commission_picture_sharpness_seek = 2131362487;
  public static final int ipc_preview_commission_picture_sharpness_value = 2131362488;
  public static final int ipc_ptz_seek = 2131362489;
  public static final int ipc_run_oneclick_frame = 2131362490;
  public static final int ipc_run_oneclick_progress_bar = 2131362491;
  /**
   * Fifteen ipc_run_status names occupy the unbroken range 2131362492 to 2131362506. oneclick
   * sorts just before oneclick_collect because a prefix comes first.
   */
  public static final int ipc_run_status_alarm = 2131362492;
  public static final int ipc_run_status_camera = 2131362493;
  public static final int ipc_run_status_config = 2131362494;
  public static final int ipc_run_status_disk_format = 2131362495;
  public static final int ipc_run_status_except = 2131362496;
  public static final int ipc_run_status_log_endtime = 2131362497;
  public static final int ipc_run_status_log_list = 2131362498;
  public static final int ipc_run_status_log_search = 2131362499;
  public static final int ipc_run_status_log_starttime = 2131362500;
  public static final int ipc_run_status_oneclick = 2131362501;
  public static final int ipc_run_status_oneclick_collect = 2131362502;
  public static final int ipc_run_status_sd = 2131362503;
  public static final int ipc_run_status_sdk_probar = 2131362504;
  public static final int ipc_run_status_sdk_search = 2131362505;
  public static final int ipc_run_status_sdk_used = 2131362506;
  public static final int ipc_see_pwd_iv = 2131362507;
  public static final int isOpen = 2131362508;
  public static final int item_touch_helper_previous_elevation = 2131362519;
  public static final int ivSelect = 2131362522;
  public static final int iv_down = 2131362533;
  /**
   * Names such as iv_horiz_prewview are used exactly as spelled. Renaming a field changes every
   * reference to it but not its value, and a reference to a name that does not exist fails to
   * compile.
   */
  public static final int iv_horiz_prewview = 2131362538;
  public static final int iv_horiz_stop = 2131362539;
  public static final int iv_image = 2131362541;
  public static final int iv_left = 2131362543;
  public static final int iv_record_point = 2131362550;
  public static final int iv_record_vedio = 2131362551;
  public static final int iv_right_limit = 2131362553;
  public static final int iv_track_select = 2131362559;
  public static final int iv_upper = 2131362560;
  public static final int iv_vert_preview = 2131362561;
  public static final int iv_vert_stop = 2131362562;
  public static final int layout_progress_bar = 2131362622;
  /**
   * The eight limit names run on consecutive values, 2131362632 to 2131362639: down,
   * horiz_preview, horiz_stop, left, right, up, vert_preview and vert_stop, in that sorted order.
   */
  public static final int limit_down = 2131362632;
  public static final int limit_horiz_preview = 2131362633;
  public static final int limit_horiz_stop = 2131362634;
  public static final int limit_left = 2131362635;
  public static final int limit_right = 2131362636;
  public static final int limit_up = 2131362637;
  public static final int limit_vert_preview = 2131362638;
  public static final int limit_vert_stop = 2131362639;
  /**
   * line1 is 2131362641 and line3 is 2131362642. Adjacent values do not imply adjacent suffixes,
   * so a missing index cannot be found by arithmetic on the values.
   */
  public static final int line1 = 2131362641;
  public static final int line3 = 2131362642;
  public static final int listMode = 2131362652;
  public static final int list_item = 2131362653;
  public static final int ll_fullscreen_hotkey = 2131362661;
  public static final int ll_guide = 2131362662;
  public static final int ll_menu = 2131362664;
  public static final int ll_name = 2131362665;
  public static final int ll_pwd = 2131362667;
  public static final int ll_surface = 2131362671;
  public static final int ll_track_title = 2131362672;
  /**
   * The nine log names fill 2131362685 to 2131362693. log_goto comes before log_goto_page, again
   * because a prefix sorts ahead of its extensions.
   */
  public static final int log_content = 2131362685;
  public static final int log_currentPage = 2131362686;
  public static final int log_goto = 2131362687;
  public static final int log_goto_page = 2131362688;
  public static final int log_next = 2131362689;
  public static final int log_number = 2131362690;
  public static final int log_previous = 2131362691;
  public static final int log_time = 2131362692;
  public static final int log_total_page = 2131362693;
  public static final int media_actions = 2131362729;
  public static final int menu_image = 2131362730;
  public static final int menu_item = 2131362731;
  public static final int message = 2131362732;
  public static final int middle = 2131362736;
  public static final int minute_pv = 2131362738;
  public static final int minute_text = 2131362739;
  public static final int month_pv = 2131362749;
  public static final int multiply = 2131362777;
  public static final int never = 2131362811;
  public static final int no = 2131362836;
  public static final int none = 2131362841;
  public static final int normal = 2131362842;
  public static final int notification_background = 2131362843;
  public static final int notification_main_column = 2131362844;
  public static final int notification_main_column_container = 2131362845;
  /**
   * The four oneclick names take 2131362862 to 2131362865, while the ipc_run_oneclick and
   * ipc_oneclick names sit elsewhere in the table. A shared word in the middle of a name does not
   * group fields together.
   */
  public static final int oneclick_config_lv = 2131362862;
  public static final int oneclick_message = 2131362863;
  public static final int oneclick_progressbar = 2131362864;
  public static final int oneclick_title = 2131362865;
  public static final int p_title_back_layout = 2131362883;
  public static final int p_title_text = 2131362884;
  public static final int parentPanel = 2131362890;
  public static final int progress = 2131362925;
  /**
   * progress is 2131362925, and progress_bar, progress_bar_percent, progress_circular,
   * progress_horizontal, progress_line_layout and progress_text follow it on consecutive values up
   * to 2131362931.
   */
  public static final int progress_bar = 2131362926;
  public static final int progress_bar_percent = 2131362927;
  public static final int progress_circular = 2131362928;
  public static final int progress_horizontal = 2131362929;
  public static final int progress_line_layout = 2131362930;
  public static final int progress_text = 2131362931;
  public static final int radio = 2131362945;
  public static final int re_image = 2131362947;
  public static final int record_vedio = 2131362955;
  public static final int recylerview = 2131362957;
  public static final int red = 2131362958;
  public static final int rel_title1 = 2131362969;
  public static final int right_icon = 2131362985;
  public static final int right_side = 2131362987;
  public static final int rl_videoView = 2131363018;
  public static final int scan_state = 2131363028;
  public static final int screen = 2131363030;
  public static final int scrollIndicatorDown = 2131363032;
  public static final int scrollIndicatorUp = 2131363033;
  public static final int scrollView = 2131363034;
  public static final int search_badge = 2131363039;
  public static final int search_bar = 2131363040;
  public static final int search_button = 2131363043;
  public static final int search_close_btn = 2131363044;
  public static final int search_edit_frame = 2131363045;
  public static final int search_go_btn = 2131363046;
  public static final int search_mag_icon = 2131363049;
  public static final int search_plate = 2131363050;
  public static final int search_src_text = 2131363051;
  public static final int search_voice_btn = 2131363052;
  public static final int select_dialog_listview = 2131363055;
  /**
   * setting_step_1 to setting_step_4 are consecutive, 2131363061 to 2131363064, with single-digit
   * suffixes that sort the same as text or as numbers.
   */
  public static final int setting_step_1 = 2131363061;
  public static final int setting_step_2 = 2131363062;
  public static final int setting_step_3 = 2131363063;
  public static final int setting_step_4 = 2131363064;
  public static final int shortcut = 2131363074;
  public static final int showCustom = 2131363075;
  public static final int showHome = 2131363076;
  public static final int showTitle = 2131363077;
  /**
   * sp_track_point1 to sp_track_point3 take 2131363115 to 2131363117. spacer follows at 2131363118
   * because "spa" sorts after "sp_".
   */
  public static final int sp_track_point1 = 2131363115;
  public static final int sp_track_point2 = 2131363116;
  public static final int sp_track_point3 = 2131363117;
  public static final int spacer = 2131363118;
  public static final int spinner_iv1 = 2131363120;
  public static final int spinner_iv2 = 2131363121;
  public static final int spinner_iv3 = 2131363122;
  public static final int split_action_bar = 2131363126;
  public static final int src_atop = 2131363130;
  public static final int src_in = 2131363131;
  public static final int src_over = 2131363132;
  public static final int start_record = 2131363143;
  public static final int status_bar_latest_event_content = 2131363153;
  public static final int stop_record = 2131363160;
  public static final int submenuarrow = 2131363163;
  public static final int submit_area = 2131363164;
  public static final int surface_view = 2131363167;
  public static final int tabMode = 2131363174;
  public static final int text = 2131363189;
  public static final int text2 = 2131363191;
  public static final int textSpacerNoButtons = 2131363193;
  public static final int textSpacerNoTitle = 2131363194;
  /**
   * textView (2131363196), textView1 to textView4 (2131363197 to 2131363200) and textview
   * (2131363214) are all distinct fields. Java names are case-sensitive, so textView and textview
   * never refer to the same value.
   */
  public static final int textView = 2131363196;
  public static final int textView1 = 2131363197;
  public static final int textView2 = 2131363198;
  public static final int textView3 = 2131363199;
  public static final int textView4 = 2131363200;
  public static final int textview = 2131363214;
  public static final int time = 2131363222;
  public static final int title = 2131363225;
  public static final int titleDividerNoCustom = 2131363227;
  public static final int title_template = 2131363233;
  public static final int to_login_view = 2131363238;
  public static final int top = 2131363241;
  public static final int topPanel = 2131363242;
  /**
   * The track names fill 2131363251 to 2131363264 without gaps, fourteen values in all. The three
   * track_point_number names come before the three track_point_time names because 'n' precedes
   * 't', so suffix 1 of time follows suffix 3 of number.
   */
  public static final int track_delete = 2131363251;
  public static final int track_edit = 2131363252;
  public static final int track_handle = 2131363253;
  public static final int track_name = 2131363254;
  public static final int track_number = 2131363255;
  public static final int track_point = 2131363256;
  public static final int track_point_number1 = 2131363257;
  public static final int track_point_number2 = 2131363258;
  public static final int track_point_number3 = 2131363259;
  public static final int track_point_time1 = 2131363260;
  public static final int track_point_time2 = 2131363261;
  public static final int track_point_time3 = 2131363262;
  public static final int track_state = 2131363263;
  public static final int track_switch = 2131363264;
  /**
   * tv_cancle is used as it stands. The tv_ names are spread from 2131363313 to 2131363405 with
   * many gaps, so only the listed names are valid and values between them belong to none of these
   * fields.
   */
  public static final int tv_cancle = 2131363313;
  public static final int tv_cruise_track = 2131363324;
  public static final int tv_down = 2131363328;
  public static final int tv_horiz_prewview = 2131363339;
  public static final int tv_horiz_stop = 2131363340;
  public static final int tv_left = 2131363346;
  public static final int tv_limit_scan = 2131363347;
  public static final int tv_pattern_scan = 2131363368;
  public static final int tv_picture_controller = 2131363369;
  public static final int tv_preset_controller = 2131363370;
  public static final int tv_ptz_controller = 2131363372;
  public static final int tv_right_limit = 2131363377;
  public static final int tv_select = 2131363380;
  public static final int tv_start = 2131363391;
  public static final int tv_stop = 2131363392;
  public static final int tv_upper = 2131363398;
  /**
   * tv_vert_perview is spelled differently from tv_horiz_prewview. Each field is reached only by
   * its own exact spelling.
   */
  public static final int tv_vert_perview = 2131363401;
  public static final int tv_vert_stop = 2131363402;
  public static final int tv_wifiName = 2131363404;
  public static final int tv_wifipwd = 2131363405;
  public static final int tvconfig = 2131363406;
  public static final int up = 2131363418;
  public static final int useLogo = 2131363421;
  public static final int videoView2 = 2131363435;
  public static final int video_loading = 2131363438;
  /**
   * wifi_name and wifi_password take consecutive values, 2131363456 and 2131363457. These are
   * distinct from tv_wifiName and tv_wifipwd above, which are separate fields with separate
   * values.
   */
  public static final int wifi_name = 2131363456;
  public static final int wifi_password = 2131363457;
  public static final int withText = 2131363458;
  public static final int wrap_content = 2131363461;
  /**
   * year_pv is 2131363465 and yes is 2131363466, the highest value in the table. Appending a field
   * after this point with a lower number would break the ascending order the rest of the list
   * keeps.
   */
  public static final int year_pv = 2131363465;
  public static final int yes = 2131363466;

  /**
   * The only constructor is private and empty, so code outside the class cannot create an
   * instance. All access goes through the static fields.
   */
  private R$id() {}
}
