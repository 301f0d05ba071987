/*
 * Holds int ids for dimension resources such as spacing, corner radii, heights and text sizes, one
 * non-final static field each; a caller passes an id to a Resources dimension getter, which
 * resolves the size for the current configuration.
 */
package com.velvoto.theme;

public final class R$dimen {
  /**
   * Field order is alphabetical by name, not by size: button_radius_10 comes before
   * button_radius_6 because '1' sorts before '6', so list position says nothing about the
   * dimension.
   */
  public static int button_radius_10 = 2131165288;
  public static int button_radius_12 = 2131165289;
  public static int button_radius_6 = 2131165290;
  public static int button_radius_8 = 2131165291;
  /**
   * The number in a name does not relate to the id: space_5 has the largest id of its group,
   * 2131166776, while space_10 has 2131166772.
   */
  public static int space_10 = 2131166772;
  public static int space_15 = 2131166773;
  public static int space_20 = 2131166774;
  public static int space_30 = 2131166775;
  public static int space_5 = 2131166776;
  public static int surface_radius_10 = 2131166797;
  public static int surface_radius_12 = 2131166798;
  public static int surface_radius_15 = 2131166799;
  public static int surface_radius_16 = 2131166800;
  public static int surface_radius_20 = 2131166801;
  public static int surface_radius_24 = 2131166802;
  public static int surface_radius_30 = 2131166803;
  public static int surface_radius_6 = 2131166804;
  public static int surface_radius_8 = 2131166805;
  /**
   * These theme_ fields and the v5_ fields further down are separate resources with separate ids,
   * for example theme_button_height_large is 2131166814 and v5_button_height_large is 2131166856,
   * so moving a view from one set to the other means changing which field it reads.
   */
  public static int theme_actionbar_size = 2131166811;
  public static int theme_bottom_sheet_item_height = 2131166812;
  public static int theme_bottom_sheet_item_text_size = 2131166813;
  public static int theme_button_height_large = 2131166814;
  public static int theme_button_height_small = 2131166815;
  public static int theme_dialog_close_size = 2131166816;
  public static int theme_dialog_message_padding = 2131166817;
  public static int theme_dialog_title_padding = 2131166818;
  public static int theme_list_item_min_height = 2131166819;
  public static int theme_list_item_padding = 2131166820;
  public static int theme_list_item_text_size = 2131166821;
  public static int theme_menu_min_height = 2131166822;
  public static int theme_menu_padding = 2131166823;
  public static int theme_menu_text_size = 2131166824;
  public static int v3_space_14 = 2131166852;
  public static int v5_bottom_sheet_item_height = 2131166853;
  public static int v5_bottom_sheet_item_text_size = 2131166854;
  public static int v5_bottom_sheet_radius = 2131166855;
  public static int v5_button_height_large = 2131166856;
  public static int v5_button_height_small = 2131166857;
  public static int v5_button_radius_10 = 2131166858;
  public static int v5_button_radius_12 = 2131166859;
  public static int v5_button_stroke_small = 2131166860;
  public static int v5_button_text_size_large = 2131166861;
  public static int v5_button_text_size_small = 2131166862;
  public static int v5_dialog_message_padding = 2131166863;
  public static int v5_dialog_title_padding = 2131166864;
  public static int v5_dialog_toolbar_height = 2131166865;
  public static int v5_list_item_min_height = 2131166866;
  public static int v5_list_item_padding = 2131166867;
  public static int v5_list_item_text_size = 2131166868;
  public static int v5_menu_min_height = 2131166869;
  public static int v5_menu_padding = 2131166870;
  public static int v5_menu_text_size = 2131166871;
  public static int v5_toolbar_button_text_size = 2131166872;
  
  private R$dimen() {}
}
