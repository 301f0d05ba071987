/*
 * Immutable width-by-height pair that orders by area and scales to a target size while keeping its
 * own aspect ratio, using integer arithmetic throughout.
 */
package unnamed;

public class Dimensions implements Comparable {
    public final int width;
    public final int height;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final int compareTo(Object obj) {
        Dimensions dimensions = (Dimensions) obj;
        // Areas are int products, so sides whose product exceeds Integer.MAX_VALUE wrap around and
        // can misorder.
        int area = this.width * this.height;
        int otherArea = dimensions.width * dimensions.height;
        // Returns 0 if areas are equal, 1 if other area is smaller, -1 if other area is larger.
        return otherArea < area ? 1 : (otherArea > area ? -1 : 0);
    }

    /**
     * Equality needs both sides to match, unlike compareTo: 4x6 and 6x4 compare as 0 but are not
     * equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        Dimensions dimensions = (Dimensions) obj;
        return this.width == dimensions.width && this.height == dimensions.height;
    }

    @Override
    public final int hashCode() {
        return (this.width * 31) + this.height;
    }

    /**
     * Compares the aspect ratios by cross-multiplying, then matches one target side and scales the
     * other. For example, 16x9 against 4x4 gives 64 >= 36, so the result is 4x(9*4/16)=4x2, which
     * lies inside the target.
     */
    public final Dimensions scaleToFill(Dimensions dimensions) {
        int width = this.width;
        int height = this.height;
        if (width * dimensions.height >= dimensions.width * height) {
            return new Dimensions(dimensions.width, (height * dimensions.width) / width);
        }
        return new Dimensions((width * dimensions.height) / height, dimensions.height);
    }

    /**
     * Takes the opposite branch to scaleToFill. For example, 16x9 against 4x4 fails 64 <= 36, so
     * the result is (16*4/9)x4 = 7x4, truncated, and it covers the target. A zero divisor on the
     * chosen branch throws ArithmeticException.
     */
    public final Dimensions scaleToFit(Dimensions dimensions) {
        int width = this.width;
        int height = this.height;
        if (width * dimensions.height <= dimensions.width * height) {
            return new Dimensions(dimensions.width, (height * dimensions.width) / width);
        }
        return new Dimensions((width * dimensions.height) / height, dimensions.height);
    }

    @Override
    public final String toString() {
        return this.width + "x" + this.height;
    }
}
