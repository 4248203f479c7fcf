/*
 * Defines named int IDs, one per drawable, as static fields of an abstract class used only as a
 * namespace. There are 215 fields, with values from 2131230761 to 2131231556, and no two share a
 * value, so a lookup from value back to name is unambiguous. Most fields have a constant
 * initializer, which makes them compile-time constants that Java copies into each class using them
 * when that class is compiled, so changing one here also requires recompiling those users. The
 * seven fields assigned in the static block are blank finals instead. They are read at run time
 * and cannot be used where a constant expression is required, such as a switch case label.
 */
package unnamed;

public abstract class DrawableRes {
    /**
     * This is the first and longest run: 81 fields from 2131230761 to 2131230841, each one above
     * the field before it. The field at position n in this run therefore holds 2131230761 + n - 1;
     * e.g. the 10th, abc_btn_radio_material, holds 2131230770.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230761;
    public static final int abc_action_bar_item_background_material = 2131230762;
    public static final int abc_btn_borderless_material = 2131230763;
    public static final int abc_btn_check_material = 2131230764;
    public static final int abc_btn_check_material_anim = 2131230765;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230766;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230767;
    public static final int abc_btn_colored_material = 2131230768;
    public static final int abc_btn_default_mtrl_shape = 2131230769;
    public static final int abc_btn_radio_material = 2131230770;
    public static final int abc_btn_radio_material_anim = 2131230771;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230772;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230773;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230774;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230775;
    public static final int abc_cab_background_internal_bg = 2131230776;
    public static final int abc_cab_background_top_material = 2131230777;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230778;
    public static final int abc_control_background_material = 2131230779;
    public static final int abc_dialog_material_background = 2131230780;
    public static final int abc_edit_text_material = 2131230781;
    public static final int abc_ic_ab_back_material = 2131230782;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230783;
    public static final int abc_ic_clear_material = 2131230784;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230785;
    public static final int abc_ic_go_search_api_material = 2131230786;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230787;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230788;
    public static final int abc_ic_menu_overflow_material = 2131230789;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230790;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230791;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230792;
    public static final int abc_ic_search_api_material = 2131230793;
    public static final int abc_ic_voice_search_api_material = 2131230794;
    public static final int abc_item_background_holo_dark = 2131230795;
    public static final int abc_item_background_holo_light = 2131230796;
    public static final int abc_list_divider_material = 2131230797;
    public static final int abc_list_divider_mtrl_alpha = 2131230798;
    public static final int abc_list_focused_holo = 2131230799;
    public static final int abc_list_longpressed_holo = 2131230800;
    public static final int abc_list_pressed_holo_dark = 2131230801;
    public static final int abc_list_pressed_holo_light = 2131230802;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230803;
    public static final int abc_list_selector_background_transition_holo_light = 2131230804;
    public static final int abc_list_selector_disabled_holo_dark = 2131230805;
    public static final int abc_list_selector_disabled_holo_light = 2131230806;
    public static final int abc_list_selector_holo_dark = 2131230807;
    public static final int abc_list_selector_holo_light = 2131230808;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230809;
    public static final int abc_popup_background_mtrl_mult = 2131230810;
    public static final int abc_ratingbar_indicator_material = 2131230811;
    public static final int abc_ratingbar_material = 2131230812;
    public static final int abc_ratingbar_small_material = 2131230813;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230814;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230815;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230816;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230817;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230818;
    public static final int abc_seekbar_thumb_material = 2131230819;
    public static final int abc_seekbar_tick_mark_material = 2131230820;
    public static final int abc_seekbar_track_material = 2131230821;
    public static final int abc_spinner_mtrl_am_alpha = 2131230822;
    public static final int abc_spinner_textfield_background_material = 2131230823;
    public static final int abc_star_black_48dp = 2131230824;
    public static final int abc_star_half_black_48dp = 2131230825;
    public static final int abc_switch_thumb_material = 2131230826;
    public static final int abc_switch_track_mtrl_alpha = 2131230827;
    public static final int abc_tab_indicator_material = 2131230828;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230829;
    public static final int abc_text_cursor_material = 2131230830;
    public static final int abc_text_select_handle_left_mtrl = 2131230831;
    public static final int abc_text_select_handle_middle_mtrl = 2131230832;
    public static final int abc_text_select_handle_right_mtrl = 2131230833;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230834;
    public static final int abc_textfield_default_mtrl_alpha = 2131230835;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230836;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230837;
    public static final int abc_textfield_search_material = 2131230838;
    public static final int abc_vector_test = 2131230839;
    public static final int avd_hide_password = 2131230840;
    public static final int avd_show_password = 2131230841;
    /**
     * After the first run, the values 2131230842 to 2131230845 are not named here. This field
     * resumes at 2131230846, and the values 2131230847 and 2131230848 are skipped before the next
     * field.
     */
    public static final int bg_gdpr_button = 2131230846;
    public static final int bg_login_card_shadow = 2131230849;
    /**
     * Blank final with no initializer, assigned 2131230851 in the static block. It sits between
     * 2131230850 on the next line and 2131230852 after that, the only place where values in this
     * class do not rise in declaration order.
     */
    public static final int bg_login_picker_mask;
    public static final int bg_login_edit_card_shadow = 2131230850;
    public static final int bg_login_server_list_banner = 2131230852;
    /**
     * Eight consecutive values, 2131230867 to 2131230874, followed by a jump of 78 to 2131230952.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230867;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230868;
    public static final int btn_checkbox_unchecked_mtrl = 2131230869;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230870;
    public static final int btn_radio_off_mtrl = 2131230871;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230872;
    public static final int btn_radio_on_mtrl = 2131230873;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230874;
    /**
     * Five consecutive values, 2131230952 to 2131230956; the next field jumps by 103 to
     * 2131231059.
     */
    public static final int design_fab_background = 2131230952;
    public static final int design_ic_visibility = 2131230953;
    public static final int design_ic_visibility_off = 2131230954;
    public static final int design_password_eye = 2131230955;
    public static final int design_snackbar_background = 2131230956;
    public static final int ic_arrow_back_black_24 = 2131231059;
    /**
     * This field and the next are blank finals set in the static block to 2131231062 and
     * 2131231063, so together with the following field, 2131231064, they form a run of three. The
     * values 2131231060 and 2131231061 are not named.
     */
    public static final int ic_avatar_velveza;
    public static final int ic_avatar_velveza_dis;
    public static final int ic_avatar_pick = 2131231064;
    /**
     * Six consecutive values, 2131231085 to 2131231090; each name ending in _low holds its
     * counterpart's value plus one, e.g. ic_call_decline 2131231089 and ic_call_decline_low
     * 2131231090.
     */
    public static final int ic_call_answer = 2131231085;
    public static final int ic_call_answer_low = 2131231086;
    public static final int ic_call_answer_video = 2131231087;
    public static final int ic_call_answer_video_low = 2131231088;
    public static final int ic_call_decline = 2131231089;
    public static final int ic_call_decline_low = 2131231090;
    /**
     * Two consecutive values, 2131231100 and 2131231101, followed by the lone values 2131231108
     * and 2131231144.
     */
    public static final int ic_clear_black_24 = 2131231100;
    public static final int ic_clock_black_24dp = 2131231101;
    public static final int ic_gdpr = 2131231108;
    public static final int ic_keyboard_black_24dp = 2131231144;
    /**
     * Four blank finals, assigned 2131231150 to 2131231153 in the static block in this same order.
     * The value 2131231154 is not named, and the next run starts at 2131231155.
     */
    public static final int ic_login_action_cancel;
    public static final int ic_login_arrow_d;
    public static final int ic_login_arrow_u;
    public static final int ic_login_cancel;
    /**
     * Ten consecutive values, 2131231155 to 2131231164; the value 2131231165 is skipped before the
     * next field.
     */
    public static final int ic_login_menu_confirm = 2131231155;
    public static final int ic_login_menu_delete = 2131231156;
    public static final int ic_login_menu_manage = 2131231157;
    public static final int ic_login_menu_refresh = 2131231158;
    public static final int ic_login_menu_select = 2131231159;
    public static final int ic_login_serverlist = 2131231160;
    public static final int ic_login_setting = 2131231161;
    public static final int ic_login_side_logout = 2131231162;
    public static final int ic_login_side_manage = 2131231163;
    public static final int ic_login_wow = 2131231164;
    /**
     * Three consecutive values, 2131231166 to 2131231168, followed by a gap of 146 to 2131231314.
     */
    public static final int ic_m3_chip_check = 2131231166;
    public static final int ic_m3_chip_checked_circle = 2131231167;
    public static final int ic_m3_chip_close = 2131231168;
    /**
     * Four consecutive values, 2131231314 to 2131231317; the two fields after them stand alone at
     * 2131231348 and 2131231392.
     */
    public static final int ic_mtrl_checked_circle = 2131231314;
    public static final int ic_mtrl_chip_checked_black = 2131231315;
    public static final int ic_mtrl_chip_checked_circle = 2131231316;
    public static final int ic_mtrl_chip_close_circle = 2131231317;
    public static final int ic_search_black_24 = 2131231348;
    public static final int indeterminate_static = 2131231392;
    /**
     * Twenty-one consecutive values, 2131231399 to 2131231419, so the last one,
     * material_ic_menu_arrow_up_black_24dp, is 2131231399 + 20.
     */
    public static final int m3_avd_hide_password = 2131231399;
    public static final int m3_avd_show_password = 2131231400;
    public static final int m3_bottom_sheet_drag_handle = 2131231401;
    public static final int m3_password_eye = 2131231402;
    public static final int m3_popupmenu_background_overlay = 2131231403;
    public static final int m3_radiobutton_ripple = 2131231404;
    public static final int m3_selection_control_ripple = 2131231405;
    public static final int m3_tabs_background = 2131231406;
    public static final int m3_tabs_line_indicator = 2131231407;
    public static final int m3_tabs_rounded_line_indicator = 2131231408;
    public static final int m3_tabs_transparent_background = 2131231409;
    public static final int material_cursor_drawable = 2131231410;
    public static final int material_ic_calendar_black_24dp = 2131231411;
    public static final int material_ic_clear_black_24dp = 2131231412;
    public static final int material_ic_edit_black_24dp = 2131231413;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231414;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231415;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231416;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231417;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231418;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231419;
    /**
     * Second-longest run: 51 consecutive values from 2131231450 to 2131231500; e.g.
     * mtrl_switch_thumb is the 25th and holds 2131231450 + 24 = 2131231474.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131231450;
    public static final int mtrl_checkbox_button = 2131231451;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131231452;
    public static final int mtrl_checkbox_button_icon = 2131231453;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231454;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231455;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231456;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231457;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231458;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231459;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131231460;
    public static final int mtrl_dialog_background = 2131231461;
    public static final int mtrl_dropdown_arrow = 2131231462;
    public static final int mtrl_ic_arrow_drop_down = 2131231463;
    public static final int mtrl_ic_arrow_drop_up = 2131231464;
    public static final int mtrl_ic_cancel = 2131231465;
    public static final int mtrl_ic_check_mark = 2131231466;
    public static final int mtrl_ic_checkbox_checked = 2131231467;
    public static final int mtrl_ic_checkbox_unchecked = 2131231468;
    public static final int mtrl_ic_error = 2131231469;
    public static final int mtrl_ic_indeterminate = 2131231470;
    public static final int mtrl_navigation_bar_item_background = 2131231471;
    public static final int mtrl_popupmenu_background = 2131231472;
    public static final int mtrl_popupmenu_background_overlay = 2131231473;
    public static final int mtrl_switch_thumb = 2131231474;
    public static final int mtrl_switch_thumb_checked = 2131231475;
    public static final int mtrl_switch_thumb_checked_pressed = 2131231476;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131231477;
    public static final int mtrl_switch_thumb_pressed = 2131231478;
    public static final int mtrl_switch_thumb_pressed_checked = 2131231479;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231480;
    public static final int mtrl_switch_thumb_unchecked = 2131231481;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131231482;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231483;
    public static final int mtrl_switch_track = 2131231484;
    public static final int mtrl_switch_track_decoration = 2131231485;
    public static final int mtrl_tabs_default_indicator = 2131231486;
    public static final int navigation_empty_icon = 2131231487;
    public static final int notification_action_background = 2131231488;
    public static final int notification_bg = 2131231489;
    public static final int notification_bg_low = 2131231490;
    public static final int notification_bg_low_normal = 2131231491;
    public static final int notification_bg_low_pressed = 2131231492;
    public static final int notification_bg_normal = 2131231493;
    public static final int notification_bg_normal_pressed = 2131231494;
    public static final int notification_icon_background = 2131231495;
    public static final int notification_oversize_large_icon_bg = 2131231496;
    public static final int notification_template_icon_bg = 2131231497;
    public static final int notification_template_icon_low_bg = 2131231498;
    public static final int notification_tile_bg = 2131231499;
    public static final int notify_panel_notification_icon_bg = 2131231500;
    /**
     * The last seven fields form short runs: 2131231542 to 2131231543, 2131231550 to 2131231551,
     * and 2131231554 to 2131231556, the largest value in the class.
     */
    public static final int rounded_corners = 2131231542;
    public static final int sd_auth = 2131231543;
    public static final int selector_login_button = 2131231550;
    public static final int selector_login_item = 2131231551;
    public static final int test_level_drawable = 2131231554;
    public static final int tooltip_frame_dark = 2131231555;
    public static final int tooltip_frame_light = 2131231556;

    static {
        bg_login_picker_mask = 2131230851;
        ic_avatar_velveza = 2131231062;
        ic_avatar_velveza_dis = 2131231063;
        ic_login_action_cancel = 2131231150;
        ic_login_arrow_d = 2131231151;
        ic_login_arrow_u = 2131231152;
        ic_login_cancel = 2131231153;
    }
}
