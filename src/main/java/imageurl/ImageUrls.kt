package imageurl

import app.image.ImageUrlBuilder as Urls

/**
 * Sized image URLs for the live screens. Each source is an image uuid or a full URL (see
 * [Urls.buildSourceUrl]); avatars round up to the cached avatar sizes.
 */
object ImageUrls {
    fun avatarUrl(source: String?, width: Int): String? = Urls.buildSourceAvatarUrl(source, width)

    fun buildAvatarUrl(source: String?, width: Int): String? = Urls.buildSourceAvatarUrl(source, width)

    fun buildImageUrl(source: String?, width: Int): String? = Urls.buildSourceUrl(source, width)

    fun buildUrl(source: String?, width: Int): String? = Urls.buildSourceUrl(source, width)

    fun getImageUrl(source: String?, width: Int): String? = Urls.buildSourceUrl(source, width)

    /** The width asked of the image host; the builders round it where the host caches sizes. */
    fun sizeParam(width: Int): Int = width

    object Builder {
        fun build(source: String?, width: Int): String? = Urls.buildSourceUrl(source, width)
    }

    object ImageUrlBuilder {
        fun avatarUrl(source: String?, width: Int): String? = Urls.buildSourceAvatarUrl(source, width)

        fun getAvatarUrl(source: String?, width: Int): String? = Urls.buildSourceAvatarUrl(source, width)

        fun getAuthorAvatarUrl(source: String?, width: Int): String? = Urls.buildSourceAvatarUrl(source, width)

        fun getDialogAvatarUrl(source: String?, width: Int): String? = Urls.buildSourceAvatarUrl(source, width)

        fun build(source: String?, width: Int): String? = Urls.buildSourceUrl(source, width)

        fun buildUrl(source: String?, width: Int): String? = Urls.buildSourceUrl(source, width)

        fun getImageUrl(source: String?, width: Int): String? = Urls.buildSourceUrl(source, width)

        fun giftImageUrl(source: String?, width: Int): String? = Urls.buildSourceUrl(source, width)

        fun url(source: String?, width: Int): String? = Urls.buildSourceUrl(source, width)
    }

    object Resolver {
        fun avatarUrl(source: String?, width: Int): String? = Urls.buildSourceAvatarUrl(source, width)

        fun imageUrl(source: String?, width: Int): String? = Urls.buildSourceUrl(source, width)
    }
}
