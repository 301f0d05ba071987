/*
 * Holds int identifiers for color resources as public static final constants, which other code
 * reads statically and uses as keys into the application's resources. Every value shares the upper
 * half 0x7f06, and the values rise in the order shown, which is the character-code order of the
 * names, so no two are equal. As a result, names that share a stem, such as the day, night and
 * daynight forms of one color, sit side by side with nearby values. The values are compile-time
 * constants and are copied into each class that uses them, so a changed value reaches that class
 * only after it is rebuilt.
 */
package com.velvoto.crucio;

/**
 * <p>Class containing the color resource definitions used in the
 * application.</p>
 */
public final class R$color {

    /**
     * No instance can be created, and because the class is also final, static access through the
     * class name is the only way to use these constants.
     */
    private R$color() {}

    /**
     * The four account_verify_status_type_ constants take the values 0x7f060034 to 0x7f060037,
     * with each plain name placed directly before its _fade_5 form.
     */
    public static final int account_verify_status_type_default=0x7f060034;

    public static final int account_verify_status_type_default_fade_5=0x7f060035;

    public static final int account_verify_status_type_pass=0x7f060036;

    public static final int account_verify_status_type_pass_fade_5=0x7f060037;

    /**
     * The numbering skips several values between ai_user_card_background_color at 0x7f060039 and
     * augc_accent_color at 0x7f06003f, so constants that sit next to each other cannot be assumed
     * to differ by one.
     */
    public static final int ai_user_card_background_color=0x7f060039;

    public static final int augc_accent_color=0x7f06003f;

    public static final int augc_reader_avatars_background=0x7f060040;

    /**
     * Each avatar_ name is listed first and its _dark form follows at the next value; for example,
     * avatar_background is 0x7f060041 and avatar_background_dark is 0x7f060042.
     */
    public static final int avatar_background=0x7f060041;

    public static final int avatar_background_dark=0x7f060042;

    public static final int avatar_border_fade=0x7f060043;

    public static final int avatar_border_fade_dark=0x7f060044;

    public static final int avatar_list_border=0x7f060045;

    public static final int avatar_list_border_dark=0x7f060046;

    public static final int black=0x7f06004b;

    /**
     * colorAccent falls between black and common_rank_top_1 because names are compared by
     * character code, and the 'l' in colorAccent comes before the 'm' in common.
     */
    public static final int colorAccent=0x7f06005c;

    /**
     * common_rank_top_100 (0x7f060060) sits between common_rank_top_1 (0x7f06005f) and
     * common_rank_top_2 (0x7f060061). Names are compared character by character, so top_1, being a
     * prefix of top_100, sorts first, and '1' sorts before '2'. The numeric suffix is therefore
     * not an index, and the rank-2 constant cannot be computed from the rank-1 constant.
     */
    public static final int common_rank_top_1=0x7f06005f;

    public static final int common_rank_top_100=0x7f060060;

    public static final int common_rank_top_2=0x7f060061;

    public static final int common_rank_top_3=0x7f060062;

    public static final int cover_mask_background_color=0x7f060063;

    /**
     * Names ending in _selector have the same int type and the same 0x7f06 range as plain colors,
     * so nothing in the value itself tells a selector apart from any other entry.
     */
    public static final int decorate_store_buy_text_color_selector=0x7f060064;

    public static final int decorate_tab_background_color_selector=0x7f060065;

    public static final int decoration_preview_background_color=0x7f060066;

    public static final int decoration_store_surface_color=0x7f060067;

    public static final int decoration_tab_background_color=0x7f060068;

    public static final int discovery_story_rank_female_selector=0x7f060093;

    public static final int discovery_story_rank_male_selector=0x7f060094;

    public static final int discuss_editor_tag_background_color_selected=0x7f060095;

    public static final int discuss_pick_role_selector=0x7f060096;

    public static final int ds_music_pick_tab_color=0x7f060097;

    public static final int fade_black_5=0x7f0600cd;

    public static final int fade_white_5=0x7f0600e6;

    public static final int feed_collection_background_color=0x7f060107;

    public static final int free_card_page_background=0x7f06010a;

    public static final int green_mode_icon_selector=0x7f06010b;

    public static final int ic_launcher_background=0x7f060119;

    public static final int index_module_live_type_background=0x7f06011a;

    public static final int landing_background_overlay_color=0x7f06013f;

    public static final int leader_board_group_background_color=0x7f060140;

    public static final int live_admin_action_background_color=0x7f060141;

    public static final int live_admin_action_text_color=0x7f060142;

    public static final int live_background_overlay_color=0x7f060143;

    public static final int live_more_menu_color_selector=0x7f060144;

    public static final int live_rank_bottom_bar_background_color=0x7f060145;

    public static final int live_seat_background_color=0x7f060146;

    /**
     * live_viewer_rank_1 to _3 take the values 0x7f060147 to 0x7f060149, and the three _label_
     * constants follow at 0x7f06014a to 0x7f06014c, because after "rank_" the character '1' sorts
     * before 'l'.
     */
    public static final int live_viewer_rank_1=0x7f060147;

    public static final int live_viewer_rank_2=0x7f060148;

    public static final int live_viewer_rank_3=0x7f060149;

    public static final int live_viewer_rank_label_1=0x7f06014a;

    public static final int live_viewer_rank_label_2=0x7f06014b;

    public static final int live_viewer_rank_label_3=0x7f06014c;

    /**
     * The value jumps from 0x7f06014c to 0x7f06044f here, which shows that two constants listed
     * next to each other in this class can be far apart in value.
     */
    public static final int message_detail_background=0x7f06044f;

    public static final int moment_like_selector=0x7f060450;

    public static final int profile_background_daynight=0x7f0604ce;

    public static final int profile_header_background_color_daynight=0x7f0604cf;

    public static final int profile_header_cover_overlay_color=0x7f0604d0;

    public static final int profile_horizontal_list_add_background_daynight=0x7f0604d1;

    public static final int role_tag_dislike_selector=0x7f0604e4;

    public static final int role_tag_like_selector=0x7f0604e5;

    public static final int search_input_color=0x7f0604e6;

    public static final int search_user_input_color=0x7f0604e7;

    public static final int setting_notification_check=0x7f0604ec;

    /**
     * spanColorBlue (0x7f0604ed) follows setting_notification_check (0x7f0604ec) and comes before
     * story_auto_read_seek_color, because at the second character 'e' sorts before 'p' and 'p'
     * sorts before 't'.
     */
    public static final int spanColorBlue=0x7f0604ed;

    public static final int spanColorLightBlue=0x7f0604ee;

    public static final int story_auto_read_seek_color=0x7f0604ef;

    public static final int story_block_background=0x7f0604f0;

    public static final int story_bottom_switch_background_color_night=0x7f0604f1;

    public static final int story_box_on_color_main_day=0x7f0604f2;

    public static final int story_box_on_color_main_night=0x7f0604f3;

    public static final int story_button_green=0x7f0604f4;

    public static final int story_button_night=0x7f0604f5;

    public static final int story_button_white=0x7f0604f6;

    public static final int story_button_yellow=0x7f0604f7;

    public static final int story_detail_background_overlay=0x7f0604f8;

    public static final int story_detail_card=0x7f0604f9;

    public static final int story_detail_chapter_progress_selected=0x7f0604fa;

    public static final int story_detail_discuss_tab=0x7f0604fb;

    public static final int story_dialog_aside_background_color_colorful=0x7f0604fc;

    public static final int story_dialog_aside_background_image_style=0x7f0604fd;

    public static final int story_dialog_aside_text_color_colorful=0x7f0604fe;

    /**
     * For the same stem, the _day form comes before the _daynight form because _day is a prefix of
     * _daynight, which here gives 0x7f0604ff and then 0x7f060500. The carry from ff to 00 raises
     * the third hex digit from 4 to 5 and leaves the ascending order intact.
     */
    public static final int story_dialog_aside_text_color_day=0x7f0604ff;

    public static final int story_dialog_aside_text_color_daynight=0x7f060500;

    public static final int story_dialog_aside_text_color_image_style=0x7f060501;

    public static final int story_dialog_avatar_list_border_selector=0x7f060502;

    public static final int story_dialog_avatar_text_color_day=0x7f060503;

    public static final int story_dialog_avatar_text_color_image_style=0x7f060504;

    public static final int story_dialog_avatar_text_color_night=0x7f060505;

    public static final int story_dialog_comment_hot_background_colorful=0x7f060506;

    public static final int story_dialog_comment_hot_background_day=0x7f060507;

    public static final int story_dialog_comment_hot_background_night=0x7f060508;

    public static final int story_dialog_comment_normal_background_colorful_black=0x7f060509;

    public static final int story_dialog_comment_normal_background_colorful_white=0x7f06050a;

    public static final int story_dialog_comment_normal_background_day=0x7f06050b;

    public static final int story_dialog_comment_normal_background_night=0x7f06050c;

    public static final int story_dialog_comment_text_colorful=0x7f06050d;

    public static final int story_dialog_comment_text_day=0x7f06050e;

    public static final int story_dialog_comment_text_night=0x7f06050f;

    public static final int story_dialog_long_text_color_daynight=0x7f060510;

    public static final int story_dialog_long_text_color_image=0x7f060511;

    /**
     * The qq and weixin bubble colors come in six constants each, covering left and right in day,
     * daynight and night forms, and together they fill the unbroken run from 0x7f060512 to
     * 0x7f06051d.
     */
    public static final int story_dialog_message_qq_bubble_text_left_day=0x7f060512;

    public static final int story_dialog_message_qq_bubble_text_left_daynight=0x7f060513;

    public static final int story_dialog_message_qq_bubble_text_left_night=0x7f060514;

    public static final int story_dialog_message_qq_bubble_text_right_day=0x7f060515;

    public static final int story_dialog_message_qq_bubble_text_right_daynight=0x7f060516;

    public static final int story_dialog_message_qq_bubble_text_right_night=0x7f060517;

    public static final int story_dialog_message_weixin_bubble_text_left_day=0x7f060518;

    public static final int story_dialog_message_weixin_bubble_text_left_daynight=0x7f060519;

    public static final int story_dialog_message_weixin_bubble_text_left_night=0x7f06051a;

    public static final int story_dialog_message_weixin_bubble_text_right_day=0x7f06051b;

    public static final int story_dialog_message_weixin_bubble_text_right_daynight=0x7f06051c;

    public static final int story_dialog_message_weixin_bubble_text_right_night=0x7f06051d;

    public static final int story_end_title_color_day=0x7f06051e;

    public static final int story_end_title_color_night=0x7f06051f;

    public static final int story_feed_tab_for_tag_color=0x7f060520;

    public static final int story_loading_color_daynight=0x7f060521;

    public static final int story_loading_color_night=0x7f060522;

    public static final int story_popup_menu_text_color=0x7f060523;

    public static final int story_surface_green=0x7f060524;

    public static final int story_surface_night=0x7f060525;

    public static final int story_surface_pressed_daynight=0x7f060526;

    public static final int story_surface_white=0x7f060527;

    public static final int story_surface_yellow=0x7f060528;

    public static final int story_tag_background_color_day=0x7f060529;

    public static final int story_tag_background_color_image=0x7f06052a;

    public static final int story_tag_background_color_night=0x7f06052b;

    public static final int story_tag_stroke_color_day=0x7f06052c;

    public static final int story_tag_stroke_color_image=0x7f06052d;

    public static final int story_tag_stroke_color_night=0x7f06052e;

    public static final int story_tag_text_color_day=0x7f06052f;

    public static final int story_tag_text_color_image=0x7f060530;

    public static final int story_tag_text_color_night=0x7f060531;

    public static final int story_window_daynight=0x7f060532;

    public static final int story_window_green=0x7f060533;

    public static final int story_window_night=0x7f060534;

    public static final int story_window_on_color_day=0x7f060535;

    public static final int story_window_on_color_night=0x7f060536;

    public static final int story_window_white=0x7f060537;

    public static final int story_window_yellow=0x7f060538;

    /**
     * tab_selector at 0x7f06053f follows story_window_yellow at 0x7f060538, a difference of seven.
     */
    public static final int tab_selector=0x7f06053f;

    public static final int tab_selector_light=0x7f060540;

    /**
     * textColorGrey50 (0x7f060544) comes directly after textColorGrey (0x7f060543) because a name
     * that is a prefix of another sorts first.
     */
    public static final int textColorGrey=0x7f060543;

    public static final int textColorGrey50=0x7f060544;

    public static final int textColorWhite=0x7f060545;

    public static final int theme_edit_text_stroke_light=0x7f06054a;

    /**
     * The twelve ugc_ constants take every value from 0x7f0605b8 to 0x7f0605c3, with no gaps.
     */
    public static final int ugc_character_aside_color=0x7f0605b8;

    public static final int ugc_character_left_color=0x7f0605b9;

    public static final int ugc_character_right_color=0x7f0605ba;

    public static final int ugc_dialog_editor_menu=0x7f0605bb;

    public static final int ugc_dialog_editor_popup_background_color=0x7f0605bc;

    public static final int ugc_dialog_editor_select_tint_color=0x7f0605bd;

    public static final int ugc_dialog_editor_tint_colorful_selector=0x7f0605be;

    public static final int ugc_dialog_editor_tint_selector=0x7f0605bf;

    public static final int ugc_dialog_text_left_color_daynight=0x7f0605c0;

    public static final int ugc_dialog_text_right_color_daynight=0x7f0605c1;

    public static final int ugc_dialog_window_background=0x7f0605c2;

    public static final int ugc_story_item_color=0x7f0605c3;

    public static final int video_story_end_overlay_background_color=0x7f0605e7;

    public static final int video_story_overlay_background_color=0x7f0605e8;

    public static final int white=0x7f0605ea;

    public static final int windowBackgroundBlack=0x7f0605eb;

    public static final int windowBackgroundGrey=0x7f0605ec;

    /**
     * windowBackgroundGrey200 holds the highest value in this class, 0x7f0605ed, directly after
     * windowBackgroundGrey at 0x7f0605ec.
     */
    public static final int windowBackgroundGrey200=0x7f0605ed;
}
