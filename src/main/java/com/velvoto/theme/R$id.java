/*
 * Holds int ids for view and item identifiers, one non-final static field each, in the form
 * View.findViewById and similar lookups accept.
 */
package com.velvoto.theme;

public final class R$id {
  /**
   * The app_dialog_ ids run consecutively from 2131362056 to 2131362064, while the general ids
   * after them, such as checked at 2131362516, sit far apart.
   */
  public static int app_dialog_bottom_guide_line = 2131362056;
  public static int app_dialog_button_negative = 2131362057;
  public static int app_dialog_button_positive = 2131362058;
  public static int app_dialog_close_view = 2131362059;
  public static int app_dialog_custom_layout = 2131362060;
  public static int app_dialog_message_layout = 2131362061;
  public static int app_dialog_message_view = 2131362062;
  public static int app_dialog_recycler_view = 2131362063;
  public static int app_dialog_title_view = 2131362064;
  /**
   * Because these fields are not compile-time constants, code that branches on a view id cannot
   * use them as switch case labels and has to compare with if and else instead.
   */
  public static int checked = 2131362516;
  public static int pressed = 2131364644;
  public static int toolbar = 2131365558;
  public static int toolbar_title = 2131365566;
  public static int unchecked = 2131365767;
  public static int v5_blue_blue_stroke_large = 2131365789;
  public static int v5_blue_blue_stroke_small = 2131365790;
  public static int v5_blue_white_fill_large = 2131365791;
  public static int v5_blue_white_fill_small = 2131365792;
  public static int v5_fade10_fade20_stroke_large = 2131365793;
  public static int v5_fade10_fade20_stroke_small = 2131365794;
  public static int v5_fade5_black_fill_large = 2131365795;
  public static int v5_fade5_black_fill_small = 2131365796;
  public static int v5_fade5_fade20_fill_large = 2131365797;
  public static int v5_fade5_fade20_fill_small = 2131365798;
  public static int v5_gradient_green_blue_large = 2131365799;
  public static int v5_transparent_blue_fill_large = 2131365800;
  public static int v5_transparent_blue_fill_small = 2131365801;
  public static int v5_vip_fill_large = 2131365802;
  public static int v5_vip_fill_small = 2131365803;
  public static int v5_white_black_fill_large = 2131365804;
  public static int v5_white_black_fill_small = 2131365805;
  public static int v5_yellow_black_fill_large = 2131365806;
  public static int v5_yellow_black_fill_small = 2131365807;
  public static int with_icon = 2131365951;
  
  private R$id() {}
}
