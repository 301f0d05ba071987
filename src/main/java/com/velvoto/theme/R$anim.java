/*
 * Maps each animation resource name to the int id that Android resource loading calls accept, as
 * one static field per resource, in a class with a private constructor that cannot be
 * instantiated.
 */
package com.velvoto.theme;

public final class R$anim {
  /**
   * These fields are not final, so the compiler reads each value at run time instead of copying
   * the number into callers.
   */
  public static int bottom_slide_in = 2130771981;
  public static int bottom_slide_out = 2130771982;
  public static int fade_in = 2130772033;
  public static int fade_out = 2130772034;
  public static int fast_fade_in = 2130772040;
  public static int fast_fade_out = 2130772041;
  public static int mtrl_bottom_slide_in = 2130772062;
  public static int mtrl_bottom_slide_out = 2130772063;
  public static int scale_in = 2130772068;
  public static int scale_out = 2130772069;
  public static int top_slide_in = 2130772074;
  public static int top_slide_out = 2130772075;
  public static int translate_left_in = 2130772076;
  public static int translate_left_out = 2130772077;
  public static int translate_right_in = 2130772078;
  public static int translate_right_out = 2130772079;
  
  private R$anim() {}
}
