/*
 * Holds int ids for drawable resources such as icons, checkbox, radio and switch parts, and
 * dialog, bottom-sheet and popup backgrounds, one non-final static field per resource; the class
 * has a private constructor and is only a table of constants.
 */
package com.velvoto.theme;

public final class R$drawable {
  /**
   * Ids are not contiguous: ic_ai_checkbox_normal is 2131231385 and the next field,
   * ic_ai_ugc_checkbox_selector, is 2131231397, so an id cannot be derived from a neighbour by
   * adding one.
   */
  public static int ic_ai_checkbox_normal = 2131231385;
  
  public static int ic_ai_ugc_checkbox_selector = 2131231397;
  
  public static int ic_theme_arrow_back = 2131231693;
  
  public static int ic_theme_arrow_down = 2131231694;
  
  public static int ic_theme_arrow_right = 2131231695;
  
  public static int ic_theme_close = 2131231696;
  
  public static int ic_theme_comment_border_24 = 2131231697;
  
  public static int ic_theme_comment_filled_24 = 2131231698;
  
  public static int ic_theme_comment_filled_white_shadow_24 = 2131231699;
  
  public static int ic_theme_confirm = 2131231700;
  
  /**
   * ic_theme_confirm is 2131231700 and this field is 2131231702; no field here holds the value
   * between them, so stepping through a numeric range would reach an id this class does not name.
   */
  public static int ic_theme_like_animation_activated_36 = 2131231702;
  
  public static int ic_theme_like_animation_activated_animated_36 = 2131231703;
  
  public static int ic_theme_like_animation_normal_border_36 = 2131231704;
  
  public static int ic_theme_like_animation_normal_filled_36 = 2131231705;
  
  public static int ic_theme_like_border_24 = 2131231706;
  
  public static int ic_theme_liked_filled_white_shadow_36 = 2131231707;
  
  public static int ic_theme_scale = 2131231709;
  
  public static int ic_theme_share_border_24 = 2131231710;
  
  public static int ic_theme_share_filled_24 = 2131231711;
  
  public static int ic_theme_share_filled_white_shadow_24 = 2131231712;
  
  public static int ic_theme_switch_thumb = 2131231713;
  
  public static int ic_theme_switch_track = 2131231714;
  
  public static int ic_theme_warning = 2131231715;
  
  /**
   * The ic_v5_ icons are separate resources from the ic_theme_ icons with similar names;
   * ic_v5_arrow_back_daynight (2131231739) and ic_theme_arrow_back (2131231693) are distinct ids,
   * and swapping one for the other changes which resource is drawn.
   */
  public static int ic_v5_arrow_back_daynight = 2131231739;
  
  public static int ic_v5_arrow_back_white = 2131231740;
  
  public static int ic_v5_arrow_down = 2131231741;
  
  public static int ic_v5_arrow_right = 2131231742;
  
  public static int ic_v5_arrow_up = 2131231743;
  
  public static int ic_v5_change_mode = 2131231751;
  
  public static int ic_v5_chapter = 2131231752;
  
  public static int ic_v5_checkbox2_normal = 2131231753;
  
  public static int ic_v5_checkbox2_selector = 2131231754;
  
  /**
   * Day, night and disabled variants of the checkbox each get their own id, for example
   * ic_v5_checkbox_normal_day 2131231759 and ic_v5_checkbox_normal_night 2131231761; this class
   * holds no logic for choosing between them.
   */
  public static int ic_v5_checkbox_activated = 2131231755;
  
  public static int ic_v5_checkbox_activated_disable = 2131231756;
  
  public static int ic_v5_checkbox_activated_disable_night = 2131231757;
  
  public static int ic_v5_checkbox_normal = 2131231758;
  
  public static int ic_v5_checkbox_normal_day = 2131231759;
  
  public static int ic_v5_checkbox_normal_disable_night = 2131231760;
  
  public static int ic_v5_checkbox_normal_night = 2131231761;
  
  public static int ic_v5_checkbox_number_checked = 2131231762;
  
  public static int ic_v5_checkbox_number_selector = 2131231763;
  
  public static int ic_v5_checkbox_number_unchecked = 2131231764;
  
  public static int ic_v5_checkbox_selector = 2131231765;
  
  public static int ic_v5_checkbox_selector_day = 2131231766;
  
  public static int ic_v5_checkbox_selector_night = 2131231767;
  
  public static int ic_v5_click = 2131231768;
  
  public static int ic_v5_close_daynight = 2131231769;
  
  public static int ic_v5_close_white = 2131231771;
  
  public static int ic_v5_copy_14 = 2131231772;
  
  public static int ic_v5_donate = 2131231775;
  
  public static int ic_v5_light = 2131231780;
  
  public static int ic_v5_more_daynight = 2131231782;
  
  /**
   * Size suffixes are part of the name only: ic_v5_pause_fill_14 and ic_v5_pause_fill_24 are two
   * resources with ids 2131231784 and 2131231785, and this class records no dimension for either.
   */
  public static int ic_v5_pause_fill_14 = 2131231784;
  
  public static int ic_v5_pause_fill_24 = 2131231785;
  
  public static int ic_v5_play_fill_14 = 2131231787;
  
  public static int ic_v5_play_fill_24 = 2131231788;
  
  public static int ic_v5_play_stroke = 2131231789;
  
  public static int ic_v5_radio_20 = 2131231793;
  
  public static int ic_v5_radio_checked_20 = 2131231794;
  
  public static int ic_v5_radio_unchecked_20 = 2131231795;
  
  public static int ic_v5_search = 2131231813;
  
  public static int ic_v5_search_16_fade_daynight = 2131231814;
  
  public static int ic_v5_setting_daynight = 2131231819;
  
  public static int ic_v5_skin = 2131231841;
  
  public static int ic_v5_switch_thumb = 2131231845;
  
  public static int ic_v5_switch_track = 2131231846;
  
  public static int ic_v5_switch_track_off = 2131231847;
  
  public static int ic_v5_switch_track_on = 2131231848;
  
  /**
   * The m3_switch_thumb group holds ten fields with ids 2131232167 through 2131232176, followed by
   * m3_switch_track at 2131232177; their order follows the names, not any sequence of switch
   * states.
   */
  public static int m3_switch_thumb = 2131232167;
  
  public static int m3_switch_thumb_checked = 2131232168;
  
  public static int m3_switch_thumb_checked_pressed = 2131232169;
  
  public static int m3_switch_thumb_checked_unchecked = 2131232170;
  
  public static int m3_switch_thumb_pressed = 2131232171;
  
  public static int m3_switch_thumb_pressed_checked = 2131232172;
  
  public static int m3_switch_thumb_pressed_unchecked = 2131232173;
  
  public static int m3_switch_thumb_unchecked = 2131232174;
  
  public static int m3_switch_thumb_unchecked_checked = 2131232175;
  
  public static int m3_switch_thumb_unchecked_pressed = 2131232176;
  
  public static int m3_switch_track = 2131232177;
  
  /**
   * Background drawables come in plain and _night pairs with different ids, for example
   * theme_bg_dialog 2131232321 and theme_bg_dialog_night 2131232322.
   */
  public static int theme_bg_bottom_sheet = 2131232314;
  
  public static int theme_bg_bottom_sheet_grey = 2131232315;
  
  public static int theme_bg_bottom_sheet_night = 2131232316;
  
  public static int theme_bg_button_borderless_icon = 2131232317;
  
  public static int theme_bg_button_borderless_icon_night = 2131232318;
  
  public static int theme_bg_button_borderless_text = 2131232319;
  
  public static int theme_bg_button_borderless_text_night = 2131232320;
  
  public static int theme_bg_dialog = 2131232321;
  
  public static int theme_bg_dialog_night = 2131232322;
  
  public static int theme_bg_editor_input_r10 = 2131232323;
  
  public static int theme_bg_editor_input_r10_night = 2131232324;
  
  public static int theme_bg_editor_input_r12 = 2131232325;
  
  public static int theme_bg_editor_input_r12_night = 2131232326;
  
  public static int theme_bg_editor_input_r16 = 2131232327;
  
  public static int theme_bg_editor_input_r16_night = 2131232328;
  
  public static int theme_item_background = 2131232329;
  
  public static int theme_item_background_borderless = 2131232330;
  
  public static int theme_item_background_borderless_night = 2131232331;
  
  public static int theme_item_background_night = 2131232332;
  
  public static int theme_item_background_ripple_small = 2131232333;
  
  public static int theme_popup_background = 2131232334;
  
  public static int v3_ic_close_shadow = 2131232345;
  
  public static int v5_bg_gradient_green_blue = 2131232346;
  public static int v5_bg_popup_menu = 2131232347;
  public static int v5_bg_popup_shadow = 2131232348;

  /**
   * The private constructor leaves no way to create an instance, so every field is read through
   * the class name.
   */
  private R$drawable() {
  }
}
