/*
 * Loads a splash ad through the ad SDK (TTAdSdk) for a FragmentActivity and puts it into the
 * listener's container, ending the screen through ThirdAdListener.onClose. The caller runs load
 * off the main thread; load waits for the SDK to be ready, then sends requestSplashAd to the ad
 * executor and blocks on a latch for up to 15 seconds until a render callback hands back a
 * composite or null. The caller then passes a kept composite to showComposite, which attaches the
 * ad view and a SplashAdEventListener for tracking and closing. A lifecycle observer sets
 * activityPaused if the activity is paused after loading starts, and saves it across recreation;
 * the observer, load and the ad close callback all read it.
 */
package com.velvoto.crucio.ui.splash

import android.os.Bundle
import android.os.CancellationSignal
import android.os.SystemClock
import android.view.ViewGroup
import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.savedstate.SavedStateRegistry
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.ad.SplashThirdPartyComposite
import com.velvoto.crucio.service.AdSplashShownTrack
import com.velvoto.crucio.service.WorkerManager
import com.velvoto.crucio.tools.ad.gromore.GMThreadUtils
import com.lorradex.video.AdTracker
import adslot.AdInfo
import adslot.RemoveCommentRepository
import app.dto.AppConfig
import screen.ScreenUtils as ResourceUtils
import comment.RemoveCommentView
import java.security.SecureRandom
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * GroMore SDK 加载，只负责展示广告
 * part1. 设置开屏广告的Listener，请求开屏广告，并设置超时时间。
 * part2. 应用从后台回到前台，结束当前Activity。
 */
internal class SplashThirdGroMoreLoader(
    _context: FragmentActivity,
    _lifecycle: Lifecycle,
    private val savedStateRegistry: SavedStateRegistry,
    thirdAdListener: ThirdAdListener,
    private val noAdDelay: Long = 1000
) {
    private val activity: FragmentActivity = _context
    private val lifecycle: Lifecycle = _lifecycle
    private val listener: ThirdAdListener = thirdAdListener
    /**
     * Holds the session id plus any keys merged from the ad's extraInfo, and is sent with show and
     * click tracking.
     */
    private val extras = JSONObject()
    /**
     * Reset at the start of each load; close measures elapsed time from here.
     */
    private var loadStartTime: Long = SystemClock.uptimeMillis()
    /**
     * Until this is set, by markLoadStarted or load, onPause does not mark the activity paused.
     */
    private var loadStarted = false
    /**
     * Once true, load returns null, the next onResume closes the screen, and the ad's close
     * callback leaves closing to onResume.
     */
    private var activityPaused = false
    private var splashAdUuid: String? = null

    // 生成唯一的广告会话ID
    private val sessionId = SecureRandom().nextInt()

    /**
     * container receives the ad view; onLoading is posted to the main thread before a request, and
     * onClose can be reached from resume, ad close, a missing splash view and close().
     */
    interface ThirdAdListener {
        val container: ViewGroup
        /**
         * 开始加载中
         */
        fun onLoading()

        /**
         * 关闭
         */
        fun onClose()
    }

    init {
        // Adding the observer replays lifecycle events up to the current state, so onCreate still
        // runs if the activity is already created.
        observeLifecycle()
    }

    /**
     * Lets the caller start tracking pauses before load itself runs.
     */
    fun markLoadStarted() {
        loadStarted = true
    }

    fun observeLifecycle() {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // Coming back from the background after loading began closes the splash instead of
                // showing an ad.
                if (activityPaused) {
                    listener.onClose()
                }
            }

            override fun onPause(owner: LifecycleOwner) {
                if (loadStarted) {
                    activityPaused = true
                }
            }

            override fun onCreate(owner: LifecycleOwner) {
                // Registering the same key twice throws, so the provider is only added when none
                // is present.
                if (savedStateRegistry.getSavedStateProvider(SAVE_STATE_KEY) == null) {
                    savedStateRegistry.registerSavedStateProvider(SAVE_STATE_KEY) {
                        Bundle().also {
                            it.putBoolean(BUNDLE_ACTIVITY_PAUSED, activityPaused)
                        }
                    }
                }
                // Restores the paused flag after recreation so the restored activity still closes
                // on resume.
                savedStateRegistry.consumeRestoredStateForKey(SAVE_STATE_KEY)?.let {
                    activityPaused = it.getBoolean(BUNDLE_ACTIVITY_PAUSED, false)
                }
            }
        })
    }

    /**
     * Parsed keys overwrite existing ones; null input and unparsable JSON leave extras unchanged.
     */
    fun mergeExtras(extrasStr: String?) {
        if (extrasStr != null) {
            try {
                extras.putAll(JSON.parseObject(extrasStr))
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    /**
     * Returns null when paused, when the code id is empty, when the source is blocked or not
     * "gromore", when the SDK is not ready, or on failure or timeout.
     */
    @WorkerThread
    suspend fun load(adInfo: AdInfo, splashAdUuid: String): SplashThirdPartyComposite.GMComposite? {
        if (activityPaused) {
            return null
        }
        // load runs on a worker thread, so the UI callback is switched to Main.
        withContext(Dispatchers.Main) {
            listener.onLoading()
        }
        loadStarted = true
        this.splashAdUuid = splashAdUuid
        extras.put("ad_session_uuid", sessionId)
        loadStartTime = SystemClock.uptimeMillis()

        val codeId = adInfo.content.id
        if (codeId.isNullOrEmpty()) {
            return null
        }

        // 判断是否需要禁用开屏广告
        if (RemoveCommentView.isEnabled() && AppConfig.isSourceBlocked(adInfo.source)) {
            return null
        }

        // 等待SDK初始化完成
        var waitCount = 0
        // waitCount runs 0 to 5, so at most six 100 ms delays (about 600 ms) pass before the final
        // readiness check.
        while (!TTAdSdk.isSdkReady() && waitCount <= 5) {
            delay(100L)
            waitCount++
        }
        if (!TTAdSdk.isSdkReady()) {
            return null
        }

        // 广告请求，超时为15s
        val cancellationSignal = CancellationSignal()
        // Written from the executor thread, and read here only inside the lock on countDownLatch.
        var ret: SplashThirdPartyComposite.GMComposite? = null
        val countDownLatch = CountDownLatch(1)
        try {
            GMThreadUtils.getAdExecutor().execute {
                if (adInfo.source == "gromore") {
                    requestSplashAd(codeId, adInfo, cancellationSignal) {
                        // Deciding under the same lock as the cancel below means a result is
                        // either returned by load or dropped, never both.
                        val kept = synchronized(countDownLatch) {
                            ret = if (cancellationSignal.isCanceled) null else it
                            ret != null
                        }
                        if (!kept && it != null) {
                            // A dropped composite was already added as an observer in
                            // onSplashRenderSuccess, so it is removed here.
                            lifecycle.removeObserver(it)
                        }
                        countDownLatch.countDown()
                    }
                } else {
                    // Non-gromore sources release the latch at once with no ad.
                    ret = null
                    countDownLatch.countDown()
                }
            }
            // Returns on countDown or after 15000 ms; on timeout ret usually stays null.
            countDownLatch.await(MAX_TIME_OUT.toLong(), TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
            // An exception such as an interrupted wait is printed, and load still returns whatever
            // ret holds.
            countDownLatch.countDown()
        }

        synchronized(countDownLatch) {
            // After this, any late callback sees isCanceled and its composite is discarded.
            cancellationSignal.cancel()
            return ret
        }
    }

    /**
     * Each outcome callback invokes loadFinishListener with a composite or null. Example: a
     * 1080x2400 screen with a 300 px bottom bar gives 1080x2100 px for the image size, converted
     * by px2dip for the express size.
     */
    fun requestSplashAd(codeId: String, adInfo: AdInfo, cancellationSignal: CancellationSignal, loadFinishListener: (SplashThirdPartyComposite.GMComposite?) -> Unit) {
        val screenSize = ResourceUtils.getScreenSize(App.getContext())
        val screenWidth = screenSize.width
        val screenHeight = screenSize.height - ResourceUtils.getDimensionPixelSize(App.getContext(), R.dimen.splash_ad_bottom_height)

        val mediationAdSlot = MediationAdSlot.Builder().apply {
            setMuted(true)
            setBidNotify(true)
            setSplashShakeButton(true)
        }.build()
        val adSlot = AdSlot.Builder().apply {
            setCodeId(codeId)
            setSupportDeepLink(true)
            setImageAcceptedSize(screenWidth, screenHeight)
            setExpressViewAcceptedSize(GMThreadUtils.px2dip(screenWidth).toFloat(), GMThreadUtils.px2dip(screenHeight).toFloat())
            setMediationAdSlot(mediationAdSlot)
        }.build()

        AdTracker.Reporter.trackRequest(codeId, sessionId)
        val loadSlotId = SystemClock.uptimeMillis()
        val splashAdListener = object : TTAdNative.CSJSplashAdListener {
            // Left empty because the result is reported from the render callbacks.
            override fun onSplashLoadSuccess(splashAd: CSJSplashAd) {}

            override fun onSplashLoadFail(error: CSJAdError?) {
                val loadSplashEndTime = SystemClock.uptimeMillis()
                val code = error?.code
                val msg = error?.msg

                // 上报请求广告失败状态
                AdTracker.Reporter.trackFail(codeId, sessionId, "code = $code , msg = $msg")
                loadFinishListener.invoke(null)
            }

            override fun onSplashRenderSuccess(splashAd: CSJSplashAd?) {
                AdTracker.Reporter.trackRenderSuccess(codeId, sessionId)
                val loadSplashEndTime = SystemClock.uptimeMillis()
                // isAtLeast(INITIALIZED) is false only once the lifecycle is DESTROYED.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED) && !cancellationSignal.isCanceled) {
                    if (splashAd != null) {
                        val composite = SplashThirdPartyComposite.GMComposite(splashAd, adInfo)
                        // Registered before handing off, so load can remove it if the result is
                        // dropped.
                        lifecycle.addObserver(composite)
                        loadFinishListener.invoke(composite)
                    } else {
                        loadFinishListener.invoke(null)
                    }
                } else {
                    loadFinishListener.invoke(null)
                }
            }

            override fun onSplashRenderFail(splashAd: CSJSplashAd?, error: CSJAdError?) {
                val loadSplashEndTime = SystemClock.uptimeMillis()
                val code = error?.code
                val msg = error?.msg

                // 上报展示广告失败状态
                AdTracker.Reporter.trackFail(codeId, sessionId, "code = $code , msg = $msg")

                loadFinishListener.invoke(null)
            }
        }
        // The SDK timeout matches the latch timeout in load.
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, splashAdListener, MAX_TIME_OUT)
    }

    fun showComposite(composite: SplashThirdPartyComposite.GMComposite) {
        // Merged before the listener is set so show and click tracking include the ad's extra
        // info.
        mergeExtras(composite.adInfo.extraInfo)

        composite.splashAd.setSplashAdListener(SplashAdEventListener(composite.codeId))
        val splashView = composite.splashAd.splashView
        if (splashView != null) {
            // -1 is MATCH_PARENT for both width and height.
            listener.container.addView(splashView, ViewGroup.LayoutParams(-1, -1))
        } else {
            // No view to show, so the splash ends at once.
            listener.onClose()
        }
    }

    /**
     * Inner, so it reads the loader's extras, splashAdUuid and activityPaused.
     */
    inner class SplashAdEventListener(private val codeId: String) : CSJSplashAd.SplashAdListener {
        override fun onSplashAdShow(ad: CSJSplashAd) {
            AdTracker.Reporter.trackShow(codeId, "splash", extras, ad.mediaExtraInfo)

            // 通知广告展示成功
            WorkerManager.enqueue(AdSplashShownTrack(splashAdUuid))

            // show广告，获取show广告的信息
            val mediationAdEcpmInfo: MediationAdEcpmInfo? = ad.mediationManager?.showEcpm
            val ecpm = mediationAdEcpmInfo?.ecpm
            val sdkName = mediationAdEcpmInfo?.sdkName ?: mediationAdEcpmInfo?.customSdkName
        }

        override fun onSplashAdClick(ad: CSJSplashAd) {
            AdTracker.Reporter.trackClick(codeId, "splash", extras, ad.mediaExtraInfo)
        }

        override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
            // When paused, onResume performs the close, so it is skipped here.
            if (!activityPaused) {
                listener.onClose()
            }
        }
    }

    /**
     * 处理广告关闭的方法
     */
    fun close() {
        // Keeps the splash up at least noAdDelay since load start: with 1000 ms and 400 ms elapsed
        // it waits 600 ms; with 1200 ms elapsed it closes at once.
        val endTime = SystemClock.uptimeMillis()
        val timeCost = endTime - loadStartTime
        // 计算需要等待的剩余时间
        val duration = if (timeCost > noAdDelay) 0L else noAdDelay - timeCost
        if (duration <= 0) {
            listener.onClose()
            return
        }
        // The lifecycle scope cancels the delay if the lifecycle is destroyed first, so onClose is
        // then not called.
        lifecycle.coroutineScope.launch {
            delay(duration)
            listener.onClose()
        }
    }

    companion object {
        private const val SAVE_STATE_KEY = "save_state_splash_third_party"
        private const val BUNDLE_ACTIVITY_PAUSED = "bundle_activity_paused"
        /**
         * Milliseconds, used for both the SDK request and the latch wait.
         */
        private const val MAX_TIME_OUT = 15000

        private val supportedSources = setOf("gromore")

        /**
         * Returns the first slot whose source is supported, or null for null data, a type other
         * than "kd_ad_slot", or no matching slot.
         */
        fun findSlot(data: RemoveCommentRepository?): AdInfo? {
            if (data == null || data.type != "kd_ad_slot") {
                return null
            }
            return data.slots.find { it.source in supportedSources }
        }
    }
}
