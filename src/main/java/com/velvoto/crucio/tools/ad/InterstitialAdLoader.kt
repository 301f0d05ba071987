/*
 * Loads one GroMore full-screen video ad synchronously for a worker-thread caller and later shows
 * it on the stored activity. loadGromoreAd picks the gromore bid item, blocks overlapping loads
 * with the loading flag, runs dispatchGromore on GMThreadUtils.adExecutor, and waits up to 30
 * seconds on a latch. InterstitialAdListener receives the SDK result, wraps the ad and registers
 * it with the Lifecycle. Acting as the ad's interaction listener, it then sends exposure and click
 * tracking. sessionId is rewritten per load and copied by each listener when it is created.
 */
package com.velvoto.crucio.tools.ad

import analytics2.AdTrack
import ads.model.AdBidItem
import android.os.CancellationSignal
import android.os.SystemClock
import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.velvoto.crucio.bean.ad.InterstitialAdComposite
import com.velvoto.crucio.tools.ad.gromore.GMThreadUtils
import java.security.SecureRandom
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class InterstitialAdLoader(_context: FragmentActivity, _lifecycle: Lifecycle) {
    private val activity: FragmentActivity = _context
    private val lifecycle: Lifecycle = _lifecycle
    /**
     * Starts at 0 and is replaced under the lock before the request that reads it is made.
     */
    private var sessionId: Int = 0
    /**
     * Volatile so that the plain resets to false made outside the lock are seen by the next
     * caller's synchronized check.
     */
    @Volatile
    private var loading = false

    @WorkerThread
    fun loadGromoreAd(
        // 服务端下发的光锥广告
        boards: List<AdBidItem>?
    ): InterstitialAdComposite.GMComposite? {
        if (boards == null) return null
        // 获取服务端下发的光锥广告位信息规则对应一个广告位
        val interstitialAdBoard = boards.find { it.channel == "gromore" } ?: return null
        // The check-and-set under the lock lets only one load run at a time; a second caller gets
        // null at once instead of waiting.
        synchronized(this) {
            if (loading) return null
            // Listeners take this field when created and use that id for the ad's events.
            sessionId = SecureRandom().nextInt()
            loading = true
        }
        // 服务端下发了广告位信息
        val interstitialAdPlace = interstitialAdBoard.data.id
        // The flag must be cleared on this early return, or every later call would return null.
        if (interstitialAdPlace.isNullOrEmpty()) {
            loading = false
            return null
        }
        val startTime = SystemClock.uptimeMillis()
        // 带超时去获取广告对象
        var gromoreFullScreenAd: InterstitialAdComposite.GMComposite? = null
        val cancellationSignal = CancellationSignal()
        val latch = CountDownLatch(1)
        try {
            // The request starts on adExecutor, which leaves this thread free to block on the
            // latch.
            val executor = GMThreadUtils.adExecutor
            executor.execute {
                dispatchGromore(interstitialAdBoard, interstitialAdPlace, cancellationSignal) {
                    gromoreFullScreenAd = if (cancellationSignal.isCanceled) null else it
                    latch.countDown()
                }
            }
            // Waits at most 30 000 ms. After a timeout, the signal cancelled below makes the
            // listener report null for any late ad.
            latch.await(30000L, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            // Covers a rejected execute or an interrupted wait; the method then returns whatever
            // result was set, usually null.
            latch.countDown()
        }
        // 取消超时任务
        cancellationSignal.cancel()

        val endTime = SystemClock.uptimeMillis()
        // Cleared on every path past the lock, including timeout and exception, so the next load
        // can proceed.
        loading = false
        return gromoreFullScreenAd
    }

    private fun dispatchGromore(
        item: AdBidItem,
        platformPlaceCode: String,
        cancellationSignal: CancellationSignal,
        loadFinishListener: (InterstitialAdComposite.GMComposite?) -> Unit
    ) {
        if (item.channel == "gromore") {
            loadFullScreenAd(platformPlaceCode, item, cancellationSignal, loadFinishListener)
        } else {
            loadFinishListener.invoke(null)
        }
    }

    private fun loadFullScreenAd(
        codeId: String,
        adInfo: AdBidItem,
        cancellationSignal: CancellationSignal,
        loadFinishListener: (InterstitialAdComposite.GMComposite?) -> Unit
    ) {
        // Reports null at once when the SDK is not ready, so the caller does not sit through the
        // full 30 s.
        if (!TTAdSdk.isSdkReady()) {
            loadFinishListener.invoke(null)
            return
        }
        val manager = TTAdSdk.getAdManager()
        // 数据埋点：广告调用接口请求
        AdTrack.GmAdEvents.trackRequest(codeId, sessionId)
        val mediationAdSlot = MediationAdSlot.Builder()
            .setMuted(true)
            .setBidNotify(true)
            .setAllowShowCloseBtn(true)
            .build()
        val adSlot = AdSlot.Builder()
            // 广告位id
            .setCodeId(codeId)
            // 是否支持 Deep Link
            .setSupportDeepLink(true)
            // 竖屏
            .setOrientation(TTAdConstant.VERTICAL)
            .setMediationAdSlot(mediationAdSlot)
            .setAdLoadType(TTAdLoadType.LOAD)
            .build()
        // 加载方法内部有异步操作 广告异步回调
        manager.createAdNative(activity).loadFullScreenVideoAd(adSlot, InterstitialAdListener(codeId, adInfo, cancellationSignal, loadFinishListener))
    }


    /**
     * Always shows on the activity given to the constructor.
     */
    fun showAd(adComposite: InterstitialAdComposite.GMComposite) {
        adComposite.nativeAd.showFullScreenVideoAd(activity)
    }

    private object InterstitialExtrasFactory {
        /**
         * Copies every key from the item's track JSON, then sets ad_session_uuid last so it
         * overrides a same-named key. For example, track {a:1, ad_session_uuid:0} with session 42
         * gives {a=1, ad_session_uuid=42}. A null track adds nothing, and a malformed one makes
         * parseObject throw.
         */
        fun buildExtras(luckyBoard: AdBidItem, sessionUuid: Int): JSONObject {
            val extras = JSONObject()
            // 基础数据源自上游 track
            luckyBoard.track?.let {
                val map: JSONObject = JSON.parseObject(it)
                extras.putAll(map)
            }
            // 录入本次广告会话 id
            extras["ad_session_uuid"] = sessionUuid
            return extras
        }
    }

    /**
     * Serves as the load listener and, once an ad arrives, as that ad's interaction listener, so
     * its tracking state belongs to the load that fetched the ad.
     */
    inner class InterstitialAdListener(
        private val codeId: String,
        private val adInfo: AdBidItem,
        private val cancellationSignal: CancellationSignal,
        private val loadFinishListener: (InterstitialAdComposite.GMComposite?) -> Unit
    ) : TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        private var fullScreenAd: TTFullScreenVideoAd? = null
        /**
         * Copied at construction, so a later load rewriting sessionId does not change this ad's
         * events.
         */
        private val loadSessionId: Int = sessionId

        // 数据埋点用到的附加数据，延迟初始化
        private val extrasLazy = lazy(LazyThreadSafetyMode.NONE) {
            InterstitialExtrasFactory.buildExtras(adInfo, loadSessionId)
        }
        /**
         * Filled from the ad's media extra info on a successful load; it stays empty otherwise.
         */
        private val mediaExtras = mutableMapOf<String, Any?>()

        /**
         * Extras are built on the first exposure or click rather than at load time. NONE mode
         * skips locking on that first access.
         */
        private val extras by extrasLazy

        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
            if (ad == null) {
                loadFinishListener.invoke(null)
                return
            }
            // A destroyed lifecycle or an expired wait yields null without tracking receipt or
            // attaching the interaction listener.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED) || cancellationSignal.isCanceled) {
                loadFinishListener.invoke(null)
                return
            }

            // 数据埋点
            AdTrack.GmAdEvents.trackReceive(codeId, loadSessionId)

            ad.setFullScreenVideoAdInteractionListener(this)
            mediaExtras.putAll(ad.mediaExtraInfo)

            // 创建广告包装对象以方便持有并配合生命周期管理
            val feedAdComposite = InterstitialAdComposite.GMComposite(ad, adInfo)
            // 添加监听用以响应生命周期时间
            lifecycle.addObserver(feedAdComposite)
            loadFinishListener.invoke(feedAdComposite)
        }

        @Deprecated("Deprecated in Java")
        override fun onFullScreenVideoCached() {

        }

        override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
            // onAdShow and onAdClose read this ad, which stays null until the SDK reports the
            // video cached.
            fullScreenAd = ad
        }

        override fun onError(errCode: Int, message: String?) {
            // 数据埋点
            AdTrack.GmAdEvents.trackError(codeId, loadSessionId, "$errCode,$message")
            loadFinishListener.invoke(null)
        }

        override fun onAdShow() {

            val ecpm = fullScreenAd?.mediationManager?.showEcpm
            ecpm?.ecpm

            // 数据埋点
            AdTrack.GmAdEvents.trackExposureWithMedia(codeId, "fullscreen_video", extras, mediaExtras as Map<String, Any>)
        }

        /**
         * Reuses the extras built at exposure, or builds them now if no exposure came first.
         */
        override fun onAdVideoBarClick() {
            // 数据埋点
            AdTrack.GmAdEvents.trackClickWithMedia(codeId, "fullscreen_video", extras, mediaExtras as Map<String, Any>)
        }

        override fun onAdClose() {

            // Destroys the ad through the cached reference's mediation manager and drops the
            // reference; without a cache callback, nothing is destroyed here.
            fullScreenAd?.mediationManager?.destroy()
            fullScreenAd = null
        }

        override fun onVideoComplete() {
        }

        override fun onSkippedVideo() {
        }
    }
}
