/*
 * Wraps a loaded native ad with its board info and a session number, giving each instance a random
 * id and a lazily built info map. The single variant, GmComposite, owns the native ad: it derives
 * a display title, source and orientation from it, records the reporting SDK name, and tears the
 * ad down once through destroy, which also notifies an optional callback.
 */
package unnamed

import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

sealed class GmAdComposite(
    open val adInfo: LuckyBoardBean,
    width: Int,
    height: Int,
    open val sessionUuid: Int
) {
    /**
     * Each construction draws a new UUID, so a copy() of a GmComposite gets a different id, and
     * equals, which covers only constructor properties, ignores it.
     */
    val id: String = UUID.randomUUID().toString()

    /** The key this composite is kept under while loaded (its id). */
    val key: String
        get() = id

    /**
     * The initializer runs at most once, on the first read of infoMap.
     */
    private val infoMapLazy: Lazy<Any?> = lazy(ActionInitializer(this, 11.toByte()))

    /**
     * The getter casts the stored result, so a null or non-map value from the initializer makes
     * every read throw.
     */
    val infoMap: Map<*, *>
        get() = infoMapLazy.value as Map<*, *>

    companion object {}

    data class GmComposite(
        val nativeAd: AdViewSize,
        val adCodeId: String,
        val adPlace: String,
        override val adInfo: LuckyBoardBean,
        val adImage: ImageInfo?,
        override val sessionUuid: Int,
        val onCompositeDestroyed: ((GmComposite) -> Unit)? = null
    ): GmAdComposite(
        adInfo = adInfo,
        width = nativeAd.adViewWidth,
        height = nativeAd.adViewHeight,
        sessionUuid = sessionUuid) {

        /**
         * compareAndSet lets only the first destroy call, from any thread, release the native ad
         * and fire the callback.
         */
        private val destroyed = AtomicBoolean(false)

        // SDK名称
        var sdkName: String? = null

        fun destroy() {
            if (destroyed.compareAndSet(false, true)) {
                nativeAd.destroy()
                onCompositeDestroyed?.invoke(this)
            }
        }

        /**
         * Reading a failing or null field counts as empty text, and the longer text wins, with
         * ties going to the description. For example, the title "Game" (4) loses to the
         * description "Play now" (8).
         */
        fun getDisplayTitle(): String {
            val title = runCatching { nativeAd.title }.getOrNull() ?: ""
            val description = runCatching { nativeAd.description }.getOrNull() ?: ""
            return if (title.length > description.length) {
                title
            } else {
                description
            }
        }

        fun getOrientation(): String {
            val width = nativeAd.adViewWidth
            val height = nativeAd.adViewHeight
            // The ad view's own size decides when both sides are positive, and a square counts as
            // landscape. For example, 1280×720 gives landscape.
            return if (width > 0 && height > 0) {
                if (width >= height) "landscape" else "portrait"
            } else if (adImage?.width ?: 0 >= adImage?.height ?: 0) {
                "landscape"
            } else {
                "portrait"
            }
        }

        fun getDisplaySource(): String {
            // An empty or blank source falls back to the compliance app name. An exception on
            // either read makes the result null.
            val source = runCatching {
                nativeAd.source?.trim().orEmpty().ifEmpty {
                    nativeAd.complianceInfo?.appName?.trim().orEmpty()
                }
            }.getOrNull()
            // Null, empty and the literal "adview" are all shown as the fixed label "广告".
            return if (source.isNullOrEmpty() || source == "adview") "广告" else source
        }

        fun updateShowEcpm(info: AdSdkInfo?) {
            // The standard SDK name wins over the custom one, and passing null clears the stored
            // name.
            sdkName = if (info != null) {
                info.sdkName ?: info.customSdkName
            } else {
                null
            }
        }
    }
}
