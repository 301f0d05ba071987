package app.image

import android.net.Uri
import com.facebook.drawee.view.GenericDraweeView
import com.velvoto.crucio.api.base.ApiUrl
import unnamed.RequestFactory

/**
 * API requests and sized image URLs, both built by [ApiUrl]: a null or empty uuid gives a null URL.
 */
object ImageUrlBuilder {
    @JvmStatic
    val instance: ImageUrlBuilder
        get() = this

    /** A request on the configured API host; the path starts with a slash. */
    @JvmStatic
    fun buildRequest(path: String): RequestFactory = ApiUrl.buildUri(path)

    /** The https URL of [path] on the configured API host. */
    @JvmStatic
    fun buildApiDomain(path: String): String = ApiUrl.toHttpsUrl(path)

    /** The image at exactly [width] px. */
    @JvmStatic
    fun buildImageUrl(uuid: String?, width: Int): String? = ApiUrl.Image.buildUrl(width, uuid, ApiUrl.Image.format)

    /** Avatar widths are rounded up to the few cached avatar sizes. */
    @JvmStatic
    fun buildAvatarUrl(uuid: String?, width: Int): String? = ApiUrl.Image.avatarUrl(width, uuid)

    /** Thumbnail widths are rounded up to the few cached thumbnail sizes. */
    @JvmStatic
    fun buildThumbUrl(uuid: String?, width: Int): String? = ApiUrl.Image.thumbnailUrl(width, uuid)

    @JvmStatic
    fun buildJpegUrl(uuid: String?, width: Int): String? = ApiUrl.Image.buildUrl(width, uuid, "jpeg")

    /** Shows the thumbnail of [uuid] in [view]; a null uuid clears it. */
    @JvmStatic
    fun loadThumbImage(view: GenericDraweeView, uuid: String?, width: Int) {
        view.setImageURI(buildThumbUrl(uuid, width)?.let { Uri.parse(it) })
    }

    /** Shows [uuid] at the 42dp, 72dp or 120dp variant that covers [width], resized to [width]. */
    @JvmStatic
    fun loadMidImage(view: GenericDraweeView, uuid: String?, width: Int) {
        ApiUrl.Image.loadSizedImage(view, uuid, width)
    }

    @JvmStatic
    fun getImageUrl(uuid: String?, width: Int): String? = buildImageUrl(uuid, width)

    @JvmStatic
    fun buildSizedUrl(uuid: String?, width: Int): String? = buildImageUrl(uuid, width)

    @JvmStatic
    fun buildCoverUrl(uuid: String?, width: Int): String? = Cover.buildImageUrl(uuid, width)

    @JvmStatic
    fun buildCoverImageUrl(uuid: String?, width: Int): String? = Cover.buildImageUrl(uuid, width)

    /**
     * [source] is either an image uuid or a full image URL: a URL is resized by the image host, a
     * uuid is built from the configured pattern at exactly [width] px.
     */
    @JvmStatic
    fun buildSourceUrl(source: String?, width: Int): String? =
        if (isHttpUrl(source)) Resizer.getResizedUrl(source, width) else buildImageUrl(source, width)

    /** Like [buildSourceUrl], with a uuid rounded up to the cached avatar sizes. */
    @JvmStatic
    fun buildSourceAvatarUrl(source: String?, width: Int): String? =
        if (isHttpUrl(source)) Resizer.getResizedUrl(source, width) else buildAvatarUrl(source, width)

    private fun isHttpUrl(source: String?): Boolean =
        source != null && (source.startsWith("http://") || source.startsWith("https://"))

    /** Covers load at the thumbnail widths, so a cover already shown is found in the cache. */
    object Cover {
        @JvmStatic
        fun buildImageUrl(uuid: String?, width: Int): String? = ApiUrl.Image.thumbnailUrl(width, uuid)

        @JvmStatic
        fun buildCoverUrl(uuid: String?, width: Int): String? = buildImageUrl(uuid, width)

        /** The widths [buildImageUrl] rounds to, smallest first. */
        @JvmStatic
        fun getCoverSizes(): IntArray = intArrayOf(
            ApiUrl.Image.size40, ApiUrl.Image.size72Square, ApiUrl.Image.size100, ApiUrl.Image.size140
        )
    }

    /** Sized URLs of an image given by its full URL rather than by uuid. */
    object Resizer {
        /**
         * Asks the image host for [url] scaled to [width] px, the way the configured image pattern
         * does (x-tos-process resize); a null or empty url gives an empty string.
         */
        @JvmStatic
        fun getResizedUrl(url: String?, width: Int): String {
            if (url.isNullOrEmpty()) return ""
            val separator = if (url.contains('?')) '&' else '?'
            return "$url${separator}x-tos-process=image/resize,w_$width"
        }
    }

    object Builder {
        @JvmStatic
        fun buildUrl(uuid: String?, width: Int): String? = buildImageUrl(uuid, width)

        @JvmStatic
        fun buildThumbUrl(uuid: String?, width: Int): String? = ImageUrlBuilder.buildThumbUrl(uuid, width)
    }
}
