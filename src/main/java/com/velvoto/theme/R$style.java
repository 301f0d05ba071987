/*
 * Holds int ids for style and theme resources, covering animation styles, base and derived themes,
 * text appearances and dialog, bottom-sheet, toolbar and widget styles; each id is applied by
 * passing it to an Android call that takes a style or theme, such as Context.setTheme.
 */
package com.velvoto.theme;

public final class R$style {
  /**
   * The five animation_ ids are consecutive, 2131953204 to 2131953208, and the next field,
   * internal_base_m3_theme, jumps to 2131953254, so ids in this class do not form one unbroken
   * run.
   */
  public static int animation_fade = 2131953204;
  public static int animation_fast_fade = 2131953205;
  public static int animation_null = 2131953206;
  public static int animation_slide_left = 2131953207;
  public static int animation_slide_up = 2131953208;
  public static int internal_base_m3_theme = 2131953254;
  public static int internal_base_m3_theme_grey = 2131953255;
  public static int internal_m3_text_appearance = 2131953256;
  /**
   * The text appearance fields from BodyLarge to TitleSmall take ids 2131953257 through
   * 2131953271, one apart, in the alphabetical order of their suffixes rather than any size order.
   */
  public static int internal_m3_text_appearance_BodyLarge = 2131953257;
  public static int internal_m3_text_appearance_BodyMedium = 2131953258;
  public static int internal_m3_text_appearance_BodySmall = 2131953259;
  public static int internal_m3_text_appearance_DisplayLarge = 2131953260;
  public static int internal_m3_text_appearance_DisplayMedium = 2131953261;
  public static int internal_m3_text_appearance_DisplaySmall = 2131953262;
  public static int internal_m3_text_appearance_HeadlineLarge = 2131953263;
  public static int internal_m3_text_appearance_HeadlineMedium = 2131953264;
  public static int internal_m3_text_appearance_HeadlineSmall = 2131953265;
  public static int internal_m3_text_appearance_LabelLarge = 2131953266;
  public static int internal_m3_text_appearance_LabelMedium = 2131953267;
  public static int internal_m3_text_appearance_LabelSmall = 2131953268;
  public static int internal_m3_text_appearance_TitleLarge = 2131953269;
  public static int internal_m3_text_appearance_TitleMedium = 2131953270;
  public static int internal_m3_text_appearance_TitleSmall = 2131953271;
  public static int internal_m3_theme = 2131953272;
  public static int internal_m3_theme_grey = 2131953273;
  /**
   * The m3_theme family (2131953310 to 2131953316) and the internal_m3_theme pair (2131953272,
   * 2131953273) are separate styles with separate ids.
   */
  public static int m3_theme = 2131953310;
  public static int m3_theme_grey = 2131953311;
  public static int m3_theme_night = 2131953312;
  public static int m3_theme_translucent = 2131953313;
  public static int m3_theme_translucent_fullscreen = 2131953314;
  public static int m3_theme_transparent = 2131953315;
  public static int m3_theme_transparent_fullscreen = 2131953316;
  public static int theme_alert_dialog_title = 2131953334;
  public static int theme_appbar_style = 2131953335;
  public static int theme_auto_complete_text = 2131953336;
  /**
   * List order and id order differ here: theme_bottom_sheet_dialog_close is 2131953341 but appears
   * above theme_bottom_sheet_dialog_night at 2131953338, so code must not assume that a later
   * field has a larger id.
   */
  public static int theme_bottom_sheet_dialog = 2131953337;
  public static int theme_bottom_sheet_dialog_close = 2131953341;
  public static int theme_bottom_sheet_dialog_night = 2131953338;
  public static int theme_bottom_sheet_dialog_not_floating = 2131953342;
  public static int theme_bottom_sheet_dialog_transparent = 2131953339;
  public static int theme_bottom_sheet_dialog_transparent_not_floating = 2131953340;
  public static int theme_bottom_sheet_style = 2131953343;
  public static int theme_bottom_sheet_style_night = 2131953344;
  public static int theme_bottom_sheet_style_transparent = 2131953345;
  public static int theme_bottom_sheet_style_transparent_not_floating = 2131953346;
  public static int theme_button_icon = 2131953347;
  public static int theme_dialog = 2131953348;
  public static int theme_dialog_alert = 2131953349;
  /**
   * The same happens among the dialog styles: theme_dialog_close is 2131953355 and
   * theme_dialog_message 2131953356, yet both sit among neighbours numbered 2131953349 to
   * 2131953354, and theme_dialog_title follows at 2131953357.
   */
  public static int theme_dialog_close = 2131953355;
  public static int theme_dialog_drawer = 2131953350;
  public static int theme_dialog_fixed = 2131953351;
  public static int theme_dialog_message = 2131953356;
  public static int theme_dialog_night = 2131953352;
  public static int theme_dialog_not_floating = 2131953353;
  public static int theme_dialog_not_floating_fade = 2131953354;
  public static int theme_dialog_title = 2131953357;
  public static int theme_edit_text = 2131953358;
  public static int theme_list_drop_down = 2131953359;
  public static int theme_list_item = 2131953360;
  public static int theme_list_popup_window = 2131953361;
  public static int theme_material_calendar = 2131953362;
  public static int theme_material_calendar_style = 2131953363;
  public static int theme_menu = 2131953364;
  public static int theme_shape_appearance_bottom_sheet = 2131953365;
  public static int theme_switch = 2131953366;
  public static int theme_switch_material = 2131953367;
  /**
   * The ten theme_text_appearance fields hold consecutive ids 2131953368 to 2131953377 in name
   * order.
   */
  public static int theme_text_appearance = 2131953368;
  public static int theme_text_appearance_bold = 2131953369;
  public static int theme_text_appearance_button = 2131953370;
  public static int theme_text_appearance_button_large = 2131953371;
  public static int theme_text_appearance_button_medium = 2131953372;
  public static int theme_text_appearance_button_small = 2131953373;
  public static int theme_text_appearance_medium = 2131953374;
  public static int theme_text_appearance_number = 2131953375;
  public static int theme_text_appearance_number_bold = 2131953376;
  public static int theme_text_appearance_title = 2131953377;
  public static int theme_toolbar = 2131953378;
  public static int theme_toolbar_app_style_button = 2131953379;
  public static int theme_toolbar_button_icon = 2131953380;
  public static int theme_toolbar_button_icon_night = 2131953381;
  public static int theme_toolbar_button_text = 2131953382;
  public static int theme_toolbar_sky_button_translucent = 2131953383;
  public static int theme_toolbar_title = 2131953384;
  
  /**
   * With only a private constructor the class can never be instantiated, and being final it cannot
   * be subclassed, so its fields are reached through R$style itself.
   */
  private R$style() {}
}
