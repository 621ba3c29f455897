/*
 * Holds a flat table of named int constants and nothing else: there are no methods, no changing
 * state and no call order to respect, and the private empty constructor leaves callers to read the
 * fields by name. Values rise strictly from the first field to the last, and the names run in
 * character-code order, with upper-case names first. Comparing two of these values therefore gives
 * the same answer as comparing the two names as text.
 */
package com.huawei.neteco.appclient.cloudsaas;

/**
 * Declared final, so no class can extend it, and with the private constructor below the type
 * serves only as a namespace for its static fields. The dollar sign is an ordinary identifier
 * character in Java source, so references spell the class name exactly as R$string.
 */
public final class R$string {

    /**
     * Private and empty, and no code in the class calls it, so no instance is created. Nothing
     * needs one, since every member is static.
     */
    private R$string() {
    }

    /**
     * Account_disabled holds the lowest value in the table, 2131820544, and every later field
     * holds a larger number. The fifteen names from here through String_date_second begin with an
     * upper-case letter and sort ahead of every lower-case name, because upper-case letters have
     * lower character codes. That is why abc_action_bar_home_description follows at 2131820559,
     * fifteen above this one.
     */
    public static final int Account_disabled = 2131820544;
    /**
     * Every field is a public static final int set from a literal, which makes each one a constant
     * variable in the Java sense. The compiler copies the number into any class that reads it and
     * also accepts it in switch case labels. A class compiled against one value keeps that number
     * until it is recompiled, so changing a value here without rebuilding its readers leaves them
     * out of step.
     */
    public static final int Analysis_response_data_error = 2131820545;
    /**
     * No two fields share a value, so any set of them can appear together as case labels in one
     * switch without a duplicate-label compile error. It also means a value maps back to at most
     * one name in this table.
     */
    public static final int CONFIG_NEED_CHECK_ROOT = 2131820546;
    public static final int LOCKED_IP = 2131820547;
    public static final int LOCKED_USER = 2131820548;
    public static final int LOCKED_USER38 = 2131820549;
    public static final int LOGIN_ROOT_MSG = 2131820550;
    /**
     * Real_time_it_power_total_power and Real_time_it_power_total_power2 (2131820551 and
     * 2131820552) are unrelated to real_time_it_power further down at 2131821504. Java names are
     * case-sensitive, so the upper-case R and the lower-case r give different fields, and writing
     * one for the other changes the number a caller passes on by 953.
     */
    public static final int Real_time_it_power_total_power = 2131820551;
    public static final int Real_time_it_power_total_power2 = 2131820552;
    /**
     * STOPPED_USER sorts before SYSTEM_IN_SINGLE_MODE53 because T (code 84) precedes Y (code 89).
     * SYSTEM_IN_SINGLE_MODE53 then precedes String_date_day because upper-case Y (89) is lower
     * than lower-case t (116). The values follow that order: 2131820553, 2131820554 and
     * 2131820555.
     */
    public static final int STOPPED_USER = 2131820553;
    public static final int SYSTEM_IN_SINGLE_MODE53 = 2131820554;
    /**
     * The four String_date_ constants sit at 2131820555 through 2131820558. They are distinct from
     * the plain day, hour and minute fields later in the table (2131820765, 2131820932 and
     * 2131821318). Each name is its own constant, so a caller that mixes the two families gets
     * different identifiers even though the words overlap.
     */
    public static final int String_date_day = 2131820555;
    public static final int String_date_hour = 2131820556;
    public static final int String_date_minute = 2131820557;
    public static final int String_date_second = 2131820558;
    /**
     * The abc_ block spans 27 fields, from 2131820559 to 2131820585, and inside it the order is by
     * character code. So abc_activity_chooser_view_see_all (2131820563) precedes
     * abc_activitychooserview_choose_application (2131820564), because the underscore (code 95) is
     * below c (code 99). For the same reason abc_search_hint (2131820577) precedes
     * abc_searchview_description_clear (2131820578).
     */
    public static final int abc_action_bar_home_description = 2131820559;
    public static final int abc_action_bar_up_description = 2131820560;
    public static final int abc_action_menu_overflow_description = 2131820561;
    public static final int abc_action_mode_done = 2131820562;
    public static final int abc_activity_chooser_view_see_all = 2131820563;
    public static final int abc_activitychooserview_choose_application = 2131820564;
    /**
     * abc_capital_off (2131820565) and abc_capital_on (2131820566) differ only after their shared
     * start abc_capital_o. Since f sorts below n, off comes first, and the two values are one
     * apart.
     */
    public static final int abc_capital_off = 2131820565;
    public static final int abc_capital_on = 2131820566;
    /**
     * The nine abc_menu_..._shortcut_label fields take the consecutive values 2131820567 to
     * 2131820575. They are ordered by the middle word: alt, ctrl, delete, enter, function, meta,
     * shift, space, sym. abc_prepend_shortcut_label follows at 2131820576 because p is above m.
     */
    public static final int abc_menu_alt_shortcut_label = 2131820567;
    public static final int abc_menu_ctrl_shortcut_label = 2131820568;
    public static final int abc_menu_delete_shortcut_label = 2131820569;
    public static final int abc_menu_enter_shortcut_label = 2131820570;
    public static final int abc_menu_function_shortcut_label = 2131820571;
    public static final int abc_menu_meta_shortcut_label = 2131820572;
    public static final int abc_menu_shift_shortcut_label = 2131820573;
    public static final int abc_menu_space_shortcut_label = 2131820574;
    public static final int abc_menu_sym_shortcut_label = 2131820575;
    public static final int abc_prepend_shortcut_label = 2131820576;
    public static final int abc_search_hint = 2131820577;
    public static final int abc_searchview_description_clear = 2131820578;
    public static final int abc_searchview_description_query = 2131820579;
    public static final int abc_searchview_description_search = 2131820580;
    public static final int abc_searchview_description_submit = 2131820581;
    public static final int abc_searchview_description_voice = 2131820582;
    public static final int abc_shareactionprovider_share_with = 2131820583;
    public static final int abc_shareactionprovider_share_with_application = 2131820584;
    public static final int abc_toolbar_collapse_description = 2131820585;
    /**
     * abnormal_bps_volt at 2131820586 is the first lower-case name outside the abc_ block. It
     * lands after abc_toolbar_collapse_description because its third character, n (110), is above
     * c (99). Its value is the base 2131820544 plus 42, which counts the fifteen upper-case and 27
     * abc_ fields before it.
     */
    public static final int abnormal_bps_volt = 2131820586;
    public static final int abnormal_mains_volt = 2131820587;
    public static final int about = 2131820588;
    public static final int access_control = 2131820589;
    /**
     * ack, acknowledged, acknowledged_by, acknowledged_status and acknowledged_time run from
     * 2131820590 to 2131820594. Here a name that is a prefix of another sorts first, so ack
     * precedes acknowledged, and acknowledged precedes its suffixed forms.
     */
    public static final int ack = 2131820590;
    public static final int acknowledged = 2131820591;
    public static final int acknowledged_by = 2131820592;
    public static final int acknowledged_status = 2131820593;
    public static final int acknowledged_time = 2131820594;
    public static final int acquisition_status = 2131820595;
    public static final int acquisition_time = 2131820596;
    public static final int active = 2131820597;
    public static final int add = 2131820598;
    public static final int additional_information = 2131820599;
    public static final int address_length_error = 2131820600;
    public static final int address_name = 2131820601;
    public static final int affected_service_name = 2131820602;
    /**
     * The nineteen agc_ fields, 2131820603 through 2131820621, differ only in their long
     * hexadecimal suffixes. Because names compare by character code, digits (codes 48 to 57) order
     * ahead of the letters A to F (65 to 70) in those suffixes. A caller must copy such a name
     * exactly, since any changed character names a different field or none at all.
     */
    public static final int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2131820603;
    public static final int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131820604;
    public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 2131820605;
    public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131820606;
    public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131820607;
    public static final int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2131820608;
    public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131820609;
    public static final int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2131820610;
    public static final int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2131820611;
    public static final int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131820612;
    public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131820613;
    public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131820614;
    public static final int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2131820615;
    public static final int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131820616;
    public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 2131820617;
    public static final int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2131820618;
    public static final int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2131820619;
    public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 2131820620;
    public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 2131820621;
    /**
     * The five air_condition_ fields occupy 2131820622 to 2131820626. air_condition_add_water
     * leads because a is the lowest letter after the shared prefix, and air_condition_water comes
     * after air_condition_no_sound because w is above n.
     */
    public static final int air_condition_add_water = 2131820622;
    public static final int air_condition_cool = 2131820623;
    public static final int air_condition_hot = 2131820624;
    public static final int air_condition_no_sound = 2131820625;
    public static final int air_condition_water = 2131820626;
    /**
     * The alarm_ group holds 23 fields, from alarm_all (2131820627) to alarm_source_type
     * (2131820649), a span of 22. alarm_confirm (2131820630) precedes alarm_confirmed_success
     * (2131820631) because the shorter name is a prefix of the longer one. alarm_detail
     * (2131820635) likewise precedes alarm_detail_level (2131820636).
     */
    public static final int alarm_all = 2131820627;
    public static final int alarm_can_auto_clear = 2131820628;
    public static final int alarm_cleared_success = 2131820629;
    public static final int alarm_confirm = 2131820630;
    public static final int alarm_confirmed_success = 2131820631;
    public static final int alarm_counter = 2131820632;
    /**
     * alarm_critical, alarm_major and alarm_minor (2131820633, 2131820643 and 2131820644) are
     * separate from the bare critical, major and minor fields (2131820754, 2131821160 and
     * 2131821317). They are also separate from the home_alarm_ and remote_ forms further on, so a
     * comparison against one of them matches only that exact constant.
     */
    public static final int alarm_critical = 2131820633;
    public static final int alarm_delete = 2131820634;
    public static final int alarm_detail = 2131820635;
    public static final int alarm_detail_level = 2131820636;
    public static final int alarm_filter_certain = 2131820637;
    public static final int alarm_id = 2131820638;
    public static final int alarm_ip_address = 2131820639;
    public static final int alarm_keep_time = 2131820640;
    public static final int alarm_level = 2131820641;
    public static final int alarm_list = 2131820642;
    public static final int alarm_major = 2131820643;
    public static final int alarm_minor = 2131820644;
    public static final int alarm_name = 2131820645;
    public static final int alarm_normal = 2131820646;
    public static final int alarm_serial_number = 2131820647;
    public static final int alarm_source = 2131820648;
    public static final int alarm_source_type = 2131820649;
    public static final int album = 2131820650;
    public static final int allow_storage_permission = 2131820651;
    public static final int already_last_page = 2131820652;
    public static final int already_login_code = 2131820653;
    /**
     * app_name (2131820654) sorts before appbar_scrolling_view_behavior (2131820655) because the
     * underscore after app has code 95, below b at 98. config_app_name shares the words but sits
     * far later, at 2131820739, because it starts with c.
     */
    public static final int app_name = 2131820654;
    public static final int appbar_scrolling_view_behavior = 2131820655;
    /**
     * Field names must be written exactly as declared, area_canel included. These constants
     * resolve at compile time, so a misspelt reference fails to compile rather than giving a wrong
     * value at run time.
     */
    public static final int area_canel = 2131820656;
    public static final int assembly_name = 2131820657;
    public static final int attribute = 2131820658;
    /**
     * attribute (2131820658) comes first. attribute_ai, attribute_ao, attribute_di and
     * attribute_do follow at 2131820659 to 2131820662, ordered by the two letters after the
     * underscore.
     */
    public static final int attribute_ai = 2131820659;
    public static final int attribute_ao = 2131820660;
    public static final int attribute_di = 2131820661;
    public static final int attribute_do = 2131820662;
    public static final int back = 2131820663;
    public static final int back_door_magnet = 2131820664;
    public static final int barcode_canner_title = 2131820665;
    /**
     * batt_overvolt (2131820666) precedes batt_ovp (2131820667) because after the shared batt_ov
     * the next characters are e and p. Both precede battery_not_connected (2131820668), since the
     * underscore after batt sorts below e.
     */
    public static final int batt_overvolt = 2131820666;
    public static final int batt_ovp = 2131820667;
    public static final int battery_not_connected = 2131820668;
    public static final int battery_temp_title = 2131820669;
    public static final int beijing_capital_international_airport = 2131820670;
    public static final int beijing_university_of_technology = 2131820671;
    public static final int beijingnan_railway_station = 2131820672;
    public static final int bottom_sheet_behavior = 2131820673;
    /**
     * The four brvah_ fields take 2131820674 to 2131820677. brvah_load_end, brvah_load_failed and
     * brvah_loading keep that order because after brvah_load the underscore sorts below i.
     */
    public static final int brvah_app_name = 2131820674;
    public static final int brvah_load_end = 2131820675;
    public static final int brvah_load_failed = 2131820676;
    public static final int brvah_loading = 2131820677;
    public static final int bypass_current = 2131820678;
    public static final int bypass_frequency = 2131820679;
    public static final int bypass_voltage = 2131820680;
    /**
     * camera alone holds 2131820681. Every camera_ name follows it because a name that is a prefix
     * of another sorts first, and the camera_ names run to camera_username at 2131820708.
     */
    public static final int camera = 2131820681;
    public static final int camera_fault = 2131820682;
    public static final int camera_list = 2131820683;
    public static final int camera_login = 2131820684;
    /**
     * The sixteen camera_login_failed fields end in digits but are ordered as text, not as
     * numbers. camera_login_failed1 is 2131820685, failed10 is 2131820686, failed101 is 2131820687
     * and failed10114 is 2131820688, while failed2 only appears at 2131820695. The suffix cannot
     * be turned into a value by arithmetic, so code that picks one of these constants from a
     * number has to name each field explicitly.
     */
    public static final int camera_login_failed1 = 2131820685;
    public static final int camera_login_failed10 = 2131820686;
    public static final int camera_login_failed101 = 2131820687;
    public static final int camera_login_failed10114 = 2131820688;
    public static final int camera_login_failed10122 = 2131820689;
    public static final int camera_login_failed102 = 2131820690;
    public static final int camera_login_failed106 = 2131820691;
    public static final int camera_login_failed108 = 2131820692;
    public static final int camera_login_failed11 = 2131820693;
    /**
     * camera_login_failed123 (2131820694) sits just below camera_login_failed2 (2131820695). At
     * the first differing character, 1 (code 49) is below 2 (code 50), so the length and numeric
     * size of the suffix play no part.
     */
    public static final int camera_login_failed123 = 2131820694;
    public static final int camera_login_failed2 = 2131820695;
    public static final int camera_login_failed4 = 2131820696;
    public static final int camera_login_failed5 = 2131820697;
    public static final int camera_login_failed6 = 2131820698;
    public static final int camera_login_failed7 = 2131820699;
    public static final int camera_login_failed9 = 2131820700;
    public static final int camera_login_input = 2131820701;
    public static final int camera_login_request = 2131820702;
    public static final int camera_offline = 2131820703;
    public static final int camera_online = 2131820704;
    public static final int camera_parameter = 2131820705;
    public static final int camera_password = 2131820706;
    public static final int camera_request = 2131820707;
    public static final int camera_username = 2131820708;
    /**
     * can_not_choose_node (2131820709) precedes cancel (2131820710) because after can the
     * underscore (code 95) is below c (code 99). cancel_handle and cancel_privacy then follow as
     * longer names that share the prefix cancel.
     */
    public static final int can_not_choose_node = 2131820709;
    /**
     * Several similarly named constants sit elsewhere: hms_cancel, ipc_cancel, mtrl_picker_cancel,
     * picker_cancel, search_cancel, share_cancel and upsdk_cancel, with the values 2131820898,
     * 2131820972, 2131821334, 2131821471, 2131821531, 2131821546 and 2131821641. Each is a
     * separate identifier, and only the exact field a caller names is used.
     */
    public static final int cancel = 2131820710;
    public static final int cancel_handle = 2131820711;
    public static final int cancel_privacy = 2131820712;
    /**
     * cert_change_commit, cert_change_failed and cert_change_success hold 2131820713 to
     * 2131820715. cert_over_max_size follows at 2131820716 because after cert_ the letter o is
     * above c. function_cert_change uses the same words in another position and sits at
     * 2131820873.
     */
    public static final int cert_change_commit = 2131820713;
    public static final int cert_change_failed = 2131820714;
    public static final int cert_change_success = 2131820715;
    public static final int cert_over_max_size = 2131820716;
    public static final int character_counter_content_description = 2131820717;
    public static final int character_counter_overflowed_content_description = 2131820718;
    public static final int character_counter_pattern = 2131820719;
    public static final int check_box_text = 2131820720;
    public static final int check_ups_battery_performance = 2131820721;
    public static final int china_construction_bank = 2131820722;
    public static final int china_telecom = 2131820723;
    public static final int chip_text = 2131820724;
    public static final int clean_the_air_condition_filter_screen = 2131820725;
    public static final int clear_text_end_icon_content_description = 2131820726;
    public static final int clear_type = 2131820727;
    /**
     * cleared (2131820728) and cleared01 (2131820729) are two separate fields. The digits 0 and 1
     * (codes 48 and 49) place cleared01 before cleared_by (2131820730), since digits sort below
     * the underscore. The same pattern appears with state and state01 (2131821597 and 2131821598)
     * and with severity and severity001 (2131821543 and 2131821544).
     */
    public static final int cleared = 2131820728;
    public static final int cleared01 = 2131820729;
    public static final int cleared_by = 2131820730;
    public static final int cleared_state = 2131820731;
    public static final int cleared_time = 2131820732;
    public static final int client_name = 2131820733;
    public static final int close_flash_light = 2131820734;
    /**
     * config1 through config4 take 2131820735 to 2131820738, consecutive in digit order, and
     * config_app_name comes next at 2131820739 because digits sort below the underscore. Each
     * value is an independent literal, so config1 plus one happens to equal config2 here, but
     * nothing in the language ties the two together.
     */
    public static final int config1 = 2131820735;
    public static final int config2 = 2131820736;
    public static final int config3 = 2131820737;
    public static final int config4 = 2131820738;
    public static final int config_app_name = 2131820739;
    public static final int config_fail = 2131820740;
    public static final int config_fail_ip = 2131820741;
    public static final int config_fail_name = 2131820742;
    public static final int config_fail_protocol = 2131820743;
    public static final int config_fail_time = 2131820744;
    public static final int config_file_error = 2131820745;
    public static final int config_in_progress = 2131820746;
    public static final int config_success = 2131820747;
    public static final int connect_abnormal = 2131820748;
    public static final int connect_server_failed = 2131820749;
    public static final int continuous = 2131820750;
    public static final int copyright = 2131820751;
    public static final int creat_succeed = 2131820752;
    public static final int create_network = 2131820753;
    public static final int critical = 2131820754;
    public static final int current = 2131820755;
    public static final int current_alarm = 2131820756;
    public static final int current_planning_it_total_power = 2131820757;
    public static final int current_power = 2131820758;
    public static final int current_value = 2131820759;
    /**
     * customer_format_error (2131820760) precedes customer_information_name (2131820761) and
     * customer_information_name_hint (2131820762). customer_length_error comes last at 2131820763,
     * because f, i and l rise in that order.
     */
    public static final int customer_format_error = 2131820760;
    public static final int customer_information_name = 2131820761;
    public static final int customer_information_name_hint = 2131820762;
    public static final int customer_length_error = 2131820763;
    public static final int date_select_fail = 2131820764;
    /**
     * day (2131820765), days_ago (2131820766) and the dc_ names from 2131820767 follow one another
     * in that order. day is a prefix of days_ago, and in the second position a is below c.
     */
    public static final int day = 2131820765;
    public static final int days_ago = 2131820766;
    public static final int dc_alarms = 2131820767;
    public static final int dc_back_login_msg = 2131820768;
    public static final int dc_device_info = 2131820769;
    public static final int dc_pop_alarm_source = 2131820770;
    public static final int decline = 2131820771;
    public static final int description = 2131820772;
    public static final int description_fm = 2131820773;
    public static final int details_site = 2131820774;
    /**
     * deviceInfoList_in_progress (2131820775), deviceList_is_none (2131820776) and device_enabled
     * (2131820777) show mixed-case names sorting by raw character code. I (73) and L (76) are
     * below the underscore (95), so both camel-case names come before every device_ name.
     */
    public static final int deviceInfoList_in_progress = 2131820775;
    public static final int deviceList_is_none = 2131820776;
    public static final int device_enabled = 2131820777;
    public static final int device_maintenance_date = 2131820778;
    public static final int device_manufacturer = 2131820779;
    public static final int device_no_preset = 2131820780;
    public static final int dialog_msg = 2131820781;
    public static final int dialog_overtime_message = 2131820782;
    public static final int dialog_title = 2131820783;
    public static final int did_not_search_results = 2131820784;
    public static final int domain_name_resolution_failed = 2131820785;
    public static final int edit_succeed = 2131820786;
    public static final int empty_ip_address = 2131820787;
    public static final int empty_ip_address_or_post_msg = 2131820788;
    /**
     * end_time (2131820789) precedes endtime_less (2131820790) because the underscore sorts below
     * t. The two names share words but are unrelated constants, as are startTime_less and
     * start_time further on.
     */
    public static final int end_time = 2131820789;
    public static final int endtime_less = 2131820790;
    public static final int equipment_grounding_protection = 2131820791;
    public static final int error_icon_content_description = 2131820792;
    public static final int error_ip_address = 2131820793;
    public static final int error_msg = 2131820794;
    public static final int error_verif_code_msg = 2131820795;
    /**
     * esn_error, esn_exist, esn_format_error, esn_length_error and esn_name occupy 2131820796 to
     * 2131820800. They are separate from input_esn_hint (2131820947) and tv_esn (2131821623),
     * which share the word esn but sort under other first letters.
     */
    public static final int esn_error = 2131820796;
    public static final int esn_exist = 2131820797;
    public static final int esn_format_error = 2131820798;
    public static final int esn_length_error = 2131820799;
    public static final int esn_name = 2131820800;
    /**
     * evn_connected, evn_offline and evn_status_error take 2131820801 to 2131820803. They sort
     * after the esn_ names because v is above s.
     */
    public static final int evn_connected = 2131820801;
    public static final int evn_offline = 2131820802;
    public static final int evn_status_error = 2131820803;
    public static final int exception_info_value = 2131820804;
    /**
     * The exo_ names form 51 fields, from 2131820805 to 2131820855. The exo_controls_ names come
     * first, then exo_download_, exo_item_list and exo_track_, because c, d, i and t rise in that
     * order. exo_controls_playback_speed (2131820817) sits before
     * exo_controls_playback_speed_normal (2131820818) because it is that name's prefix.
     */
    public static final int exo_controls_cc_disabled_description = 2131820805;
    public static final int exo_controls_cc_enabled_description = 2131820806;
    public static final int exo_controls_custom_playback_speed = 2131820807;
    public static final int exo_controls_fastforward_description = 2131820808;
    public static final int exo_controls_fullscreen_enter_description = 2131820809;
    public static final int exo_controls_fullscreen_exit_description = 2131820810;
    public static final int exo_controls_hide = 2131820811;
    public static final int exo_controls_next_description = 2131820812;
    public static final int exo_controls_overflow_hide_description = 2131820813;
    public static final int exo_controls_overflow_show_description = 2131820814;
    public static final int exo_controls_pause_description = 2131820815;
    public static final int exo_controls_play_description = 2131820816;
    public static final int exo_controls_playback_speed = 2131820817;
    public static final int exo_controls_playback_speed_normal = 2131820818;
    public static final int exo_controls_previous_description = 2131820819;
    public static final int exo_controls_repeat_all_description = 2131820820;
    public static final int exo_controls_repeat_off_description = 2131820821;
    public static final int exo_controls_repeat_one_description = 2131820822;
    public static final int exo_controls_rewind_description = 2131820823;
    public static final int exo_controls_seek_bar_description = 2131820824;
    public static final int exo_controls_settings_description = 2131820825;
    public static final int exo_controls_show = 2131820826;
    public static final int exo_controls_shuffle_off_description = 2131820827;
    public static final int exo_controls_shuffle_on_description = 2131820828;
    public static final int exo_controls_stop_description = 2131820829;
    public static final int exo_controls_time_placeholder = 2131820830;
    public static final int exo_controls_vr_description = 2131820831;
    public static final int exo_download_completed = 2131820832;
    public static final int exo_download_description = 2131820833;
    public static final int exo_download_downloading = 2131820834;
    public static final int exo_download_failed = 2131820835;
    public static final int exo_download_notification_channel_name = 2131820836;
    public static final int exo_download_removing = 2131820837;
    public static final int exo_item_list = 2131820838;
    public static final int exo_track_bitrate = 2131820839;
    public static final int exo_track_mono = 2131820840;
    public static final int exo_track_resolution = 2131820841;
    public static final int exo_track_role_alternate = 2131820842;
    public static final int exo_track_role_closed_captions = 2131820843;
    public static final int exo_track_role_commentary = 2131820844;
    public static final int exo_track_role_supplementary = 2131820845;
    public static final int exo_track_selection_auto = 2131820846;
    public static final int exo_track_selection_none = 2131820847;
    public static final int exo_track_selection_title_audio = 2131820848;
    public static final int exo_track_selection_title_text = 2131820849;
    public static final int exo_track_selection_title_video = 2131820850;
    /**
     * exo_track_surround (2131820852) precedes exo_track_surround_5_point_1 (2131820853) and
     * exo_track_surround_7_point_1 (2131820854). The 5 and 7 are part of each name and ordered as
     * characters, and exo_track_unknown closes the group at 2131820855.
     */
    public static final int exo_track_stereo = 2131820851;
    public static final int exo_track_surround = 2131820852;
    public static final int exo_track_surround_5_point_1 = 2131820853;
    public static final int exo_track_surround_7_point_1 = 2131820854;
    public static final int exo_track_unknown = 2131820855;
    public static final int exposed_dropdown_menu_content_description = 2131820856;
    public static final int fab_transformation_scrim_behavior = 2131820857;
    public static final int fab_transformation_sheet_behavior = 2131820858;
    public static final int failure_oneclickConfig = 2131820859;
    public static final int field = 2131820860;
    public static final int file_no_found_message = 2131820861;
    public static final int filtrate = 2131820862;
    /**
     * first_login (2131820863) and first_occur_time (2131820864) precede
     * firstlogin_or_timeoutlogin (2131820865), because after first the underscore sorts below l.
     */
    public static final int first_login = 2131820863;
    public static final int first_occur_time = 2131820864;
    public static final int firstlogin_or_timeoutlogin = 2131820865;
    public static final int flash = 2131820866;
    public static final int fm_open_door = 2131820867;
    /**
     * fm_status (2131820868), fm_status2 (2131820869) and fm_status_close_door (2131820870) come
     * in that order because the digit 2 sorts below the underscore, putting the numbered name
     * between the bare name and the longer one. fm_open_door precedes all three at 2131820867
     * because o is below s.
     */
    public static final int fm_status = 2131820868;
    public static final int fm_status2 = 2131820869;
    public static final int fm_status_close_door = 2131820870;
    public static final int focus_memory = 2131820871;
    public static final int form_pue = 2131820872;
    public static final int function_cert_change = 2131820873;
    public static final int get_alarm_detail_err_msg = 2131820874;
    public static final int get_imei_error_msg = 2131820875;
    public static final int get_license_error_msg = 2131820876;
    public static final int get_the_camera = 2131820877;
    public static final int get_verifcode_error_msg = 2131820878;
    public static final int gis_map = 2131820879;
    public static final int guangzhou_higher_education_mega_center = 2131820880;
    public static final int guarding_position = 2131820881;
    public static final int haizhu_square = 2131820882;
    public static final int handle_status = 2131820883;
    public static final int handle_suggestion = 2131820884;
    public static final int handle_user = 2131820885;
    public static final int has_no_data = 2131820886;
    public static final int heavy_power_load = 2131820887;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820888;
    public static final int high_temperature = 2131820889;
    public static final int his = 2131820890;
    public static final int history_alarm = 2131820891;
    /**
     * The hms_ group has 30 fields, from hms_abort (2131820892) to hms_update_title (2131820921).
     * The hms_download_ names come in the order failure, no_space, retry (2131820903 to
     * 2131820905), then hms_downloading and its suffixed forms (2131820906 to 2131820908), because
     * after hms_download the underscore sorts below i.
     */
    public static final int hms_abort = 2131820892;
    public static final int hms_abort_message = 2131820893;
    public static final int hms_base_google = 2131820894;
    public static final int hms_base_vmall = 2131820895;
    public static final int hms_bindfaildlg_message = 2131820896;
    public static final int hms_bindfaildlg_title = 2131820897;
    public static final int hms_cancel = 2131820898;
    public static final int hms_check_failure = 2131820899;
    public static final int hms_check_no_update = 2131820900;
    public static final int hms_checking = 2131820901;
    public static final int hms_confirm = 2131820902;
    public static final int hms_download_failure = 2131820903;
    public static final int hms_download_no_space = 2131820904;
    public static final int hms_download_retry = 2131820905;
    public static final int hms_downloading = 2131820906;
    public static final int hms_downloading_loading = 2131820907;
    public static final int hms_downloading_new = 2131820908;
    public static final int hms_gamebox_name = 2131820909;
    public static final int hms_install = 2131820910;
    public static final int hms_install_message = 2131820911;
    public static final int hms_push_channel = 2131820912;
    public static final int hms_push_google = 2131820913;
    public static final int hms_push_vmall = 2131820914;
    public static final int hms_retry = 2131820915;
    public static final int hms_update = 2131820916;
    public static final int hms_update_continue = 2131820917;
    public static final int hms_update_message = 2131820918;
    public static final int hms_update_message_new = 2131820919;
    public static final int hms_update_nettype = 2131820920;
    public static final int hms_update_title = 2131820921;
    /**
     * home_alarm_critical through home_alarm_warning (2131820922 to 2131820926) come before
     * home_critical_alarms through home_warning_alarms (2131820927 to 2131820930). Both sets use
     * the same four words, but the second word, alarm versus critical, decides the order, so the
     * two sets are not interleaved.
     */
    public static final int home_alarm_critical = 2131820922;
    public static final int home_alarm_major = 2131820923;
    public static final int home_alarm_minor = 2131820924;
    public static final int home_alarm_title = 2131820925;
    public static final int home_alarm_warning = 2131820926;
    public static final int home_critical_alarms = 2131820927;
    public static final int home_major_alarms = 2131820928;
    public static final int home_minor_alarms = 2131820929;
    public static final int home_warning_alarms = 2131820930;
    /**
     * A similarly worded field, vertical_limit_sacan_stop, sits at 2131821671 near the end of the
     * table. The pair is far apart only because the names start with different letters, and each
     * spelling must be written exactly as declared.
     */
    public static final int horiz_limit_sacan_stop = 2131820931;
    public static final int hour = 2131820932;
    public static final int hours_ago = 2131820933;
    public static final int huawei_terminal_experience_store = 2131820934;
    public static final int humidity = 2131820935;
    public static final int hwpush_ability_value = 2131820936;
    public static final int icon_content_description = 2131820937;
    public static final int ijkplayer_dummy = 2131820938;
    public static final int image_add = 2131820939;
    public static final int immersion_sensor_unusual = 2131820940;
    public static final int inching = 2131820941;
    public static final int indicator_attribute = 2131820942;
    public static final int indicator_group = 2131820943;
    public static final int indicator_name = 2131820944;
    public static final int input = 2131820945;
    public static final int input_current = 2131820946;
    public static final int input_esn_hint = 2131820947;
    public static final int input_frequency = 2131820948;
    public static final int inspect_export = 2131820949;
    public static final int inspection_abnormal = 2131820950;
    public static final int invalidation_status = 2131820951;
    public static final int ip_address_hint = 2131820952;
    /**
     * The ipc_ prefix covers 142 fields, from ipc_camera_gate_empty_input (2131820953) to
     * ipc_wifi_name (2131821094), the longest run sharing one prefix in the table. Subgroups
     * appear in the character order of the word after ipc_, so camera names come before cancel,
     * common, config_files, guide, log, login, preview, run_status, scan and wifi.
     */
    public static final int ipc_camera_gate_empty_input = 2131820953;
    public static final int ipc_camera_gate_invalidate = 2131820954;
    public static final int ipc_camera_input_error = 2131820955;
    public static final int ipc_camera_input_out_of_range = 2131820956;
    public static final int ipc_camera_ip_conflict = 2131820957;
    public static final int ipc_camera_ip_conflict_except = 2131820958;
    public static final int ipc_camera_ip_empty_input = 2131820959;
    public static final int ipc_camera_ip_gate_same = 2131820960;
    public static final int ipc_camera_ip_invalidate = 2131820961;
    public static final int ipc_camera_name = 2131820962;
    public static final int ipc_camera_name_empty_input = 2131820963;
    public static final int ipc_camera_name_invalid = 2131820964;
    public static final int ipc_camera_name_length = 2131820965;
    /**
     * ipc_camera_sd_format (2131820966) is followed by ipc_camera_sd_format_fail and
     * ipc_camera_sd_format_success, and only then by ipc_camera_sd_formatting (2131820969). The
     * underscore after format sorts below t.
     */
    public static final int ipc_camera_sd_format = 2131820966;
    public static final int ipc_camera_sd_format_fail = 2131820967;
    public static final int ipc_camera_sd_format_success = 2131820968;
    public static final int ipc_camera_sd_formatting = 2131820969;
    public static final int ipc_camera_subn_empty_input = 2131820970;
    public static final int ipc_camera_subn_invalidate = 2131820971;
    public static final int ipc_cancel = 2131820972;
    public static final int ipc_common_format = 2131820973;
    public static final int ipc_common_search = 2131820974;
    public static final int ipc_common_search_camera = 2131820975;
    public static final int ipc_config_files = 2131820976;
    public static final int ipc_confirm = 2131820977;
    public static final int ipc_connection = 2131820978;
    public static final int ipc_device_list = 2131820979;
    public static final int ipc_device_name = 2131820980;
    public static final int ipc_flush = 2131820981;
    /**
     * The four NTP fields (2131820982 to 2131820985) precede ipc_guide_camera_ip (2131820986)
     * because upper-case N (78) is below lower-case i (105). Upper-case letters in the middle of a
     * name take part in the ordering like any other character.
     */
    public static final int ipc_guide_camera_NTP_addr = 2131820982;
    public static final int ipc_guide_camera_NTP_addr_empty = 2131820983;
    public static final int ipc_guide_camera_NTP_addr_invalidate = 2131820984;
    public static final int ipc_guide_camera_NTP_ipv4addr = 2131820985;
    public static final int ipc_guide_camera_ip = 2131820986;
    public static final int ipc_guide_camera_ipv4addr = 2131820987;
    public static final int ipc_guide_camera_ipv4gate = 2131820988;
    public static final int ipc_guide_camera_ipv4subn = 2131820989;
    public static final int ipc_guide_camera_name = 2131820990;
    public static final int ipc_guide_camera_protocol = 2131820991;
    /**
     * ipc_guide_camera_protocol is 2131820991, and its GEN, ONVIF and SDK forms follow at
     * 2131820992 to 2131820994 in the letter order G, O, S. Each is its own constant, so an
     * equality check against ipc_guide_camera_protocol matches none of the three.
     */
    public static final int ipc_guide_camera_protocol_GEN = 2131820992;
    public static final int ipc_guide_camera_protocol_ONVIF = 2131820993;
    public static final int ipc_guide_camera_protocol_SDK = 2131820994;
    public static final int ipc_guide_camera_range_ipv4addr = 2131820995;
    public static final int ipc_guide_camera_time = 2131820996;
    /**
     * ipc_guide_camera_timeMethod (2131820997), ipc_guide_camera_timeMethod_NTP (2131820998) and
     * ipc_guide_camera_timeMethod_manually (2131820999) precede ipc_guide_camera_time_device
     * (2131821000). Upper-case M (77) is below the underscore (95), and within the timeMethod pair
     * upper-case N sorts below lower-case m.
     */
    public static final int ipc_guide_camera_timeMethod = 2131820997;
    public static final int ipc_guide_camera_timeMethod_NTP = 2131820998;
    public static final int ipc_guide_camera_timeMethod_manually = 2131820999;
    public static final int ipc_guide_camera_time_device = 2131821000;
    public static final int ipc_guide_camera_time_ok = 2131821001;
    public static final int ipc_guide_camera_time_set = 2131821002;
    public static final int ipc_guide_camera_time_synchronize = 2131821003;
    public static final int ipc_guide_camera_timezone = 2131821004;
    /**
     * The names ipc_guide_first, second, third and fourth do not sit in step order. Sorted as text
     * they become finish (2131821005), first (2131821006), fourth (2131821007), next, pre, second
     * (2131821010) and third (2131821011), so these values say nothing about sequence.
     */
    public static final int ipc_guide_finish = 2131821005;
    public static final int ipc_guide_first = 2131821006;
    public static final int ipc_guide_fourth = 2131821007;
    public static final int ipc_guide_next = 2131821008;
    public static final int ipc_guide_pre = 2131821009;
    public static final int ipc_guide_second = 2131821010;
    public static final int ipc_guide_third = 2131821011;
    public static final int ipc_input_password = 2131821012;
    public static final int ipc_ip_address = 2131821013;
    public static final int ipc_list_failed = 2131821014;
    public static final int ipc_log_content = 2131821015;
    public static final int ipc_log_no = 2131821016;
    public static final int ipc_log_time = 2131821017;
    public static final int ipc_login = 2131821018;
    public static final int ipc_login_ok = 2131821019;
    public static final int ipc_main_menu = 2131821020;
    public static final int ipc_oneclick_confirm = 2131821021;
    public static final int ipc_operation_timeout = 2131821022;
    public static final int ipc_password = 2131821023;
    public static final int ipc_point = 2131821024;
    /**
     * ipc_preview_commission (2131821025) heads a 51-field run that ends at
     * ipc_preview_commission_upper_limit (2131821075). The suffixes starting with an upper-case
     * letter (Horizontal_limit_scan, PTZ, PTZ_mode, PTZ_speed and Vertical_limit_scan) take
     * 2131821026 to 2131821030. They come before every lower-case suffix, such as
     * cruise_track_switch at 2131821031.
     */
    public static final int ipc_preview_commission = 2131821025;
    public static final int ipc_preview_commission_Horizontal_limit_scan = 2131821026;
    public static final int ipc_preview_commission_PTZ = 2131821027;
    public static final int ipc_preview_commission_PTZ_mode = 2131821028;
    public static final int ipc_preview_commission_PTZ_speed = 2131821029;
    public static final int ipc_preview_commission_Vertical_limit_scan = 2131821030;
    public static final int ipc_preview_commission_cruise_track_switch = 2131821031;
    /**
     * ipc_preview_commission_curise_track (2131821032) follows
     * ipc_preview_commission_cruise_track_switch (2131821031) because the suffixes differ at their
     * second letter, r versus u. The two are distinct constants, so writing one spelling for the
     * other either selects a different value or fails to compile.
     */
    public static final int ipc_preview_commission_curise_track = 2131821032;
    public static final int ipc_preview_commission_left_limit = 2131821033;
    public static final int ipc_preview_commission_limit_scan = 2131821034;
    public static final int ipc_preview_commission_lower_limit = 2131821035;
    public static final int ipc_preview_commission_numbering = 2131821036;
    public static final int ipc_preview_commission_p = 2131821037;
    public static final int ipc_preview_commission_pattern_scan = 2131821038;
    public static final int ipc_preview_commission_picture = 2131821039;
    public static final int ipc_preview_commission_picture_color = 2131821040;
    public static final int ipc_preview_commission_picture_contrast = 2131821041;
    public static final int ipc_preview_commission_picture_light = 2131821042;
    public static final int ipc_preview_commission_picture_saturation = 2131821043;
    public static final int ipc_preview_commission_picture_sharpness = 2131821044;
    public static final int ipc_preview_commission_preposition = 2131821045;
    public static final int ipc_preview_commission_preset = 2131821046;
    public static final int ipc_preview_commission_preview = 2131821047;
    public static final int ipc_preview_commission_right_limit = 2131821048;
    public static final int ipc_preview_commission_scan_record = 2131821049;
    public static final int ipc_preview_commission_set_cruise_track = 2131821050;
    /**
     * The eight set_..._limit_fail and set_..._limit_success fields (2131821052 to 2131821059)
     * pair up by direction: left, lower, right, upper. In each pair the fail value is one below
     * the matching success value, because fail sorts before success.
     */
    public static final int ipc_preview_commission_set_cruise_track_fail = 2131821051;
    public static final int ipc_preview_commission_set_left_limit_fail = 2131821052;
    public static final int ipc_preview_commission_set_left_limit_success = 2131821053;
    public static final int ipc_preview_commission_set_lower_limit_fail = 2131821054;
    public static final int ipc_preview_commission_set_lower_limit_success = 2131821055;
    public static final int ipc_preview_commission_set_right_limit_fail = 2131821056;
    public static final int ipc_preview_commission_set_right_limit_success = 2131821057;
    public static final int ipc_preview_commission_set_upper_limit_fail = 2131821058;
    public static final int ipc_preview_commission_set_upper_limit_success = 2131821059;
    /**
     * The start_ and stop_ fields in this run do not sit next to their opposites.
     * start_cruise_track (2131821060) and stop_cruise_track (2131821069) are nine apart, because
     * every start_ name sorts before every stop_ name, with stay_time (2131821067) falling between
     * them since a is below o.
     */
    public static final int ipc_preview_commission_start_cruise_track = 2131821060;
    public static final int ipc_preview_commission_start_horizontal_preview = 2131821061;
    public static final int ipc_preview_commission_start_pattern_scan = 2131821062;
    public static final int ipc_preview_commission_start_pattern_scan_record = 2131821063;
    public static final int ipc_preview_commission_start_pattern_stop_scan_record = 2131821064;
    public static final int ipc_preview_commission_start_record = 2131821065;
    public static final int ipc_preview_commission_start_vertical_preview = 2131821066;
    public static final int ipc_preview_commission_stay_time = 2131821067;
    public static final int ipc_preview_commission_stop = 2131821068;
    public static final int ipc_preview_commission_stop_cruise_track = 2131821069;
    public static final int ipc_preview_commission_stop_horizontal_preview = 2131821070;
    public static final int ipc_preview_commission_stop_pattern_scan = 2131821071;
    public static final int ipc_preview_commission_stop_pattern_scan_record = 2131821072;
    public static final int ipc_preview_commission_stop_record = 2131821073;
    public static final int ipc_preview_commission_stop_vertical_preview = 2131821074;
    public static final int ipc_preview_commission_upper_limit = 2131821075;
    public static final int ipc_recording = 2131821076;
    /**
     * ipc_run_status (2131821077) and its thirteen suffixed forms run to ipc_run_status_sdk
     * (2131821090). ipc_run_status_no_sdk (2131821084) and ipc_run_status_sdk are six apart,
     * because the five oneclick names sort between n and s.
     */
    public static final int ipc_run_status = 2131821077;
    public static final int ipc_run_status_alarm = 2131821078;
    public static final int ipc_run_status_camera = 2131821079;
    public static final int ipc_run_status_config = 2131821080;
    public static final int ipc_run_status_except = 2131821081;
    public static final int ipc_run_status_format = 2131821082;
    public static final int ipc_run_status_log_time = 2131821083;
    public static final int ipc_run_status_no_sdk = 2131821084;
    public static final int ipc_run_status_oneclick = 2131821085;
    public static final int ipc_run_status_oneclick_collect = 2131821086;
    public static final int ipc_run_status_oneclick_fail = 2131821087;
    public static final int ipc_run_status_oneclick_success = 2131821088;
    public static final int ipc_run_status_oneclick_tips = 2131821089;
    public static final int ipc_run_status_sdk = 2131821090;
    public static final int ipc_scan_prompt = 2131821091;
    public static final int ipc_unsupport_ptz_cmd = 2131821092;
    public static final int ipc_username = 2131821093;
    public static final int ipc_wifi_name = 2131821094;
    /**
     * it_current_load, it_load_rate, it_total_load_rate and it_total_power take 2131821095 to
     * 2131821098. Names with similar words land wherever their first word sorts:
     * current_planning_it_total_power at 2131820757, planning_it_total_power at 2131821475 and
     * real_time_it_power at 2131821504.
     */
    public static final int it_current_load = 2131821095;
    public static final int it_load_rate = 2131821096;
    public static final int it_total_load_rate = 2131821097;
    public static final int it_total_power = 2131821098;
    public static final int item_view_role_description = 2131821099;
    public static final int jinan_university = 2131821100;
    public static final int jump_ad = 2131821101;
    public static final int kpi_battery_current = 2131821102;
    public static final int kpi_battery_status = 2131821103;
    public static final int kpi_battery_voltage = 2131821104;
    public static final int kw = 2131821105;
    /**
     * language_en (2131821106) and language_zh (2131821107) are separate from me_language
     * (2131821299) and my_language (2131821371). Grouping comes only from the leading characters,
     * so the shared word does not bring them together.
     */
    public static final int language_en = 2131821106;
    public static final int language_zh = 2131821107;
    public static final int last_occur_time = 2131821108;
    public static final int last_update_time = 2131821109;
    public static final int last_update_time_title = 2131821110;
    /**
     * latitude_and_longitude_x and _y, with their _input forms, take 2131821111 to 2131821114.
     * latitude_not_claim follows at 2131821115, while longitude_not_claim sits at 2131821154,
     * because only the first word decides the broad position.
     */
    public static final int latitude_and_longitude_x = 2131821111;
    public static final int latitude_and_longitude_x_input = 2131821112;
    public static final int latitude_and_longitude_y = 2131821113;
    public static final int latitude_and_longitude_y_input = 2131821114;
    public static final int latitude_not_claim = 2131821115;
    public static final int leak_alarm = 2131821116;
    public static final int light_power_load = 2131821117;
    public static final int lightning_protection_switch = 2131821118;
    /**
     * load (2131821119), load_fail, load_rate and load_rate2 (2131821122) show the bare name first
     * and the digit-suffixed name last, because load_rate is a prefix of load_rate2.
     */
    public static final int load = 2131821119;
    public static final int load_fail = 2131821120;
    public static final int load_rate = 2131821121;
    public static final int load_rate2 = 2131821122;
    public static final int loading_msg = 2131821123;
    public static final int loading_video = 2131821124;
    public static final int loading_video_record = 2131821125;
    public static final int loading_wait = 2131821126;
    public static final int location_now = 2131821127;
    public static final int log_go_to = 2131821128;
    public static final int log_name = 2131821129;
    public static final int log_next = 2131821130;
    public static final int log_page = 2131821131;
    public static final int log_previous = 2131821132;
    /**
     * login (2131821133) is followed by 19 login_ fields, up to login_upper_limit (2131821152).
     * login_fail (2131821138) precedes login_fail_form_error_pdKey_msg (2131821139), which
     * precedes login_fail_form_error_pd_msg (2131821140) and login_fail_form_error_pd_msg1
     * (2131821141), because upper-case K (75) is below the underscore (95).
     */
    public static final int login = 2131821133;
    public static final int login_beyond_time = 2131821134;
    public static final int login_dc_admin = 2131821135;
    public static final int login_dc_character = 2131821136;
    public static final int login_dc_user_info = 2131821137;
    public static final int login_fail = 2131821138;
    public static final int login_fail_form_error_pdKey_msg = 2131821139;
    public static final int login_fail_form_error_pd_msg = 2131821140;
    public static final int login_fail_form_error_pd_msg1 = 2131821141;
    public static final int login_http_cert_file_import_error = 2131821142;
    public static final int login_http_request_error = 2131821143;
    public static final int login_http_request_server_error = 2131821144;
    public static final int login_need_verify_code = 2131821145;
    public static final int login_session_limit = 2131821146;
    public static final int login_set = 2131821147;
    public static final int login_set_certificate = 2131821148;
    public static final int login_set_network = 2131821149;
    public static final int login_success = 2131821150;
    public static final int login_timeout = 2131821151;
    public static final int login_upper_limit = 2131821152;
    public static final int long_time_no_action = 2131821153;
    public static final int longitude_not_claim = 2131821154;
    /**
     * maintain_batt (2131821155) precedes maintenance_status (2131821156) because after maintain
     * the underscore (95) is below e (101). maintenance_suggestion, maintenance_suggestion1 and
     * maintenance_suggestion2 follow at 2131821157 to 2131821159, in digit order.
     */
    public static final int maintain_batt = 2131821155;
    public static final int maintenance_status = 2131821156;
    public static final int maintenance_suggestion = 2131821157;
    public static final int maintenance_suggestion1 = 2131821158;
    public static final int maintenance_suggestion2 = 2131821159;
    public static final int major = 2131821160;
    public static final int make_sure_export = 2131821161;
    public static final int manufacturer = 2131821162;
    /**
     * The map_ group is the second-longest run with one prefix: 129 fields, from map_alarm
     * (2131821163) to map_zhuyuan_zhangyang_primary_school (2131821291). Its names are ordered
     * purely by their characters, so names that share words can sit far apart; map_healthy
     * (2131821209) and map_no_healthy (2131821253), for example, are 44 apart.
     */
    public static final int map_alarm = 2131821163;
    public static final int map_alarm_start_time = 2131821164;
    public static final int map_all = 2131821165;
    public static final int map_all_alarm = 2131821166;
    public static final int map_bai_du = 2131821167;
    /**
     * map_battery_not_connected (2131821168) leads four longer forms: _and_temp_exception,
     * _and_temp_repair_advice, _exception and _repair_advice (2131821169 to 2131821172). The _and_
     * forms come first because a is below both e and r.
     */
    public static final int map_battery_not_connected = 2131821168;
    public static final int map_battery_not_connected_and_temp_exception = 2131821169;
    public static final int map_battery_not_connected_and_temp_repair_advice = 2131821170;
    public static final int map_battery_not_connected_exception = 2131821171;
    public static final int map_battery_not_connected_repair_advice = 2131821172;
    public static final int map_beijing = 2131821173;
    public static final int map_changhu_primary_school = 2131821174;
    /**
     * map_check (2131821175) leads sixteen map_check_ names, ending at
     * map_check_result_surveillance_system (2131821191). map_check_result_abnormal,
     * map_check_result_abnormal2 and map_check_result_abnormal_information come in that order
     * because the digit 2 sorts below the underscore.
     */
    public static final int map_check = 2131821175;
    public static final int map_check_check_is_over = 2131821176;
    public static final int map_check_is_begin_check = 2131821177;
    public static final int map_check_qing_kuang = 2131821178;
    public static final int map_check_result_abnormal = 2131821179;
    public static final int map_check_result_abnormal2 = 2131821180;
    public static final int map_check_result_abnormal_information = 2131821181;
    public static final int map_check_result_abnormal_information_value = 2131821182;
    public static final int map_check_result_details = 2131821183;
    public static final int map_check_result_name = 2131821184;
    public static final int map_check_result_normal = 2131821185;
    public static final int map_check_result_powered = 2131821186;
    public static final int map_check_result_refrigeration = 2131821187;
    public static final int map_check_result_repair_advice = 2131821188;
    public static final int map_check_result_room_environment = 2131821189;
    public static final int map_check_result_security = 2131821190;
    public static final int map_check_result_surveillance_system = 2131821191;
    public static final int map_chencheng_experimental_primary_school = 2131821192;
    public static final int map_chuansha_court = 2131821193;
    /**
     * map_crital (2131821194) is spelled as declared and is separate from alarm_critical, critical
     * and the home_ and remote_ forms. References must copy this spelling exactly.
     */
    public static final int map_crital = 2131821194;
    /**
     * map_excessive_door_open_alarm and map_excessive_temperature each lead an _exception form and
     * a _repair_advice form (2131821195 to 2131821200), the same three-part pattern as
     * map_battery_not_connected. the_door_open_alarm, at 2131821607, is a separate constant with a
     * different first word.
     */
    public static final int map_excessive_door_open_alarm = 2131821195;
    public static final int map_excessive_door_open_alarm_exception = 2131821196;
    public static final int map_excessive_door_open_alarm_repair_advice = 2131821197;
    public static final int map_excessive_temperature = 2131821198;
    public static final int map_excessive_temperature_exception = 2131821199;
    public static final int map_excessive_temperature_repair_advice = 2131821200;
    public static final int map_executive_board = 2131821201;
    public static final int map_fushan_foreign_language_main_primary_school = 2131821202;
    public static final int map_fushan_foreign_language_taolin_primary_school = 2131821203;
    public static final int map_fushan_foreign_language_wulian_primary_school = 2131821204;
    public static final int map_fushantancheng_foreign_language_primary_school = 2131821205;
    public static final int map_go_here = 2131821206;
    public static final int map_gu_ge = 2131821207;
    public static final int map_guangzhou = 2131821208;
    public static final int map_healthy = 2131821209;
    public static final int map_healthy_wang_dian = 2131821210;
    public static final int map_hongkou_district = 2131821211;
    public static final int map_huagao_primary_school = 2131821212;
    public static final int map_huangpu_foreign_language_primary_school = 2131821213;
    public static final int map_huawei_experience_shop = 2131821214;
    public static final int map_huinan_court = 2131821215;
    public static final int map_institute_of_the_east_1a = 2131821216;
    public static final int map_institute_of_the_north_1g = 2131821217;
    public static final int map_institute_of_the_north_2c = 2131821218;
    public static final int map_institute_of_the_north_4e = 2131821219;
    public static final int map_institute_of_the_north_5f = 2131821220;
    public static final int map_institute_of_the_south_1a = 2131821221;
    public static final int map_institute_of_the_south_3d = 2131821222;
    public static final int map_institute_of_the_south_3d_second = 2131821223;
    public static final int map_institute_of_the_west_1g = 2131821224;
    public static final int map_institute_of_the_west_2b = 2131821225;
    public static final int map_international_expo_centre_1a_n4 = 2131821226;
    public static final int map_international_expo_centre_2a_n4 = 2131821227;
    public static final int map_international_expo_centre_b_n5 = 2131821228;
    public static final int map_jiading_district = 2131821229;
    public static final int map_jianpin_bei_middle_school = 2131821230;
    public static final int map_jianpin_middle_school = 2131821231;
    public static final int map_jincaimiaopu_bei_middle_school = 2131821232;
    public static final int map_jincaiyushan_bei_middle_school = 2131821233;
    public static final int map_jingcheng_experimental_primary_school = 2131821234;
    public static final int map_jinmao_primary_school = 2131821235;
    public static final int map_jinqiao_court = 2131821236;
    public static final int map_leaking_alarm = 2131821237;
    public static final int map_liujiazhui_court = 2131821238;
    public static final int map_liuli_court = 2131821239;
    public static final int map_mingyi_court = 2131821240;
    public static final int map_minhang_district = 2131821241;
    public static final int map_minor = 2131821242;
    public static final int map_minxing_district = 2131821243;
    public static final int map_nanhuixincheng_court = 2131821244;
    /**
     * map_no_check (2131821245) and map_no_check2 (2131821246) precede map_no_check_time
     * (2131821247) and the four map_no_check_wang_dian names (2131821248 to 2131821251), because
     * the digit sorts below the underscore.
     */
    public static final int map_no_check = 2131821245;
    public static final int map_no_check2 = 2131821246;
    public static final int map_no_check_time = 2131821247;
    public static final int map_no_check_wang_dian = 2131821248;
    public static final int map_no_check_wang_dian_again = 2131821249;
    public static final int map_no_check_wang_dian_immediately = 2131821250;
    public static final int map_no_check_wang_dian_yan_chi = 2131821251;
    public static final int map_no_data = 2131821252;
    public static final int map_no_healthy = 2131821253;
    public static final int map_no_healthy_wan_dian = 2131821254;
    public static final int map_pudong_middle_school = 2131821255;
    public static final int map_pudong_new_area = 2131821256;
    public static final int map_putuo_district = 2131821257;
    public static final int map_qibaomingqiang_primary_school = 2131821258;
    public static final int map_qibaomingqiang_second_primary_school = 2131821259;
    public static final int map_qibaotown_mingqiang_primary_school = 2131821260;
    /**
     * map_sales_department_31 to map_sales_department_35 take 2131821261 to 2131821265. These
     * two-digit suffixes all have the same length, so text order and number order agree here,
     * unlike the camera_login_failed fields.
     */
    public static final int map_sales_department_31 = 2131821261;
    public static final int map_sales_department_32 = 2131821262;
    public static final int map_sales_department_33 = 2131821263;
    public static final int map_sales_department_34 = 2131821264;
    public static final int map_sales_department_35 = 2131821265;
    public static final int map_shande_experimental_primary_school = 2131821266;
    /**
     * map_shang_hai (2131821267) and map_shanghai (2131821268) are two constants whose names
     * differ only by an underscore. The underscore (95) sorts below h (104), so the underscored
     * form comes first; either spelling compiles, and each names its own value.
     */
    public static final int map_shang_hai = 2131821267;
    public static final int map_shanghai = 2131821268;
    public static final int map_shanghai_experimental_primary_school = 2131821269;
    public static final int map_shanghai_wenlai_middle_school = 2131821270;
    public static final int map_shenzhen = 2131821271;
    public static final int map_six_normal_primary_school = 2131821272;
    public static final int map_tab_wang_dian = 2131821273;
    public static final int map_tab_wang_dian_number = 2131821274;
    public static final int map_the_whole_network = 2131821275;
    public static final int map_waigaoqiao_court = 2131821276;
    public static final int map_wang_dian_detail = 2131821277;
    public static final int map_wanting_experimental_primary_school = 2131821278;
    public static final int map_warehouse_a_area = 2131821279;
    public static final int map_warehouse_b_area = 2131821280;
    public static final int map_warehouse_c_area = 2131821281;
    public static final int map_wenlai_middle_school = 2131821282;
    public static final int map_xiehe_chinese_english_school = 2131821283;
    public static final int map_xingsong_experimental_primary_school = 2131821284;
    public static final int map_xuhui_district = 2131821285;
    public static final int map_zhabei_district = 2131821286;
    public static final int map_zhoupu_court = 2131821287;
    public static final int map_zhuanqiao_central_primary_school = 2131821288;
    public static final int map_zhuyuan_hudong_primary_school = 2131821289;
    public static final int map_zhuyuan_longyang_primary_school = 2131821290;
    public static final int map_zhuyuan_zhangyang_primary_school = 2131821291;
    /**
     * material_slider_range_end (2131821292) comes before material_slider_range_start (2131821293)
     * only because e is below s.
     */
    public static final int material_slider_range_end = 2131821292;
    public static final int material_slider_range_start = 2131821293;
    /**
     * The me_ fields run from 2131821294 to 2131821313. me_picture_no_SD (2131821305) keeps its
     * upper-case SD, but the characters before it already differ (n versus s), so the case of
     * those final letters does not affect its place before me_picture_save.
     */
    public static final int me_common_problem = 2131821294;
    public static final int me_common_problem_demo = 2131821295;
    public static final int me_conceal_declare = 2131821296;
    public static final int me_features = 2131821297;
    public static final int me_features_summary = 2131821298;
    public static final int me_language = 2131821299;
    public static final int me_log_out = 2131821300;
    public static final int me_person_info_headimage_gallery = 2131821301;
    public static final int me_person_info_headimage_modify = 2131821302;
    public static final int me_person_info_headimage_photos = 2131821303;
    public static final int me_person_info_headimage_saveimage = 2131821304;
    public static final int me_picture_no_SD = 2131821305;
    public static final int me_picture_save = 2131821306;
    public static final int me_picture_save_fail = 2131821307;
    /**
     * me_version_info (2131821308) and version_info (2131821670) are two fields with their own
     * values, placed apart because me_ and v lead to different positions.
     */
    public static final int me_version_info = 2131821308;
    public static final int me_version_info_content = 2131821309;
    public static final int me_version_info_copyright_1 = 2131821310;
    public static final int me_version_info_copyright_2 = 2131821311;
    public static final int me_version_info_name = 2131821312;
    public static final int me_version_info_time = 2131821313;
    public static final int measuring_object = 2131821314;
    public static final int messages = 2131821315;
    public static final int middle_powe_load = 2131821316;
    public static final int minor = 2131821317;
    public static final int minute = 2131821318;
    public static final int module_save_failed = 2131821319;
    public static final int month = 2131821320;
    public static final int more = 2131821321;
    public static final int msg_camera_framework_bug = 2131821322;
    public static final int msg_default_format = 2131821323;
    public static final int msg_default_meta = 2131821324;
    public static final int msg_default_time = 2131821325;
    public static final int msg_default_type = 2131821326;
    /**
     * The 35 mtrl_ fields span 2131821327 to 2131821361, and the mtrl_picker_ names alone cover 31
     * of them, starting at 2131821331. mtrl_picker_cancel (2131821334) and mtrl_picker_confirm
     * (2131821335) are distinct from picker_cancel, picker_cancle and picker_confirm at 2131821471
     * to 2131821473.
     */
    public static final int mtrl_badge_numberless_content_description = 2131821327;
    public static final int mtrl_chip_close_icon_content_description = 2131821328;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131821329;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131821330;
    public static final int mtrl_picker_a11y_next_month = 2131821331;
    public static final int mtrl_picker_a11y_prev_month = 2131821332;
    public static final int mtrl_picker_announce_current_selection = 2131821333;
    public static final int mtrl_picker_cancel = 2131821334;
    public static final int mtrl_picker_confirm = 2131821335;
    public static final int mtrl_picker_date_header_selected = 2131821336;
    public static final int mtrl_picker_date_header_title = 2131821337;
    public static final int mtrl_picker_date_header_unselected = 2131821338;
    public static final int mtrl_picker_day_of_week_column_header = 2131821339;
    public static final int mtrl_picker_invalid_format = 2131821340;
    public static final int mtrl_picker_invalid_format_example = 2131821341;
    public static final int mtrl_picker_invalid_format_use = 2131821342;
    public static final int mtrl_picker_invalid_range = 2131821343;
    public static final int mtrl_picker_navigate_to_year_description = 2131821344;
    public static final int mtrl_picker_out_of_range = 2131821345;
    public static final int mtrl_picker_range_header_only_end_selected = 2131821346;
    public static final int mtrl_picker_range_header_only_start_selected = 2131821347;
    public static final int mtrl_picker_range_header_selected = 2131821348;
    public static final int mtrl_picker_range_header_title = 2131821349;
    public static final int mtrl_picker_range_header_unselected = 2131821350;
    public static final int mtrl_picker_save = 2131821351;
    public static final int mtrl_picker_text_input_date_hint = 2131821352;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131821353;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131821354;
    public static final int mtrl_picker_text_input_day_abbr = 2131821355;
    public static final int mtrl_picker_text_input_month_abbr = 2131821356;
    public static final int mtrl_picker_text_input_year_abbr = 2131821357;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821358;
    public static final int mtrl_picker_toggle_to_day_selection = 2131821359;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131821360;
    public static final int mtrl_picker_toggle_to_year_selection = 2131821361;
    /**
     * Where a _ratio name extends another name, as disconnected_site (2131821362) and
     * disconnected_site_ratio (2131821363) do, it follows directly. shutdown_ratio (2131821366)
     * instead precedes shutdown_site (2131821367), because r is below s.
     */
    public static final int multi_chart_title_disconnected_site = 2131821362;
    public static final int multi_chart_title_disconnected_site_ratio = 2131821363;
    public static final int multi_chart_title_grid_power_failure = 2131821364;
    public static final int multi_chart_title_grid_power_failure_ratio = 2131821365;
    public static final int multi_chart_title_shutdown_ratio = 2131821366;
    public static final int multi_chart_title_shutdown_site = 2131821367;
    public static final int multi_chart_title_util = 2131821368;
    public static final int multi_chart_title_will_shutdown_ratio = 2131821369;
    public static final int multi_chart_title_will_shutdown_site = 2131821370;
    public static final int my_language = 2131821371;
    public static final int mylistview_header_hint_loading = 2131821372;
    public static final int mylistview_header_hint_normal = 2131821373;
    public static final int mylistview_header_hint_ready = 2131821374;
    public static final int mylistview_header_last_time = 2131821375;
    public static final int name = 2131821376;
    public static final int nanjing_road_fake_market = 2131821377;
    public static final int national_library_of_china = 2131821378;
    public static final int nead_camera = 2131821379;
    public static final int nead_phone_setting = 2131821380;
    public static final int near_major = 2131821381;
    public static final int near_normal = 2131821382;
    public static final int need_location_permission = 2131821383;
    /**
     * The network_ names run from network_baidu (2131821384) to network_tencent (2131821424). The
     * network_info_ names take 2131821391 to 2131821413. network_infimation (2131821390) sorts
     * just before them because i is below o, and network_info_humidity, humidity1 and humidity2
     * follow digit order.
     */
    public static final int network_baidu = 2131821384;
    public static final int network_connection_timeout = 2131821385;
    public static final int network_create_success = 2131821386;
    public static final int network_exception_already = 2131821387;
    public static final int network_gaode = 2131821388;
    public static final int network_history_alarm = 2131821389;
    public static final int network_infimation = 2131821390;
    public static final int network_info_button_ats = 2131821391;
    public static final int network_info_button_cool = 2131821392;
    public static final int network_info_button_envir = 2131821393;
    public static final int network_info_button_ibox = 2131821394;
    public static final int network_info_button_pdu = 2131821395;
    public static final int network_info_button_power = 2131821396;
    public static final int network_info_button_rpdu = 2131821397;
    public static final int network_info_button_sec = 2131821398;
    public static final int network_info_compressor_speed = 2131821399;
    public static final int network_info_fan_speed = 2131821400;
    public static final int network_info_humidity = 2131821401;
    public static final int network_info_humidity1 = 2131821402;
    public static final int network_info_humidity2 = 2131821403;
    public static final int network_info_no_alarm = 2131821404;
    public static final int network_info_no_alarm_current1 = 2131821405;
    public static final int network_info_no_alarm_current2 = 2131821406;
    public static final int network_info_outdoor_temp_1 = 2131821407;
    public static final int network_info_outdoor_temp_2 = 2131821408;
    public static final int network_info_return_air_temp_1 = 2131821409;
    public static final int network_info_return_air_temp_2 = 2131821410;
    public static final int network_info_supply_air_temp_1 = 2131821411;
    public static final int network_info_supply_air_temp_2 = 2131821412;
    public static final int network_info_temperature = 2131821413;
    public static final int network_management = 2131821414;
    public static final int network_name_format_emoji = 2131821415;
    public static final int network_name_format_first_empty = 2131821416;
    public static final int network_name_length_error = 2131821417;
    public static final int network_name_no_maohao = 2131821418;
    public static final int network_navigation_no_data = 2131821419;
    public static final int network_navigation_not_installed = 2131821420;
    public static final int network_navigation_title = 2131821421;
    public static final int network_no_use = 2131821422;
    public static final int network_normal = 2131821423;
    public static final int network_tencent = 2131821424;
    /**
     * no (2131821425) is followed by every no_ name through no_url (2131821439). no_net
     * (2131821432) precedes no_netWork (2131821433) because it is that name's prefix.
     * no_permission_to_get_alarm (2131821434) precedes no_permissons (2131821435), because after
     * the shared permiss the next letters are i and o.
     */
    public static final int no = 2131821425;
    public static final int no_alarm = 2131821426;
    public static final int no_data = 2131821427;
    public static final int no_date = 2131821428;
    public static final int no_log_list = 2131821429;
    public static final int no_more_data = 2131821430;
    public static final int no_msg = 2131821431;
    public static final int no_net = 2131821432;
    public static final int no_netWork = 2131821433;
    public static final int no_permission_to_get_alarm = 2131821434;
    public static final int no_permissons = 2131821435;
    public static final int no_right = 2131821436;
    public static final int no_sd_status = 2131821437;
    public static final int no_site_or_on_permission = 2131821438;
    public static final int no_url = 2131821439;
    /**
     * none_text (2131821440) and nosdcard (2131821441) follow the whole no_ run, because the
     * underscore (95) after no is below both n and s.
     */
    public static final int none_text = 2131821440;
    public static final int nosdcard = 2131821441;
    public static final int not_support_flash = 2131821442;
    public static final int number = 2131821443;
    public static final int object_instance = 2131821444;
    public static final int occur_time01 = 2131821445;
    public static final int occured_time = 2131821446;
    /**
     * off (2131821447), ok (2131821448) and on (2131821449) are three independent constants. yes
     * and no sit elsewhere, at 2131821679 and 2131821425.
     */
    public static final int off = 2131821447;
    public static final int ok = 2131821448;
    public static final int on = 2131821449;
    public static final int open_flash_light = 2131821450;
    public static final int operating = 2131821451;
    public static final int operation = 2131821452;
    public static final int operation_cancle_msg = 2131821453;
    public static final int operation_failure = 2131821454;
    public static final int origin_system = 2131821455;
    public static final int origin_system_num = 2131821456;
    public static final int origin_system_type = 2131821457;
    public static final int others = 2131821458;
    public static final int outdoor_fan_operating_status = 2131821459;
    public static final int over_power_load = 2131821460;
    /**
     * param_error (2131821461), param_error_10003 (2131821462) and parameter_error (2131821463)
     * are three separate constants, and ptz_param_error at 2131821487 is a fourth. The digits in
     * param_error_10003 belong only to the name and have no bearing on its value.
     */
    public static final int param_error = 2131821461;
    public static final int param_error_10003 = 2131821462;
    public static final int parameter_error = 2131821463;
    public static final int password_toggle_content_description = 2131821464;
    public static final int path_password_eye = 2131821465;
    public static final int path_password_eye_mask_strike_through = 2131821466;
    public static final int path_password_eye_mask_visible = 2131821467;
    public static final int path_password_strike_through = 2131821468;
    public static final int pdKey_hint = 2131821469;
    public static final int pd_sev = 2131821470;
    /**
     * picker_cancel (2131821471) and picker_cancle (2131821472) differ only in the order of their
     * last two letters and are separate constants, one apart. Either spelling compiles, so a
     * caller must use the exact name whose value it needs.
     */
    public static final int picker_cancel = 2131821471;
    public static final int picker_cancle = 2131821472;
    public static final int picker_confirm = 2131821473;
    public static final int picker_setting = 2131821474;
    public static final int planning_it_total_power = 2131821475;
    public static final int play_failed = 2131821476;
    public static final int preferences_front_light_auto = 2131821477;
    public static final int preferences_front_light_off = 2131821478;
    public static final int preferences_front_light_on = 2131821479;
    public static final int preset_in_cruise_track = 2131821480;
    public static final int preset_in_guard_position = 2131821481;
    public static final int privacy_body = 2131821482;
    public static final int probable_cause = 2131821483;
    /**
     * prompt, prompt1 and prompt2 hold 2131821484 to 2131821486. ipc_scan_prompt and remote_prompt
     * are separate fields, at 2131821091 and 2131821515.
     */
    public static final int prompt = 2131821484;
    public static final int prompt1 = 2131821485;
    public static final int prompt2 = 2131821486;
    public static final int ptz_param_error = 2131821487;
    public static final int push_cat_body = 2131821488;
    public static final int push_cat_head = 2131821489;
    public static final int push_close_tips = 2131821490;
    public static final int push_notification = 2131821491;
    public static final int push_open_tips = 2131821492;
    public static final int push_set = 2131821493;
    public static final int pw_empty_msg = 2131821494;
    /**
     * query_camera_log_state, _log_success, _sd_state, _sd_success, _state, _success and
     * _success_offline take 2131821495 to 2131821501. query_camera_success_offline follows
     * query_camera_success because it extends that name.
     */
    public static final int query_camera_log_state = 2131821495;
    public static final int query_camera_log_success = 2131821496;
    public static final int query_camera_sd_state = 2131821497;
    public static final int query_camera_sd_success = 2131821498;
    public static final int query_camera_state = 2131821499;
    public static final int query_camera_success = 2131821500;
    public static final int query_camera_success_offline = 2131821501;
    public static final int query_failed = 2131821502;
    public static final int query_log_error = 2131821503;
    public static final int real_time_it_power = 2131821504;
    public static final int reconnect_wifi = 2131821505;
    public static final int region = 2131821506;
    public static final int region_is_small = 2131821507;
    public static final int region_root_name = 2131821508;
    public static final int remain_cap_warning = 2131821509;
    public static final int remarks = 2131821510;
    /**
     * remote_critical, remote_major, remote_minor and remote_normal (2131821511 to 2131821514)
     * share their second word with alarm_critical, alarm_major, alarm_minor and alarm_normal but
     * carry their own values. remote_prompt closes the run at 2131821515.
     */
    public static final int remote_critical = 2131821511;
    public static final int remote_major = 2131821512;
    public static final int remote_minor = 2131821513;
    public static final int remote_normal = 2131821514;
    public static final int remote_prompt = 2131821515;
    public static final int repair_advise_key = 2131821516;
    public static final int repair_advise_value = 2131821517;
    public static final int report_delete = 2131821518;
    public static final int request_failed = 2131821519;
    public static final int requested_address_does_not_exist = 2131821520;
    public static final int reset = 2131821521;
    public static final int resource_id = 2131821522;
    public static final int returrn_air_ht = 2131821523;
    public static final int saas_front = 2131821524;
    public static final int saas_rear = 2131821525;
    public static final int scan_and_scan = 2131821526;
    public static final int scan_empty = 2131821527;
    public static final int scan_tips = 2131821528;
    public static final int scmc = 2131821529;
    /**
     * seach_site (2131821530) and search_sites (2131821533) are spelled differently and are two
     * constants, three apart. search_cancel and search_menu_title fall between them because seac
     * sorts below sear.
     */
    public static final int seach_site = 2131821530;
    public static final int search_cancel = 2131821531;
    public static final int search_menu_title = 2131821532;
    public static final int search_sites = 2131821533;
    public static final int searching_for_camera = 2131821534;
    public static final int security_certificate_is_abnormal = 2131821535;
    public static final int select_config_hint = 2131821536;
    public static final int select_network_position = 2131821537;
    public static final int serial_number = 2131821538;
    public static final int server_error = 2131821539;
    public static final int set_ip = 2131821540;
    public static final int set_time = 2131821541;
    public static final int setting = 2131821542;
    public static final int severity = 2131821543;
    public static final int severity001 = 2131821544;
    public static final int shanghai_pudong_development_bank = 2131821545;
    /**
     * share_cancel through share_weixin take 2131821546 to 2131821552, in the letter order of the
     * word after share_.
     */
    public static final int share_cancel = 2131821546;
    public static final int share_coming_soon = 2131821547;
    public static final int share_install = 2131821548;
    public static final int share_other = 2131821549;
    public static final int share_qq = 2131821550;
    public static final int share_to = 2131821551;
    public static final int share_weixin = 2131821552;
    public static final int shenzhen_civil_center = 2131821553;
    public static final int shenzhen_convention_exhibition_center = 2131821554;
    public static final int shenzhen_institute_information_technology = 2131821555;
    public static final int shenzhen_university = 2131821556;
    /**
     * site_exist (2131821557) to site_source (2131821561) share the site_ prefix.
     * sitesummaryfragment_get_gps_tips (2131821563) follows them because the underscore sorts
     * below s.
     */
    public static final int site_exist = 2131821557;
    public static final int site_id = 2131821558;
    public static final int site_location = 2131821559;
    public static final int site_name = 2131821560;
    public static final int site_source = 2131821561;
    public static final int sitesummaryfragment_get_gps_tips = 2131821563;
    public static final int smoke_immersion_sensor = 2131821564;
    public static final int soaking_weishezhi = 2131821565;
    /**
     * sort (2131821566) leads nine sort_by_ fields, ending at sort_by_time_desc (2131821575). Each
     * asc name is one below its desc name because a is below d; for example, sort_by_name_asc is
     * 2131821572 and sort_by_name_desc is 2131821573. sort_by_integrated sits between the fuel and
     * name pairs.
     */
    public static final int sort = 2131821566;
    public static final int sort_by_backup_asc = 2131821567;
    public static final int sort_by_backup_desc = 2131821568;
    public static final int sort_by_fuel_asc = 2131821569;
    public static final int sort_by_fuel_desc = 2131821570;
    public static final int sort_by_integrated = 2131821571;
    public static final int sort_by_name_asc = 2131821572;
    public static final int sort_by_name_desc = 2131821573;
    public static final int sort_by_time_asc = 2131821574;
    public static final int sort_by_time_desc = 2131821575;
    public static final int south_china_university_of_technology = 2131821576;
    /**
     * The 17 srl_ fields span 2131821577 to 2131821593: two leading names, then seven srl_footer_
     * names, then eight srl_header_ names. Footer comes before header because f is below h.
     */
    public static final int srl_component_falsify = 2131821577;
    public static final int srl_content_empty = 2131821578;
    public static final int srl_footer_failed = 2131821579;
    public static final int srl_footer_finish = 2131821580;
    public static final int srl_footer_loading = 2131821581;
    public static final int srl_footer_nothing = 2131821582;
    public static final int srl_footer_pulling = 2131821583;
    public static final int srl_footer_refreshing = 2131821584;
    public static final int srl_footer_release = 2131821585;
    public static final int srl_header_failed = 2131821586;
    public static final int srl_header_finish = 2131821587;
    public static final int srl_header_loading = 2131821588;
    public static final int srl_header_pulling = 2131821589;
    public static final int srl_header_refreshing = 2131821590;
    public static final int srl_header_release = 2131821591;
    public static final int srl_header_secondary = 2131821592;
    public static final int srl_header_update = 2131821593;
    /**
     * startTime_less (2131821594) precedes start_recording_video (2131821595) and start_time
     * (2131821596) because upper-case T (84) is below the underscore (95). startTime_less and
     * start_time are separate constants.
     */
    public static final int startTime_less = 2131821594;
    public static final int start_recording_video = 2131821595;
    public static final int start_time = 2131821596;
    public static final int state = 2131821597;
    public static final int state01 = 2131821598;
    public static final int status_bar_notification_info_overflow = 2131821599;
    public static final int stop_record = 2131821600;
    public static final int stop_recording_video = 2131821601;
    public static final int successfully_set_up = 2131821602;
    public static final int sure_statement = 2131821603;
    public static final int switch_map = 2131821604;
    public static final int tenant_empty_msg = 2131821605;
    public static final int tenant_information_input = 2131821606;
    public static final int the_door_open_alarm = 2131821607;
    /**
     * thunder_close (2131821608) precedes thunder_open (2131821609) only because c is below o.
     */
    public static final int thunder_close = 2131821608;
    public static final int thunder_open = 2131821609;
    public static final int tianhe_sports_center = 2131821610;
    public static final int time_empty = 2131821611;
    public static final int time_error = 2131821612;
    public static final int time_param_error = 2131821613;
    public static final int tip = 2131821614;
    public static final int tip_need_notification_permission = 2131821615;
    /**
     * tips_not_wifi (2131821616) leads tips_not_wifi_cancel and tips_not_wifi_confirm (2131821617
     * and 2131821618). cancel precedes confirm because a is below o.
     */
    public static final int tips_not_wifi = 2131821616;
    public static final int tips_not_wifi_cancel = 2131821617;
    public static final int tips_not_wifi_confirm = 2131821618;
    public static final int to_long = 2131821619;
    public static final int total_energy_load_rate = 2131821620;
    public static final int track_switch = 2131821621;
    public static final int turn_off_flash = 2131821622;
    public static final int tv_esn = 2131821623;
    public static final int tv_network_name = 2131821624;
    public static final int tv_next = 2131821625;
    public static final int type = 2131821626;
    public static final int unacknowledged = 2131821627;
    public static final int uncleared_state = 2131821628;
    public static final int upgrade = 2131821629;
    /**
     * The seven ups_ fields (2131821630 to 2131821636) sort before the upsdk_ names because after
     * ups the underscore (95) is below d (100). check_ups_battery_performance, at 2131820721,
     * shares the word but sorts under c.
     */
    public static final int ups_air_condition_extended_operation_condition = 2131821630;
    public static final int ups_bypass_performance = 2131821631;
    public static final int ups_distribution_equalization = 2131821632;
    public static final int ups_input_voltage = 2131821633;
    public static final int ups_load_operation_with_high_load = 2131821634;
    public static final int ups_output_current = 2131821635;
    public static final int ups_output_voltage = 2131821636;
    /**
     * The 24 upsdk_ fields run from 2131821637 to 2131821660. The upsdk_ota_ names (2131821649 to
     * 2131821653) and the upsdk_third_app_dl_ names (2131821656 to 2131821658) each stay together,
     * because in sorted order only names sharing a prefix can fall between two names with that
     * prefix.
     */
    public static final int upsdk_app_dl_installing = 2131821637;
    public static final int upsdk_app_download_info_new = 2131821638;
    public static final int upsdk_app_size = 2131821639;
    public static final int upsdk_app_version = 2131821640;
    public static final int upsdk_cancel = 2131821641;
    public static final int upsdk_checking_update_prompt = 2131821642;
    public static final int upsdk_choice_update = 2131821643;
    public static final int upsdk_connect_server_fail_prompt_toast = 2131821644;
    public static final int upsdk_detail = 2131821645;
    public static final int upsdk_getting_message_fail_prompt_toast = 2131821646;
    public static final int upsdk_install = 2131821647;
    public static final int upsdk_no_available_network_prompt_toast = 2131821648;
    public static final int upsdk_ota_app_name = 2131821649;
    public static final int upsdk_ota_cancel = 2131821650;
    public static final int upsdk_ota_force_cancel_new = 2131821651;
    public static final int upsdk_ota_notify_updatebtn = 2131821652;
    public static final int upsdk_ota_title = 2131821653;
    public static final int upsdk_storage_utils = 2131821654;
    public static final int upsdk_store_url = 2131821655;
    public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131821656;
    public static final int upsdk_third_app_dl_install_failed = 2131821657;
    public static final int upsdk_third_app_dl_sure_cancel_download = 2131821658;
    public static final int upsdk_update_check_no_new_version = 2131821659;
    public static final int upsdk_updating = 2131821660;
    /**
     * user_empty_msg (2131821661) through user_pw_empty_msg1 (2131821666) hold the user_ names.
     * pw_empty_msg, at 2131821494, is a separate field from user_pw_empty_msg1.
     */
    public static final int user_empty_msg = 2131821661;
    public static final int user_name_hint = 2131821662;
    public static final int user_no_online_back = 2131821663;
    public static final int user_privacy_statement = 2131821664;
    public static final int user_privacy_statement_cancel = 2131821665;
    public static final int user_pw_empty_msg1 = 2131821666;
    public static final int valid_page_number = 2131821667;
    /**
     * verifcode_empty_msg (2131821668) precedes verification_code_hint (2131821669) because their
     * sixth characters are c and i. Both spellings are field names exactly as declared.
     */
    public static final int verifcode_empty_msg = 2131821668;
    public static final int verification_code_hint = 2131821669;
    public static final int version_info = 2131821670;
    public static final int vertical_limit_sacan_stop = 2131821671;
    public static final int video_record_auto_stop = 2131821672;
    public static final int warning = 2131821673;
    public static final int water_immersion_sensor = 2131821674;
    public static final int westgate_tower = 2131821675;
    public static final int wifi_disconnection = 2131821676;
    public static final int xing_hao = 2131821677;
    public static final int year = 2131821678;
    /**
     * yes (2131821679) precedes yes_msg (2131821680) because it is that name's prefix.
     */
    public static final int yes = 2131821679;
    public static final int yes_msg = 2131821680;
    /**
     * zero holds the highest value, 2131821681. That is 1137 above Account_disabled and 15661966
     * below the int maximum of 2147483647, so every constant in the table fits in an int with room
     * to spare. The name does not describe the field's value.
     */
    public static final int zero = 2131821681;
}
