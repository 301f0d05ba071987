/*
 * Maps style entries to int constants so other code can use them by name. Each value is a
 * compile-time constant that the compiler inlines into callers. Every id shares the high half
 * 0x7f13 and rises strictly in declaration order, so each name is a unique key. The class is
 * final, holds no state and is never instantiated.
 */
package com.velvoto.crucio;

public final class R$style {
  /**
   * Capitalized names come first because uppercase letters sort before lowercase. That run starts
   * at 0x7f130000 and ends at 0x7f1301f7, and app_theme begins the lowercase names at 0x7f13051d.
   */
  public static final int AIIFAudioInteractiveLeft = 0x7f130000;

  public static final int AIIFAudioInteractiveRight = 0x7f130001;

  public static final int AIIFAudioPlayer_Left = 0x7f130002;

  public static final int AIIFAudioPlayer_Right = 0x7f130003;

  public static final int AnimationScaleOvershot = 0x7f130011;

  public static final int CommentAudioPlayer = 0x7f13013d;

  public static final int DsTextButtonStyle = 0x7f130142;

  public static final int MomentRootStyle = 0x7f130164;

  public static final int NotifyCount = 0x7f13016d;

  public static final int NotifyMessageCreateTime = 0x7f13016e;

  public static final int PopupFadeAnimation = 0x7f13017d;

  public static final int ProfileMomentRootStyle = 0x7f13017f;

  public static final int SkyTag = 0x7f1301ee;

  /**
   * The base player style is 0x7f1301f1, and its six _Left/_Right variants take the next six ids,
   * with each Left directly before its Right.
   */
  public static final int StoryAudioPlayer = 0x7f1301f1;

  public static final int StoryAudioPlayer_QQLeft = 0x7f1301f2;

  public static final int StoryAudioPlayer_QQRight = 0x7f1301f3;

  public static final int StoryAudioPlayer_UGCLeft = 0x7f1301f4;

  public static final int StoryAudioPlayer_UGCRight = 0x7f1301f5;

  public static final int StoryAudioPlayer_WeixinLeft = 0x7f1301f6;

  public static final int StoryAudioPlayer_WeixinRight = 0x7f1301f7;

  /**
   * Ten app_theme* ids run contiguously from 0x7f13051d to 0x7f130526. A variant such as
   * app_theme_night is its own entry, not a flag on app_theme.
   */
  public static final int app_theme = 0x7f13051d;

  public static final int app_theme_grey = 0x7f13051e;

  public static final int app_theme_night = 0x7f13051f;

  public static final int app_theme_splash = 0x7f130520;

  public static final int app_theme_splash_screen = 0x7f130521;

  public static final int app_theme_story = 0x7f130522;

  public static final int app_theme_translucent = 0x7f130523;

  public static final int app_theme_translucent_fullscreen = 0x7f130524;

  public static final int app_theme_transparent = 0x7f130525;

  public static final int app_theme_transparent_fullscreen = 0x7f130526;

  /**
   * The light and dark avatar families mirror each other. avatar_30 is 0x7f13052d and
   * avatar_dark_30 is 0x7f130532, five ids apart, and the same gap holds for sizes 50, 72 and 96.
   */
  public static final int avatar = 0x7f13052c;

  public static final int avatar_30 = 0x7f13052d;

  public static final int avatar_50 = 0x7f13052e;

  public static final int avatar_72 = 0x7f13052f;

  public static final int avatar_96 = 0x7f130530;

  public static final int avatar_dark = 0x7f130531;

  public static final int avatar_dark_30 = 0x7f130532;

  public static final int avatar_dark_50 = 0x7f130533;

  public static final int avatar_dark_72 = 0x7f130534;

  public static final int avatar_dark_96 = 0x7f130535;

  public static final int cover = 0x7f13053e;

  public static final int cover_borderless = 0x7f13053f;

  public static final int cover_borderless_mini = 0x7f130540;

  public static final int cover_mini = 0x7f130541;

  public static final int discovery_session_text = 0x7f130543;

  public static final int item_setting = 0x7f13055e;

  public static final int item_setting_arrow = 0x7f13055f;

  public static final int item_setting_icon_title = 0x7f130560;

  public static final int item_setting_label = 0x7f130561;

  public static final int item_setting_message = 0x7f130562;

  public static final int item_setting_title = 0x7f130563;

  public static final int item_setting_value = 0x7f130564;

  public static final int kd_edit_text = 0x7f130565;

  public static final int kd_edit_text_borderless = 0x7f130566;

  /**
   * Each radius comes as plain, _night and _single on consecutive ids in that order, e.g.
   * 0x7f130567, 0x7f130568 and 0x7f130569 for radius 10.
   */
  public static final int kd_edit_text_radius_10 = 0x7f130567;

  public static final int kd_edit_text_radius_10_night = 0x7f130568;

  public static final int kd_edit_text_radius_10_single = 0x7f130569;

  public static final int kd_edit_text_radius_12 = 0x7f13056a;

  public static final int kd_edit_text_radius_12_night = 0x7f13056b;

  public static final int kd_edit_text_radius_12_single = 0x7f13056c;

  public static final int kd_edit_text_radius_16 = 0x7f13056d;

  public static final int kd_edit_text_radius_16_night = 0x7f13056e;

  public static final int kd_edit_text_radius_16_single = 0x7f13056f;

  public static final int live_tool_image = 0x7f130574;

  public static final int live_tool_item = 0x7f130575;

  public static final int live_tool_text = 0x7f130576;

  public static final int oblique_indicator_tab = 0x7f13057e;

  public static final int oblique_indicator_tab_light = 0x7f13057f;

  public static final int photo = 0x7f130580;

  public static final int photo_border = 0x7f130581;

  public static final int profile_item_text = 0x7f130582;

  public static final int role_editor_content = 0x7f13058a;

  public static final int role_editor_label = 0x7f13058b;

  public static final int ugc_collection_edit_text = 0x7f1305ce;

  public static final int ugc_collection_session_text = 0x7f1305cf;

  public static final int v5_share_image = 0x7f1305d0;

  public static final int v5_share_item = 0x7f1305d1;

  public static final int v5_share_text = 0x7f1305d2;

  public static final int v5_tab_layout = 0x7f1305d3;

  public static final int v5_tag = 0x7f1305d4;

  /**
   * This is the highest style id in the class, 0x7f1305d5.
   */
  public static final int v5_tag_moment = 0x7f1305d5;

  /**
   * The private constructor keeps this constant holder from being instantiated.
   */
  private R$style() {
  }
}
