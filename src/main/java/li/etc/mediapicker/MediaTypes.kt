package li.etc.mediapicker

/**
 * MIME types the picker queries MediaStore for. A picker built without types shows images.
 */
object MediaTypes {

    private val IMAGE = setOf("image/jpeg", "image/png", "image/gif", "image/bmp", "image/webp", "image/heic", "image/heif")

    private val VIDEO = setOf("video/mp4", "video/mpeg", "video/quicktime", "video/3gpp", "video/3gpp2", "video/x-matroska", "video/webm", "video/avi")

    @JvmStatic
    fun imageMimeTypes(): Set<String> = IMAGE

    @JvmStatic
    fun videoMimeTypes(): Set<String> = VIDEO

    @JvmStatic
    fun defaultMimeTypes(): Set<String> = IMAGE
}
