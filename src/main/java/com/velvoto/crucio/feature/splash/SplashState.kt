package com.velvoto.crucio.feature.splash

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.savedstate.SavedStateRegistry
import com.velvoto.crucio.App
import com.velvoto.crucio.base.service.AdSplashShownTrack
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.data.ad.SplashThirdPartyComposite
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.DeviceIdUtils
import unnamed.DeviceInfoCache
import unnamed.FloatingLayer
import unnamed.LuckyBoardBean
import unnamed.MediationManager
import unnamed.SplashAdListener
import unnamed.SplashAdProvider
import unnamed.SplashThirdPartyBean

/**
 * The third-party splash ad of one splash screen: it loads the ad for a slot, shows it in the
 * container of [splashListener], and closes the splash (onClose) when the ad ends, fails or never
 * comes, no sooner than [timeoutMillis] after the load began.
 */
class SplashState(
    private val activity: FragmentActivity,
    private val lifecycle: Lifecycle,
    private val savedStateRegistry: SavedStateRegistry,
    viewGroup: FloatingLayer,
    private val timeoutMillis: Long = 1000L
) {
    @JvmField
    val splashListener: FloatingLayer = viewGroup

    /** The ad's state as reported with its errors: 0 idle, 1 loading, 2 loaded, 3 failed. */
    @JvmField
    var state = 0

    /** Session fields sent with the ad's exposure and click events. */
    @JvmField
    val extraFields = LinkedHashMap<String, Any?>()

    /** The splash uuid sent with the shown-tracking worker. */
    @JvmField
    var trackId: String? = null

    /** Set once the close has been handed to [splashListener], so it happens only once. */
    @JvmField
    var closeHandled = false

    /** Whether the activity went to the background while the ad was up; kept across recreation. */
    @JvmField
    var activityPaused = false

    var splashStarted = false

    private var disabled = false
    private var startUptime = SystemClock.uptimeMillis()

    init {
        savedStateRegistry.consumeRestoredStateForKey(SAVED_STATE_KEY)?.let {
            activityPaused = it.getBoolean("bundle_activity_paused", false)
        }
        if (savedStateRegistry.getSavedStateProvider(SAVED_STATE_KEY) == null) {
            savedStateRegistry.registerSavedStateProvider(SAVED_STATE_KEY) {
                Bundle().apply { putBoolean("bundle_activity_paused", activityPaused) }
            }
        }
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                activityPaused = true
            }

            override fun onResume(owner: LifecycleOwner) {
                activityPaused = false
            }

            override fun onDestroy(owner: LifecycleOwner) {
                disabled = true
            }
        })
    }

    /**
     * Loads the ad of [slot]; null when this splash is gone, the slot has no placement, the
     * channel needs a device id and none is known, or the ad network has no ad to give.
     */
    suspend fun load(slot: LuckyBoardBean, splashUuid: String): SplashThirdPartyComposite.GMComposite? {
        if (disabled) {
            return null
        }
        state = 1
        trackId = splashUuid
        startUptime = SystemClock.uptimeMillis()
        extraFields["ad_splash_uuid"] = splashUuid
        slot.track?.let { extraFields.putAll(it) }

        val placementId = slot.luckyBoardData.id
        if (placementId.isEmpty()) {
            state = 3
            return null
        }
        var imei = DeviceInfoCache.cachedImei
        if (imei == null) {
            imei = DeviceIdUtils.getImei(App.getContext())
            DeviceInfoCache.cachedImei = imei
        }
        val oaid = DeviceInfoCache.getFallbackId()
        if (imei.isNullOrEmpty() && oaid.isNullOrEmpty()) {
            // Without any device id the ad network is not asked.
            state = 3
            return null
        }
        // Waits up to about 600 ms for the ad SDK's init (started with the privacy answer) to finish.
        var waitCount = 0
        while (!TTAdSdk.isSdkReady() && waitCount <= 5) {
            delay(100L)
            waitCount++
        }
        if (!TTAdSdk.isSdkReady()) {
            state = 3
            return null
        }
        // The ad network answers through its splash listener: a rendered ad becomes the composite,
        // a failed load or render, or no answer within the load timeout, closes the splash without one.
        val composite = withTimeoutOrNull(LOAD_TIMEOUT_MILLIS.toLong()) {
            suspendCancellableCoroutine { continuation ->
                val adSlot = AdSlot.Builder().setCodeId(placementId).build()
                val listener = object : TTAdNative.CSJSplashAdListener {
                    override fun onSplashLoadSuccess(ad: CSJSplashAd) {}

                    override fun onSplashLoadFail(error: CSJAdError?) = finish(null)

                    override fun onSplashRenderSuccess(ad: CSJSplashAd?) =
                        finish(ad?.let { SplashThirdPartyComposite.GMComposite(CsjSplashProvider(it), slot) })

                    override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError?) = finish(null)

                    fun finish(composite: SplashThirdPartyComposite.GMComposite?) {
                        if (continuation.isActive) continuation.resume(composite)
                    }
                }
                TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, listener, LOAD_TIMEOUT_MILLIS)
            }
        }
        state = if (composite == null) 3 else 2
        return composite
    }

    /**
     * A rendered ad network splash as the composite's provider: its view and extra info (no
     * mediation manager: the stand-in network renders no ad to release); the listener that
     * [showSplashAd] sets hears its show (the shown-tracking worker) and its close (the splash
     * closes).
     */
    private class CsjSplashProvider(private val ad: CSJSplashAd) : SplashAdProvider {
        override fun getMediaExtraInfo(): Map<*, *>? = ad.mediaExtraInfo

        override fun getMediationManager(): MediationManager? = null

        override fun getSplashView(): View? = ad.splashView

        override fun setSplashAdListener(splashAdListener: SplashAdListener) {
            val state = (splashAdListener as Listener).state
            ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                override fun onSplashAdShow(ad: CSJSplashAd) = WorkerManager.execute(AdSplashShownTrack(state.trackId))

                override fun onSplashAdClick(ad: CSJSplashAd) {}

                override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) = state.closeNow()
            })
        }
    }

    suspend fun loadGMComposite(luckyBoardBean: LuckyBoardBean, uuid: String): SplashThirdPartyComposite.GMComposite? {
        return load(luckyBoardBean, uuid)
    }

    /**
     * Puts the loaded ad's view into the container; without a view the splash closes at once.
     */
    fun showSplashAd(composite: SplashThirdPartyComposite.GMComposite) {
        state = 2
        splashStarted = true
        lifecycle.addObserver(composite)
        composite.nativeAd.setSplashAdListener(Listener(this, composite.adInfo.luckyBoardData.id))
        val splashView = composite.nativeAd.splashView
        if (splashView != null) {
            splashListener.show()
            splashListener.getContainer().addView(splashView, ViewGroup.LayoutParams(-1, -1))
        } else {
            closeNow()
        }
    }

    fun showGMComposite(composite: SplashThirdPartyComposite.GMComposite) {
        showSplashAd(composite)
    }

    fun onNoAd() {
        close()
    }

    fun closeWithDelay() {
        close()
    }

    /**
     * Closes no sooner than [timeoutMillis] after the load began: with 1000 ms and 300 ms gone it
     * waits 700 ms. A close pending when the lifecycle is destroyed is dropped.
     */
    fun close() {
        val elapsed = SystemClock.uptimeMillis() - startUptime
        val delayTime = if (elapsed > timeoutMillis) 0L else timeoutMillis - elapsed
        if (delayTime > 0) {
            lifecycle.coroutineScope.launch {
                delay(delayTime)
                closeNow()
            }
        } else {
            closeNow()
        }
    }

    private fun closeNow() {
        if (closeHandled) {
            return
        }
        closeHandled = true
        splashListener.onClose()
    }

    /**
     * The ad-network listener of one placement; it reports the ad's exposure, click and close
     * back to [state].
     */
    open class Listener(
        @JvmField val state: SplashState,
        @JvmField val placementId: String
    ) : SplashAdListener

    companion object {
        private const val SAVED_STATE_KEY = "SplashState"

        /** How long the splash waits for the ad network to load and render (the older loader's MAX_TIME_OUT). */
        private const val LOAD_TIMEOUT_MILLIS = 15000

        private val supportedAdSources = setOf("gromore")

        /**
         * Only a "kd_ad_slot" wrapper is searched; the first slot whose channel is supported wins.
         */
        fun findAdSlot(thirdPartyBean: SplashThirdPartyBean?): LuckyBoardBean? {
            if (thirdPartyBean == null || thirdPartyBean.channel != "kd_ad_slot") {
                return null
            }
            return thirdPartyBean.slots.find { it.channel in supportedAdSources }
        }

        fun toLuckyBoard(thirdPartyBean: SplashThirdPartyBean): LuckyBoardBean? {
            return findAdSlot(thirdPartyBean)
        }
    }
}
