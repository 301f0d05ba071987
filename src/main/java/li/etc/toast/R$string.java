/*
 * Maps named string resources to integer identifiers as public static int fields that other code
 * reads by name; the class holds no logic and needs no instance.
 */
package li.etc.toast;

/**
 * The fields are not final, so they are not compile-time constants, and code that reads them gets
 * the current value at run time rather than a copy inlined when it was compiled.
 */
public final class R$string {
  public static int abc_action_bar_home_description=0x7f120000;
  public static int abc_action_bar_up_description=0x7f120001;
  public static int abc_action_menu_overflow_description=0x7f120002;
  public static int abc_action_mode_done=0x7f120003;
  public static int abc_activity_chooser_view_see_all=0x7f120004;
  public static int abc_activitychooserview_choose_application=0x7f120005;
  public static int abc_capital_off=0x7f120006;
  public static int abc_capital_on=0x7f120007;
  public static int abc_menu_alt_shortcut_label=0x7f120008;
  public static int abc_menu_ctrl_shortcut_label=0x7f120009;
  public static int abc_menu_delete_shortcut_label=0x7f12000a;
  public static int abc_menu_enter_shortcut_label=0x7f12000b;
  public static int abc_menu_function_shortcut_label=0x7f12000c;
  public static int abc_menu_meta_shortcut_label=0x7f12000d;
  public static int abc_menu_shift_shortcut_label=0x7f12000e;
  public static int abc_menu_space_shortcut_label=0x7f12000f;
  public static int abc_menu_sym_shortcut_label=0x7f120010;
  public static int abc_prepend_shortcut_label=0x7f120011;
  public static int abc_search_hint=0x7f120012;
  public static int abc_searchview_description_clear=0x7f120013;
  public static int abc_searchview_description_query=0x7f120014;
  public static int abc_searchview_description_search=0x7f120015;
  public static int abc_searchview_description_submit=0x7f120016;
  public static int abc_searchview_description_voice=0x7f120017;
  public static int abc_shareactionprovider_share_with=0x7f120018;
  public static int abc_shareactionprovider_share_with_application=0x7f120019;
  public static int abc_toolbar_collapse_description=0x7f12001a;
  /**
   * These two values are far above the run of consecutive values before them, so the identifiers
   * are not one dense sequence and cannot be derived by offset.
   */
  public static int search_menu_title=0x7f1207a8;
  public static int status_bar_notification_info_overflow=0x7f12083a;

  /**
   * The private constructor blocks instantiation from outside, so all access goes through the
   * static fields.
   */
  private R$string() {}
}
