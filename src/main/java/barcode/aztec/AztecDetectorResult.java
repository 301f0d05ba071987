/*
 * Extends zxing's detector result with three values given at construction. c() returns the layer
 * count, d() the data module count, and e() whether the symbol is compact.
 */
package barcode.aztec;

import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;

public final class AztecDetectorResult extends DetectorResult {

  public final boolean c;
  public final int d;
  public final int e;

  public AztecDetectorResult(BitMatrix bits,
                             ResultPoint[] points,
                             boolean compact,
                             int layers,
                             int dataModules) {
    super(bits, points);
    this.c = compact;
    this.d = layers;
    this.e = dataModules;
  }

  public int c() {
    return d;
  }

  public int d() {
    return e;
  }

  public boolean e() {
    return c;
  }

}
