/*
 * Holds one integer identifier as a static field, and the class cannot be instantiated.
 */
package li.etc.skyqrscanner;

public final class R$string {
  public static int qr_scanner_title = 2131887881;

  private R$string() {
  }
}
