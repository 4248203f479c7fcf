/*
 * Holds string resource IDs as int constants, one per named string, for use with calls such as
 * Context.getString.
 */
package unnamed;

/**
 * Abstract, with only static members, so it is not instantiated directly and its members are read
 * statically.
 */
public abstract class StringResourceIds {

    /**
     * Each value is a compile-time constant, so code compiled against it inlines the number;
     * changing a value takes effect in callers only after they are recompiled. Values rise in the
     * same order as the alphabetical names but skip numbers between some neighbours, so an ID
     * cannot be found by adding one to the previous entry.
     */
    public static final int abc_action_bar_home_description = 2132017172;

    public static final int abc_action_bar_up_description = 2132017173;

    public static final int abc_action_menu_overflow_description = 2132017174;

    public static final int abc_action_mode_done = 2132017175;

    public static final int abc_activity_chooser_view_see_all = 2132017176;

    public static final int abc_activitychooserview_choose_application = 2132017177;

    public static final int abc_capital_off = 2132017178;

    public static final int abc_capital_on = 2132017179;

    public static final int abc_menu_alt_shortcut_label = 2132017180;

    public static final int abc_menu_ctrl_shortcut_label = 2132017181;

    public static final int abc_menu_delete_shortcut_label = 2132017182;

    public static final int abc_menu_enter_shortcut_label = 2132017183;

    public static final int abc_menu_function_shortcut_label = 2132017184;

    public static final int abc_menu_meta_shortcut_label = 2132017185;

    public static final int abc_menu_shift_shortcut_label = 2132017186;

    public static final int abc_menu_space_shortcut_label = 2132017187;

    public static final int abc_menu_sym_shortcut_label = 2132017188;

    public static final int abc_prepend_shortcut_label = 2132017189;

    public static final int abc_search_hint = 2132017190;

    public static final int abc_searchview_description_clear = 2132017191;

    public static final int abc_searchview_description_query = 2132017192;

    public static final int abc_searchview_description_search = 2132017193;

    public static final int abc_searchview_description_submit = 2132017194;

    public static final int abc_searchview_description_voice = 2132017195;

    public static final int abc_shareactionprovider_share_with = 2132017196;

    public static final int abc_shareactionprovider_share_with_application = 2132017197;

    public static final int abc_toolbar_collapse_description = 2132017198;

    public static final int app_name = 2132017211;

    public static final int appbar_scrolling_view_behavior = 2132017213;

    public static final int auth_failed = 2132017214;

    public static final int bottom_sheet_behavior = 2132017216;

    public static final int bottomsheet_action_collapse = 2132017217;

    public static final int bottomsheet_action_expand = 2132017218;

    public static final int bottomsheet_action_expand_halfway = 2132017219;

    public static final int bottomsheet_drag_handle_clicked = 2132017220;

    public static final int bottomsheet_drag_handle_content_description = 2132017221;

    public static final int button_continue = 2132017222;

    public static final int call_notification_answer_action = 2132017223;

    public static final int call_notification_answer_video_action = 2132017224;

    public static final int call_notification_decline_action = 2132017225;

    public static final int call_notification_hang_up_action = 2132017226;

    public static final int call_notification_incoming_text = 2132017227;

    public static final int call_notification_ongoing_text = 2132017228;

    public static final int call_notification_screening_text = 2132017229;

    public static final int camera = 2132017230;

    public static final int character_counter_content_description = 2132017284;

    public static final int character_counter_overflowed_content_description = 2132017285;

    public static final int character_counter_pattern = 2132017286;

    public static final int check_battery_optimizations_message = 2132017287;

    public static final int check_battery_optimizations_message_aifoto = 2132017288;

    public static final int check_battery_optimizations_message_aimusic = 2132017289;

    public static final int check_battery_optimizations_neg = 2132017290;

    public static final int check_battery_optimizations_pos = 2132017291;

    public static final int check_battery_optimizations_title = 2132017292;

    public static final int clear_text_end_icon_content_description = 2132017293;

    public static final int company_name = 2132017315;

    public static final int continue_now_app = 2132017320;

    public static final int device_screen_brightness = 2132017346;

    public static final int error_a11y_label = 2132017350;

    public static final int error_icon_content_description = 2132017359;

    public static final int export_db_message = 2132017439;

    public static final int exposed_dropdown_menu_content_description = 2132017440;

    public static final int fab_transformation_scrim_behavior = 2132017441;

    public static final int fab_transformation_sheet_behavior = 2132017442;

    public static final int files = 2132017443;

    public static final int folder = 2132017451;

    public static final int gdpr_content = 2132017452;

    public static final int gdpr_title = 2132017453;

    public static final int hide_bottom_view_on_scroll_behavior = 2132017457;

    public static final int icon_content_description = 2132017469;

    public static final int instruction_sd_authorization = 2132017478;

    public static final int item_view_role_description = 2132017488;

    public static final int learn_more = 2132017511;

    public static final int m3_exceed_max_badge_text_suffix = 2132017548;

    public static final int m3_ref_typeface_brand_medium = 2132017549;

    public static final int m3_ref_typeface_brand_regular = 2132017550;

    public static final int m3_ref_typeface_plain_medium = 2132017551;

    public static final int m3_ref_typeface_plain_regular = 2132017552;

    public static final int m3_sys_motion_easing_emphasized = 2132017553;

    public static final int m3_sys_motion_easing_emphasized_accelerate = 2132017554;

    public static final int m3_sys_motion_easing_emphasized_decelerate = 2132017555;

    public static final int m3_sys_motion_easing_emphasized_path_data = 2132017556;

    public static final int m3_sys_motion_easing_legacy = 2132017557;

    public static final int m3_sys_motion_easing_legacy_accelerate = 2132017558;

    public static final int m3_sys_motion_easing_legacy_decelerate = 2132017559;

    public static final int m3_sys_motion_easing_linear = 2132017560;

    public static final int m3_sys_motion_easing_standard = 2132017561;

    public static final int m3_sys_motion_easing_standard_accelerate = 2132017562;

    public static final int m3_sys_motion_easing_standard_decelerate = 2132017563;

    public static final int material_clock_display_divider = 2132017622;

    public static final int material_clock_toggle_content_description = 2132017623;

    public static final int material_hour_24h_suffix = 2132017624;

    public static final int material_hour_selection = 2132017625;

    public static final int material_hour_suffix = 2132017626;

    public static final int material_minute_selection = 2132017627;

    public static final int material_minute_suffix = 2132017628;

    public static final int material_motion_easing_accelerated = 2132017629;

    public static final int material_motion_easing_decelerated = 2132017630;

    public static final int material_motion_easing_emphasized = 2132017631;

    public static final int material_motion_easing_linear = 2132017632;

    public static final int material_motion_easing_standard = 2132017633;

    public static final int material_slider_range_end = 2132017634;

    public static final int material_slider_range_start = 2132017635;

    public static final int material_slider_value = 2132017636;

    public static final int material_timepicker_am = 2132017637;

    public static final int material_timepicker_clock_mode_description = 2132017638;

    public static final int material_timepicker_hour = 2132017639;

    public static final int material_timepicker_minute = 2132017640;

    public static final int material_timepicker_pm = 2132017641;

    public static final int material_timepicker_select_time = 2132017642;

    public static final int material_timepicker_text_input_mode_description = 2132017643;

    public static final int mtrl_badge_numberless_content_description = 2132017780;

    public static final int mtrl_checkbox_button_icon_path_checked = 2132017781;

    public static final int mtrl_checkbox_button_icon_path_group_name = 2132017782;

    public static final int mtrl_checkbox_button_icon_path_indeterminate = 2132017783;

    public static final int mtrl_checkbox_button_icon_path_name = 2132017784;

    public static final int mtrl_checkbox_button_path_checked = 2132017785;

    public static final int mtrl_checkbox_button_path_group_name = 2132017786;

    public static final int mtrl_checkbox_button_path_name = 2132017787;

    public static final int mtrl_checkbox_button_path_unchecked = 2132017788;

    public static final int mtrl_checkbox_state_description_checked = 2132017789;

    public static final int mtrl_checkbox_state_description_indeterminate = 2132017790;

    public static final int mtrl_checkbox_state_description_unchecked = 2132017791;

    public static final int mtrl_chip_close_icon_content_description = 2132017792;

    public static final int mtrl_exceed_max_badge_number_content_description = 2132017793;

    public static final int mtrl_exceed_max_badge_number_suffix = 2132017794;

    public static final int mtrl_picker_a11y_next_month = 2132017795;

    public static final int mtrl_picker_a11y_prev_month = 2132017796;

    public static final int mtrl_picker_announce_current_range_selection = 2132017797;

    public static final int mtrl_picker_announce_current_selection = 2132017798;

    public static final int mtrl_picker_announce_current_selection_none = 2132017799;

    public static final int mtrl_picker_cancel = 2132017800;

    public static final int mtrl_picker_confirm = 2132017801;

    public static final int mtrl_picker_date_header_selected = 2132017802;

    public static final int mtrl_picker_date_header_title = 2132017803;

    public static final int mtrl_picker_date_header_unselected = 2132017804;

    public static final int mtrl_picker_day_of_week_column_header = 2132017805;

    public static final int mtrl_picker_end_date_description = 2132017806;

    public static final int mtrl_picker_invalid_format = 2132017807;

    public static final int mtrl_picker_invalid_format_example = 2132017808;

    public static final int mtrl_picker_invalid_format_use = 2132017809;

    public static final int mtrl_picker_invalid_range = 2132017810;

    public static final int mtrl_picker_navigate_to_current_year_description = 2132017811;

    public static final int mtrl_picker_navigate_to_year_description = 2132017812;

    public static final int mtrl_picker_out_of_range = 2132017813;

    public static final int mtrl_picker_range_header_only_end_selected = 2132017814;

    public static final int mtrl_picker_range_header_only_start_selected = 2132017815;

    public static final int mtrl_picker_range_header_selected = 2132017816;

    public static final int mtrl_picker_range_header_title = 2132017817;

    public static final int mtrl_picker_range_header_unselected = 2132017818;

    public static final int mtrl_picker_save = 2132017819;

    public static final int mtrl_picker_start_date_description = 2132017820;

    public static final int mtrl_picker_text_input_date_hint = 2132017821;

    public static final int mtrl_picker_text_input_date_range_end_hint = 2132017822;

    public static final int mtrl_picker_text_input_date_range_start_hint = 2132017823;

    public static final int mtrl_picker_text_input_day_abbr = 2132017824;

    public static final int mtrl_picker_text_input_month_abbr = 2132017825;

    public static final int mtrl_picker_text_input_year_abbr = 2132017826;

    public static final int mtrl_picker_today_description = 2132017827;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2132017828;

    public static final int mtrl_picker_toggle_to_day_selection = 2132017829;

    public static final int mtrl_picker_toggle_to_text_input_mode = 2132017830;

    public static final int mtrl_picker_toggle_to_year_selection = 2132017831;

    public static final int mtrl_switch_thumb_group_name = 2132017832;

    public static final int mtrl_switch_thumb_path_checked = 2132017833;

    public static final int mtrl_switch_thumb_path_morphing = 2132017834;

    public static final int mtrl_switch_thumb_path_name = 2132017835;

    public static final int mtrl_switch_thumb_path_pressed = 2132017836;

    public static final int mtrl_switch_thumb_path_unchecked = 2132017837;

    public static final int mtrl_switch_track_decoration_path = 2132017838;

    public static final int mtrl_switch_track_path = 2132017839;

    public static final int mtrl_timepicker_cancel = 2132017840;

    public static final int mtrl_timepicker_confirm = 2132017841;

    public static final int new_version = 2132017863;

    public static final int new_version_explain_after = 2132017864;

    public static final int new_version_explain_before = 2132017865;

    public static final int no = 2132017866;

    public static final int ok = 2132017876;

    public static final int old_version_explain = 2132017877;

    public static final int password_toggle_content_description = 2132017879;

    public static final int path_password_eye = 2132017880;

    public static final int path_password_eye_mask_strike_through = 2132017881;

    public static final int path_password_eye_mask_visible = 2132017882;

    public static final int path_password_strike_through = 2132017883;

    public static final int permission_message = 2132017886;

    public static final int permission_message2 = 2132017887;

    public static final int search_menu_title = 2132017893;

    public static final int searchbar_scrolling_view_behavior = 2132017894;

    public static final int searchview_clear_text_content_description = 2132017895;

    public static final int searchview_navigation_content_description = 2132017896;

    public static final int side_sheet_accessibility_pane_title = 2132017936;

    public static final int side_sheet_behavior = 2132017937;

    public static final int speed_unit_byte = 2132017940;

    public static final int speed_unit_exabps = 2132017941;

    public static final int speed_unit_exabyte = 2132017942;

    public static final int speed_unit_gigabps = 2132017943;

    public static final int speed_unit_gigabyte = 2132017944;

    public static final int speed_unit_kilobps = 2132017945;

    public static final int speed_unit_kilobyte = 2132017946;

    public static final int speed_unit_megabps = 2132017947;

    public static final int speed_unit_megabyte = 2132017948;

    public static final int speed_unit_petabps = 2132017949;

    public static final int speed_unit_petabyte = 2132017950;

    public static final int speed_unit_terabps = 2132017951;

    public static final int speed_unit_terabyte = 2132017952;

    public static final int speed_unit_yottabps = 2132017953;

    public static final int speed_unit_yottabyte = 2132017954;

    public static final int speed_unit_zettabps = 2132017955;

    public static final int speed_unit_zettabyte = 2132017956;

    public static final int status_bar_notification_info_overflow = 2132017960;

    public static final int uninstall_old_app = 2132018015;

    public static final int unit_byte = 2132018016;

    public static final int unit_bytes = 2132018017;

    public static final int unit_exabyte = 2132018018;

    public static final int unit_gigabyte = 2132018019;

    public static final int unit_kilobyte = 2132018020;

    public static final int unit_megabyte = 2132018021;

    public static final int unit_petabyte = 2132018022;

    public static final int unit_terabyte = 2132018023;

    public static final int unit_yottabyte = 2132018024;

    public static final int unit_zettabyte = 2132018025;

    public static final int yes = 2132018039;

}
