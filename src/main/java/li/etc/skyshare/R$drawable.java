/*
 * Holds three integer identifiers named for drawables in static fields of a class that cannot be
 * instantiated.
 */
package li.etc.skyshare;

public final class R$drawable {
  public static int bg_loading_dialog = 2131231135;

  public static int share_default_icon = 2131232311;

  public static int share_default_mini_program = 2131232312;

  private R$drawable() {
  }
}
