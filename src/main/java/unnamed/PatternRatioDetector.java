/*
 * Holds fixed-size scratch arrays and three static helpers for an abstract zxing one-dimensional
 * reader. decrementSmallest and incrementLargest move one count by one, picking the bucket by its
 * error. isBalancedRatio accepts a four-bucket pattern only when the first two buckets hold a
 * share of the total inside a fixed band and no bucket reaches ten times the smallest. Subclasses
 * supply the decoding itself.
 */
package unnamed;

public abstract class PatternRatioDetector extends com.google.zxing.oned.OneDReader {
    public final float[] bucketErrors;
    public final float[] bucketFractions;
    /**
     * Four counts; the constructor sizes bucketFractions and bucketErrors from this length, so all
     * three stay equal.
     */
    public final int[] bucketCounts = new int[4];
    public final int[] bucketSizes = new int[8];
    /**
     * Half of bucketSizes' length, so the eight sizes give four halfCounts and four halfIndexes.
     */
    public final int[] halfCounts = new int[bucketSizes.length / 2];
    public final int[] halfIndexes = new int[bucketSizes.length / 2];

    public PatternRatioDetector() {
        // Set here rather than at declaration, reading bucketCounts after its initializer has run.
        this.bucketFractions = new float[bucketCounts.length];
        this.bucketErrors = new float[bucketCounts.length];
    }

    /**
     * Loops over buckets.length and indexes errors with it, so errors must be at least as long as
     * buckets or the loop throws ArrayIndexOutOfBoundsException.
     */
    public static void decrementSmallest(int[] buckets, float[] errors) {
        int min = 0;
        float smallestError = errors[0];
        // A strict less-than keeps the first index on ties: errors {0.3, -0.2, -0.2, 0.1} lower
        // bucket 1.
        for (int i = 1; i < buckets.length; i++) {
            if (errors[i] < smallestError) {
                smallestError = errors[i];
                min = i;
            }
        }
        buckets[min]--;
    }

    /**
     * The mirror of decrementSmallest: errors {0.3, 0.5, 0.5, -0.1} pick index 1, the first of the
     * tie, and raise its count by one.
     */
    public static void incrementLargest(int[] buckets, float[] errors) {
        int max = 0;
        float largestError = errors[0];
        for (int i = 1; i < buckets.length; i++) {
            if (errors[i] > largestError) {
                largestError = errors[i];
                max = i;
            }
        }
        buckets[max]++;
    }

    public static boolean isBalancedRatio(int[] buckets) {
        int leftLengths = buckets[0] + buckets[1];
        int rightLengths = buckets[2] + buckets[3];
        // Share of the first two buckets in the total: {4,4,1,1} gives 8/10 = 0.8, which falls
        // inside the accepted band.
        float ratio = leftLengths / (float) (leftLengths + rightLengths);
        // All-zero buckets give 0/0 = NaN, which fails both comparisons and so passes this test,
        // but the final check 0 < 0 then returns false.
        if (ratio < 0.7916667f || ratio > 0.89285713f) {
            return false;
        }
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int b : buckets) {
            if (b > max) {
                max = b;
            }
            if (b < min) {
                min = b;
            }
        }
        // Spread check: {4,4,1,1} gives max 4 < 10 × min 1, so the result is true. {10,9,1,2}
        // passes the ratio test (19/22 ≈ 0.864) but fails here, since 10 is not below 10.
        return max < 10 * min;
    }
}
