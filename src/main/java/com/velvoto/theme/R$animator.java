/*
 * Holds int ids for three animator resources, one static field each, with no other behaviour.
 */
package com.velvoto.theme;

public final class R$animator {
  public static int state_anim_pressed_scale_80 = 2130837547;
  public static int state_anim_pressed_scale_90 = 2130837548;
  public static int state_anim_pressed_scale_95 = 2130837549;
  
  private R$animator() {}
}
