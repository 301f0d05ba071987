/*
 * Holds int ids for four integer resources; Resources.getInteger turns each id into its configured
 * value.
 */
package com.velvoto.theme;

public final class R$integer {
  public static int internal_m3_switch_thumb_motion_duration = 2131427338;
  public static int internal_m3_switch_thumb_post_morphing_duration = 2131427339;
  public static int internal_m3_switch_thumb_pre_morphing_duration = 2131427340;
  public static int internal_m3_switch_thumb_pressed_duration = 2131427341;
  
  private R$integer() {}
}
