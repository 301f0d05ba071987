package com.velvoto.crucio.base.tools.ad

import android.app.Activity
import android.os.SystemClock
import android.util.Log
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import unnamed.AdComposite
import unnamed.AdViewSize
import unnamed.FooterAdModel
import unnamed.GmAdComposite
import unnamed.LuckyBoardBean
import unnamed.MediationManager
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

/**
 * Loads the feed ads of one screen through the mediation SDK (GroMore). The screen sets
 * [adCallback] (the activity the requests run in) and [activeChecker] (whether a loaded ad is
 * still accepted); an ad that arrives after the screen is gone is released at once. Every load
 * ends with null when no ad unit gives an ad.
 */
open class AdManager {

    /** The activity the SDK requests run in; null (or unset) means no request is made. */
    var adCallback: (() -> Activity?)? = null

    /** Whether the screen still takes ads; unset counts as yes. */
    var activeChecker: (() -> Boolean)? = null

    /** The full-screen ad of this screen, released by the screen when it is destroyed. */
    var loadedAd: LoadedAd? = null

    /** The feed ads handed out and not destroyed yet, by key; a composite leaves when destroyed. */
    val loadedAds = ConcurrentHashMap<String, GmAdComposite.GmComposite>()

    /** Loads the ad of one slot request; null when none of its boards gives an ad. */
    suspend fun load(item: AdComposite.Item): GmAdComposite.GmComposite? =
        loadFeedAds(this, item.adPlace, item.slots, item.width, item.height)

    /**
     * Requests one feed ad for [board]'s placement and waits for the SDK's answer; null on an error
     * or an empty answer. The SDK's feed ad is taken as the app's [AdViewSize] contract.
     */
    internal suspend fun requestFeedAd(board: LuckyBoardBean, adPlace: String, sessionUuid: Int, width: Int, height: Int): GmAdComposite.GmComposite? {
        val activity = adCallback?.invoke() ?: return null
        val codeId = board.luckyBoardData.id
        val start = SystemClock.uptimeMillis()
        val adNative = TTAdSdk.getAdManager().createAdNative(activity)
        val slot = AdSlot.Builder()
            .setCodeId(codeId)
            .setImageAcceptedSize(width, height)
            .setAdCount(1)
            .build()
        val ads: List<TTFeedAd>? = withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { cont ->
                adNative.loadFeedAd(slot, object : TTAdNative.FeedAdListener {
                    override fun onError(code: Int, message: String) {
                        log("Session $sessionUuid 失败原因：广告位=$codeId，SDK信息=$code-$message。 耗时 ${SystemClock.uptimeMillis() - start}")
                        if (cont.isActive) cont.resume(null)
                    }

                    override fun onFeedAdLoad(ads: List<TTFeedAd>) {
                        if (cont.isActive) cont.resume(ads) { ads.forEach { it.destroy() } } else ads.forEach { it.destroy() }
                    }
                })
            }
        }
        val nativeAd = ads?.firstOrNull() ?: return null
        val adView = nativeAd as? AdViewSize
        if (adView == null || activeChecker?.invoke() == false) {
            // Not usable, or the screen is gone: the ad is released and not handed out.
            nativeAd.destroy()
            return null
        }
        val composite = GmAdComposite.GmComposite(
            nativeAd = adView,
            adCodeId = codeId,
            adPlace = adPlace,
            adInfo = board,
            adImage = adView.imageList?.firstOrNull() as? unnamed.ImageInfo,
            sessionUuid = sessionUuid,
            onCompositeDestroyed = { loadedAds.remove(it.key) },
        )
        loadedAds[composite.key] = composite
        return composite
    }

    /** Destroys the feed ads this screen still holds; each leaves [loadedAds] as it is destroyed. */
    fun release() {
        loadedAds.values.toList().forEach { it.destroy() }
    }

    /** A full-screen ad; [destroyed] makes its release run once. */
    class LoadedAd(val ad: FullScreenAd) {
        val destroyed = AtomicBoolean(false)
    }

    /** The full-screen ad of the mediation SDK, with its mediation side. */
    interface FullScreenAd {
        val mediationManager: MediationManager?
    }

    companion object {
        private const val TAG = "AdManager"

        /** Random per request; ties together the log lines of one request. */
        private val secureRandom by lazy { SecureRandom() }

        fun log(message: String) {
            Log.i(TAG, message)
        }

        /**
         * Loads one feed ad for [adPlace]: the GroMore boards are tried in order and the first ad
         * wins; null when [boards] is empty or no board gives an ad.
         */
        suspend fun loadFeedAds(manager: AdManager, adPlace: String, boards: List<LuckyBoardBean>, width: Int, height: Int): FooterAdModel? {
            if (boards.isEmpty()) return null
            val sessionUuid = secureRandom.nextInt()
            for (board in boards) {
                if (board.channel != "gromore" || board.luckyBoardData.id.isEmpty()) continue
                if (manager.activeChecker?.invoke() == false) return null
                val composite = manager.requestFeedAd(board, adPlace, sessionUuid, width, height)
                if (composite != null) {
                    log("Session $sessionUuid 信息流广告：广告位=${composite.adCodeId}，位置=$adPlace")
                    return composite
                }
            }
            return null
        }
    }
}
