package com.velvoto.crucio.base.tools.ad

import android.app.Activity
import android.os.CancellationSignal
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.DispatchingFunction0
import unnamed.LuckyBoardBean
import unnamed.MediationManager
import unnamed.SerializerProvider2

/**
 * Loads a GroMore full-screen (interstitial) ad from a list of lucky-board slots and shows it in the
 * host activity ([cancelAction]); the shown ad is kept in [currentAd] for the host to release.
 */
class InterstitialAdLoader {
    var requestId = 0
    var isLoading = false
    var adRequest: TTFullScreenVideoAd? = null
    /** The interstitial being shown; released (destroyed once) by the host when it is cleared. */
    var currentAd: AdManager.LoadedAd? = null
    var onAdShown: () -> Unit = { SerializerProvider2(4.toByte()).invoke() }
    var onAdClosed: () -> Unit = { SerializerProvider2(5.toByte()).invoke() }
    /** The activity an ad is shown in; null once the host activity is finishing (set by the host screen). */
    lateinit var cancelAction: () -> Activity?
    /** Whether the host lifecycle can still take a loaded ad (set by the host screen). */
    lateinit var timeoutAction: () -> Boolean

    /**
     * Loads an interstitial from [items] (the lucky-board slots of the ad config) and shows it in
     * the host activity: loadAd, stop if cancelled meanwhile, then show it where [cancelAction]
     * says and keep it as [currentAd]. A load already running makes this call do nothing.
     */
    suspend fun show(items: List<*>) {
        if (isLoading) return
        isLoading = true
        val ad = try {
            loadAd(items.filterIsInstance<LuckyBoardBean>())
        } finally {
            isLoading = false
        }
        // Stops here if the coroutine was cancelled while the ad loaded.
        currentCoroutineContext().ensureActive()
        ad ?: return

        val activity = cancelAction.invoke()
        // No ad is shown when no activity is available to host it or the host is gone; the loaded
        // ad is released instead.
        if (activity == null || !timeoutAction.invoke()) {
            ad.mediationManager?.destroy()
            return
        }
        withContext(Dispatchers.Main) {
            ad.showFullScreenVideoAd(activity)
        }
        currentAd = AdManager.LoadedAd(ShownAd(ad))
    }

    suspend fun loadAd(
        adSlots: List<LuckyBoardBean>,
        timeout: Long = 30000L
    ): TTFullScreenVideoAd? = withContext(Dispatchers.Main) {
        requestId++
        // 依次尝试各广告位，直到拿到广告或超时
        withTimeoutOrNull(timeout) {
            var result: TTFullScreenVideoAd? = null
            for (adSlot in adSlots) {
                val activity = cancelAction.invoke() ?: break
                // Cancelling this coroutine, by timeout or by the caller, cancels the signal
                // handed to the request.
                result = suspendCancellableCoroutine<TTFullScreenVideoAd?> { continuation ->
                    val signal = CancellationSignal()
                    continuation.invokeOnCancellation { signal.cancel() }
                    val session = AdLoadSession(adSlot, signal) { ad ->
                        // An ad resumed just before a cancel is dropped on dispatch; it is released then.
                        if (continuation.isActive) {
                            continuation.resume(ad) { _, dropped, _ -> dropped?.mediationManager?.destroy() }
                        } else ad?.mediationManager?.destroy()
                    }
                    val slot = AdSlot.Builder()
                        .setCodeId(adSlot.luckyBoardData.id)
                        .setAdCount(1)
                        .build()
                    TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(slot, session)
                }
                // Slots are tried in list order and the first non-null ad wins; an empty list
                // yields null.
                if (result != null) break
            }
            adRequest = result
            result
        }
    }

    /** One slot's load: delivers the ad (or null) to [callback] and reports its show and close. */
    inner class AdLoadSession(
        val adSlot: LuckyBoardBean,
        val cancellationSignal: CancellationSignal,
        val callback: (TTFullScreenVideoAd?) -> Unit
    ) : TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        var interstitialAd: TTFullScreenVideoAd? = null
        /** The request's extra parameters (the slot's extras plus this loader's request id), built when first read. */
        val extraParams: Lazy<Any?> =
            lazy(LazyThreadSafetyMode.NONE, DispatchingFunction0(this, this@InterstitialAdLoader, 11.toByte()))

        override fun onError(code: Int, message: String) {
            AdManager.log("Interstitial $requestId 失败原因：广告位=${adSlot.luckyBoardData.id}，SDK信息=$code,$message ${extraParams.value}")
            // Resumes the waiting loop with null so it moves on to the next slot.
            callback.invoke(null)
        }

        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
            // A cancelled request releases the ad instead of handing it out.
            if (cancellationSignal.isCanceled) {
                ad.mediationManager?.destroy()
                callback.invoke(null)
                return
            }
            interstitialAd = ad
            ad.setFullScreenVideoAdInteractionListener(this)
            callback.invoke(ad)
        }

        override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
            // 忽略
        }

        override fun onAdShow() {
            onAdShown.invoke()
        }

        override fun onAdVideoBarClick() {
            // 忽略
        }

        override fun onAdClose() {
            onAdClosed.invoke()
        }

        override fun onVideoComplete() {
            // 忽略
        }

        override fun onSkippedVideo() {
            // 忽略
        }
    }

    /** A shown interstitial as the host releases it: its mediation side is the SDK ad's. */
    class ShownAd(private val ad: TTFullScreenVideoAd) : AdManager.FullScreenAd {
        override val mediationManager: MediationManager?
            get() {
                val manager = ad.mediationManager ?: return null
                return object : MediationManager {
                    override fun destroy() = manager.destroy()

                    override fun getShowEcpm(): MediationAdEcpmInfo? = manager.showEcpm
                }
            }
    }

    companion object
}
