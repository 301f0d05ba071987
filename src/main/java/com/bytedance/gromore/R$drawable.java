/*
 * Gives each drawable name a fixed int value, stored as public static final constants on a class
 * that cannot be subclassed and is never instantiated. Callers read the fields by name. There are
 * no methods and no state other than these constants, so no call order matters. Values rise
 * strictly from the first field to the last, which makes every value distinct, but they are not
 * contiguous, so one value cannot be computed from another.
 */
package com.bytedance.gromore;

/**
 * Each field is a compile-time constant, so the Java compiler copies its value into every class
 * that reads it. If a value is edited here, callers compiled earlier keep the old number until
 * they are rebuilt. Because the values are constants, they can also serve as switch case labels.
 * Two fields sharing one value would make those names indistinguishable, and a switch with both as
 * labels would fail to compile as a duplicate case.
 */
public final class R$drawable {
    /**
     * The abc_ group starts at 2131230819. Each following line adds one unless a comment below
     * notes a skip. For example, abc_action_bar_item_background_material is 2131230819 + 1 =
     * 2131230820.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230819;
    public static final int abc_action_bar_item_background_material = 2131230820;
    public static final int abc_btn_borderless_material = 2131230821;
    public static final int abc_btn_check_material = 2131230822;
    /**
     * The value jumps from 2131230822 to 2131230824, so no field in this class holds 2131230823.
     * Code that steps from one field to the next by adding one would land on an unnamed value.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230824;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230825;
    public static final int abc_btn_colored_material = 2131230826;
    public static final int abc_btn_default_mtrl_shape = 2131230827;
    public static final int abc_btn_radio_material = 2131230828;
    /**
     * Another single skip: 2131230828 is followed by 2131230830, and 2131230829 is unused here.
     * The _000/_015 pair keeps adjacent values, 2131230830 and 2131230831, like the check pair
     * above.
     */
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230830;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230831;
    /**
     * The digits in the _00001 and _00012 suffixes belong to the names only. The values stay
     * consecutive at 2131230832 and 2131230833, continuing from the radio pair.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230832;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230833;
    public static final int abc_cab_background_internal_bg = 2131230834;
    public static final int abc_cab_background_top_material = 2131230835;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230836;
    public static final int abc_control_background_material = 2131230837;
    public static final int abc_dialog_material_background = 2131230838;
    public static final int abc_edit_text_material = 2131230839;
    public static final int abc_ic_ab_back_material = 2131230840;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230841;
    public static final int abc_ic_clear_material = 2131230842;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230843;
    public static final int abc_ic_go_search_api_material = 2131230844;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230845;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230846;
    public static final int abc_ic_menu_overflow_material = 2131230847;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230848;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230849;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230850;
    public static final int abc_ic_search_api_material = 2131230851;
    public static final int abc_ic_voice_search_api_material = 2131230852;
    public static final int abc_item_background_holo_dark = 2131230853;
    public static final int abc_item_background_holo_light = 2131230854;
    public static final int abc_list_divider_material = 2131230855;
    public static final int abc_list_divider_mtrl_alpha = 2131230856;
    public static final int abc_list_focused_holo = 2131230857;
    public static final int abc_list_longpressed_holo = 2131230858;
    public static final int abc_list_pressed_holo_dark = 2131230859;
    public static final int abc_list_pressed_holo_light = 2131230860;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230861;
    public static final int abc_list_selector_background_transition_holo_light = 2131230862;
    public static final int abc_list_selector_disabled_holo_dark = 2131230863;
    public static final int abc_list_selector_disabled_holo_light = 2131230864;
    public static final int abc_list_selector_holo_dark = 2131230865;
    public static final int abc_list_selector_holo_light = 2131230866;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230867;
    public static final int abc_popup_background_mtrl_mult = 2131230868;
    public static final int abc_ratingbar_indicator_material = 2131230869;
    public static final int abc_ratingbar_material = 2131230870;
    public static final int abc_ratingbar_small_material = 2131230871;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230872;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230873;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230874;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230875;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230876;
    public static final int abc_seekbar_thumb_material = 2131230877;
    public static final int abc_seekbar_tick_mark_material = 2131230878;
    public static final int abc_seekbar_track_material = 2131230879;
    public static final int abc_spinner_mtrl_am_alpha = 2131230880;
    public static final int abc_spinner_textfield_background_material = 2131230881;
    /**
     * Two values are skipped here: 2131230881 is followed by 2131230884, so 2131230882 and
     * 2131230883 belong to no field.
     */
    public static final int abc_switch_thumb_material = 2131230884;
    public static final int abc_switch_track_mtrl_alpha = 2131230885;
    public static final int abc_tab_indicator_material = 2131230886;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230887;
    public static final int abc_text_cursor_material = 2131230888;
    /**
     * The widest gap inside the abc_ group: 2131230888 is followed by 2131230892, leaving three
     * values (2131230889 to 2131230891) unassigned.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230892;
    public static final int abc_textfield_default_mtrl_alpha = 2131230893;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230894;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230895;
    public static final int abc_textfield_search_material = 2131230896;
    /**
     * This is the last and largest abc_ value, 2131230897. The 58 abc_ fields span 79 numbers
     * (2131230819 to 2131230897) because of the 21 skipped values noted above.
     */
    public static final int abc_vector_test = 2131230897;
    /**
     * The values jump by 253, from 2131230897 to 2131231150. The two bg_round_ fields then take
     * 2131231150 and 2131231151.
     */
    public static final int bg_round_blue = 2131231150;
    public static final int bg_round_white = 2131231151;
    /**
     * Another large jump, of 370 from 2131231151 to 2131231521. This field stands alone between
     * the bg_ and live_ names.
     */
    public static final int ic_launcher_foreground = 2131231521;
    /**
     * The values jump by 639 to 2131232160. The two live_loading_ fields are consecutive, at
     * 2131232160 and 2131232161.
     */
    public static final int live_loading_anim = 2131232160;
    public static final int live_loading_background = 2131232161;
    /**
     * The notification_ group begins 76 above the previous value, at 2131232237, and runs
     * consecutively through 2131232244.
     */
    public static final int notification_action_background = 2131232237;
    public static final int notification_bg = 2131232238;
    public static final int notification_bg_low = 2131232239;
    public static final int notification_bg_low_normal = 2131232240;
    public static final int notification_bg_low_pressed = 2131232241;
    public static final int notification_bg_normal = 2131232242;
    public static final int notification_bg_normal_pressed = 2131232243;
    public static final int notification_icon_background = 2131232244;
    /**
     * The value skips 2131232245, so notification_template_icon_bg is 2131232246 rather than one
     * more than notification_icon_background.
     */
    public static final int notification_template_icon_bg = 2131232246;
    public static final int notification_template_icon_low_bg = 2131232247;
    public static final int notification_tile_bg = 2131232248;
    public static final int notify_panel_notification_icon_bg = 2131232249;
    /**
     * The values jump by 102, from 2131232249 to 2131232351. From here on, tooltip_frame_dark and
     * tooltip_frame_light lead straight into the tt_ group at 2131232353 with no gap.
     */
    public static final int tooltip_frame_dark = 2131232351;
    public static final int tooltip_frame_light = 2131232352;
    /**
     * The tt_ group runs from 2131232353 to 2131232501. Three values are skipped inside it
     * (2131232382, 2131232400 and 2131232407), so its 146 fields cover 149 numbers.
     */
    public static final int tt_ad_download_progress_bar_horizontal = 2131232353;
    public static final int tt_ad_logo = 2131232354;
    public static final int tt_ad_logo_backup = 2131232355;
    public static final int tt_ad_logo_new = 2131232356;
    public static final int tt_ad_logo_small = 2131232357;
    public static final int tt_ad_skip_btn_bg = 2131232358;
    public static final int tt_adapter_baidu_logo = 2131232359;
    public static final int tt_adapter_gdt_logo = 2131232360;
    public static final int tt_adapter_ks_logo = 2131232361;
    public static final int tt_adl_action_bg = 2131232362;
    public static final int tt_adl_action_new_bg = 2131232363;
    public static final int tt_adl_download_progress_bar_horizontal = 2131232364;
    public static final int tt_adl_download_progress_bar_horizontal_new = 2131232365;
    public static final int tt_adl_install_action_bg = 2131232366;
    public static final int tt_app_detail_back_btn = 2131232367;
    public static final int tt_app_detail_black = 2131232368;
    public static final int tt_app_detail_info = 2131232369;
    public static final int tt_appdownloader_action_bg = 2131232370;
    public static final int tt_appdownloader_action_new_bg = 2131232371;
    public static final int tt_appdownloader_ad_detail_download_progress = 2131232372;
    public static final int tt_appdownloader_detail_download_success_bg = 2131232373;
    public static final int tt_appdownloader_download_progress_bar_horizontal = 2131232374;
    public static final int tt_appdownloader_download_progress_bar_horizontal_new = 2131232375;
    public static final int tt_appdownloader_download_progress_bar_horizontal_night = 2131232376;
    public static final int tt_arrow_down = 2131232377;
    public static final int tt_arrow_left = 2131232378;
    public static final int tt_arrow_right = 2131232379;
    public static final int tt_arrow_up = 2131232380;
    public static final int tt_back_video = 2131232381;
    /**
     * The value skips 2131232382, so tt_blue_hand is 2131232383, two above tt_back_video.
     */
    public static final int tt_blue_hand = 2131232383;
    public static final int tt_browser_progress_style = 2131232384;
    public static final int tt_close_btn = 2131232385;
    public static final int tt_close_move_details_normal = 2131232386;
    public static final int tt_copy_privacy_url_btn = 2131232387;
    public static final int tt_coupon_bg = 2131232388;
    public static final int tt_dislike_icon = 2131232389;
    public static final int tt_dislike_icon2 = 2131232390;
    public static final int tt_dislike_icon_inter_night = 2131232391;
    public static final int tt_dislike_icon_night = 2131232392;
    public static final int tt_download_btn_bg = 2131232393;
    public static final int tt_download_dialog_btn_bg = 2131232394;
    public static final int tt_ecomm_page_backup_img = 2131232395;
    public static final int tt_ecomm_page_btn_bg = 2131232396;
    public static final int tt_ecomm_page_line = 2131232397;
    public static final int tt_enlarge_video = 2131232398;
    public static final int tt_forward_video = 2131232399;
    /**
     * The value skips 2131232400, so tt_ic_back_light is 2131232401 while tt_forward_video is
     * 2131232399.
     */
    public static final int tt_ic_back_light = 2131232401;
    public static final int tt_ic_top_again_bg = 2131232402;
    public static final int tt_ic_top_arrow_right = 2131232403;
    public static final int tt_icon_live_video = 2131232404;
    public static final int tt_im_fs_handle = 2131232405;
    public static final int tt_im_fs_tip = 2131232406;
    /**
     * The last gap in the class: the value skips 2131232407, so tt_live_ad_loading_btn_status is
     * 2131232408. From here to the end, every line adds exactly one; for example, 2131232408 + 104
     * lines = 2131232512 for the final field.
     */
    public static final int tt_live_ad_loading_btn_status = 2131232408;
    public static final int tt_live_ad_status_icon = 2131232409;
    public static final int tt_live_avatar_bg = 2131232410;
    public static final int tt_live_feed_status_icon = 2131232411;
    public static final int tt_live_icon_red = 2131232412;
    public static final int tt_live_loading = 2131232413;
    public static final int tt_live_video_loading_progress = 2131232414;
    public static final int tt_lu_backup_img = 2131232415;
    public static final int tt_mute = 2131232416;
    public static final int tt_new_pause_video = 2131232417;
    public static final int tt_new_play_video = 2131232418;
    public static final int tt_normalscreen_loading = 2131232419;
    public static final int tt_open_app_detail_download_btn_bg = 2131232420;
    public static final int tt_open_app_detail_list_item = 2131232421;
    public static final int tt_play_movebar_textpage = 2131232422;
    public static final int tt_playable_btn_bk = 2131232423;
    public static final int tt_playable_game_icon = 2131232424;
    public static final int tt_ratingbar_empty_star2 = 2131232425;
    public static final int tt_ratingbar_full_star2 = 2131232426;
    public static final int tt_refreshing_video_textpage = 2131232427;
    public static final int tt_refreshing_video_textpage_normal = 2131232428;
    public static final int tt_refreshing_video_textpage_pressed = 2131232429;
    public static final int tt_retain_gift = 2131232430;
    public static final int tt_reward_again_gift = 2131232431;
    public static final int tt_reward_auth_gold_icon = 2131232432;
    public static final int tt_reward_box_time_bg = 2131232433;
    public static final int tt_reward_browse_multi_icon = 2131232434;
    public static final int tt_reward_chest_box = 2131232435;
    public static final int tt_reward_chest_btn_bg = 2131232436;
    public static final int tt_reward_chest_gift2 = 2131232437;
    public static final int tt_reward_chest_gift_open2 = 2131232438;
    public static final int tt_reward_chest_tip = 2131232439;
    public static final int tt_reward_coin = 2131232440;
    public static final int tt_reward_dislike_icon = 2131232441;
    public static final int tt_reward_full_feedback = 2131232442;
    public static final int tt_reward_full_mute = 2131232443;
    public static final int tt_reward_full_unmute = 2131232444;
    public static final int tt_right_arrow = 2131232445;
    public static final int tt_saas_close = 2131232446;
    public static final int tt_shadow_fullscreen_top = 2131232447;
    public static final int tt_shop_page_red_bag = 2131232448;
    public static final int tt_shop_page_return = 2131232449;
    public static final int tt_shrink_fullscreen = 2131232450;
    public static final int tt_shrink_video = 2131232451;
    public static final int tt_skip_btn = 2131232452;
    public static final int tt_splash_ad_backup_bg = 2131232453;
    public static final int tt_splash_ad_backup_btn_bg = 2131232454;
    public static final int tt_splash_arrow = 2131232455;
    public static final int tt_splash_card_btn_bg = 2131232456;
    public static final int tt_splash_card_close = 2131232457;
    public static final int tt_splash_card_feedback_bg = 2131232458;
    public static final int tt_splash_card_shake = 2131232459;
    public static final int tt_splash_click_bar_go = 2131232460;
    public static final int tt_splash_hand = 2131232461;
    public static final int tt_splash_hand2 = 2131232462;
    public static final int tt_splash_hand3 = 2131232463;
    public static final int tt_splash_mute = 2131232464;
    public static final int tt_splash_rock = 2131232465;
    public static final int tt_splash_shake_hand = 2131232466;
    public static final int tt_splash_slide_right_bg = 2131232467;
    public static final int tt_splash_slide_right_circle = 2131232468;
    /**
     * The trailing 10 is part of the name. The value is simply the next in sequence, 2131232469,
     * after tt_splash_slide_right_circle at 2131232468.
     */
    public static final int tt_splash_slide_up_10 = 2131232469;
    public static final int tt_splash_slide_up_arrow = 2131232470;
    public static final int tt_splash_slide_up_bg = 2131232471;
    public static final int tt_splash_slide_up_circle = 2131232472;
    public static final int tt_splash_slide_up_finger = 2131232473;
    public static final int tt_splash_twist = 2131232474;
    public static final int tt_splash_unlock_btn_bg = 2131232475;
    public static final int tt_splash_unlock_icon_empty = 2131232476;
    public static final int tt_splash_unlock_image_arrow = 2131232477;
    public static final int tt_splash_unlock_image_go = 2131232478;
    public static final int tt_splash_unmute = 2131232479;
    public static final int tt_star = 2131232480;
    public static final int tt_star_empty_bg = 2131232481;
    public static final int tt_star_full_bg = 2131232482;
    public static final int tt_star_thick = 2131232483;
    public static final int tt_stop_movebar_textpage = 2131232484;
    public static final int tt_suggestion_logo = 2131232485;
    public static final int tt_tooltip_people = 2131232486;
    public static final int tt_ugen_back = 2131232487;
    public static final int tt_ugen_close = 2131232488;
    public static final int tt_ugen_logo = 2131232489;
    public static final int tt_ugen_muted = 2131232490;
    public static final int tt_ugen_rating_star = 2131232491;
    public static final int tt_ugen_unmuted = 2131232492;
    public static final int tt_unmute = 2131232493;
    public static final int tt_user = 2131232494;
    public static final int tt_video_close_drawable = 2131232495;
    public static final int tt_video_loading_progress_bar = 2131232496;
    public static final int tt_white_hand = 2131232497;
    public static final int tt_white_righterbackicon_titlebar = 2131232498;
    public static final int tt_white_slide_up = 2131232499;
    /**
     * The plain and _white variants sit on adjacent values, 2131232500 and 2131232501. This closes
     * the tt_ group right before the ttdownloader_ names.
     */
    public static final int tt_wriggle_union = 2131232500;
    public static final int tt_wriggle_union_white = 2131232501;
    /**
     * The ttdownloader_ group holds 11 consecutive values, 2131232502 through 2131232512. The last
     * field, ttdownloader_icon_yes, is the largest value in the class. A new field added after it
     * without renumbering keeps the ascending order only if its value exceeds 2131232512.
     */
    public static final int ttdownloader_bg_appinfo_btn = 2131232502;
    public static final int ttdownloader_bg_appinfo_dialog = 2131232503;
    public static final int ttdownloader_bg_button_blue_corner = 2131232504;
    public static final int ttdownloader_bg_kllk_btn1 = 2131232505;
    public static final int ttdownloader_bg_kllk_btn2 = 2131232506;
    public static final int ttdownloader_bg_transparent = 2131232507;
    public static final int ttdownloader_bg_white_corner = 2131232508;
    public static final int ttdownloader_dash_line = 2131232509;
    public static final int ttdownloader_icon_back_arrow = 2131232510;
    public static final int ttdownloader_icon_download = 2131232511;
    public static final int ttdownloader_icon_yes = 2131232512;

    /**
     * This is the only constructor, and it is private, so code outside this class cannot use new
     * on it. Nothing inside the class creates an instance, and the final modifier blocks
     * subclasses, so the class is used only through its static fields.
     */
    private R$drawable() {
    }
}
