/*
 * Holds viewport, encoded-image and decoded-image sizes with a scale type string, compared by
 * value.
 */
package unnamed

data class DimensionsInfo(
    val viewportWidth: Int,
    val viewportHeight: Int,
    val encodedImageWidth: Int,
    val encodedImageHeight: Int,
    val decodedImageWidth: Int,
    val decodedImageHeight: Int,
    val scaleType: String
) {
    /**
     * Compares the same seven properties the generated hashCode uses, so equal objects still hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DimensionsInfo
        return viewportWidth == other.viewportWidth &&
            viewportHeight == other.viewportHeight &&
            encodedImageWidth == other.encodedImageWidth &&
            encodedImageHeight == other.encodedImageHeight &&
            decodedImageWidth == other.decodedImageWidth &&
            decodedImageHeight == other.decodedImageHeight &&
            scaleType == other.scaleType
    }
}
