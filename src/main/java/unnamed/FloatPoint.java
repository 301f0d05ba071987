/*
 * Immutable 2D point with float coordinates, value equality, and a static distance helper.
 */
package unnamed;

public class FloatPoint {
    public final float xCoord;
    public final float yCoord;

    public FloatPoint(float x, float y) {
        this.xCoord = x;
        this.yCoord = y;
    }

    /**
     * Uses Math.hypot on the coordinate differences, so (0,0) to (3,4) gives 5.
     */
    public static float distance(FloatPoint first, FloatPoint second) {
        return (float) Math.hypot(first.xCoord - second.xCoord, first.yCoord - second.yCoord);
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof FloatPoint)) {
            return false;
        }
        FloatPoint other = (FloatPoint) obj;
        return this.xCoord == other.xCoord && this.yCoord == other.yCoord;
    }

    public final int hashCode() {
        // Combines the raw float bits as y + 31 * x, so swapping the coordinates usually gives a
        // different hash.
        return Float.floatToIntBits(this.yCoord) + (Float.floatToIntBits(this.xCoord) * 31);
    }

    public final String toString() {
        return "(" + this.xCoord + "," + this.yCoord + ")";
    }
}
