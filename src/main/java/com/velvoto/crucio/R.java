package com.velvoto.crucio;

public final class R {

    public static final class dimen {
        public static int ad_tv_download_image_size = 0x7f070051;
        public static int bottom_sheet_peek_offset_top = 0x7f070067;
        public static int character_avatar_editor2 = 0x7f07006f;
        public static int character_avatar_editor3 = 0x7f070070;
        public static int character_avatar_story = 0x7f070071;
        public static int character_avatar_ugc2 = 0x7f070072;
        public static int contribute_story_card_height = 0x7f07007b;
        public static int cover_size_100 = 0x7f07007c;
        public static int cover_size_120 = 0x7f07007d;
        public static int cover_size_30 = 0x7f07007e;
        public static int cover_size_42 = 0x7f07007f;
        public static int cover_size_45 = 0x7f070080;
        public static int cover_size_60 = 0x7f070081;
        public static int cover_size_66 = 0x7f070082;
        public static int cover_size_72 = 0x7f070083;
        public static int cover_size_84 = 0x7f070084;
        public static int cover_size_90 = 0x7f070085;
        public static int cover_size_96 = 0x7f070086;
        public static int decoration_item_width = 0x7f070087;
        public static int default_tooltip_arrow_height = 0x7f07008c;
        public static int default_tooltip_arrow_width = 0x7f07008d;
        public static int default_tooltip_margin = 0x7f07008e;
        public static int default_tooltip_padding = 0x7f07008f;
        public static int discovery_story_rank_item_height = 0x7f0700c2;
        public static int discuss_app_bar_scroll_offset = 0x7f0700c3;
        public static int discuss_app_bar_scroll_offset_with_role = 0x7f0700c4;
        public static int discuss_background_view_height = 0x7f0700c5;
        public static int discuss_background_view_height_with_role = 0x7f0700c6;
        public static int discuss_toolbar_layout_height = 0x7f0700c7;
        public static int discuss_toolbar_layout_height_with_role = 0x7f0700c8;
        public static int ds_editor_dub_height = 0x7f0700c9;
        public static int ds_editor_music_height = 0x7f0700ca;
        public static int ds_filter_cover = 0x7f0700cb;
        public static int ds_filter_height = 0x7f0700cc;
        public static int milerex_badge_size_22 = 0x7f070129;
        public static int milerex_badge_size_30 = 0x7f07012a;
        public static int milerex_badge_size_90 = 0x7f07012b;
        public static int milerex_bottom_sheet_max_height = 0x7f07012c;
        public static int follow_button_v3_width = 0x7f07012d;
        public static int home_navigation_bar_height = 0x7f070135;
        public static int home_navigation_bar_margin_bottom = 0x7f070136;
        public static int initialize_live_audio_seat_gift_large_size = 0x7f070137;
        public static int initialize_live_audio_seat_gift_small_size = 0x7f070138;
        public static int initialize_live_audio_seat_height = 0x7f070139;
        public static int initialize_live_audio_seat_width = 0x7f07013a;
        public static int initialize_live_audio_streamer_seats_height = 0x7f07013b;
        public static int initialize_live_gift_height = 0x7f07013c;
        public static int initialize_live_gift_panel_co_streamer_height = 0x7f07013d;
        public static int initialize_live_gift_panel_height = 0x7f07013e;
        public static int initialize_live_gift_panel_item_height = 0x7f07013f;
        public static int initialize_live_gift_panel_item_width = 0x7f070140;
        public static int initialize_live_gift_width = 0x7f070141;
        public static int initialize_live_op_slot_banner_height = 0x7f070142;
        public static int initialize_live_op_slot_banner_width = 0x7f070143;
        public static int initialize_live_recommend_story_width = 0x7f070144;
        public static int leader_board_appbar_height = 0x7f070236;
        public static int leaderboard_image_width = 0x7f070237;
        public static int live_audio_seat_avatar_large_size = 0x7f070238;
        public static int live_audio_seat_avatar_small_size = 0x7f070239;
        public static int live_gift_panel_height = 0x7f07023a;
        public static int live_gift_panel_item_height = 0x7f07023b;
        public static int live_gift_panel_item_width = 0x7f07023c;
        public static int live_seat_chat_height = 0x7f07023d;
        public static int live_seat_chat_width = 0x7f07023e;
        public static int live_seat_pk_large_height = 0x7f07023f;
        public static int live_seat_pk_large_width = 0x7f070240;
        public static int live_seat_pk_small_height = 0x7f070241;
        public static int live_seat_pk_small_width = 0x7f070242;
        public static int live_seat_radio_height = 0x7f070243;
        public static int live_seat_radio_width = 0x7f070244;
        public static int live_streaming_seat_layout_height = 0x7f070245;
        public static int live_streaming_seat_layout_height_chat_mini = 0x7f070246;
        public static int live_streaming_seat_layout_height_hat_mini = 0x7f070247;
        public static int live_streaming_seat_layout_height_pk_mini = 0x7f070248;
        public static int live_streaming_seat_layout_height_radio_mini = 0x7f070249;
        public static int moment_ai_character_card_height = 0x7f070531;
        public static int moment_content_left_margin = 0x7f070532;
        public static int moment_story_card_height = 0x7f070533;
        public static int month_ticket_gift_item_height = 0x7f070534;
        public static int month_ticket_gift_item_width = 0x7f070535;
        public static int pick_detail_header_scroll_offset_end = 0x7f070618;
        public static int pick_detail_header_scroll_offset_start = 0x7f070619;
        public static int popup_menu_width = 0x7f07061b;
        public static int profile_header_height = 0x7f07061c;
        public static int profile_header_scroll_offset_end = 0x7f07061d;
        public static int profile_header_scroll_offset_start = 0x7f07061e;
        public static int profile_transparent_header_scroll_offset_end = 0x7f07061f;
        public static int profile_transparent_header_scroll_offset_start = 0x7f070620;
        public static int role_avatar_detail_normal = 0x7f070621;
        public static int role_card_self_header_height = 0x7f070622;
        public static int role_detail_card_indicator_height = 0x7f070623;
        public static int role_detail_card_tag_height = 0x7f070624;
        public static int role_detail_info_bar_height = 0x7f070625;
        public static int role_detail_normal_height = 0x7f070626;
        public static int role_detail_tab_layout_height = 0x7f070627;
        public static int role_detail_toolbar_height = 0x7f070628;
        public static int role_donate_gift_height = 0x7f070629;
        public static int role_donate_gift_width = 0x7f07062a;
        public static int self_other_button_height = 0x7f07062f;
        public static int self_other_button_width = 0x7f070630;
        public static int self_special_button_height = 0x7f070631;
        public static int self_ugc_button_height = 0x7f070632;
        public static int self_ugc_button_width = 0x7f070633;
        public static int splash_ad_bar_height = 0x7f070639;
        public static int splash_logo_margin = 0x7f07063a;
        public static int story3_dialogue_comment_offset = 0x7f070642;
        public static int story_bottom_bar_height = 0x7f070643;
        public static int story_comment_toolbar_layout_height = 0x7f070644;
        public static int story_detail_toolbar_scroll_offset_end = 0x7f070645;
        public static int story_detail_toolbar_scroll_offset_start = 0x7f070646;
        public static int story_dialog_comment_offset = 0x7f070647;
        public static int story_dialog_footer_height = 0x7f070648;
        public static int story_feed_shadow_gradient_height = 0x7f070649;
        public static int story_popup_menu_width = 0x7f07064a;
        public static int story_toolbar_cover_height = 0x7f07064b;
        public static int story_toolbar_cover_width = 0x7f07064c;
        public static int tab_indicator_height = 0x7f070656;
        public static int tab_indicator_radius = 0x7f070657;
        public static int tab_indicator_width = 0x7f070658;
        public static int tab_layout_height = 0x7f070659;
        public static int tag_common_height = 0x7f07065a;
        public static int user_avatar_size_18 = 0x7f070671;
        public static int user_avatar_size_20 = 0x7f070672;
        public static int user_avatar_size_24 = 0x7f070673;
        public static int user_avatar_size_25 = 0x7f070674;
        public static int user_avatar_size_30 = 0x7f070675;
        public static int user_avatar_size_34 = 0x7f070676;
        public static int user_avatar_size_38 = 0x7f070677;
        public static int user_avatar_size_40 = 0x7f070678;
        public static int user_avatar_size_43 = 0x7f070679;
        public static int user_avatar_size_45 = 0x7f07067a;
        public static int user_avatar_size_48 = 0x7f07067b;
        public static int user_avatar_size_50 = 0x7f07067c;
        public static int user_avatar_size_56 = 0x7f07067d;
        public static int user_avatar_size_72 = 0x7f07067e;
        public static int user_avatar_size_96 = 0x7f07067f;
        public static int user_avatar_widget_size_48 = 0x7f070680;
        public static int user_avatar_widget_size_64 = 0x7f070681;
        public static int user_avatar_widget_size_72 = 0x7f070682;
        public static int user_avatar_widget_size_80 = 0x7f070683;
        public static int video_cover_width_144 = 0x7f070699;
        public static int video_cover_width_96 = 0x7f07069a;
        public static int video_story_end_fold_staff_height = 0x7f07069b;
        public static int video_story_end_staff_height = 0x7f07069c;
        public static int video_story_scale_height = 0x7f07069d;
        public static int video_trim_height = 0x7f07069e;
        public static int welcome_c_item_height = 0x7f07069f;
        public static int welcome_c_item_width = 0x7f0706a0;

        private dimen() {
        }
    }

    public static final class font {
        public static int number = 0x7f090000;
        public static int number_bold = 0x7f090001;
        public static int number_monospace = 0x7f090002;

        private font() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0f0024;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int keep = 0x7f110000;

        private raw() {
        }
    }

    public static final class style {
        public static int AIIFAudioInteractiveLeft = 0x7f130000;
        public static int AIIFAudioInteractiveRight = 0x7f130001;
        public static int AIIFAudioPlayer_Left = 0x7f130002;
        public static int AIIFAudioPlayer_Right = 0x7f130003;
        public static int AnimationScaleOvershot = 0x7f130011;
        public static int CommentAudioPlayer = 0x7f130141;
        public static int DsTextButtonStyle = 0x7f130147;
        public static int MomentRootStyle = 0x7f130176;
        public static int NotifyCount = 0x7f130184;
        public static int NotifyMessageCreateTime = 0x7f130185;
        public static int PopupFadeAnimation = 0x7f130194;
        public static int ProfileMomentRootStyle = 0x7f130196;
        public static int SkyTag = 0x7f130233;
        public static int StoryAudioPlayer = 0x7f130236;
        public static int StoryAudioPlayer_QQLeft = 0x7f130237;
        public static int StoryAudioPlayer_QQRight = 0x7f130238;
        public static int StoryAudioPlayer_UGCLeft = 0x7f130239;
        public static int StoryAudioPlayer_UGCRight = 0x7f13023a;
        public static int StoryAudioPlayer_WeixinLeft = 0x7f13023b;
        public static int StoryAudioPlayer_WeixinRight = 0x7f13023c;
        public static int app_theme = 0x7f130639;
        public static int app_theme_grey = 0x7f13063a;
        public static int app_theme_night = 0x7f13063b;
        public static int app_theme_splash = 0x7f13063c;
        public static int app_theme_splash_screen = 0x7f13063d;
        public static int app_theme_story = 0x7f13063e;
        public static int app_theme_story3 = 0x7f13063f;
        public static int app_theme_translucent = 0x7f130640;
        public static int app_theme_translucent_fullscreen = 0x7f130641;
        public static int app_theme_transparent = 0x7f130642;
        public static int app_theme_transparent_fullscreen = 0x7f130643;
        public static int avatar = 0x7f130649;
        public static int avatar_30 = 0x7f13064a;
        public static int avatar_50 = 0x7f13064b;
        public static int avatar_72 = 0x7f13064c;
        public static int avatar_96 = 0x7f13064d;
        public static int avatar_dark = 0x7f13064e;
        public static int avatar_dark_30 = 0x7f13064f;
        public static int avatar_dark_50 = 0x7f130650;
        public static int avatar_dark_72 = 0x7f130651;
        public static int avatar_dark_96 = 0x7f130652;
        public static int cover = 0x7f13065b;
        public static int cover_borderless = 0x7f13065c;
        public static int cover_borderless_mini = 0x7f13065d;
        public static int cover_dark = 0x7f13065e;
        public static int cover_dark_mini = 0x7f13065f;
        public static int cover_mini = 0x7f130660;
        public static int discovery_session_text = 0x7f130661;
        public static int item_setting = 0x7f13067a;
        public static int item_setting_arrow = 0x7f13067b;
        public static int item_setting_icon_title = 0x7f13067c;
        public static int item_setting_label = 0x7f13067d;
        public static int item_setting_message = 0x7f13067e;
        public static int item_setting_title = 0x7f13067f;
        public static int item_setting_value = 0x7f130680;
        public static int kd_edit_text = 0x7f130681;
        public static int kd_edit_text_borderless = 0x7f130682;
        public static int kd_edit_text_radius_10 = 0x7f130683;
        public static int kd_edit_text_radius_10_night = 0x7f130684;
        public static int kd_edit_text_radius_10_single = 0x7f130685;
        public static int kd_edit_text_radius_12 = 0x7f130686;
        public static int kd_edit_text_radius_12_night = 0x7f130687;
        public static int kd_edit_text_radius_12_single = 0x7f130688;
        public static int kd_edit_text_radius_16 = 0x7f130689;
        public static int kd_edit_text_radius_16_night = 0x7f13068a;
        public static int kd_edit_text_radius_16_single = 0x7f13068b;
        public static int live_tool_image = 0x7f13069b;
        public static int live_tool_item = 0x7f13069c;
        public static int live_tool_text = 0x7f13069d;
        public static int oblique_indicator_tab = 0x7f1306a8;
        public static int oblique_indicator_tab_light = 0x7f1306a9;
        public static int photo = 0x7f1306aa;
        public static int photo_border = 0x7f1306ab;
        public static int profile_item_text = 0x7f1306ac;
        public static int role_editor_content = 0x7f1306b3;
        public static int role_editor_label = 0x7f1306b4;
        public static int story3_auto_read_speed_option = 0x7f1306b5;
        public static int ugc_collection_edit_text = 0x7f1306e9;
        public static int ugc_collection_session_text = 0x7f1306ea;
        public static int v5_share_image = 0x7f1306eb;
        public static int v5_share_item = 0x7f1306ec;
        public static int v5_share_text = 0x7f1306ed;
        public static int v5_tab_layout = 0x7f1306ee;
        public static int v5_tag = 0x7f1306ef;
        public static int v5_tag_moment = 0x7f1306f0;

        private style() {
        }
    }
}
