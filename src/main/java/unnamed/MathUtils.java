package unnamed;

public final class MathUtils {
    private MathUtils() {
    }

    /**
     * Euclidean distance, worked in double before narrowing back to float.
     */
    public static float distance(float f, float f2, float f3, float f4) {
        double f5 = f - f3;
        double f6 = f2 - f4;
        return (float) Math.sqrt((f6 * f6) + (f5 * f5));
    }

    /**
     * Overflow wraps silently; an empty array gives 0.
     */
    public static int sum(int[] iArr) {
        int i = 0;
        for (int i2 : iArr) {
            i += i2;
        }
        return i;
    }

    public static int roundToInt(float f) {
        // Rounds half away from zero: 2.5 gives 3, -2.5 gives -3.
        return (int) (f + (f < 0.0f ? -0.5f : 0.5f));
    }

    public static float intDistance(int i, int i2, int i3, int i4) {
        double i5 = i - i3;
        double i6 = i2 - i4;
        return (float) Math.sqrt((i6 * i6) + (i5 * i5));
    }
}
