/*
 * Holds one public static int per named drawable resource, in the layout of an Android R class, so
 * other code can name an image by field instead of by raw number. Nothing here reads or writes the
 * fields. The class only declares them, and the private constructor and final modifier leave
 * static access as the only way to use it. The values rise strictly down the file but skip numbers
 * in several places, so a field's value cannot be worked out from its position. The fields are not
 * final, so they are not compile-time constants: callers read them at run time, and none of them
 * can be a switch case label.
 */
package com.velvoto.crucio;

/**
 * Java allows the dollar sign in identifiers, so code refers to this top-level class by its full
 * name R$drawable. Because the class is final, no subclass can add or shadow entries. Every member
 * is static, so no instance ever carries state.
 */
public final class R$drawable {
    /**
     * This is the only constructor, and it is private, so code outside the class cannot create an
     * instance. Because there are no instance members, an instance would add nothing to the static
     * fields anyway.
     */
    private R$drawable() {}

    /**
     * Each field is a mutable static int rather than a static final constant, so javac cannot
     * inline its value into other classes. A caller that copies the value into its own field keeps
     * the old number if this field is reassigned later. Here the daynight variant is exactly one
     * higher than its plain partner: 2131230913 and 2131230914.
     */
    public static int audio_state_idle_left_black = 2131230913;

    public static int audio_state_idle_left_black_daynight = 2131230914;

    public static int audio_state_idle_left_white = 2131230915;

    public static int audio_state_idle_right_black = 2131230916;

    /**
     * The right-side idle names are not symmetric with the left ones. There is a
     * right_white_daynight at 2131230918 but no plain right_white, and a left_white at 2131230915
     * but no left_white_daynight. A lookup that builds a name from side, colour and suffix
     * therefore finds no field for some combinations.
     */
    public static int audio_state_idle_right_black_daynight = 2131230917;

    public static int audio_state_idle_right_white_daynight = 2131230918;

    /**
     * The loading state has all four colour and suffix combinations, with consecutive values from
     * 2131230919 to 2131230922. The playing state below repeats the idle pattern instead:
     * right_white exists only as a daynight variant.
     */
    public static int audio_state_loading_black = 2131230919;

    public static int audio_state_loading_black_daynight = 2131230920;

    public static int audio_state_loading_white = 2131230921;

    public static int audio_state_loading_white_daynight = 2131230922;

    public static int audio_state_playing_left_black = 2131230923;

    public static int audio_state_playing_left_black_daynight = 2131230924;

    public static int audio_state_playing_left_white = 2131230925;

    public static int audio_state_playing_right_black = 2131230926;

    public static int audio_state_playing_right_black_daynight = 2131230927;

    public static int audio_state_playing_right_white_daynight = 2131230928;

    /**
     * The values jump from 2131230928 to 2131231098, which skips 170 numbers. Contiguity inside
     * one group of names says nothing about the distance to the next group.
     */
    public static int bg_about = 2131231098;

    public static int bg_account_mobile = 2131231099;

    public static int bg_ai_chat_button = 2131231100;

    public static int bg_ai_gallery = 2131231101;

    public static int bg_ai_image_style_selector = 2131231102;

    public static int bg_ai_message_aside = 2131231103;

    public static int bg_ai_message_left = 2131231104;

    public static int bg_ai_message_right = 2131231105;

    public static int bg_ai_skin_create = 2131231106;

    /**
     * The value 2131231110 follows 2131231106 for bg_ai_skin_create, so 2131231107 through
     * 2131231109 belong to no field here. Code that walks the range between two known ids would
     * hit numbers with no matching name.
     */
    public static int bg_augc_guide = 2131231110;

    public static int bg_bind_image_captcha = 2131231111;

    public static int bg_bottom_button_fade_daynight = 2131231112;

    public static int bg_circle_gray = 2131231113;

    public static int bg_collection_donate_gift_label = 2131231114;

    public static int bg_contribute_add_story = 2131231115;

    public static int bg_decoration_store = 2131231116;

    public static int bg_decoration_store_buy = 2131231117;

    public static int bg_discount_button_label = 2131231118;

    public static int bg_discovery_topic_gradient = 2131231119;

    public static int bg_editor_photo_delete = 2131231120;

    public static int bg_fade_black_80_radius_4 = 2131231121;

    public static int bg_feed_indicator_layout = 2131231122;

    /**
     * The milerex backgrounds, 2131231123 to 2131231126, sit between bg_feed_indicator_layout at
     * 2131231122 and bg_gift_send_normal at 2131231127. Their names break alphabetical order, but
     * their values still rise, so rising order holds even where the name order does not.
     */
    public static int bg_milerex_auto_renewal_price = 2131231123;

    public static int bg_milerex_benefit_tab_selector = 2131231124;

    public static int bg_milerex_card = 2131231125;

    public static int bg_milerex_whispers_gradient = 2131231126;

    /**
     * The normal and pressed variants are adjacent, and pressed is normal plus one: 2131231127 and
     * 2131231128. Any arithmetic that relies on this holds only for this pair.
     */
    public static int bg_gift_send_normal = 2131231127;

    public static int bg_gift_send_pressed = 2131231128;

    public static int bg_green_mode = 2131231129;

    public static int bg_home_tab_label = 2131231130;

    public static int bg_input_search = 2131231131;

    public static int bg_landing_recommend_user_bottom_gradient = 2131231132;

    public static int bg_leader_board_more = 2131231133;

    public static int bg_live_recommend_page_bottom_fade = 2131231134;

    public static int bg_loading_dialog = 2131231135;

    public static int bg_month_ticket_detail_header_fade = 2131231136;

    public static int bg_month_ticket_text = 2131231137;

    public static int bg_notify_message_left_white = 2131231138;

    public static int bg_notify_message_right_blue = 2131231139;

    public static int bg_notify_message_right_white = 2131231140;

    public static int bg_phone_verification_background = 2131231141;

    public static int bg_phone_verification_button = 2131231142;

    /**
     * This value, 2131231144, skips 2131231143, so no field here maps to that number.
     */
    public static int bg_popup_menu_dark = 2131231144;

    public static int bg_profile_header = 2131231145;

    public static int bg_profile_header_not_login = 2131231146;

    /**
     * These twelve publish dialog fields take the contiguous values 2131231147 to 2131231158. The
     * left and right sides each have normal, select, selector, text_activated and text_normal. The
     * aside side has only activated and normal, with no selector or text variant.
     */
    public static int bg_publish_dialog_aside_activated = 2131231147;

    public static int bg_publish_dialog_aside_normal = 2131231148;

    public static int bg_publish_dialog_left_normal = 2131231149;

    public static int bg_publish_dialog_left_select = 2131231150;

    public static int bg_publish_dialog_left_selector = 2131231151;

    public static int bg_publish_dialog_left_text_activated = 2131231152;

    public static int bg_publish_dialog_left_text_normal = 2131231153;

    public static int bg_publish_dialog_right_normal = 2131231154;

    public static int bg_publish_dialog_right_select = 2131231155;

    public static int bg_publish_dialog_right_selector = 2131231156;

    public static int bg_publish_dialog_right_text_activated = 2131231157;

    public static int bg_publish_dialog_right_text_normal = 2131231158;

    public static int bg_pugc_cover_setting_normal = 2131231159;

    public static int bg_pugc_cover_setting_pressed = 2131231160;

    public static int bg_red_packet = 2131231161;

    public static int bg_role_card_self_page = 2131231162;

    public static int bg_role_detail_chat_normal = 2131231163;

    public static int bg_role_detail_flow_tag = 2131231164;

    public static int bg_role_discuss_detail_footer = 2131231165;

    public static int bg_role_discuss_detail_header = 2131231166;

    public static int bg_role_leader_board_page = 2131231167;

    public static int bg_screen_record_duration = 2131231168;

    public static int bg_search_user_input_search = 2131231169;

    public static int bg_self_card_header_ai_chat = 2131231170;

    public static int bg_self_card_header_card_free = 2131231171;

    public static int bg_self_card_header_milerex = 2131231172;

    public static int bg_self_card_header_svip_experience = 2131231173;

    public static int bg_self_card_header_user_rename = 2131231174;

    public static int bg_self_role_card = 2131231175;

    public static int bg_self_vip = 2131231176;

    public static int bg_splash_window = 2131231177;

    public static int bg_sticky_story_2 = 2131231178;

    public static int bg_story_aiif_label = 2131231179;

    public static int bg_story_app_theme_normal = 2131231180;

    public static int bg_story_app_theme_selected = 2131231181;

    public static int bg_story_block_top_corner_background = 2131231182;

    public static int bg_story_bottom_ai_editor_input_r24 = 2131231183;

    public static int bg_story_cover_title = 2131231184;

    public static int bg_story_detail_about_gradient_1 = 2131231185;

    public static int bg_story_detail_about_gradient_2 = 2131231186;

    public static int bg_story_detail_toolbar_updated = 2131231187;

    /**
     * The dialog3 backgrounds come in two families of six, with values 2131231188 to 2131231199.
     * In each family the left side has dark, green, white and yellow tones, while the right side
     * has only dark and light. Asking for a green or yellow right bubble matches no field.
     */
    public static int bg_story_dialog3_qq_left_dark = 2131231188;

    public static int bg_story_dialog3_qq_left_green = 2131231189;

    public static int bg_story_dialog3_qq_left_white = 2131231190;

    public static int bg_story_dialog3_qq_left_yellow = 2131231191;

    public static int bg_story_dialog3_qq_right_dark = 2131231192;

    public static int bg_story_dialog3_qq_right_light = 2131231193;

    public static int bg_story_dialog3_weixin_left_dark = 2131231194;

    public static int bg_story_dialog3_weixin_left_green = 2131231195;

    public static int bg_story_dialog3_weixin_left_white = 2131231196;

    public static int bg_story_dialog3_weixin_left_yellow = 2131231197;

    public static int bg_story_dialog3_weixin_right_dark = 2131231198;

    public static int bg_story_dialog3_weixin_right_light = 2131231199;

    /**
     * The intro backgrounds use the word night where the dialog3 fields use dark, and their values
     * run from 2131231200 to 2131231203. A shared tone name passed to both groups therefore does
     * not line up.
     */
    public static int bg_story_dialog_intro_green = 2131231200;

    public static int bg_story_dialog_intro_night = 2131231201;

    public static int bg_story_dialog_intro_white = 2131231202;

    public static int bg_story_dialog_intro_yellow = 2131231203;

    public static int bg_story_highlight_count_gradient = 2131231204;

    public static int bg_story_toolbar_tip = 2131231205;

    public static int bg_story_waterfall_operate = 2131231206;

    /**
     * The ugc dialog aside fields cover normal, selected and selector, each with and without a
     * colorful variant. The colorful selector, 2131231208, comes before the plain normal,
     * 2131231209, so order by value follows the full name rather than the plain-then-colorful
     * grouping.
     */
    public static int bg_ugc_character_item_selector = 2131231207;

    public static int bg_ugc_dialog_aside_content_colorful_selector = 2131231208;

    public static int bg_ugc_dialog_aside_content_normal = 2131231209;

    public static int bg_ugc_dialog_aside_content_normal_colorful = 2131231210;

    public static int bg_ugc_dialog_aside_content_selected = 2131231211;

    public static int bg_ugc_dialog_aside_content_selected_colorful = 2131231212;

    public static int bg_ugc_dialog_aside_content_selector = 2131231213;

    public static int bg_ugc_story_item_background_overlay = 2131231214;

    /**
     * The writing dialog fields form four triples of normal, selected and selector, from
     * 2131231215 to 2131231226. Within each triple the values rise by one in that order, for
     * example 2131231221, 2131231222 and 2131231223 for the left side.
     */
    public static int bg_ugc_writing_dialog_aside_colorful_normal = 2131231215;

    public static int bg_ugc_writing_dialog_aside_colorful_selected = 2131231216;

    public static int bg_ugc_writing_dialog_aside_colorful_selector = 2131231217;

    public static int bg_ugc_writing_dialog_aside_normal = 2131231218;

    public static int bg_ugc_writing_dialog_aside_selected = 2131231219;

    public static int bg_ugc_writing_dialog_aside_selector = 2131231220;

    public static int bg_ugc_writing_dialog_left_normal = 2131231221;

    public static int bg_ugc_writing_dialog_left_selected = 2131231222;

    public static int bg_ugc_writing_dialog_left_selector = 2131231223;

    public static int bg_ugc_writing_dialog_right_normal = 2131231224;

    public static int bg_ugc_writing_dialog_right_selected = 2131231225;

    public static int bg_ugc_writing_dialog_right_selector = 2131231226;

    public static int bg_user_pick_leader_board_fade = 2131231227;

    public static int bg_video_promotion = 2131231228;

    public static int bg_welcome_gender_button = 2131231229;

    public static int bg_welcome_gender_button_activated = 2131231230;

    public static int bg_welcome_gender_button_normal = 2131231231;

    /**
     * The value 2131231248 skips sixteen numbers after 2131231231, and
     * ic_account_setting_bind_phone jumps again to 2131231343. The three groups are not adjacent.
     */
    public static int divider_space_15 = 2131231248;

    public static int ic_account_setting_bind_phone = 2131231343;

    public static int ic_account_setting_bind_qq = 2131231344;

    public static int ic_account_setting_bind_weixin = 2131231345;

    public static int ic_account_setting_verify = 2131231346;

    public static int ic_account_verify_photo = 2131231347;

    /**
     * Most banner names have a second variant ending in 2 that is one higher, for example
     * 2131231349 and 2131231350. ic_ad_banner_default2 at 2131231353 has no plain default partner,
     * so pairing by suffix fails for that entry.
     */
    public static int ic_ad_banner_baidu = 2131231349;

    public static int ic_ad_banner_baidu2 = 2131231350;

    public static int ic_ad_banner_bz = 2131231351;

    public static int ic_ad_banner_bz2 = 2131231352;

    public static int ic_ad_banner_default2 = 2131231353;

    public static int ic_ad_banner_gdt = 2131231354;

    public static int ic_ad_banner_gdt2 = 2131231355;

    public static int ic_ad_banner_kd = 2131231356;

    public static int ic_ad_banner_kd2 = 2131231357;

    public static int ic_ad_banner_ks = 2131231358;

    public static int ic_ad_banner_ks2 = 2131231359;

    public static int ic_ad_banner_tt = 2131231360;

    public static int ic_ad_banner_tt2 = 2131231361;

    public static int ic_ad_banner_wm = 2131231362;

    public static int ic_ad_banner_wm2 = 2131231363;

    public static int ic_ad_shake = 2131231364;

    /**
     * These four benefit icons are contiguous, so the value for index n is 2131231365 plus n minus
     * 1. For n equal to 4 that gives 2131231368, which matches ic_ad_vip_benefit_4. This works
     * only inside this run.
     */
    public static int ic_ad_vip_benefit_1 = 2131231365;

    public static int ic_ad_vip_benefit_2 = 2131231366;

    public static int ic_ad_vip_benefit_3 = 2131231367;

    public static int ic_ad_vip_benefit_4 = 2131231368;

    public static int ic_ai_card_24 = 2131231369;

    public static int ic_ai_character_draft = 2131231370;

    public static int ic_ai_character_follow = 2131231371;

    public static int ic_ai_character_history_enter = 2131231372;

    public static int ic_ai_character_history_exit = 2131231373;

    public static int ic_ai_character_logo_14 = 2131231374;

    public static int ic_ai_character_sendbar_at = 2131231375;

    public static int ic_ai_character_sendbar_parentheses = 2131231376;

    public static int ic_ai_character_sendbar_setting = 2131231377;

    public static int ic_ai_chat_feature_group = 2131231378;

    public static int ic_ai_chat_feature_photo = 2131231379;

    public static int ic_ai_chat_feature_skin = 2131231380;

    public static int ic_ai_chat_feature_toggle = 2131231381;

    public static int ic_ai_chat_group_menton_all = 2131231382;

    public static int ic_ai_chat_inner_voice_12 = 2131231383;

    public static int ic_ai_chat_thread_tip = 2131231384;

    /**
     * The value 2131231385 is skipped between ic_ai_chat_thread_tip at 2131231384 and this field
     * at 2131231386.
     */
    public static int ic_ai_game_ending_failed = 2131231386;

    public static int ic_ai_game_ending_successful = 2131231387;

    public static int ic_ai_game_mission = 2131231388;

    /**
     * Failure images exist for both the 3_4 and the 9_16 names, but the loading image exists only
     * for 3_4. A size chosen by aspect name has no loading field for 9_16.
     */
    public static int ic_ai_generate_failure_3_4 = 2131231389;

    public static int ic_ai_generate_failure_9_16 = 2131231390;

    public static int ic_ai_generate_loading_3_4 = 2131231391;

    public static int ic_ai_message_action_continue = 2131231392;

    public static int ic_ai_message_action_edit = 2131231393;

    public static int ic_ai_message_action_ideal = 2131231394;

    public static int ic_ai_message_action_repeat = 2131231395;

    public static int ic_ai_persona_global = 2131231396;

    /**
     * The aiif fields run without a break from 2131231398 to 2131231408, and the allowance fields
     * continue at 2131231409. Then ic_app_update jumps to 2131231415.
     */
    public static int ic_aiif_audio_mute = 2131231398;

    public static int ic_aiif_audio_mute_selector = 2131231399;

    public static int ic_aiif_audio_unmute = 2131231400;

    public static int ic_aiif_auto_read_pause = 2131231401;

    public static int ic_aiif_auto_read_play = 2131231402;

    public static int ic_aiif_auto_read_playing = 2131231403;

    public static int ic_aiif_auto_read_selector = 2131231404;

    public static int ic_aiif_history_enter = 2131231405;

    public static int ic_aiif_history_exit = 2131231406;

    public static int ic_aiif_history_selector = 2131231407;

    public static int ic_aiif_landing = 2131231408;

    public static int ic_allowance_incentive3 = 2131231409;

    public static int ic_allowance_incentive_light = 2131231410;

    public static int ic_allowance_incentive_night = 2131231411;

    public static int ic_app_update = 2131231415;

    public static int ic_audio_button_pause_18 = 2131231420;

    public static int ic_audio_button_play_18 = 2131231421;

    public static int ic_augc_history_enter = 2131231422;

    public static int ic_augc_history_selector = 2131231423;

    public static int ic_augc_prepare_payment_character = 2131231424;

    public static int ic_augc_prepare_payment_word = 2131231425;

    public static int ic_badge_more = 2131231426;

    public static int ic_badge_svip = 2131231427;

    public static int ic_badge_svip_expired = 2131231428;

    public static int ic_badge_writer = 2131231429;

    public static int ic_balance_dmb_20 = 2131231430;

    public static int ic_balance_month_ticket = 2131231431;

    public static int ic_balance_xyg_20 = 2131231432;

    public static int ic_bg_discovery_rank_number_3 = 2131231433;

    public static int ic_black_point = 2131231434;

    public static int ic_character_manager_20 = 2131231441;

    public static int ic_character_manager_24 = 2131231442;

    public static int ic_close_12 = 2131231445;

    public static int ic_comment_send_disable = 2131231446;

    public static int ic_comment_send_normal = 2131231447;

    public static int ic_comment_send_selector = 2131231448;

    public static int ic_common_ai_refine_24 = 2131231449;

    /**
     * Among the input circle states, only disable and selector have night variants, at 2131231451
     * and 2131231455. Loading and normal have just one field each, so a night lookup for those
     * states has no match.
     */
    public static int ic_common_input_circle_disable = 2131231450;

    public static int ic_common_input_circle_disable_night = 2131231451;

    public static int ic_common_input_circle_loading = 2131231452;

    public static int ic_common_input_circle_normal = 2131231453;

    public static int ic_common_input_circle_selector = 2131231454;

    public static int ic_common_input_circle_selector_night = 2131231455;

    public static int ic_decoration_app_theme = 2131231456;

    public static int ic_decoration_avatar = 2131231457;

    public static int ic_decoration_info_card = 2131231458;

    /**
     * The audio controller fields run from 2131231459 to 2131231464. The colorful selector has the
     * lowest value and the plain selector the highest, because ordering follows the full name.
     */
    public static int ic_dialog_audio_controller_colorful_selector = 2131231459;

    public static int ic_dialog_audio_controller_pause = 2131231460;

    public static int ic_dialog_audio_controller_pause_colorful = 2131231461;

    public static int ic_dialog_audio_controller_play = 2131231462;

    public static int ic_dialog_audio_controller_play_colorful = 2131231463;

    public static int ic_dialog_audio_controller_selector = 2131231464;

    public static int ic_dialog_comment_arrow = 2131231465;

    public static int ic_dialog_comment_audio_guide = 2131231466;

    public static int ic_dialog_comment_ds_guide = 2131231467;

    public static int ic_discovery_category_more = 2131231468;

    public static int ic_discovery_tag_guide = 2131231469;

    public static int ic_discuss_role_avatar_ring_gradient = 2131231470;

    public static int ic_discuss_role_avatar_ring_normal = 2131231471;

    public static int ic_donate_electric = 2131231472;

    public static int ic_ds_qr_code = 2131231473;

    /**
     * The seventeen empty5 illustrations take the contiguous values 2131231474 to 2131231490.
     * ic_female_12 then jumps to 2131231496.
     */
    public static int ic_empty5_comment = 2131231474;

    public static int ic_empty5_comment_mini = 2131231475;

    public static int ic_empty5_default = 2131231476;

    public static int ic_empty5_message_detail = 2131231477;

    public static int ic_empty5_message_page = 2131231478;

    public static int ic_empty5_moment = 2131231479;

    public static int ic_empty5_network_error = 2131231480;

    public static int ic_empty5_product = 2131231481;

    public static int ic_empty5_publish_success = 2131231482;

    public static int ic_empty5_relation = 2131231483;

    public static int ic_empty5_search = 2131231484;

    public static int ic_empty5_self_moment = 2131231485;

    public static int ic_empty5_success = 2131231486;

    public static int ic_empty5_tag = 2131231487;

    public static int ic_empty5_text = 2131231488;

    public static int ic_empty5_ugc = 2131231489;

    public static int ic_empty5_video = 2131231490;

    public static int ic_female_12 = 2131231496;

    /**
     * The milerex benefit icons start at index 2, values 2131231498 to 2131231502, so no
     * ic_milerex_benefit_1 exists. The image_milerex_benefit_intro series further down does start
     * at 1, which means one index cannot address both series the same way.
     */
    public static int ic_milerex = 2131231497;

    public static int ic_milerex_benefit_2 = 2131231498;

    public static int ic_milerex_benefit_3 = 2131231499;

    public static int ic_milerex_benefit_4 = 2131231500;

    public static int ic_milerex_benefit_5 = 2131231501;

    public static int ic_milerex_benefit_6 = 2131231502;

    public static int ic_milerex_corner2 = 2131231503;

    public static int ic_milerex_egg_round = 2131231504;

    public static int ic_milerex_give = 2131231505;

    public static int ic_follow_role_avatar_ring_gradient = 2131231506;

    public static int ic_follow_role_avatar_ring_normal = 2131231507;

    public static int ic_gender_button_female = 2131231508;

    public static int ic_gender_button_male = 2131231509;

    public static int ic_gender_switcher_female = 2131231510;

    public static int ic_gender_switcher_male = 2131231511;

    public static int ic_green_mode_message_icon = 2131231512;

    public static int ic_green_mode_state_icon = 2131231513;

    public static int ic_green_mode_story = 2131231514;

    /**
     * The loading frames are ordered by name text, not by frame number. Frame 1 is 2131231515,
     * frames 10 to 16 follow at 2131231516 to 2131231522, and frame 2 comes only at 2131231523.
     * Adding 1 to the frame 1 id gives 2131231516, which is ic_header_loading10, not frame 2.
     */
    public static int ic_header_loading1 = 2131231515;

    public static int ic_header_loading10 = 2131231516;

    public static int ic_header_loading11 = 2131231517;

    public static int ic_header_loading12 = 2131231518;

    public static int ic_header_loading13 = 2131231519;

    public static int ic_header_loading14 = 2131231520;

    public static int ic_header_loading15 = 2131231521;

    public static int ic_header_loading16 = 2131231522;

    public static int ic_header_loading2 = 2131231523;

    public static int ic_header_loading3 = 2131231524;

    public static int ic_header_loading4 = 2131231525;

    public static int ic_header_loading5 = 2131231526;

    public static int ic_header_loading6 = 2131231527;

    public static int ic_header_loading7 = 2131231528;

    public static int ic_header_loading8 = 2131231529;

    public static int ic_header_loading9 = 2131231530;

    /**
     * The animation list value, 2131231531, comes right after frame 9 at 2131231530, so the
     * numbered frames end one below it.
     */
    public static int ic_header_loading_animation_list = 2131231531;

    public static int ic_heart_beat = 2131231532;

    /**
     * In all five home tab pairs shown, active is one less than normal. The pairs are 2131231533
     * and 2131231534 for discovery, up to 2131231541 and 2131231542 for self.
     */
    public static int ic_home_discovery_active = 2131231533;

    public static int ic_home_discovery_normal = 2131231534;

    public static int ic_home_index_active = 2131231535;

    public static int ic_home_index_normal = 2131231536;

    public static int ic_home_live_active = 2131231537;

    public static int ic_home_live_normal = 2131231538;

    public static int ic_home_notify_active = 2131231539;

    public static int ic_home_notify_normal = 2131231540;

    public static int ic_home_self_active = 2131231541;

    public static int ic_home_self_normal = 2131231542;

    public static int ic_home_user_era = 2131231543;

    public static int ic_invite_header = 2131231544;

    public static int ic_landing = 2131231546;

    public static int ic_landing_qq = 2131231547;

    public static int ic_landing_weixin = 2131231548;

    public static int ic_launcher_foreground = 2131231549;

    public static int ic_live_type_chat_room = 2131231550;

    public static int ic_live_type_radio = 2131231551;

    public static int ic_male_12 = 2131231555;

    public static int ic_moment_guide = 2131231556;

    public static int ic_moment_new = 2131231557;

    public static int ic_month_ticket = 2131231558;

    public static int ic_month_ticket2 = 2131231559;

    public static int ic_month_ticket_pay_success = 2131231560;

    public static int ic_navigation_publish = 2131231566;

    public static int ic_op_tag_act_1 = 2131231567;

    /**
     * The red packet frames repeat the name-order pattern of the loading frames. The unnumbered
     * field is 2131231568, frame 1 is 2131231569, frames 10 to 12 are 2131231570 to 2131231572,
     * and frame 2 is 2131231573. Frame 9 ends the run at 2131231580.
     */
    public static int ic_open_red_packet = 2131231568;

    public static int ic_open_red_packet1 = 2131231569;

    public static int ic_open_red_packet10 = 2131231570;

    public static int ic_open_red_packet11 = 2131231571;

    public static int ic_open_red_packet12 = 2131231572;

    public static int ic_open_red_packet2 = 2131231573;

    public static int ic_open_red_packet3 = 2131231574;

    public static int ic_open_red_packet4 = 2131231575;

    public static int ic_open_red_packet5 = 2131231576;

    public static int ic_open_red_packet6 = 2131231577;

    public static int ic_open_red_packet7 = 2131231578;

    public static int ic_open_red_packet8 = 2131231579;

    public static int ic_open_red_packet9 = 2131231580;

    public static int ic_pay_alipay = 2131231581;

    public static int ic_pay_qq = 2131231582;

    public static int ic_pay_wallet = 2131231583;

    public static int ic_pay_weixin = 2131231584;

    public static int ic_pick_story_no1 = 2131231585;

    /**
     * The three crown icons, 2131231586 to 2131231588, and the three rank icons, 2131231589 to
     * 2131231591, are each contiguous. Here crown n equals 2131231585 plus n, and rank n equals
     * 2131231588 plus n.
     */
    public static int ic_picker_user_crown_1 = 2131231586;

    public static int ic_picker_user_crown_2 = 2131231587;

    public static int ic_picker_user_crown_3 = 2131231588;

    public static int ic_picker_user_rank_1 = 2131231589;

    public static int ic_picker_user_rank_2 = 2131231590;

    public static int ic_picker_user_rank_3 = 2131231591;

    public static int ic_placeholder_logo = 2131231592;

    public static int ic_profile_area_editor_location = 2131231593;

    public static int ic_profile_avatar_logout_daynight = 2131231594;

    public static int ic_profile_role_border_blue = 2131231595;

    public static int ic_profile_role_border_red = 2131231596;

    public static int ic_publish_create_story_daynight = 2131231597;

    public static int ic_publish_expedited = 2131231598;

    public static int ic_publisher_ai_bot = 2131231599;

    public static int ic_publisher_close = 2131231600;

    public static int ic_publisher_new_chat_story = 2131231601;

    public static int ic_publisher_new_moment = 2131231602;

    public static int ic_publisher_new_short_story = 2131231603;

    public static int ic_push_remind_header = 2131231604;

    public static int ic_rank_badge = 2131231606;

    public static int ic_rank_expand = 2131231607;

    public static int ic_recommend = 2131231608;

    public static int ic_red_point = 2131231609;

    public static int ic_remark_name_guide = 2131231610;

    public static int ic_role_boost = 2131231611;

    public static int ic_role_boost_value_fill_12 = 2131231612;

    public static int ic_role_boost_value_stroke_12 = 2131231613;

    public static int ic_role_card_gallery_name = 2131231614;

    public static int ic_role_card_self_header = 2131231615;

    public static int ic_role_donate_badge = 2131231616;

    public static int ic_role_electric = 2131231617;

    public static int ic_role_light_up_24 = 2131231618;

    public static int ic_role_light_up_24_fade = 2131231619;

    public static int ic_role_light_up_animate = 2131231620;

    public static int ic_role_lighten = 2131231621;

    public static int ic_role_rank_border_red = 2131231622;

    public static int ic_role_rank_no1 = 2131231623;

    public static int ic_role_rank_page_border_red = 2131231624;

    /**
     * Only ranks 1, 2, 3 and 10 exist. Rank 10 sits at 2131231626, between rank 1 at 2131231625
     * and rank 2 at 2131231627, so rank 2 is not rank 1 plus one.
     */
    public static int ic_role_ranking_1 = 2131231625;

    public static int ic_role_ranking_10 = 2131231626;

    public static int ic_role_ranking_2 = 2131231627;

    public static int ic_role_ranking_3 = 2131231628;

    public static int ic_role_tag_dislike = 2131231629;

    public static int ic_role_tag_like = 2131231630;

    public static int ic_screen_record_32 = 2131231631;

    public static int ic_screen_record_watermark = 2131231632;

    public static int ic_search_video_promotion = 2131231634;

    public static int ic_self_ai_gallery = 2131231635;

    public static int ic_self_card = 2131231636;

    public static int ic_self_card_header_ai_chat = 2131231637;

    public static int ic_self_card_header_card_free = 2131231638;

    public static int ic_self_card_header_milerex = 2131231639;

    public static int ic_self_card_header_svip_experience = 2131231640;

    public static int ic_self_card_header_user_rename = 2131231641;

    public static int ic_self_decoration = 2131231642;

    public static int ic_self_milerex = 2131231643;

    public static int ic_self_moment = 2131231644;

    public static int ic_self_my_like = 2131231645;

    public static int ic_self_other_connect_us = 2131231646;

    public static int ic_self_other_help_center = 2131231647;

    public static int ic_self_other_input_code = 2131231648;

    public static int ic_self_other_invite = 2131231649;

    public static int ic_self_other_live_lottery = 2131231650;

    public static int ic_self_publish = 2131231651;

    public static int ic_self_role_card = 2131231652;

    public static int ic_self_ugc = 2131231653;

    public static int ic_self_ugc_allowance_incentive = 2131231654;

    public static int ic_self_ugc_recruit_author = 2131231655;

    public static int ic_self_vip = 2131231656;

    public static int ic_self_wallet = 2131231657;

    public static int ic_sketch_video_label_30 = 2131231658;

    public static int ic_splash_logo = 2131231659;

    public static int ic_splash_screen = 2131231660;

    public static int ic_story_app_theme_auto = 2131231662;

    public static int ic_story_app_theme_light = 2131231663;

    public static int ic_story_app_theme_night = 2131231664;

    public static int ic_story_character_blue_circle = 2131231665;

    public static int ic_story_character_red_circle = 2131231666;

    public static int ic_story_detail_collection = 2131231667;

    public static int ic_story_detail_role_border_blue = 2131231668;

    public static int ic_story_detail_role_border_red = 2131231669;

    public static int ic_story_dialog_intro = 2131231670;

    public static int ic_story_end = 2131231671;

    public static int ic_story_footer_donate_badge = 2131231672;

    public static int ic_story_lock_corner = 2131231673;

    public static int ic_story_op_slot_close = 2131231674;

    public static int ic_story_rank_super_script = 2131231675;

    public static int ic_story_read_setting = 2131231676;

    public static int ic_story_reader_setting = 2131231677;

    public static int ic_story_subscribe_success = 2131231678;

    /**
     * The dislike and like tag icons each have four fields: base, activated, normal and selector.
     * Each like field is four above its dislike counterpart, for example 2131231679 and
     * 2131231683.
     */
    public static int ic_story_tag_dislike = 2131231679;

    public static int ic_story_tag_dislike_activated = 2131231680;

    public static int ic_story_tag_dislike_normal = 2131231681;

    public static int ic_story_tag_dislike_selector = 2131231682;

    public static int ic_story_tag_like = 2131231683;

    public static int ic_story_tag_like_activated = 2131231684;

    public static int ic_story_tag_like_normal = 2131231685;

    public static int ic_story_tag_like_selector = 2131231686;

    public static int ic_story_video_highlight_logo = 2131231687;

    public static int ic_sugc_trail_location = 2131231688;

    public static int ic_svip_corner = 2131231689;

    public static int ic_svip_corner2 = 2131231690;

    public static int ic_svip_round = 2131231691;

    public static int ic_text_decoration = 2131231692;

    /**
     * The value 2131231701 comes after 2131231692, and ic_theme_rotate_ninety jumps again to
     * 2131231708. The theme icons are not contiguous.
     */
    public static int ic_theme_flip_24 = 2131231701;

    public static int ic_theme_rotate_ninety = 2131231708;

    public static int ic_ugc_ai_mode_guide = 2131231716;

    public static int ic_ugc_character_ai_desc_guide = 2131231717;

    public static int ic_ugc_delete = 2131231718;

    public static int ic_ugc_editor = 2131231719;

    public static int ic_ugc_editor_sendbar_aside = 2131231720;

    public static int ic_ugc_guide_1 = 2131231721;

    public static int ic_ugc_guide_2 = 2131231722;

    public static int ic_ugc_guide_3 = 2131231723;

    public static int ic_ugc_insert_after = 2131231724;

    public static int ic_ugc_insert_before = 2131231725;

    public static int ic_ugc_invitation = 2131231726;

    public static int ic_ugc_review_expedited = 2131231727;

    public static int ic_ugc_review_normal = 2131231728;

    public static int ic_ugc_sendbar_ai = 2131231729;

    public static int ic_ugc_sendbar_story_desc = 2131231730;

    public static int ic_ugc_story_ai_desc_guide = 2131231731;

    public static int ic_unblock_free = 2131231732;

    public static int ic_user_verify_accepted = 2131231733;

    public static int ic_user_verify_pending = 2131231734;

    public static int ic_user_verify_rejected = 2131231735;

    /**
     * The v5 icons have many holes, for example 2131231739 to 2131231743 before ic_v5_audio_mute
     * and 2131231751 to 2131231769 before ic_v5_close_round_14. Only the explicit fields are valid
     * names.
     */
    public static int ic_v5_add = 2131231736;

    public static int ic_v5_add_bold_30 = 2131231737;

    public static int ic_v5_ai = 2131231738;

    public static int ic_v5_audio_mute = 2131231744;

    public static int ic_v5_audio_record = 2131231745;

    public static int ic_v5_auto_buy_chapter = 2131231746;

    public static int ic_v5_block = 2131231747;

    public static int ic_v5_book = 2131231748;

    public static int ic_v5_book_14 = 2131231749;

    public static int ic_v5_camera_30 = 2131231750;

    public static int ic_v5_close_round_14 = 2131231770;

    public static int ic_v5_delete = 2131231773;

    public static int ic_v5_discussion_14 = 2131231774;

    public static int ic_v5_editor = 2131231776;

    public static int ic_v5_editor_16 = 2131231777;

    public static int ic_v5_editor_16_white = 2131231778;

    public static int ic_v5_keyboard = 2131231779;

    public static int ic_v5_lock = 2131231781;

    public static int ic_v5_music_mute = 2131231783;

    public static int ic_v5_pick_photo = 2131231786;

    public static int ic_v5_question = 2131231790;

    public static int ic_v5_question_round = 2131231791;

    public static int ic_v5_question_round_18 = 2131231792;

    public static int ic_v5_remark = 2131231796;

    public static int ic_v5_replay = 2131231797;

    /**
     * The base report icon is 2131231798, and the eleven report subtypes follow contiguously from
     * 2131231799 to 2131231809 in name order.
     */
    public static int ic_v5_report = 2131231798;

    public static int ic_v5_report_ad = 2131231799;

    public static int ic_v5_report_fight = 2131231800;

    public static int ic_v5_report_fraud = 2131231801;

    public static int ic_v5_report_not_for_minors = 2131231802;

    public static int ic_v5_report_not_match = 2131231803;

    public static int ic_v5_report_other_more = 2131231804;

    public static int ic_v5_report_plagiarism = 2131231805;

    public static int ic_v5_report_pornography = 2131231806;

    public static int ic_v5_report_scraper = 2131231807;

    public static int ic_v5_report_sensitive = 2131231808;

    public static int ic_v5_report_violence = 2131231809;

    public static int ic_v5_role = 2131231810;

    public static int ic_v5_role_14 = 2131231811;

    public static int ic_v5_save = 2131231812;

    /**
     * The settings icons run from 2131231815 to 2131231826 but skip 2131231819, between cache and
     * experiment.
     */
    public static int ic_v5_setting_about = 2131231815;

    public static int ic_v5_setting_account = 2131231816;

    public static int ic_v5_setting_block_list = 2131231817;

    public static int ic_v5_setting_cache = 2131231818;

    public static int ic_v5_setting_experiment = 2131231820;

    public static int ic_v5_setting_green_mode = 2131231821;

    public static int ic_v5_setting_preferences = 2131231822;

    public static int ic_v5_setting_privacy = 2131231823;

    public static int ic_v5_setting_push = 2131231824;

    public static int ic_v5_setting_scan = 2131231825;

    public static int ic_v5_setting_theme = 2131231826;

    /**
     * The fourteen share icons are contiguous, from 2131231827 to 2131231840, and are ordered by
     * name. A share target's position in some list does not give its value.
     */
    public static int ic_v5_share_douyin = 2131231827;

    public static int ic_v5_share_download = 2131231828;

    public static int ic_v5_share_dubbing_video = 2131231829;

    public static int ic_v5_share_kuaishou = 2131231830;

    public static int ic_v5_share_link = 2131231831;

    public static int ic_v5_share_message = 2131231832;

    public static int ic_v5_share_moment = 2131231833;

    public static int ic_v5_share_pengyouquan = 2131231834;

    public static int ic_v5_share_qq = 2131231835;

    public static int ic_v5_share_qzone = 2131231836;

    public static int ic_v5_share_screen_record = 2131231837;

    public static int ic_v5_share_weibo = 2131231838;

    public static int ic_v5_share_weixin = 2131231839;

    public static int ic_v5_share_xhs = 2131231840;

    public static int ic_v5_sort_asc = 2131231842;

    public static int ic_v5_sort_desc = 2131231843;

    public static int ic_v5_subscribe = 2131231844;

    public static int ic_v5_tag = 2131231849;

    public static int ic_v5_tag_14 = 2131231850;

    public static int ic_v5_video_14 = 2131231851;

    public static int ic_video_highlight_logo_14 = 2131231852;

    public static int ic_video_promotion_text = 2131231853;

    public static int ic_video_sketch_logo_large = 2131231854;

    public static int ic_video_sketch_logo_small = 2131231855;

    /**
     * The play icons come in three sizes, named by the suffixes 14, 24 and 48, with consecutive
     * values from 2131231856 to 2131231858.
     */
    public static int ic_video_story_play_14 = 2131231856;

    public static int ic_video_story_play_24 = 2131231857;

    public static int ic_video_story_play_48 = 2131231858;

    public static int ic_vip_alert = 2131231859;

    /**
     * The checkbox fields are activated, normal and selector, at 2131231860, 2131231861 and
     * 2131231862.
     */
    public static int ic_vip_checkbox_activated = 2131231860;

    public static int ic_vip_checkbox_normal = 2131231861;

    public static int ic_vip_checkbox_selector = 2131231862;

    public static int ic_welcome_c_logo = 2131231863;

    public static int ic_welcome_c_star = 2131231864;

    public static int ic_welcome_female = 2131231865;

    public static int ic_welcome_male = 2131231866;

    public static int ic_welcome_starry_star = 2131231867;

    /**
     * These six intro images run from 2131231869 to 2131231874, so intro n equals 2131231868 plus
     * n for n from 1 to 6.
     */
    public static int image_milerex_benefit_intro_1 = 2131231869;

    public static int image_milerex_benefit_intro_2 = 2131231870;

    public static int image_milerex_benefit_intro_3 = 2131231871;

    public static int image_milerex_benefit_intro_4 = 2131231872;

    public static int image_milerex_benefit_intro_5 = 2131231873;

    public static int image_milerex_benefit_intro_6 = 2131231874;

    /**
     * Only the black and white indicators have both normal and selected variants. Blue and
     * fade_black have only normal, at 2131231877 and 2131231878.
     */
    public static int indicator_black_radius_normal = 2131231875;

    public static int indicator_black_radius_selected = 2131231876;

    public static int indicator_blue_radius_normal = 2131231877;

    public static int indicator_fade_black_radius_normal = 2131231878;

    public static int indicator_white_radius_normal = 2131231879;

    public static int indicator_white_radius_selected = 2131231880;

    /**
     * The value 2131232228 skips 348 numbers after 2131231880, and the placeholder group jumps
     * again to 2131232281.
     */
    public static int mipush_small_notification = 2131232228;

    /**
     * Each avatar placeholder size, 30, 50, 72 and 96, has a dark variant exactly one higher.
     * These run from 2131232281 and 2131232282 up to 2131232287 and 2131232288.
     */
    public static int placeholder_avatar2_30 = 2131232281;

    public static int placeholder_avatar2_30_dark = 2131232282;

    public static int placeholder_avatar2_50 = 2131232283;

    public static int placeholder_avatar2_50_dark = 2131232284;

    public static int placeholder_avatar2_72 = 2131232285;

    public static int placeholder_avatar2_72_dark = 2131232286;

    public static int placeholder_avatar2_96 = 2131232287;

    public static int placeholder_avatar2_96_dark = 2131232288;

    public static int placeholder_color_theme_default = 2131232289;

    public static int placeholder_color_theme_vip = 2131232290;

    public static int placeholder_error_50 = 2131232291;

    /**
     * The image placeholders are ordered by name text, so 100, 150 and 50 take 2131232292,
     * 2131232293 and 2131232294. The smallest size has the highest value.
     */
    public static int placeholder_image_100 = 2131232292;

    public static int placeholder_image_150 = 2131232293;

    public static int placeholder_image_50 = 2131232294;

    public static int placeholder_role_card = 2131232295;

    public static int progress_story_audio_comment = 2131232296;

    public static int progress_story_dialog = 2131232297;

    /**
     * The value 2131232306 skips the eight numbers after progress_story_dialog at 2131232297.
     */
    public static int scrollbar_fastscroll_thumb_white_40 = 2131232306;

    public static int scrollbar_fastscroll_thumb_white_80 = 2131232307;

    public static int scrollbar_shape_transparent = 2131232308;

    public static int scrollbar_vertical_thumb_white_40 = 2131232309;

    /**
     * This is the largest value in the class, 2131232310. It stays positive and is 16251337 below
     * Integer.MAX_VALUE, which is 2147483647.
     */
    public static int shadow_discovery_card = 2131232310;
}
