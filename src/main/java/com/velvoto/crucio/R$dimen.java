/*
 * Names dimension resource entries with int constants so other code can refer to each entry by
 * name. Each value is a fixed identifier, not a measurement. Each field is static final and
 * initialized with a literal, so the Java compiler copies the number into any class that reads it,
 * and a changed value reaches those callers only after they are recompiled. All values share the
 * high half 0x7f07 and rise strictly in declaration order, so no two fields collide. The class
 * holds no state and is never instantiated.
 */
package com.velvoto.crucio;

public final class R$dimen {
  /**
   * This is the smallest id, 0x7f070051, and the next field jumps to 0x7f070053. Ids are not
   * contiguous, so code must never derive one id from another by adding an offset.
   */
  public static final int ad_tv_download_image_size = 0x7f070051;

  public static final int bottom_sheet_peek_offset_top = 0x7f070053;

  public static final int character_avatar_editor2 = 0x7f07005b;

  public static final int character_avatar_editor3 = 0x7f07005c;

  public static final int character_avatar_story = 0x7f07005d;

  public static final int character_avatar_ugc2 = 0x7f07005e;

  public static final int contribute_story_card_height = 0x7f070067;

  /**
   * The numeric suffix is only part of the name: cover_size_100 holds 0x7f070068, which is
   * 2131165288 in decimal, not 100. Ids follow the string order of the names, so _100 and _120
   * (0x7f070068, 0x7f070069) come before _30 (0x7f07006a).
   */
  public static final int cover_size_100 = 0x7f070068;

  public static final int cover_size_120 = 0x7f070069;

  public static final int cover_size_30 = 0x7f07006a;

  public static final int cover_size_42 = 0x7f07006b;

  public static final int cover_size_45 = 0x7f07006c;

  public static final int cover_size_60 = 0x7f07006d;

  public static final int cover_size_66 = 0x7f07006e;

  public static final int cover_size_72 = 0x7f07006f;

  public static final int cover_size_84 = 0x7f070070;

  public static final int cover_size_90 = 0x7f070071;

  public static final int cover_size_96 = 0x7f070072;

  public static final int decoration_item_width = 0x7f070073;

  public static final int default_tooltip_arrow_height = 0x7f070078;

  public static final int default_tooltip_arrow_width = 0x7f070079;

  public static final int default_tooltip_margin = 0x7f07007a;

  public static final int default_tooltip_padding = 0x7f07007b;

  public static final int discovery_story_rank_item_height = 0x7f0700ae;

  /**
   * Each discuss_* value has a _with_role twin holding the next id, here 0x7f0700af and
   * 0x7f0700b0. They are separate entries, so code that reads one is unaffected by changes to the
   * other.
   */
  public static final int discuss_app_bar_scroll_offset = 0x7f0700af;

  public static final int discuss_app_bar_scroll_offset_with_role = 0x7f0700b0;

  public static final int discuss_background_view_height = 0x7f0700b1;

  public static final int discuss_background_view_height_with_role = 0x7f0700b2;

  public static final int discuss_toolbar_layout_height = 0x7f0700b3;

  public static final int discuss_toolbar_layout_height_with_role = 0x7f0700b4;

  public static final int ds_editor_dub_height = 0x7f0700b5;

  public static final int ds_editor_music_height = 0x7f0700b6;

  public static final int ds_filter_cover = 0x7f0700b7;

  public static final int ds_filter_height = 0x7f0700b8;

  /**
   * The milerex_* ids (0x7f070115 to 0x7f070118) sit just before follow_button_v3_width at
   * 0x7f070119 even though the names break alphabetical order. The ids, not the names, keep the
   * strict ascending order.
   */
  public static final int milerex_badge_size_22 = 0x7f070115;

  public static final int milerex_badge_size_30 = 0x7f070116;

  public static final int milerex_badge_size_90 = 0x7f070117;

  public static final int milerex_bottom_sheet_max_height = 0x7f070118;

  public static final int follow_button_v3_width = 0x7f070119;

  public static final int home_navigation_bar_height = 0x7f070121;

  public static final int home_navigation_bar_margin_bottom = 0x7f070122;

  /**
   * The initialize_live_* sizes are distinct from the similarly named live_* ones further down.
   * For example, initialize_live_gift_panel_height is 0x7f07012a while live_gift_panel_height is
   * 0x7f070224, so picking one over the other selects a different entry.
   */
  public static final int initialize_live_audio_seat_gift_large_size = 0x7f070123;

  public static final int initialize_live_audio_seat_gift_small_size = 0x7f070124;

  public static final int initialize_live_audio_seat_height = 0x7f070125;

  public static final int initialize_live_audio_seat_width = 0x7f070126;

  public static final int initialize_live_audio_streamer_seats_height = 0x7f070127;

  public static final int initialize_live_gift_height = 0x7f070128;

  public static final int initialize_live_gift_panel_co_streamer_height = 0x7f070129;

  public static final int initialize_live_gift_panel_height = 0x7f07012a;

  public static final int initialize_live_gift_panel_item_height = 0x7f07012b;

  public static final int initialize_live_gift_panel_item_width = 0x7f07012c;

  public static final int initialize_live_gift_width = 0x7f07012d;

  public static final int initialize_live_op_slot_banner_height = 0x7f07012e;

  public static final int initialize_live_op_slot_banner_width = 0x7f07012f;

  public static final int initialize_live_recommend_story_width = 0x7f070130;

  public static final int leader_board_appbar_height = 0x7f070220;

  public static final int leaderboard_image_width = 0x7f070221;

  public static final int live_audio_seat_avatar_large_size = 0x7f070222;

  public static final int live_audio_seat_avatar_small_size = 0x7f070223;

  public static final int live_gift_panel_height = 0x7f070224;

  public static final int live_gift_panel_item_height = 0x7f070225;

  public static final int live_gift_panel_item_width = 0x7f070226;

  public static final int live_seat_chat_height = 0x7f070227;

  public static final int live_seat_chat_width = 0x7f070228;

  public static final int live_seat_pk_large_height = 0x7f070229;

  public static final int live_seat_pk_large_width = 0x7f07022a;

  public static final int live_seat_pk_small_height = 0x7f07022b;

  public static final int live_seat_pk_small_width = 0x7f07022c;

  public static final int live_seat_radio_height = 0x7f07022d;

  public static final int live_seat_radio_width = 0x7f07022e;

  /**
   * The base height and its four _mini variants occupy the consecutive ids 0x7f07022f to
   * 0x7f070233. The code that reads them decides which one applies.
   */
  public static final int live_streaming_seat_layout_height = 0x7f07022f;

  public static final int live_streaming_seat_layout_height_chat_mini = 0x7f070230;

  public static final int live_streaming_seat_layout_height_hat_mini = 0x7f070231;

  public static final int live_streaming_seat_layout_height_pk_mini = 0x7f070232;

  public static final int live_streaming_seat_layout_height_radio_mini = 0x7f070233;

  public static final int moment_ai_character_card_height = 0x7f0704c1;

  public static final int moment_content_left_margin = 0x7f0704c2;

  public static final int moment_story_card_height = 0x7f0704c3;

  public static final int month_ticket_gift_item_height = 0x7f0704c4;

  public static final int month_ticket_gift_item_width = 0x7f0704c5;

  /**
   * Start/end offsets come in adjacent pairs, with the _end id one below the _start id
   * (0x7f0705a5, then 0x7f0705a6), because "end" sorts before "start". The same holds for the
   * profile_* and story_detail_toolbar_* pairs.
   */
  public static final int pick_detail_header_scroll_offset_end = 0x7f0705a5;

  public static final int pick_detail_header_scroll_offset_start = 0x7f0705a6;

  public static final int popup_menu_width = 0x7f0705a8;

  public static final int profile_header_height = 0x7f0705a9;

  public static final int profile_header_scroll_offset_end = 0x7f0705aa;

  public static final int profile_header_scroll_offset_start = 0x7f0705ab;

  public static final int profile_transparent_header_scroll_offset_end = 0x7f0705ac;

  public static final int profile_transparent_header_scroll_offset_start = 0x7f0705ad;

  public static final int role_avatar_detail_normal = 0x7f0705b9;

  public static final int role_card_self_header_height = 0x7f0705ba;

  public static final int role_detail_card_indicator_height = 0x7f0705bb;

  public static final int role_detail_card_tag_height = 0x7f0705bc;

  public static final int role_detail_info_bar_height = 0x7f0705bd;

  public static final int role_detail_normal_height = 0x7f0705be;

  public static final int role_detail_tab_layout_height = 0x7f0705bf;

  public static final int role_detail_toolbar_height = 0x7f0705c0;

  public static final int role_donate_gift_height = 0x7f0705c1;

  public static final int role_donate_gift_width = 0x7f0705c2;

  public static final int self_other_button_height = 0x7f0705c3;

  public static final int self_other_button_width = 0x7f0705c4;

  public static final int self_special_button_height = 0x7f0705c5;

  public static final int self_ugc_button_height = 0x7f0705c6;

  public static final int self_ugc_button_width = 0x7f0705c7;

  public static final int splash_ad_bar_height = 0x7f0705cd;

  public static final int splash_logo_margin = 0x7f0705ce;

  public static final int story_bottom_bar_height = 0x7f0705d6;

  public static final int story_comment_toolbar_layout_height = 0x7f0705d7;

  public static final int story_detail_toolbar_scroll_offset_end = 0x7f0705d8;

  public static final int story_detail_toolbar_scroll_offset_start = 0x7f0705d9;

  public static final int story_dialog_comment_offset = 0x7f0705da;

  public static final int story_dialog_footer_height = 0x7f0705db;

  public static final int story_feed_shadow_gradient_height = 0x7f0705dc;

  public static final int story_popup_menu_width = 0x7f0705dd;

  public static final int story_toolbar_cover_height = 0x7f0705de;

  public static final int story_toolbar_cover_width = 0x7f0705df;

  public static final int tab_indicator_height = 0x7f0705e9;

  public static final int tab_indicator_radius = 0x7f0705ea;

  public static final int tab_indicator_width = 0x7f0705eb;

  public static final int tab_layout_height = 0x7f0705ec;

  public static final int tag_common_height = 0x7f0705ed;

  /**
   * Fifteen user_avatar_size_* ids run contiguously from 0x7f070609 to 0x7f070617, in the same
   * order as their two-digit suffixes.
   */
  public static final int user_avatar_size_18 = 0x7f070609;

  public static final int user_avatar_size_20 = 0x7f07060a;

  public static final int user_avatar_size_24 = 0x7f07060b;

  public static final int user_avatar_size_25 = 0x7f07060c;

  public static final int user_avatar_size_30 = 0x7f07060d;

  public static final int user_avatar_size_34 = 0x7f07060e;

  public static final int user_avatar_size_38 = 0x7f07060f;

  public static final int user_avatar_size_40 = 0x7f070610;

  public static final int user_avatar_size_43 = 0x7f070611;

  public static final int user_avatar_size_45 = 0x7f070612;

  public static final int user_avatar_size_48 = 0x7f070613;

  public static final int user_avatar_size_50 = 0x7f070614;

  public static final int user_avatar_size_56 = 0x7f070615;

  public static final int user_avatar_size_72 = 0x7f070616;

  public static final int user_avatar_size_96 = 0x7f070617;

  public static final int user_avatar_widget_size_48 = 0x7f070618;

  public static final int user_avatar_widget_size_64 = 0x7f070619;

  public static final int user_avatar_widget_size_72 = 0x7f07061a;

  public static final int user_avatar_widget_size_80 = 0x7f07061b;

  /**
   * String order again decides placement: _144 (0x7f070631) comes before _96 (0x7f070632).
   */
  public static final int video_cover_width_144 = 0x7f070631;

  public static final int video_cover_width_96 = 0x7f070632;

  public static final int video_story_end_fold_staff_height = 0x7f070633;

  public static final int video_story_end_staff_height = 0x7f070634;

  public static final int video_story_scale_height = 0x7f070635;

  public static final int video_trim_height = 0x7f070636;

  /**
   * This is the last height/width pair: the height is 0x7f070637 and the width 0x7f070638, the
   * highest id in the class.
   */
  public static final int welcome_c_item_height = 0x7f070637;

  public static final int welcome_c_item_width = 0x7f070638;

  /**
   * The constructor is private and empty so the class cannot be instantiated. With the class
   * final, it serves only as a namespace for the constants above.
   */
  private R$dimen() {
  }
}
