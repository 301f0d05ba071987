/*
 * Loads a third-party splash ad for a lucky-board slot and shows it in a host container, while
 * enforcing a minimum on-screen time before the close callback runs. load() must come first: it
 * resets the display start time, tags the session and builds the ad composite on the IO
 * dispatcher. showSplashAd() then attaches the ad's view, and close() later waits out the
 * remainder of timeoutMillis. Once the lifecycle is destroyed, load() stops working, and the
 * companion filters which ad slot is eligible at all.
 */
package com.velvoto.crucio.feature.splash

import android.os.SystemClock
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.savedstate.SavedStateRegistry
import com.velvoto.crucio.App
import com.velvoto.crucio.data.ad.SplashThirdPartyComposite
import java.security.SecureRandom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import unnamed.ApiConstantsHolder
import unnamed.DeviceIdUtils
import unnamed.DeviceInfoCache
import unnamed.FloatingLayer
import unnamed.LuckyBoardBean
import unnamed.SplashAdListener as SplashAdCallback
import unnamed.SplashThirdPartyBean

class SplashThirdGroMoreLoader(
    private val activity: FragmentActivity,
    private val lifecycle: Lifecycle,
    private val savedStateRegistry: SavedStateRegistry,
    private val closeCallback: FloatingLayer,
    private val timeoutMillis: Long = 1000L
) {
    /**
     * Set only by the onDestroy observer and never cleared, so a loader cannot be reused after its
     * lifecycle ends.
     */
    private var disabled = false
    private var loaded = false

    private var slotId: String? = null
    val sessionParams = mutableMapOf<String, JsonElement>()
    /**
     * Fixed for the lifetime of this loader, so every load() from the same instance writes the
     * same ad_session_uuid.
     */
    private val sessionId = SecureRandom().nextInt()
    /**
     * Reset by load(), and close() measures elapsed time from here, so a close before any load
     * counts from construction.
     */
    private var startUptime = SystemClock.uptimeMillis()

    init {
        registerLifecycle()
    }

    private fun registerLifecycle() {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                disabled = true
            }
        })
    }

    /**
     * Delays onClose until timeoutMillis has passed since startUptime. With the default of 1000
     * and 300 ms elapsed, the delay is 700. At 1200 ms elapsed it is 0 and onClose runs
     * immediately.
     */
    fun close() {
        val currentUptime = SystemClock.uptimeMillis()
        val delayTime = if (currentUptime - startUptime > timeoutMillis) {
            0L
        } else {
            timeoutMillis - (currentUptime - startUptime)
        }

        if (delayTime > 0) {
            // The delayed close runs in the lifecycle scope, so it is cancelled if the lifecycle
            // is destroyed first.
            lifecycle.coroutineScope.launch {
                delay(delayTime)
                closeCallback.onClose()
            }
        } else {
            closeCallback.onClose()
        }
    }

    /**
     * Returns null when the loader is disabled, when the slot's uuid is empty, or when no device
     * id is available for a channel that requires one. Otherwise it returns the composite built on
     * the IO dispatcher.
     */
    suspend fun load(bean: LuckyBoardBean, slotId: String): SplashThirdPartyComposite.GMComposite? {
        if (disabled) {
            return null
        }

        withContext(Dispatchers.Main) {
            prepareOnMain(activity, savedStateRegistry)
        }

        loaded = true
        this.slotId = slotId
        sessionParams["ad_session_uuid"] = JsonPrimitive(sessionId)
        startUptime = SystemClock.uptimeMillis()

        val placementId = bean.luckyBoardData.uuid
        if (placementId.isEmpty()) {
            return null
        }

        // The IMEI lookup runs once and its result is cached, including a null result, which is
        // written back and looked up again on the next call.
        var imei = DeviceInfoCache.cachedImei
        if (imei == null) {
            imei = DeviceIdUtils.getImei(App.getContext())
            DeviceInfoCache.cachedImei = imei
        }

        val oaid = DeviceInfoCache.getFallbackId()
        // Missing ids only block the load for channels listed in deviceIdRequiredChannels. Other
        // channels proceed without any id.
        if (imei.isNullOrEmpty() && oaid.isNullOrEmpty()) {
            if (ApiConstantsHolder.getConstants().deviceIdRequiredChannels.contains(bean.channel)) {
                return null
            }
        }

        return withContext(Dispatchers.IO) {
            buildAdComposite(placementId, bean)
        }.also {
            SystemClock.uptimeMillis()
        }
    }

    fun showSplashAd(composite: SplashThirdPartyComposite.GMComposite) {
        val adInfo = composite.adInfo
        val nativeAd = composite.nativeAd
        // Track entries from the ad info are merged into the session map, overwriting keys that
        // already exist. A null track adds nothing.
        sessionParams += adInfo.track.orEmpty()

        nativeAd.setSplashAdListener(SplashAdListener(adInfo.luckyBoardData.uuid))

        val splashView = nativeAd.splashView
        if (splashView != null) {
            val container = closeCallback.getContainer()
            // Both -1 values are MATCH_PARENT, so the splash view fills the container.
            container.addView(splashView, ViewGroup.LayoutParams(-1, -1))
        } else {
            // Without a splash view there is nothing to show, so the callback closes at once,
            // bypassing close()'s minimum wait.
            closeCallback.onClose()
        }
    }

    companion object {
        internal val supportedAdSources = setOf("gromore")

        /**
         * Only a bean whose channel is "kd_ad_slot" is eligible. From it, the first slot whose
         * channel is in supportedAdSources is returned, or null.
         */
        fun findAdSlot(thirdPartyBean: SplashThirdPartyBean?): LuckyBoardBean? {
            if (thirdPartyBean == null || thirdPartyBean.channel != "kd_ad_slot") {
                return null
            }
            return thirdPartyBean.slots.find { it.channel in supportedAdSources }
        }
    }

    private inner class SplashAdListener(val slotId: String) : SplashAdCallback
}
