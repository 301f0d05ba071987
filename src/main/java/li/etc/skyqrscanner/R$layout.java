/*
 * Holds two integer identifiers as static fields in a class with a private constructor.
 */
package li.etc.skyqrscanner;

public final class R$layout {
  public static int activity_qr_scanner = 2131558465;

  public static int widget_qr_scanner_layout = 2131559930;

  private R$layout() {
  }
}
