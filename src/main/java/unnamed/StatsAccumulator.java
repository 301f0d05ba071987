/*
 * Builds running statistics one value at a time: count, mean, sum of squared deltas, min and max.
 * Each value updates the mean by its delta from the old mean, without storing the values. snapshot
 * copies the current fields into a Guava Stats.
 */
package unnamed;

import com.google.common.math.Stats;
import com.google.common.primitives.Doubles;

public final class StatsAccumulator {
    public long count = 0;
    public double mean = 0.0;
    public double sumOfSquaresOfDeltas = 0.0;
    /**
     * Stays NaN until the first add.
     */
    public double min = Double.NaN;
    public double max = Double.NaN;

    public static double mergeValues(double m, double v) {
        if (Doubles.isFinite(m)) return v;
        if (Doubles.isFinite(v) || m == v) return m;
        return Double.NaN;
    }

    public final void add(double value) {
        // The first value sets mean, min and max directly. A non-finite first value turns the
        // squared-delta sum into NaN.
        if (count == 0) {
            count = 1;
            mean = value;
            min = value;
            max = value;
            if (!Doubles.isFinite(value)) sumOfSquaresOfDeltas = Double.NaN;
        } else {
            count++;
            if (Doubles.isFinite(value) && Doubles.isFinite(mean)) {
                // Example: after 2, adding 4 gives count 2, delta 2 and mean 2 + 2/2 = 3.
                double delta = value - mean;
                mean += delta / count;
                sumOfSquaresOfDeltas = HelperUtils.scaleValue(value, mean, delta, sumOfSquaresOfDeltas);
            } else {
                mean = StatsAccumulator.mergeValues(mean, value);
                // Once a non-finite value arrives, the squared-delta sum stays NaN, because the
                // update above is skipped.
                sumOfSquaresOfDeltas = Double.NaN;
            }
            // Math.min and Math.max return NaN if either side is NaN, so a NaN input keeps min and
            // max at NaN.
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
    }

    public final Stats snapshot() {
        // With count 0 this reports a mean of 0.0 and NaN for min and max.
        return new Stats(count, mean, sumOfSquaresOfDeltas, min, max);
    }

    public StatsAccumulator() {
    }
}
