package com.velvoto.crucio.base.tools.ad

import android.app.Activity
import android.os.CancellationSignal
import com.adsdk.response.AdResponse
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.AdEventTracker
import unnamed.AdRequestConfig
import unnamed.DispatchingFunction0
import unnamed.GroMoreAd
import unnamed.InterstitialInteractionListener
import unnamed.InterstitialLoadListener
import unnamed.RequestLazyInitializer

class InterstitialAdLoader {
    var requestId = 0
    var isLoading = false
    var adRequest: GroMoreAd.Interstitial? = null
    /** The interstitial being shown; released (destroyed once) by the host when it is cleared. */
    var currentAd: AdManager.LoadedAd? = null
    var onAdShown: () -> Unit = DispatchingFunction0(4.toByte())
    var onAdClosed: () -> Unit = DispatchingFunction0(5.toByte())
    /** The activity an ad is shown in; null once the host activity is finishing (set by the host screen). */
    lateinit var cancelAction: () -> Activity?
    /** Whether the host lifecycle can still take a loaded ad (set by the host screen). */
    lateinit var timeoutAction: () -> Boolean

    suspend fun loadAd(
        adSlots: List<Pair<String, AdRequestConfig>>,
        timeout: Long = 30000L
    ): GroMoreAd.Interstitial? = withContext(Dispatchers.IO) {
        // 依次尝试各广告位，直到拿到广告或超时
        withTimeoutOrNull(timeout) {
            var result: GroMoreAd.Interstitial? = null
            for ((adUnitId, config) in adSlots) {
                // Cancelling this coroutine, by timeout or by the caller, cancels the signal
                // handed to the request.
                result = suspendCancellableCoroutine<GroMoreAd.Interstitial?> { continuation ->
                    val signal = CancellationSignal()
                    continuation.invokeOnCancellation { signal.cancel() }
                    val request = AdLoadRequest(adUnitId, config, signal) { ad ->
                        if (continuation.isActive) continuation.resume(ad)
                    }
                    // Reading the lazy value is what starts the request; it is created with no
                    // thread-safety lock, so it must be read only from one thread.
                    request.adLoader.value
                }
                // Slots are tried in list order and the first non-null ad wins; an empty list
                // yields null.
                if (result != null) break
            }
            result
        }
    }

    inner class AdLoadRequest(
        val adUnitId: String,
        val config: AdRequestConfig,
        val cancellationSignal: CancellationSignal,
        val callback: (GroMoreAd.Interstitial?) -> Unit
    ) : InterstitialLoadListener, InterstitialInteractionListener {
        var interstitialAd: AdResponse? = null
        val adLoader: Lazy<Any?> =
            lazy(LazyThreadSafetyMode.NONE, RequestLazyInitializer(this, this@InterstitialAdLoader, 11.toByte()))
        val extraParams = LinkedHashMap<String, Any?>()

        fun onLoadFail(code: Int, message: String) {
            AdEventTracker.Load.reportFail(requestId, adUnitId, "$code,$message")
            // Resumes the waiting loop with null so it moves on to the next slot.
            callback.invoke(null)
        }
    }

    companion object
}
