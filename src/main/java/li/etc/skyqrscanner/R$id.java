/*
 * Holds six integer identifiers as non-final static fields, and the private constructor keeps the
 * class from being instantiated.
 */
package li.etc.skyqrscanner;

public final class R$id {
  public static int cancel_view = 2131362452;

  public static int scanner_view = 2131365037;

  public static int toolbar = 2131365558;

  public static int zxing_barcode_surface = 2131365979;

  public static int zxing_status_view = 2131365988;

  public static int zxing_viewfinder_view = 2131365989;

  private R$id() {
  }
}
