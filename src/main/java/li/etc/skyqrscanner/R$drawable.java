/*
 * Holds one integer identifier in a static field of a class that cannot be instantiated.
 */
package li.etc.skyqrscanner;

public final class R$drawable {
  public static int ic_qr_scanner_close = 2131231605;

  private R$drawable() {
  }
}
