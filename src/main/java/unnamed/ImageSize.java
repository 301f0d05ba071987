/*
 * Immutable width-and-height pair with value equality; it rejects negative dimensions but allows
 * zero.
 */
package unnamed;

public final class ImageSize {
    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        if (width < 0 || height < 0) {
            ArgumentErrors.fail();
            // If ArgumentErrors.fail() returns instead of throwing, throw null raises a
            // NullPointerException, so a negative size is never built.
            throw null;
        }
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ImageSize) {
            ImageSize otherSize = (ImageSize) other;
            return this.width == otherSize.width && this.height == otherSize.height;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: 2x3 hashes to 3 + 2 * 32713 = 65429.
        return this.height + (this.width * 32713);
    }

    @Override
    public final String toString() {
        return this.width + "x" + this.height;
    }
}
