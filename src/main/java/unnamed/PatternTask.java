/*
 * Extends ItemsConfig, which takes the bit matrix and points, with an enabled flag and two int
 * values, start and end.
 */
package unnamed;

import com.google.zxing.common.BitMatrix;

public final class PatternTask extends ItemsConfig {
   public final boolean enabled;
   public final int start;
   public final int end;

   public PatternTask(BitMatrix bits, FloatPoint[] points, boolean enabled, int start, int end) {
      super(bits, points);
      this.enabled = enabled;
      this.start = start;
      this.end = end;
   }
}
