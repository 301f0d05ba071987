package image

import app.image.ImageUrlBuilder as Urls

/**
 * Sized image URLs. Each source is an image uuid or a full URL (see [Urls.buildSourceUrl]);
 * avatars round up to the cached avatar sizes and covers to the cached thumbnail sizes.
 */
object ImageUrls {
    @JvmStatic
    fun buildImageUrl(source: String?, width: Int): String? = Urls.buildSourceUrl(source, width)

    @JvmStatic
    fun getImageUrl(source: String?, width: Int): String? = Urls.buildSourceUrl(source, width)

    @JvmStatic
    fun getAvatarUrl(source: String?, width: Int): String? = Urls.buildSourceAvatarUrl(source, width)

    @JvmStatic
    fun getCoverUrl(uuid: String?, width: Int): String? = Urls.Cover.buildImageUrl(uuid, width)

    /** The width asked of the image host; the builders round it where the host caches sizes. */
    @JvmStatic
    fun getSize(width: Int): Int = width

    @JvmStatic
    fun getSizeParam(width: Int): Int = width

    @JvmStatic
    fun getImageSize(width: Int): Int = width

    @JvmStatic
    fun getCoverSizeParam(width: Int): Int = width

    object Builder {
        @JvmStatic
        fun build(source: String?, width: Int): String? = Urls.buildSourceUrl(source, width)

        @JvmStatic
        fun buildUrl(source: String?, width: Int): String? = Urls.buildSourceUrl(source, width)
    }

    object ImageUrlBuilder {
        @JvmStatic
        fun format(source: String?, width: Int): String? = Urls.buildSourceUrl(source, width)

        @JvmStatic
        fun getAvatarUrl(source: String?, width: Int): String? = Urls.buildSourceAvatarUrl(source, width)

        @JvmStatic
        fun getImageUrl(source: String?, width: Int): String? = Urls.buildSourceUrl(source, width)
    }

    object Cdn {
        @JvmStatic
        fun resize(source: String?, width: Int): String? = Urls.buildSourceUrl(source, width)
    }

    object Image {
        @JvmStatic
        fun resizeUrl(source: String?, width: Int): String? = Urls.buildSourceUrl(source, width)
    }

    object Resize {
        @JvmStatic
        fun build(source: String?, width: Int): String? = Urls.buildSourceUrl(source, width)
    }
}
