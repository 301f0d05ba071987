/*
 * Holds one int id per card or corner view attribute; each id equals an entry of the R$styleable
 * arrays, written there in decimal, such as 2130969074 for cv_background_color.
 */
package li.etc.skywidget.cardlayout;

public final class R$attr {
  public static int cv_background_color = 0x7f0401f2;
  public static int cv_background_color_pressed = 0x7f0401f3;
  public static int cv_card_radius = 0x7f0401f4;
  public static int cv_card_stroke_color = 0x7f0401f5;
  public static int cv_card_stroke_width = 0x7f0401f6;
  public static int cv_corner_bottom_left = 0x7f0401f7;
  public static int cv_corner_bottom_right = 0x7f0401f8;
  public static int cv_corner_radius = 0x7f0401f9;
  public static int cv_corner_top_left = 0x7f0401fa;
  public static int cv_corner_top_right = 0x7f0401fb;
  public static int sky_aspect_ratio = 0x7f0406a3;

  /**
   * The private constructor keeps this holder of static ids from being instantiated.
   */
  private R$attr() {}
}
