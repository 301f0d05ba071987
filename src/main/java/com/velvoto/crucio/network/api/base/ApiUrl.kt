/*
 * Turns short paths and image uuids into full URLs for the API host, the web host and the image
 * host, and binds badge images into Fresco views. Host URLs are read from DomainConfig on every
 * call, and the request helpers all lead to one of two builders over hostUrl. The nested Image
 * object fills a URL pattern from the server constants with an image uuid, a pixel width snapped
 * to a set of dp sizes, and a format. Those pattern strings are cached after their first read
 * until clearCache resets them.
 */
package com.velvoto.crucio.network.api.base

import android.net.Uri
import android.view.View
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.view.GenericDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import unnamed.WatermarkEffect
import unnamed.DimenUtils
import unnamed.DomainConfig
import unnamed.ApiConstantsHolder
import density.DensityUtils
import app.milerex.MilerexMember
import http.HttpRequestBuilder
import unnamed.RequestFactory
import app.image.ImageUrlBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import li.etc.skyhttpclient.SkyDownloader
import app.network2.ResponseParser
import android.graphics.Color
import java.util.regex.Pattern

@Suppress("PropertyName")
object ApiUrl {
    /** The object itself, for the callers that reach it as `ApiUrl.instance`. */
    @JvmStatic
    val instance: ApiUrl get() = this

    /**
     * The path is appended verbatim after the domain, so it must carry its own leading slash;
     * "v1/user" with no slash would be fused onto the host name.
     */
    fun hostUrl(path: String): String {
        return "https://" + DomainConfig.getApiDomain() + path
    }

    /**
     * Reads the web domain, not the API domain used by hostUrl; a null or omitted path becomes
     * empty through orEmpty, which gives just the scheme and host.
     */
    fun currentUrl(path: String? = null): String {
        val host = DomainConfig.getWebDomain()
        return "https://$host${path.orEmpty()}"
    }

    /** The web site's home page: [currentUrl] with no path. */
    fun websiteUrl(): String = currentUrl()

    /**
     * Only passes the full API URL to HttpRequestBuilder.create; no method, header or body is set
     * here, so those come from the caller's calls on the returned builder.
     */
    fun postJsonRequest(path: String): HttpRequestBuilder {
        return HttpRequestBuilder.create(hostUrl(path))
    }

    /** The same builder as [postJsonRequest], under the names the API objects call it by. */
    fun newBuilder(path: String): HttpRequestBuilder = postJsonRequest(path)
    fun buildUrl(path: String): HttpRequestBuilder = postJsonRequest(path)

    /** A request factory for the API host and path, as api.base.ApiUrl.buildUri gives it. */
    fun url(path: String): RequestFactory = RequestFactory(hostUrl(path), null)
    /**
     * Every factory name from here down returns exactly what url returns: a RequestFactory over
     * the same host URL, with a null second argument.
     */
    fun builder(path: String): RequestFactory = url(path)
    fun create(path: String): RequestFactory = url(path)
    fun requestBuilder(path: String): RequestFactory = url(path)
    fun path(path: String): RequestFactory = url(path)
    fun build(path: String): RequestFactory = url(path)
    fun makePublicUrl(path: String): RequestFactory = url(path)
    fun request(path: String): RequestFactory = url(path)
    fun createRequest(path: String): RequestFactory = url(path)

    /**
     * Each size constant below is worked out once, when this object is first touched, so it
     * follows the display density at that moment. The two pattern caches are shared by every URL
     * builder in here.
     */
    object Image {
        // buildUrl fills the matches of this pattern in the order they appear, not by which
        // placeholder matched, so the image pattern has to list uuid, width and format in that
        // order.
        private val placeholderPattern = Pattern.compile("\\{uuid\\}|\\{width\\}|\\{format\\}")
        // Only averageHueApi uses this; Regex.replace swaps every {uuid} in the hue pattern, not
        // just the first.
        private val uuidRegex = Regex("\\{uuid\\}")
        private val defaultFormat: String by lazy(LazyThreadSafetyMode.NONE) { "webp" }

        // 24 / 48 / 72
        val SMALL_24 = DensityUtils.dpToPx(24)
        // Values are in pixels, converted from the dp numbers in the group comments, and each
        // picker compares a requested pixel width against its group from the smallest up.
        val SMALL_48 = DensityUtils.dpToPx(48)
        val SMALL_72 = DensityUtils.dpToPx(72)

        // 42 / 72 / 120
        val MEDIUM_42 = DensityUtils.dpToPx(42)
        val MEDIUM_72 = DensityUtils.dpToPx(72)
        val MEDIUM_120 = DensityUtils.dpToPx(120)

        // 60 / 120
        val WIDE_60 = DensityUtils.dpToPx(60)
        val WIDE_120 = DensityUtils.dpToPx(120)

        // 36 / 80 / 120
        val TINY_36 = DensityUtils.dpToPx(36)
        val TINY_80 = DensityUtils.dpToPx(80)
        val TINY_120 = DensityUtils.dpToPx(120)

        // 40 / 72 / 100 / 140
        val LARGE_40 = DensityUtils.dpToPx(40)
        val LARGE_72 = DensityUtils.dpToPx(72)
        val LARGE_100 = DensityUtils.dpToPx(100)
        val LARGE_140 = DensityUtils.dpToPx(140)

        val XLARGE_140 = DensityUtils.dpToPx(140)
        val XLARGE_378 = DensityUtils.dpToPxFloat(378F).toInt()

        // 42 / 84 / 120 / 240
        val HUGE_42 = DensityUtils.dpToPx(42)
        val HUGE_84 = DensityUtils.dpToPx(84)
        val HUGE_120 = DensityUtils.dpToPx(120)
        val HUGE_240 = DensityUtils.dpToPx(240)
        // getHugeSizes hands out this very array, not a copy.
        private val HUGE_SIZES = intArrayOf(HUGE_42, HUGE_84, HUGE_120, HUGE_240)

        // 50 /42 / 70 / 120/ 312
        val EXTRA_50 = DensityUtils.dpToPx(50)
        val EXTRA_42 = DensityUtils.dpToPx(42)
        val EXTRA_70 = DensityUtils.dpToPx(70)
        val EXTRA_120 = DensityUtils.dpToPx(120)
        val EXTRA_312 = DensityUtils.dpToPx(312)

        // Filled from the first entry of the server constants on first read and kept until
        // clearCache; an empty constants list makes first() throw, and buildUrl's catch absorbs
        // that.
        private var imageUrlPatternCache: String? = null
        private val imageUrlPattern: String
            get() {
                var value = imageUrlPatternCache

                if (value == null) {
                    value = ApiConstantsHolder.getConstants().imageUrlPattern.first()
                    imageUrlPatternCache = value
                }

                return value
            }
        private var averageHuePatternCache: String? = null
        private val averageHuePattern: String
            get() {
                var value = averageHuePatternCache

                if (value == null) {
                    value = ApiConstantsHolder.getConstants().imageAverageHuePattern.first()
                    averageHuePatternCache = value
                }

                return value
            }

        // Makes both patterns be read again from ApiConstantsHolder on their next use, so a
        // changed set of constants takes effect.
        fun clearCache() {
            imageUrlPatternCache = null
            averageHuePatternCache = null
        }

        // JvmOverloads gives Java callers a two-argument form that uses the webp default. The
        // width goes through pickSmall, so a width one pixel above SMALL_24 asks for SMALL_48, and
        // anything above SMALL_72 is sent as it is.
        @JvmStatic
        @JvmOverloads
        fun getSmallUrl(imageUuid: String?, width: Int, format: String = defaultFormat): String? {
            return buildUrl(imageUuid, pickSmall(width), format)
        }

        // pickLarge keeps widths up to LARGE_140 on its four sizes and passes wider ones through
        // unchanged.
        @JvmStatic
        @JvmOverloads
        fun getLargeUrl(imageUuid: String?, width: Int, format: String = defaultFormat): String? {
            return buildUrl(imageUuid, pickLarge(width), format)
        }

        @JvmStatic
        @JvmOverloads
        fun getHugeUrl(imageUuid: String?, width: Int, format: String = defaultFormat): String? {
            return buildUrl(imageUuid, pickHuge(width), format)
        }

        /** The image at the width asked for, with no size bucket, as api.base.ApiUrl.Image.getImageUrl gives it. */
        fun getImageUrl(imageUuid: String?, width: Int): String? = buildUrl(imageUuid, width, defaultFormat)
        fun imageUrl(imageUuid: String?, width: Int): String? = getImageUrl(imageUuid, width)
        fun buildImageUrl(imageUuid: String?, width: Int): String? = getImageUrl(imageUuid, width)
        /** The image at its own width (the callers pass the width it was uploaded with). */
        fun getOriginalUrl(imageUuid: String?, width: Int): String? = getImageUrl(imageUuid, width)
        fun originalUrl(imageUuid: String?, width: Int): String? = getImageUrl(imageUuid, width)
        /**
         * An image given by its uuid or by its full URL, resized to the width asked for
         * (ImageUrlBuilder.buildSourceUrl: a URL is resized by the image host, a uuid built as
         * [getImageUrl]), under the screens' names.
         */
        fun getUrl(source: String?, width: Int): String? = ImageUrlBuilder.buildSourceUrl(source, width)
        fun url(source: String?, width: Int): String? = ImageUrlBuilder.buildSourceUrl(source, width)
        fun resize(source: String?, width: Int): String? = ImageUrlBuilder.buildSourceUrl(source, width)
        fun resizeUrl(source: String?, width: Int): String? = ImageUrlBuilder.buildSourceUrl(source, width)
        fun resizedUrl(source: String?, width: Int): String? = ImageUrlBuilder.buildSourceUrl(source, width)
        fun getResizedUrl(source: String?, width: Int): String? = ImageUrlBuilder.buildSourceUrl(source, width)
        fun scaleUrl(source: String?, width: Int): String? = ImageUrlBuilder.buildSourceUrl(source, width)
        fun sizedUrl(source: String?, width: Int): String? = ImageUrlBuilder.buildSourceUrl(source, width)
        fun buildSizedUrl(source: String?, width: Int): String? = ImageUrlBuilder.buildSourceUrl(source, width)
        /** A background image at the width asked for, as [getImageUrl]. */
        fun getBackgroundUrl(imageUuid: String?, width: Int): String? = getImageUrl(imageUuid, width)
        fun backgroundUrl(imageUuid: String?, width: Int): String? = getImageUrl(imageUuid, width)
        /** A role card image in the [pickXLarge] sizes (140dp or 378dp), as the role detail cards pick them. */
        fun getCardImageUrl(imageUuid: String?, width: Int): String? = getXLargeUrl(imageUuid, width)
        /** An avatar in the [pickHuge] sizes, as api.base.ApiUrl.Image.avatarUrl picks them. */
        fun getAvatarUrl(imageUuid: String?, width: Int): String? = getHugeUrl(imageUuid, width)

        /**
         * The URL in a size group, named after one of the group's sizes (as api.base.ApiUrl.Image
         * names them): 240dp and 42dp-small are the [pickHuge] sizes, 42dp and 72dp-wide the
         * [pickMedium] sizes, 140dp-wide the [pickXLarge] sizes.
         */
        fun size240Dp(imageUuid: String?, width: Int): String? = getHugeUrl(imageUuid, width)
        fun size42DpSmall(imageUuid: String?, width: Int): String? = getHugeUrl(imageUuid, width)
        // Snaps to the medium sizes and, unlike the small and large pickers, never goes above
        // MEDIUM_120, however wide the request.
        fun size42Dp(imageUuid: String?, width: Int): String? = buildUrl(imageUuid, pickMedium(width), defaultFormat)
        fun size72DpWide(imageUuid: String?, width: Int): String? = size42Dp(imageUuid, width)
        fun size140DpWide(imageUuid: String?, width: Int): String? = getXLargeUrl(imageUuid, width)

        // Sends the width as given, with no snapping, and forces jpeg over the webp default.
        fun getJpegUrl(imageUuid: String?, width: Int): String? {
            return buildUrl(imageUuid, width, "jpeg")
        }

        fun getTinyUrl(imageUuid: String?, width: Int, format: String = defaultFormat): String? {
            return buildUrl(imageUuid, pickTiny(width), format)
        }

        fun getXLargeUrl(imageUuid: String?, width: Int, format: String = defaultFormat): String? {
            return buildUrl(imageUuid, pickXLarge(width), format)
        }

        // Loads the badge only; unlike bindMilerex, it leaves visibility and the click listener as
        // they are.
        fun GenericDraweeView.setMilerexBadge(milerexBadgeImageUuid: String, milerexBadgeText: String, width: Int, isGreyBitmap: Boolean = false) {
            applyBadge(this, milerexBadgeImageUuid, milerexBadgeText, width, isGreyBitmap)
        }

        // A null milerexInfo hides the view and returns before any load, so the previous
        // controller and click listener stay attached to the hidden view. Otherwise the view is
        // shown, and the badge loads with the member name as watermark text. The click listener is
        // then replaced with one that reports userUuid.
        fun GenericDraweeView.bindMilerex(
            userUuid: String,
            milerexInfo: MilerexMember?,
            milerexBadgeWidth: Int,
            isGreyBitmap: Boolean = false,
            milerexBadgeClickListener: ((String) -> Unit)?,
        ) {
            if (milerexInfo == null) {
                visibility = View.GONE
                return
            }
            visibility = View.VISIBLE
            applyBadge(this, milerexInfo.badgeImageUuid, milerexInfo.memberName, milerexBadgeWidth, isGreyBitmap)
            setOnClickListener { onMilerexBadgeClick(milerexBadgeClickListener, userUuid, it) }
        }

        /** [bindMilerex] as a plain function of the view, under the names the screens call it by. */
        fun bindMilerexBadge(
            view: GenericDraweeView,
            userUuid: String,
            milerexInfo: MilerexMember?,
            milerexBadgeWidth: Int,
            isGreyBitmap: Boolean,
            milerexBadgeClickListener: ((String) -> Unit)?,
        ) = view.bindMilerex(userUuid, milerexInfo, milerexBadgeWidth, isGreyBitmap, milerexBadgeClickListener)

        fun loadMilerexBadge(view: GenericDraweeView, userUuid: String, milerexInfo: MilerexMember?, milerexBadgeWidth: Int,
            isGreyBitmap: Boolean, milerexBadgeClickListener: ((String) -> Unit)?) =
            bindMilerexBadge(view, userUuid, milerexInfo, milerexBadgeWidth, isGreyBitmap, milerexBadgeClickListener)

        fun load(view: GenericDraweeView, userUuid: String, milerexInfo: MilerexMember?, milerexBadgeWidth: Int,
            isGreyBitmap: Boolean, milerexBadgeClickListener: ((String) -> Unit)?) =
            bindMilerexBadge(view, userUuid, milerexInfo, milerexBadgeWidth, isGreyBitmap, milerexBadgeClickListener)

        fun loadImage(view: GenericDraweeView, userUuid: String, milerexInfo: MilerexMember?, milerexBadgeWidth: Int,
            isGreyBitmap: Boolean, milerexBadgeClickListener: ((String) -> Unit)?) =
            bindMilerexBadge(view, userUuid, milerexInfo, milerexBadgeWidth, isGreyBitmap, milerexBadgeClickListener)

        /**
         * A decoration image in the view, as ImageUrlBuilder loads it: avatar widgets and app
         * themes at the thumbnail sizes, info cards at the 42/72/120dp sizes.
         */
        fun loadAvatarImage(view: GenericDraweeView, imageUuid: String?, width: Int) = ImageUrlBuilder.loadThumbImage(view, imageUuid, width)
        fun loadAppThemeImage(view: GenericDraweeView, imageUuid: String?, width: Int) = ImageUrlBuilder.loadThumbImage(view, imageUuid, width)
        fun displayImage(view: GenericDraweeView, imageUuid: String?, width: Int) = ImageUrlBuilder.loadThumbImage(view, imageUuid, width)
        // Unlike the three thumbnail loaders above it, this goes through loadMidImage, and it
        // shares its name with the six-argument badge loader above.
        fun loadImage(view: GenericDraweeView, imageUuid: String?, width: Int) = ImageUrlBuilder.loadMidImage(view, imageUuid, width)

        // The URL asks for a pickMedium size, while the requested width itself is passed on for
        // both dimensions.
        fun GenericDraweeView.loadMedium(imageUuid: String?, width: Int) {
            DimenUtils.setImageUrl(this, buildUrl(imageUuid, pickMedium(width), defaultFormat), width, width)
        }

        // The URL width snaps to WIDE_60 or WIDE_120, while the requested width and half of it go
        // on as the two dimensions. For a width of 200 that is 200 and 100; integer division means
        // 201 also gives 100.
        fun GenericDraweeView.loadWide(imageUuid: String?, width: Int) {
            DimenUtils.setImageUrl(this, buildUrl(imageUuid, pickWide(width), defaultFormat), width, width / 2)
        }

        // The returned flow is cold: nothing is requested until it is collected, and each
        // collection fetches again. single() demands exactly one value from the download flow and
        // throws otherwise. The parsed string must be in a form Color.parseColor accepts, such as
        // "#RRGGBB", or it throws IllegalArgumentException.
        suspend fun averageHueApi(imageUuid: String): Flow<Int> {
            return flow {
                val url = averageHuePattern.replace(uuidRegex, imageUuid)
                val request = HttpRequestBuilder.create(url).buildGet()

                SkyDownloader.fetch(request).map {
                    ResponseParser.parseRgbColor(it)
                }.single().also {
                    emit(Color.parseColor(it))
                }
            }
        }

        private fun applyBadge(draweeView: GenericDraweeView, milerexBadgeImageUuid: String?, milerexBadgeText: String, milerexBadgeWidth: Int, isGreyBitmap: Boolean) {
            // pickTiny runs again inside getTinyUrl. This gives the same result, since a bucket
            // value maps to itself. A null uuid gives a null URL and so no image request: Fresco's
            // builder rejects a null source.
            val badgeUrl = getTinyUrl(milerexBadgeImageUuid, pickTiny(milerexBadgeWidth))
            // WatermarkEffect is set as the Fresco postprocessor, so the text and the grey option
            // act on the decoded bitmap.
            val imageRequest = badgeUrl?.let {
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(it))
                    .setPostprocessor(WatermarkEffect(milerexBadgeText, isGreyBitmap))
                    .build()
            }

            // Passing the view's current controller as the old one lets Fresco reuse it where it
            // can, instead of building a fresh one on every bind.
            val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(draweeView.controller)
                .build() as PipelineDraweeController
            draweeView.controller = controller
        }

        /**
         * 根据所需宽度，自动匹配最佳图片宽度
         */
        private fun pickSmall(width: Int): Int {
            // A width at or below a size snaps up to it; above SMALL_72 the width is returned as
            // is, so large requests are not capped.
            return when {
                width <= SMALL_24 -> SMALL_24
                width <= SMALL_48 -> SMALL_48
                width <= SMALL_72 -> SMALL_72
                else -> width
            }
        }

        private fun pickMedium(width: Int): Int {
            return when {
                width <= MEDIUM_42 -> MEDIUM_42
                width <= MEDIUM_72 -> MEDIUM_72
                else -> MEDIUM_120
            }
        }

        // Up to WIDE_60 gives WIDE_60, and anything wider gives WIDE_120, however wide the
        // request.
        private fun pickWide(width: Int): Int {
            return when {
                width <= WIDE_60 -> WIDE_60
                else -> WIDE_120
            }
        }

        // Capped at TINY_120, so a badge wider than that is fetched at TINY_120.
        private fun pickTiny(width: Int): Int {
            return when {
                width <= TINY_36 -> TINY_36
                width <= TINY_80 -> TINY_80
                else -> TINY_120
            }
        }

        private fun pickLarge(width: Int): Int {
            return when {
                width <= LARGE_40 -> LARGE_40
                width <= LARGE_72 -> LARGE_72
                width <= LARGE_100 -> LARGE_100
                width <= LARGE_140 -> LARGE_140
                else -> width
            }
        }

        // Anything above XLARGE_140 jumps straight to XLARGE_378, and wider requests are capped
        // there.
        private fun pickXLarge(width: Int): Int {
            return when {
                width <= XLARGE_140 -> XLARGE_140
                else -> XLARGE_378
            }
        }

        fun getHugeSizes(): IntArray {
            return HUGE_SIZES
        }

        // 在不同清晰度间切换
        fun pickHuge(width: Int): Int {
            return when {
                width <= HUGE_42 -> HUGE_42
                width <= HUGE_84 -> HUGE_84
                width <= HUGE_120 -> HUGE_120
                width <= HUGE_240 -> HUGE_240
                else -> width
            }
        }

        // A null or empty uuid returns null before the pattern is read. The first placeholder
        // found gets the uuid, the second the width, the third the format, and any later ones stay
        // as literal text through appendTail. For example, "img/{uuid}_{width}.{format}" with uuid
        // "ab", width 96 and the default format gives "img/ab_96.webp". Matcher's
        // appendReplacement needs a StringBuffer and reads "$" and "\" in a replacement as group
        // syntax.
        fun buildUrl(imageUuid: String?, width: Int, format: String = defaultFormat): String? {
            if (imageUuid.isNullOrEmpty()) return null

            val stringBuffer = StringBuffer()
            // If reading the pattern or a replacement throws, the error is dropped and whatever
            // text was appended so far is returned, which can be empty or cut short.
            try {
                val matcher = placeholderPattern.matcher(imageUrlPattern)
                var index = 0

                while (matcher.find()) {
                    when (index++) {
                        0 -> matcher.appendReplacement(stringBuffer, imageUuid)
                        1 -> matcher.appendReplacement(stringBuffer, width.toString())
                        2 -> matcher.appendReplacement(stringBuffer, format)
                    }
                }
                matcher.appendTail(stringBuffer)
            } catch (e: Exception) {
            }

            return stringBuffer.toString()
        }

        // The view argument is ignored; a null listener makes the click do nothing, and a set one
        // receives the user's uuid, not the badge's.
        private fun onMilerexBadgeClick(milerexBadgeClickListener: ((String) -> Unit)?, userUuid: String, @Suppress("UNUSED_PARAMETER") view: View) {
            milerexBadgeClickListener?.invoke(userUuid)
        }
    }
}
