/*
 * Positive width and height with a size limit and ratio; construction throws through check when
 * either dimension is not positive.
 */
package unnamed

class Size2 @JvmOverloads constructor(
    val width: Int,
    val height: Int,
    val sizeLimit: Float = 2048f,
    val ratio: Float = 0.6666667f,
) {
    init {
        check(width > 0)
        check(height > 0)
    }

    override fun equals(other: Any?): Boolean {
        // Equality and hash ignore sizeLimit and ratio.
        return other === this || other is Size2 && other.width == width && other.height == height
    }

    override fun hashCode(): Int {
        return (width + 31) * 31 + height
    }

    override fun toString(): String {
        return String.format(null, "%dx%d", width, height)
    }
}
