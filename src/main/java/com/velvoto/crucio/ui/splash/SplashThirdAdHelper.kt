/*
 * Requests one splash ad from whichever third-party network a lucky-board entry names, shows it in
 * containers supplied by a ThirdAdListener, reports request, load, failure, exposure and click
 * statistics, and tells the listener when the splash should end. loadAd picks the network and
 * starts one network-specific loader. Each loader either hands splashContainer to the SDK or adds
 * the SDK's view to adContainer, and on any failure calls scheduleCloseDelayed so the splash lasts
 * at least noAdDelay. A lifecycle observer added at construction records a pause that follows a
 * request, keeps that flag across recreation through the SavedStateRegistry, and closes on resume;
 * SDK close callbacks stay silent while the flag is set, leaving the close to the resume path.
 */
package com.velvoto.crucio.ui.splash

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.savedstate.SavedStateRegistry
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.baidu.mobads.sdk.api.RequestParameters
import com.baidu.mobads.sdk.api.SplashAd
import com.baidu.mobads.sdk.api.SplashInteractionListener
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.jd.ad.sdk.dl.model.JADSlot
import com.jd.ad.sdk.splash.JADSplash
import com.jd.ad.sdk.splash.JADSplashListener
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.dalrilor.fusion.AdListener
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import event.AdShownEvent
import li.etc.skycommons.eventbus.EventBusHelper as EventBus
import statistics.AdStatistics
import screen.ScreenUtils
import density.DensityHelper
import app.dto.AppConfig
import experiment.ExperimentHelper
import model.AdSplashLuckyBoard
import java.security.SecureRandom
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 三方广告助手
 */
class SplashThirdAdHelper(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val savedStateRegistry: SavedStateRegistry,
    private val thirdAdListener: ThirdAdListener,
    private val noAdDelay: Long = 1000L
) {
    /**
     * Keys for the saved-state bundle: SAVE_STATE_KEY names this helper's provider in the
     * registry, and STATE_ACTIVITY_PAUSED names the single boolean it stores.
     */
    companion object {
        private const val STATE_ACTIVITY_PAUSED = "bundle_activity_paused"
        private const val SAVE_STATE_KEY = "save_state_splash_ad"
    }

    /**
     * Extra fields attached to every exposure and click report. It is filled by mergeExtras and by
     * loadAd's ad_session_uuid, and a later put overwrites an earlier key of the same name.
     */
    private val extras = JSONObject()
    /**
     * Set when the screen pauses after an ad was requested, and never reset by this class. It
     * survives recreation through the saved-state provider. While true, onResume closes the splash
     * and the SDK close callbacks do not.
     */
    private var activityPaused = false
    /**
     * Gate for activityPaused, so a pause before loadAd or markAdRequested does not count.
     */
    private var adRequested = false

    init {
        // Each helper instance adds its own observer, so two helpers on the same lifecycle give
        // two sets of pause and resume handling.
        registerLifecycleObserver()
    }

    fun registerLifecycleObserver() {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // registerSavedStateProvider rejects a key that already has a provider, so this
                // check keeps a second onCreate or a second helper on the same registry from
                // failing. The lambda reads activityPaused when state is saved, not when it is
                // registered.
                if (savedStateRegistry.getSavedStateProvider(SAVE_STATE_KEY) == null) {
                    savedStateRegistry.registerSavedStateProvider(SAVE_STATE_KEY) {
                        val bundle = Bundle()
                        bundle.putBoolean(STATE_ACTIVITY_PAUSED, activityPaused)
                        bundle
                    }
                }

                // consumeRestoredStateForKey returns null on a fresh start and hands the bundle
                // out only once, so a first launch leaves activityPaused false.
                val bundle = savedStateRegistry.consumeRestoredStateForKey(SAVE_STATE_KEY) ?: return
                activityPaused = bundle.getBoolean(STATE_ACTIVITY_PAUSED, false)
            }

            // A pause also counts after a loadAd that returned false, because adRequested is set
            // before the channel filter runs.
            override fun onPause(owner: LifecycleOwner) {
                if (adRequested) {
                    activityPaused = true
                }
            }

            // Since activityPaused is never cleared, every resume after such a pause calls onClose
            // again. A flag restored as true closes on the first resume after recreation.
            override fun onResume(owner: LifecycleOwner) {
                // 如果在广告展示过程中，进入后台，后又从后台进入前台，就应该视为已结束
                if (activityPaused) {
                    thirdAdListener.onClose()
                }
            }
        })
    }

    /**
     * Merges a JSON object string into extras, and keys from the string overwrite existing ones.
     * Null input does nothing, and any exception from parsing or merging is swallowed.
     */
    fun mergeExtras(jsonString: String?) {
        try {
            if (jsonString != null) {
                val jsonObject = JSON.parseObject(jsonString)
                extras.putAll(jsonObject)
            }
        } catch (e: Exception) {
            // 解析失败时忽略
        }
    }

    /**
     * fetchSplashADTime must come from SystemClock.uptimeMillis, as every loader captures it,
     * because the elapsed time is measured on that clock.
     */
    fun scheduleCloseDelayed(fetchSplashADTime: Long) {
        // 延时关闭，使从请求广告起至少经过 noAdDelay
        val costTime = SystemClock.uptimeMillis() - fetchSplashADTime
        // With noAdDelay 1000, a request at 5000 that fails at 5300 costs 300 and waits 700. A
        // failure at 6200 costs 1200 and closes at once, and a cost of exactly 1000 gives 0
        // through the else branch.
        val delayTime = if (costTime > noAdDelay) 0L else noAdDelay - costTime

        // The coroutine runs in the lifecycle's scope, so it is cancelled when the lifecycle is
        // destroyed, and onClose is then not called from here.
        lifecycle.coroutineScope.launch {
            if (delayTime > 0) {
                delay(delayTime)
            }
            thirdAdListener.onClose()
        }
    }

    /**
     * Returns true only when a loader was started. It returns false for a device filtered out by
     * the channel config, for an unknown channel, and for oceanengin when the TT SDK is not ready.
     * In those cases nothing is reported or scheduled, so closing the splash is up to the caller.
     */
    fun loadAd(adSplashLuckyBoard: AdSplashLuckyBoard): Boolean {
        // Set before any early return, so even a filtered request arms the pause tracking.
        adRequested = true

        val thirdPartAd = adSplashLuckyBoard.thirdPartAd
        var result = false

        // codeId is force-unwrapped only inside the branches that start a loader, so a null code
        // throws only for a recognised channel.
        val activityId = thirdPartAd.codeId
        val adUuid = adSplashLuckyBoard.uuid
        // adUuid goes into each AdShownEvent. This random int tags the request, load and failure
        // reports and is stored in extras. Each loader receives the two values as uuid and
        // sessionUuid.
        val uuid = SecureRandom().nextInt()
        extras.put("ad_session_uuid", uuid)

        val channel = adSplashLuckyBoard.channel
        if (AppConfig.ChannelConfig.isDeviceIdFilterEnabled() &&
            ExperimentHelper.isDeviceIdMissing(channel)
        ) {
            // 没有 oaid 或 imei 的设备在此渠道不请求广告
            return false
        } else {
            // Channel strings must match exactly. Any other value matches no branch and leaves
            // result false.
            when (channel) {
                "oceanengin" -> {
                    // Only this network is checked for SDK readiness; the other branches start
                    // their loaders unconditionally.
                    if (TTAdSdk.isSdkReady()) {
                        loadOceanEngineAd(activityId!!, adUuid, uuid)
                        result = true
                    }
                }
                "baidu" -> {
                    loadBaiduAd(activityId!!, adUuid, uuid)
                    result = true
                }
                "kuaishou" -> {
                    loadKuaishouAd(activityId!!, adUuid, uuid)
                    result = true
                }
                "gdt" -> {
                    loadGdtAd(activityId!!, adUuid, uuid)
                    result = true
                }
                "jd" -> {
                    loadJDAd(activityId!!, adUuid, uuid)
                    result = true
                }
                "dalrilor" -> {
                    loadDalrilorAd(activityId!!, adUuid, uuid)
                    result = true
                }
            }
        }

        return result
    }

    /**
     * The ad is first loaded and then rendered. Only onSplashRenderSuccess adds ad.splashView to
     * adContainer and attaches the show, click and close handlers. A load or render failure, or a
     * null rendered ad, ends in a delayed close.
     */
    fun loadOceanEngineAd(codeId: String, uuid: String, sessionUuid: Int) {
        thirdAdListener.splashContainer
        val fetchSplashADTime = SystemClock.uptimeMillis()

        AdStatistics.TtStatistics.reportRequest(codeId, sessionUuid)

        val screenSize = ScreenUtils.getScreenSize(context)
        val realWidth = screenSize.width
        // The height excludes the live_chat_navigation_height dimension. Raw pixels go to the
        // image size, and DensityHelper.convert values go to the express size.
        val realHeight = screenSize.height -
            ScreenUtils.getDimensionPixelSize(App.getContext(), R.dimen.live_chat_navigation_height)

        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(realWidth, realHeight)
            .setExpressViewAcceptedSize(
                DensityHelper.convert(realWidth.toFloat()),
                DensityHelper.convert(realHeight.toFloat())
            )
            .build()

        val ttAdNative = TTAdSdk.getAdManager().createAdNative(context)
        // The trailing 3000 is the timeout in milliseconds passed to loadSplashAd.
        ttAdNative.loadSplashAd(
            adSlot,
            object : TTAdNative.CSJSplashAdListener {
                override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
                    AdStatistics.TtStatistics.reportLoaded(codeId, sessionUuid)
                }

                override fun onSplashLoadFail(error: CSJAdError) {
                    AdStatistics.TtStatistics.reportFailed(codeId, sessionUuid, "${error.code}, ${error.msg}")
                    scheduleCloseDelayed(fetchSplashADTime)
                }

                override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
                    // isAtLeast(INITIALIZED) is false only for DESTROYED. A render that arrives
                    // after the screen is destroyed therefore adds nothing and schedules no close.
                    if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                        return
                    }

                    if (ad == null) {
                        scheduleCloseDelayed(fetchSplashADTime)
                        return
                    }

                    thirdAdListener.adContainer.addView(ad.splashView, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                    ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
                        override fun onSplashAdShow(csjSplashAd: CSJSplashAd) {
                            AdStatistics.TtStatistics.reportExposure(codeId, "splash", extras, csjSplashAd.mediaExtraInfo)
                            EventBus.post(AdShownEvent(uuid))
                        }

                        override fun onSplashAdClick(csjSplashAd: CSJSplashAd) {
                            AdStatistics.TtStatistics.reportClick(codeId, "splash", extras, csjSplashAd.mediaExtraInfo)
                        }

                        override fun onSplashAdClose(csjSplashAd: CSJSplashAd, closeType: Int) {
                            // While activityPaused is set, the close is left to the observer's
                            // onResume. Every loader's close callback follows this same rule.
                            if (!activityPaused) {
                                thirdAdListener.onClose()
                            }
                        }
                    })
                }

                override fun onSplashRenderFail(ad: CSJSplashAd?, error: CSJAdError) {
                    AdStatistics.TtStatistics.reportFailed(codeId, sessionUuid, "${error.code}, ${error.msg}")
                    scheduleCloseDelayed(fetchSplashADTime)
                }
            },
            3000
        )
    }

    fun loadKuaishouAd(codeId: String, uuid: String, sessionUuid: Int) {
        thirdAdListener.splashContainer
        val fetchSplashADTime = SystemClock.uptimeMillis()

        val loadManager = KsAdSDK.getLoadManager()
        // A null load manager ends the splash after the minimum delay, before any request report
        // is sent.
        if (loadManager == null) {
            scheduleCloseDelayed(fetchSplashADTime)

            return
        }

        // codeId must be numeric, because toLong throws NumberFormatException otherwise; the throw
        // happens before the request is reported.
        val scene = KsScene.Builder(codeId.toLong()).build()
        AdStatistics.KsStatistics.reportRequest(codeId, sessionUuid)

        loadManager.loadSplashScreenAd(
            scene,
            object : KsLoadManager.SplashScreenAdListener {
                override fun onError(errorCode: Int, msg: String) {
                    AdStatistics.KsStatistics.reportFailed(codeId, sessionUuid, "$errorCode,$msg")
                    scheduleCloseDelayed(fetchSplashADTime)
                }

                override fun onRequestResult(adNumber: Int) {
                    /* no op */
                }

                override fun onSplashScreenAdLoad(ksSplashScreenAd: KsSplashScreenAd?) {
                    // Loaded is reported before the destroyed check, so a load that arrives after
                    // destroy is still counted but not shown.
                    AdStatistics.KsStatistics.reportLoaded(codeId, sessionUuid)

                    if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                        return
                    }

                    // getView both builds the view and binds the interaction listener. A null ad
                    // or a null view leads to a delayed close.
                    val view = ksSplashScreenAd?.getView(context, object : KsSplashScreenAd.SplashScreenAdInteractionListener {
                        override fun onAdClicked() {
                            AdStatistics.KsStatistics.reportClick(codeId, "splash", extras)
                        }

                        override fun onAdShowError(errorCode: Int, extra: String?) {
                            scheduleCloseDelayed(fetchSplashADTime)
                        }

                        override fun onDownloadTipsDialogDismiss() {
                            /* no op */
                        }

                        override fun onDownloadTipsDialogShow() {
                            /* no op */
                        }

                        // Both a skip and the natural end close the splash, each under the
                        // activityPaused rule.
                        override fun onSkippedAd() {
                            if (!activityPaused) {
                                thirdAdListener.onClose()
                            }
                        }

                        override fun onAdShowEnd() {
                            if (!activityPaused) {
                                thirdAdListener.onClose()
                            }
                        }

                        override fun onDownloadTipsDialogCancel() {
                            /* no op */
                        }

                        override fun onAdShowStart() {
                            AdStatistics.KsStatistics.reportExposure(codeId, "splash", extras)
                            EventBus.post(AdShownEvent(uuid))
                        }
                    })

                    if (view != null) {
                        thirdAdListener.adContainer.addView(view, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                    } else {
                        scheduleCloseDelayed(fetchSplashADTime)
                    }
                }
            }
        )
    }

    /**
     * This loader hands splashContainer to the SDK through fetchAndShowIn and never adds a view to
     * adContainer. 3 * 1000 is the fetch delay argument given to SplashAD. Load and exposure are
     * reported separately, and only exposure posts AdShownEvent.
     */
    fun loadGdtAd(codeId: String, uuid: String, sessionUuid: Int) {
        val adContainer = thirdAdListener.splashContainer
        val fetchSplashADTime = SystemClock.uptimeMillis()

        AdStatistics.GdtStatistics.reportRequest(codeId, sessionUuid)

        SplashAD(
            context,
            codeId,
            object : SplashADListener {
                override fun onADLoaded(expireTimestamp: Long) {
                    AdStatistics.GdtStatistics.reportLoaded(codeId, sessionUuid)
                }

                override fun onNoAD(adError: AdError) {
                    AdStatistics.GdtStatistics.reportFailed(codeId, sessionUuid, "${adError.errorCode},${adError.errorMsg}")
                    scheduleCloseDelayed(fetchSplashADTime)
                }

                override fun onADDismissed() {
                    if (!activityPaused) {
                        thirdAdListener.onClose()
                    }
                }

                override fun onADPresent() {
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                        // 只访问 adContainer，不添加视图
                        thirdAdListener.adContainer
                    }
                }

                override fun onADClicked() {
                    AdStatistics.GdtStatistics.reportClick(codeId, "splash", extras)
                }

                override fun onADExposure() {
                    AdStatistics.GdtStatistics.reportExposure(codeId, "splash", extras)

                    EventBus.post(AdShownEvent(uuid))
                }

                override fun onADTick(millisUntilFinished: Long) {
                    /* no op */
                }
            },
            3 * 1000
        ).fetchAndShowIn(adContainer)
    }

    /**
     * As with GDT, the SDK renders into splashContainer through loadAndShow. onAdSkip does nothing
     * here, so the close comes from onAdDismissed or onLpClosed.
     */
    fun loadBaiduAd(codeId: String, uuid: String, sessionUuid: Int) {
        val adContainer = thirdAdListener.splashContainer
        val fetchSplashADTime = SystemClock.uptimeMillis()

        AdStatistics.BaiduStatistics.reportRequest(codeId, sessionUuid)

        val listener = object : SplashInteractionListener {
            override fun onAdDismissed() {
                if (!activityPaused) {
                    thirdAdListener.onClose()
                }
            }

            override fun onAdFailed(error: String?) {
                AdStatistics.BaiduStatistics.reportFailed(codeId, sessionUuid, "$error")
                scheduleCloseDelayed(fetchSplashADTime)
            }

            override fun onAdSkip() {
                /* no op */
            }

            override fun onLpClosed() {
                if (!activityPaused) {
                    thirdAdListener.onClose()
                }
            }

            override fun onAdPresent() {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                    // 只访问 adContainer，不添加视图
                    thirdAdListener.adContainer
                }
            }

            override fun onADLoaded() {
                AdStatistics.BaiduStatistics.reportLoaded(codeId, sessionUuid)
            }

            override fun onAdCacheSuccess() {
                /* no op */
            }

            override fun onAdCacheFailed() {
                /* no op */
            }

            override fun onAdExposed() {
                AdStatistics.BaiduStatistics.reportExposure(codeId, "splash", extras)
                EventBus.post(AdShownEvent(uuid))
            }

            override fun onAdClick() {
                AdStatistics.BaiduStatistics.reportClick(codeId, "splash", extras)
            }
        }

        val parameters = RequestParameters.Builder()
            .addExtra("displayDownloadInfo", "true")
            .addExtra("use_dialog_frame", "true")
            .build()

        val baiduSplashAd = SplashAd(
            context,
            codeId,
            parameters,
            listener
        )
        baiduSplashAd.loadAndShow(adContainer)

        // Releases the SDK ad when the lifecycle is destroyed. Each call to this loader adds
        // another such observer.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                baiduSplashAd.destroy()
            }
        })
    }

    /**
     * The ad is shown only once onAdLoaded fires, so the listener needs a reference to the ad
     * object created alongside it.
     */
    @SuppressLint("MissingPermission")
    fun loadDalrilorAd(codeId: String, uuid: String, sessionUuid: Int) {
        thirdAdListener.splashContainer
        val fetchSplashADTime = SystemClock.uptimeMillis()

        AdStatistics.DalrilorStatistics.reportRequest(codeId, sessionUuid)

        val screenSize = ScreenUtils.getScreenSize(context)
        // Dalrilor takes sizes in dp. A 1080×2340 px screen at density 3 with a 150 px navigation
        // dimension gives 360×730.
        val density = context.resources.displayMetrics.density
        val realWidth = screenSize.width / density
        val realHeight = (screenSize.height -
            ScreenUtils.getDimensionPixelSize(App.getContext(), R.dimen.live_chat_navigation_height)) / density

        val listener = object : AdListener {
            // lateinit because the ad is constructed with this listener. It is assigned right
            // after construction and before loadAd, which the callbacks rely on.
            lateinit var splashAd: com.dalrilor.fusion.SplashAd

            override fun onAdLoaded() {
                AdStatistics.DalrilorStatistics.reportLoaded(codeId, sessionUuid)

                // On a destroyed screen the ad is told it was not shown, instead of being shown in
                // adContainer.
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                    splashAd.reportNotShow()
                    return
                }

                splashAd.show(thirdAdListener.adContainer)
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                AdStatistics.DalrilorStatistics.reportFailed(codeId, sessionUuid, "$errorCode")
                scheduleCloseDelayed(fetchSplashADTime)
            }

            override fun onAdTick(millisUnitFinished: Long) {
                /* no op */
            }

            override fun onAdShown() {
                AdStatistics.DalrilorStatistics.reportExposure(codeId, "splash", extras)
                EventBus.post(AdShownEvent(uuid))
            }

            override fun onAdClicked() {
                AdStatistics.DalrilorStatistics.reportClick(codeId, "splash", extras)
            }

            override fun onAdClosed() {
                if (!activityPaused) {
                    thirdAdListener.onClose()
                }
            }
        }
        val splashAd = com.dalrilor.fusion.SplashAd(context, null, codeId, listener, 5 * 1000L)
        listener.splashAd = splashAd

        // toInt truncates the dp sizes, so for example 730.5 becomes 730.
        splashAd.loadAd(realWidth.toInt(), realHeight.toInt())
    }

    fun loadJDAd(codeId: String, uuid: String, sessionUuid: Int) {
        thirdAdListener.splashContainer
        val fetchSplashADTime = SystemClock.uptimeMillis()

        AdStatistics.JdStatistics.reportRequest(codeId, sessionUuid)

        // The slot size uses the full screen width and a 9:16 height derived from it, not the real
        // screen height. A 1080 px width gives 1920 px, and both values then go through
        // DensityHelper.convert.
        val size = ScreenUtils.getScreenSize(context)
        val width = size.width.toFloat()

        val slot = JADSlot.Builder()
            .setSlotID(codeId)
            .setSize(
                DensityHelper.convert(width),
                DensityHelper.convert(width / 9f * 16f)
            )
            .setTolerateTime(3f)
            .setSkipTime(5)
            .setSplashClickAreaType(0)
            .build()

        val jdSplash = JADSplash(context, slot)
        jdSplash.loadAd(object : JADSplashListener {
            override fun onLoadSuccess() {
                /* no op */
            }

            override fun onRenderSuccess(view: View?) {
                // Loaded is reported only at render time, since onLoadSuccess does nothing. The
                // destroyed-screen and null-view handling below matches the other view-adding
                // loaders.
                AdStatistics.JdStatistics.reportLoaded(codeId, sessionUuid)

                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                    return
                }

                if (view == null) {
                    scheduleCloseDelayed(fetchSplashADTime)

                    return
                }

                thirdAdListener.adContainer.addView(view, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            }

            override fun onLoadFailure(errorCode: Int, errorMsg: String?) {
                AdStatistics.JdStatistics.reportFailed(codeId, sessionUuid, "$errorCode,$errorMsg")
                scheduleCloseDelayed(fetchSplashADTime)
            }

            override fun onRenderFailure(errorCode: Int, errorMsg: String?) {
                AdStatistics.JdStatistics.reportFailed(codeId, sessionUuid, "$errorCode,$errorMsg")
                scheduleCloseDelayed(fetchSplashADTime)
            }

            override fun onExposure() {
                AdStatistics.JdStatistics.reportExposure(codeId, "splash", extras)
                EventBus.post(AdShownEvent(uuid))
            }

            override fun onClick() {
                AdStatistics.JdStatistics.reportClick(codeId, "splash", extras)
            }

            override fun onClose() {
                if (!activityPaused) {
                    thirdAdListener.onClose()
                }
            }
        })

        // Destroys the JD splash with the lifecycle, one observer per call, as in the Baidu
        // loader.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                jdSplash.destroy()
            }
        })
    }

    /**
     * Arms the pause tracking without going through loadAd.
     */
    fun markAdRequested() {
        adRequested = true
    }

    /**
     * Host callbacks. The GDT and Baidu SDKs render into splashContainer, and adContainer receives
     * the views this helper adds. onClose can arrive more than once: from a delayed close, from an
     * SDK close, and from each resume after a pause.
     */
    interface ThirdAdListener {
        val splashContainer: ViewGroup
        val adContainer: ViewGroup

        fun onClose()
    }
}
