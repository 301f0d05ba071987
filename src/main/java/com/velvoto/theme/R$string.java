/*
 * Holds int ids for six string resources; Context.getString or Resources.getString turns each id
 * into its text for the current locale.
 */
package com.velvoto.theme;

public final class R$string {
  public static int internal_m3_switch_thumb_group_name = 2131887002;
  public static int internal_m3_switch_thumb_path_checked = 2131887003;
  public static int internal_m3_switch_thumb_path_morphing = 2131887004;
  public static int internal_m3_switch_thumb_path_name = 2131887005;
  public static int internal_m3_switch_thumb_path_pressed = 2131887006;
  public static int internal_m3_switch_thumb_path_unchecked = 2131887007;
  
  private R$string() {}
}
