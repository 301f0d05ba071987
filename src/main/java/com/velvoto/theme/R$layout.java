/*
 * Holds int ids for seven layout resources, each of which can be passed to a LayoutInflater to
 * build a view tree.
 */
package com.velvoto.theme;

public final class R$layout {
  public static int theme_app_alert_dialog_layout = 2131559896;
  public static int theme_app_bottom_dialog_layout = 2131559897;
  public static int theme_bottom_dialog_list_item_layout = 2131559898;
  public static int theme_dialog_list_item_layout = 2131559899;

  public static int v5_popup_menu_item = 2131559902;
  public static int v5_popup_menu_item_center = 2131559903;
  public static int v5_popup_menu_layout = 2131559904;

  private R$layout() {
  }
}
