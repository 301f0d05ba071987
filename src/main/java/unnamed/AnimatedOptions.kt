/*
 * Holds animation settings: a loop count, an optional thumbnail URL and a disable flag. It counts
 * as animatable only when a URL is present and the loop count is nonzero. Equality and hashing use
 * all three fields.
 */
package unnamed

data class AnimatedOptions(
    val loopCount: Int,
    val thumbnailUrl: String? = null,
    val disableAnimation: Boolean = false,
) {
    fun isAnimatable(): Boolean {
        return !thumbnailUrl.isNullOrEmpty() && loopCount != 0
    }

    // Equal only to instances of exactly this class
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (AnimatedOptions::class.java != other?.javaClass) return false
        val options = other as? AnimatedOptions ?: return false
        return loopCount == options.loopCount &&
            thumbnailUrl == options.thumbnailUrl &&
            disableAnimation == options.disableAnimation
    }

    override fun hashCode(): Int {
        var result = loopCount.hashCode()
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        result = 31 * result + disableAnimation.hashCode()
        return result
    }

    companion object {
        /**
         * With loopCount 0, isAnimatable() is false for this instance whatever URL is added via
         * copy.
         */
        val DEFAULT = AnimatedOptions(0)
    }
}
