package unnamed;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

/**
 * Maps an input value through an accelerating and a decelerating curve.
 */
public abstract class ValueInterpolator {
  /** the fixed instance of the linear interpolator */
  public static final Linear LINEAR = new Linear();
  /** the fixed instance of the accelerate decelerate interpolator */
  public static final AccelerateDecelerate ACCELERATE_DECELERATE = new AccelerateDecelerate();

  /** generates the interpolated value from the given input */
  public abstract float interpolateAccelerate(float input);
  /**
   * Linear returns the input unchanged from both methods.
   */
  public abstract float interpolateDecelerate(float input);


  /**
   * Linear interpolator with no special effects.
   */
  public static class Linear extends ValueInterpolator {

    @Override
        public final float interpolateDecelerate(float arg) {
        return arg;
    }

    @Override
        public final float interpolateAccelerate(float arg) {
        return arg;
    }

  }

  /**
   * Uses an accelerate and a decelerate interpolator with the same factor.
   */
  public static class AccelerateDecelerate extends ValueInterpolator {
        public final AccelerateInterpolator accelerate;
        public final DecelerateInterpolator decelerate;

        public AccelerateDecelerate() {
            // Both curves use factor 3 by default. The accelerate curve gives input^(2·factor), so
            // 0.5 maps to 0.5^6 ≈ 0.0156. The decelerate curve gives 1 − (1 − input)^(2·factor),
            // so 0.5 maps to about 0.984.
            this(3f);
        }

        public AccelerateDecelerate(float factor) {
            accelerate = new AccelerateInterpolator(factor);
            decelerate = new DecelerateInterpolator(factor);
      }

    @Override
    public final float interpolateAccelerate(float time) {
            return accelerate.getInterpolation(time);
    }

        @Override
        public final float interpolateDecelerate(float time) {
            return decelerate.getInterpolation(time);
        }

    }
}
