/*
 * Small numeric helpers for 2D distances, integer sums and rounding.
 */
package unnamed;

public final class MathUtils {
    private MathUtils() {
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        return (float) Math.sqrt((dy * dy) + (dx * dx));
    }

    /**
     * An empty array sums to 0, and overflow wraps in int arithmetic.
     */
    public static int sum(int[] values) {
        int total = 0;
        for (int value : values) {
            total += value;
        }
        return total;
    }

    public static int roundToInt(float value) {
        // Rounds half away from zero: 2.5 gives 3 and -2.5 gives -3, while -2.4 gives -2 because
        // the cast truncates toward zero.
        return (int) (value + (value < 0.0f ? -0.5f : 0.5f));
    }

    public static float intDistance(int x1, int y1, int x2, int y2) {
        // The differences are taken in int before widening, unlike distance, which subtracts in
        // float.
        double dx = x1 - x2;
        double dy = y1 - y2;
        return (float) Math.sqrt((dy * dy) + (dx * dx));
    }
}
