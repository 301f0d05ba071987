/*
 * Loads one full-screen video ad through the ad SDK for the first "gromore" entry in a dialog's ad
 * list, and shows it on request. loadAd moves to the IO dispatcher and uses the loading flag to
 * turn away overlapping requests. It draws a fresh random seed and turns the SDK's callback into a
 * suspending call limited by a timeout. loadFullScreenAd builds the slot and passes the SDK a
 * FullScreenLoadCallback, which returns either a lifecycle-registered composite or null. After the
 * load, that callback logs ready and show events and destroys the ad when it is closed.
 */
package com.velvoto.crucio.base.tools.ad

import android.os.CancellationSignal
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.velvoto.crucio.bean.ad.InterstitialAdComposite
import java.security.SecureRandom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.milliseconds
import unnamed.AdCallbacks
import unnamed.AdConfig
import unnamed.AdLogs
import unnamed.AdSdk
import unnamed.AdSlot
import unnamed.DialogAdItem

class InterstitialGroMoreLoader2(private val activity: FragmentActivity, private val lifecycle: Lifecycle) {
    /**
     * Replaced on every loadAd that gets past the loading check; each callback copies it when
     * constructed, so its logs stay tied to its own request.
     */
    private var randomSeed = 0
    private var loading = false

    suspend fun loadAd(assets: List<DialogAdItem>?, timeoutMillis: Long = 30000): InterstitialAdComposite.GMComposite? = withContext(Dispatchers.IO) {
        assets ?: return@withContext null
        val ad = assets.find { it.type == "gromore" } ?: return@withContext null

        // A second call while a load is in flight gets null at once instead of waiting for the
        // first one.
        if (loading) {
            return@withContext null
        }

        randomSeed = SecureRandom().nextInt()
        loading = true

        val codeId = ad.config.codeId
        // This early return comes before the try, so the finally below would not reset the flag;
        // it is cleared here by hand.
        if (codeId.isEmpty()) {
            loading = false
            return@withContext null
        }

        val startTime = SystemClock.uptimeMillis()
        // Yields null once timeoutMillis has passed (30000 ms by default). The finally resets
        // loading whether the load succeeds, times out or is cancelled.
        val adComposite = try { withTimeoutOrNull(timeoutMillis.milliseconds) {
            suspendCancellableCoroutine { continuation ->
                val signal = CancellationSignal()
                // A timeout also cancels this coroutine, which cancels the signal;
                // onFullScreenAdLoaded checks the signal so that an ad arriving late is destroyed.
                continuation.invokeOnCancellation {
                    signal.cancel()
                }
                loadFullScreenAd(codeId, ad, signal) {
                    if (continuation.isActive) {
                        continuation.resume(it)
                    } else {
                        // Arrived after timeout or cancellation: release the ad
                        it?.ad?.mediationManager?.destroy()
                    }
                }
            }
        } } finally {
            loading = false
        }

        val loadDuration = SystemClock.uptimeMillis() - startTime
        adComposite
    }

    private fun loadFullScreenAd(codeId: String, info: DialogAdItem, signal: CancellationSignal, result: (InterstitialAdComposite.GMComposite?) -> Unit) {
        // When the SDK is not initialized, the load ends with null and no request is logged.
        if (!AdSdk.isInitialized()) {
            result.invoke(null)
            return
        }

        AdLogs.Reporter.logRequest(codeId, randomSeed)

        val config = AdConfig.Builder().apply {
            allowCache = true
            allowDownload = true
            allowRetry = true
        }.build()

        val adSlot = AdSlot.Builder().apply {
            this.codeId = codeId
            supportDeepLink = true
            adCount = 1
            mediationConfig = config
            loadType = TTAdLoadType.LOAD
        }.build()

        // The same callback object is the load listener and, once an ad has loaded, also its
        // interaction listener.
        AdSdk.getInstance().createAdNative(activity).loadFullScreenVideoAd(adSlot, FullScreenLoadCallback(codeId, info, signal, result))
    }

    fun showAd(compositeAd: InterstitialAdComposite.GMComposite) {
        compositeAd.ad.showFullScreenVideoAd(activity)
    }

    inner class FullScreenLoadCallback(private val codeId: String, private val info: DialogAdItem, private val signal: CancellationSignal, private val result: (InterstitialAdComposite.GMComposite?) -> Unit) : AdCallbacks.Listener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        private var ad: TTFullScreenVideoAd? = null
        private val seed = randomSeed
        /**
         * Built on first log call rather than at construction, using the seed of the request
         * that created this callback, even if a later loadAd replaces randomSeed.
         */
        private val lazyExtras = lazy(LazyThreadSafetyMode.NONE) {
            buildExtras(info, seed)
        }
        /**
         * Stays empty until a load succeeds, so any ready event logged before that sends an empty
         * map.
         */
        private val mediaExtras: MutableMap<String, Any> = mutableMapOf()

        private val extras: Map<String, JsonElement>
            get() = lazyExtras.value

        override fun onAdReady() {
            AdLogs.Reporter.logAdReady(codeId, "fullscreen_video", extras, mediaExtras)
        }

        override fun onError(code: Int, message: String?) {
            AdLogs.Reporter.logError(codeId, seed, "$code,$message")
            result.invoke(null)
        }

        override fun setAd(ad: TTFullScreenVideoAd?) {
            this.ad = ad
        }

        override fun onFullScreenAdLoaded(loadedAd: TTFullScreenVideoAd?) {
            if (loadedAd == null) {
                result.invoke(null)
                return
            }

            // isAtLeast(INITIALIZED) is false only when the lifecycle is DESTROYED. In that case,
            // or after cancellation, a successfully loaded ad is still destroyed and null is
            // returned.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED) || signal.isCanceled) {
                loadedAd.mediationManager?.destroy()
                result.invoke(null)
                return
            }

            AdLogs.Reporter.logLoadSuccess(codeId, seed)

            loadedAd.setFullScreenVideoAdInteractionListener(this)

            mediaExtras.putAll(loadedAd.mediaExtraInfo)
            val ad = InterstitialAdComposite.GMComposite(loadedAd, info)
            lifecycle.addObserver(ad)
            result.invoke(ad)
        }

        override fun onFullScreenVideoCached() {
            // 忽略
        }

        override fun onAdShow() {
            ad?.mediationManager?.showEcpm?.ecpm
            AdLogs.Reporter.logShow(codeId, "fullscreen_video", extras, mediaExtras)
        }

        override fun onVideoComplete() {
            // 忽略
        }

        override fun onSkippedVideo() {
            // 忽略
        }

        /**
         * Only the ad handed over through setAd is destroyed here. Clearing the field makes a
         * repeated close do nothing.
         */
        override fun onAdClose() {
            ad?.mediationManager?.destroy()
            ad = null
        }
    }

    companion object {
        /**
         * The seed key overwrites any entry of the same name. For example, extras {"k":1} with
         * seed 42 give {"k":1,"ad_session_uuid":42}, and null extras give only the seed entry.
         */
        fun buildExtras(info: DialogAdItem, extraSeed: Int): Map<String, JsonElement> {
            val extras: MutableMap<String, JsonElement> = mutableMapOf()
            info.extras?.let { extras.putAll(it) }
            extras["ad_session_uuid"] = JsonPrimitive(extraSeed)
            return extras
        }
    }
}
