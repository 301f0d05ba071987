package unnamed

/**
 * The format of an image as the image decoder tells it from the first bytes: a name and the file
 * extension it is saved under (none when the format is not known).
 */
data class DecodedImageResult(val name: String, val fileExtension: String?) {
    override fun toString(): String = name

    companion object {
        @JvmField
        val UNKNOWN = DecodedImageResult("UNKNOWN", null)

        /** An image of the app's own resources: its uri is handed on as it is, nothing is read. */
        @JvmField
        val RESOURCE = DecodedImageResult("RESOURCE", null)
    }
}
