package unnamed;

/**
 * An immutable 2D point.
 */
public class FloatPoint {
    public final float xCoord;
    public final float yCoord;

    public FloatPoint(float f, float f2) {
        this.xCoord = f;
        this.yCoord = f2;
    }

    public static float distance(FloatPoint floatPoint, FloatPoint floatPoint2) {
        return (float) Math.hypot(floatPoint.xCoord - floatPoint2.xCoord, floatPoint.yCoord - floatPoint2.yCoord);
    }

    /**
     * Uses float ==, so 0.0f equals -0.0f, while NaN coordinates never make two points equal.
     */
    public final boolean equals(Object obj) {
        if (!(obj instanceof FloatPoint)) {
            return false;
        }
        FloatPoint floatPoint = (FloatPoint) obj;
        return this.xCoord == floatPoint.xCoord && this.yCoord == floatPoint.yCoord;
    }

    public final int hashCode() {
        // The hash is based on float bits, so 0.0f and -0.0f hash differently even though equals
        // treats them as the same.
        return Float.floatToIntBits(this.yCoord) + (Float.floatToIntBits(this.xCoord) * 31);
    }

    public final String toString() {
        // The format is "(x,y)" with no space, for example "(1.5,2.0)".
        return "(" + this.xCoord + "," + this.yCoord + ")";
    }
}
