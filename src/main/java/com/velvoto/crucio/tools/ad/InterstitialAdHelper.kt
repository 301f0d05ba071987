/*
 * Loads and shows one interstitial ad by trying the slots of a MultipleLuckyBoard in order across
 * four ad SDKs, moving to the next slot whenever one cannot be requested or fails to load.
 * startLoading begins a session with a random id and fills a queue, and loadNextAd takes boards
 * from that queue and sends each to a loader chosen by its platform string. Each loader builds a
 * listener that copies the session id, tracks request, load, show and click events, and on failure
 * calls loadNextAdFor, which goes on only while that session is still current. Loaded ads are
 * shown only while the lifecycle is at least RESUMED, and Baidu and GDT ads are also destroyed
 * when the lifecycle is destroyed.
 */
package com.velvoto.crucio.tools.ad

import adconfig.AdPlatforms
import com.lorradex.video.AdTracker
import android.app.Activity
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.ExpressInterstitialListener
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import debug.DebugTools.AdDebugTools
import unnamed.LuckyBoard
import luckyboard.MultipleLuckyBoard
import java.security.SecureRandom
import java.util.LinkedList

class InterstitialAdHelper(
    private val activity: Activity,
    private val lifecycle: Lifecycle
) {
    /**
     * Tags every tracking event of a session. Each listener copies it once at construction, and
     * its extras use that copy.
     */
    private var sessionId = 0
    /**
     * Queue of boards still to try, taken from the front; each loadNextAd call removes one, and
     * startLoading replaces the whole queue.
     */
    private val boards = LinkedList<LuckyBoard>()

    /**
     * Starts a new attempt chain, with the boards tried in the order the slots list holds them.
     */
    fun startLoading(multipleLuckyBoard: MultipleLuckyBoard) {
        // A fresh id makes failure callbacks from listeners of an earlier session stop advancing
        // the queue, because loadNextAdFor compares against this value.
        sessionId = SecureRandom().nextInt()

        boards.clear()
        boards.addAll(multipleLuckyBoard.slots)
        loadNextAd()
    }

    /**
     * Each rejected board recurses with a reason, so a run of unusable boards is used up in one
     * call chain until some board starts a real request or the queue is empty. This public entry
     * does not check the session id.
     */
    fun loadNextAd(error: String? = "") {
        if (boards.isEmpty()) {
            return
        }
        val board = boards.removeFirstOrNull()
        if (board == null) {
            return
        }

        // A null or empty code id skips the board without any SDK call.
        val codeId = board.slot.codeId
        if (codeId.isNullOrEmpty()) {
            loadNextAd("code id null")
            return
        }

        val platform = board.platform
        // Platforms that need a device id are skipped on devices without oaid or imei
        if (AdDebugTools.isDeviceIdMissing() && AdPlatforms.requiresDeviceId(platform)) {
            loadNextAd("Invalid Device")
            return
        }

        when (platform) {
            "baidu" -> {
                loadBaiduAd(codeId, board)
            }
            "gdt" -> {
                loadGdtAd(codeId, board)
            }
            "oceanengin" -> {
                if (TTAdSdk.isSdkReady()) {
                    // The bytedance loader is skipped on API level 26 even when its SDK reports
                    // ready.
                    if (Build.VERSION.SDK_INT != 26) {
                        loadTtAd(codeId, board)
                    } else {
                        loadNextAd("TT 系统版本不支持")
                    }
                } else {
                    loadNextAd("TT 初始化失败")
                }
            }
            "kuaishou" -> {
                loadKsAd(codeId, board)
            }
            else -> {
                // Platform matching is exact and case-sensitive, so any other string moves
                // straight to the next board.
                loadNextAd("不支持的渠道类型")
            }
        }
    }

    /**
     * Stale-callback guard: a listener built while sessionId was 5 is ignored once startLoading
     * has set it to, say, 9.
     */
    private fun loadNextAdFor(session: Int, error: String) {
        if (session == sessionId) {
            loadNextAd(error)
        }
    }

    private fun loadTtAd(codeId: String, luckyBoard: LuckyBoard) {
        // Requests a full-screen video with a 500x500 express size, deep links on, orientation 1
        // and the LOAD type.
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setExpressViewAcceptedSize(500f, 500f)
            .setSupportDeepLink(true)
            .setOrientation(1)
            .setAdLoadType(TTAdLoadType.LOAD)
            .build()

        // The listener serves as the load callback here and later registers itself as the ad's
        // interaction listener.
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot, TtListener(codeId, luckyBoard))
    }

    private fun loadKsAd(codeId: String, luckyBoard: LuckyBoard) {
        // The kuaishou position id must parse as a Long; a value such as "abc" yields null and
        // skips the board.
        val ksPosId = codeId.toLongOrNull()
        if (ksPosId == null) {
            loadNextAd("KS, posId long error")
            return
        }

        val ksLoadManager = KsAdSDK.getLoadManager()
        if (ksLoadManager == null) {
            loadNextAd("KS, LoadManager null")
            return
        }

        ksLoadManager.loadInterstitialAd(
            KsScene.Builder(ksPosId).screenOrientation(1).build(),
            KsListener(codeId, luckyBoard)
        )
    }

    private fun loadBaiduAd(codeId: String, luckyBoard: LuckyBoard) {
        // The listener is attached before load() so that it receives the load callbacks.
        val interstitialExpressAd = ExpressInterstitialAd(activity, codeId)
        interstitialExpressAd.setLoadListener(BaiduListener(interstitialExpressAd, codeId, luckyBoard))
        interstitialExpressAd.load()

        // One observer is added per load and is not removed, so every Baidu ad created here is
        // destroyed when the lifecycle is destroyed.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                interstitialExpressAd.destroy()
            }
        })
    }

    private fun loadGdtAd(codeId: String, luckyBoard: LuckyBoard) {
        val unifiedInterstitialAdListener = GdtListener(codeId, luckyBoard)
        // The listener has to exist before the ad can be built, so the ad is handed back to it
        // through the lateinit field below.
        val unifiedInterstitial = UnifiedInterstitialAD(activity, codeId, unifiedInterstitialAdListener)

        // Must be set before loadAD, since the listener's callbacks use gdtAd and an unset
        // lateinit would throw.
        unifiedInterstitialAdListener.gdtAd = unifiedInterstitial
        unifiedInterstitial.loadAD()
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                unifiedInterstitial.destroy()
            }
        })
    }

    inner class GdtListener(
        private val codeId: String,
        luckyBoard: LuckyBoard
    ) : UnifiedInterstitialADListener {
        /**
         * Copied once, so later startLoading calls do not change which session this listener
         * reports.
         */
        private val sessionId = this@InterstitialAdHelper.sessionId
        init {
            AdTracker.Gdt.trackRequest(codeId, sessionId)
        }
        private val extras = toExtras(luckyBoard, sessionId)
        lateinit var gdtAd: UnifiedInterstitialAD

        override fun onADReceive() {
            AdTracker.Gdt.trackLoaded(codeId, sessionId)
            // If the screen is not resumed, the loaded ad is destroyed and not shown, and the
            // chain does not move to another board.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                gdtAd.destroy()
                return
            }
            gdtAd.show(activity)
        }

        override fun onNoAD(error: AdError?) {
            AdTracker.Gdt.trackLoadError(codeId, sessionId, "${error?.errorCode},${error?.errorMsg}")
            // A GDT load failure moves on to the next board, but only for the current session.
            loadNextAdFor(sessionId, "GDT ${error?.errorCode},${error?.errorMsg}")
        }

        override fun onRenderSuccess() {
        }

        override fun onRenderFail() {
        }

        override fun onADExposure() {
            AdTracker.Gdt.trackShow(codeId, "interstitial", extras)
        }

        override fun onADClicked() {
            AdTracker.Gdt.trackClick(codeId, "interstitial", extras)
        }

        override fun onADLeftApplication() {
        }

        override fun onADOpened() {
        }

        /**
         * The ad is destroyed after the user closes it.
         */
        override fun onADClosed() {
            gdtAd.destroy()
        }

        override fun onVideoCached() {
        }
    }

    /**
     * One object acts as both the load listener and the interaction listener for the same ad.
     */
    inner class TtListener(
        private val codeId: String,
        luckyBoard: LuckyBoard,
    ) : TTAdNative.FullScreenVideoAdListener,
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        private val sessionId = this@InterstitialAdHelper.sessionId
        private val extras = toExtras(luckyBoard, sessionId)
        private val mediaExtras = mutableMapOf<String, Any>()

        init {
            AdTracker.Tt.trackRequest(codeId, sessionId)
        }

        override fun onError(code: Int, message: String?) {
            AdTracker.Tt.trackLoadError(codeId, sessionId, "$code,$message")
            loadNextAdFor(sessionId, "TT $code,$message")
        }

        /**
         * Loading only records the event; showing waits for the cached callback.
         */
        override fun onFullScreenVideoAdLoad(fullVideoAd: TTFullScreenVideoAd) {
            AdTracker.Tt.trackLoaded(codeId, sessionId)
        }

        @Deprecated("废弃")
        override fun onFullScreenVideoCached() {
        }

        /**
         * Shows the video only after caching finishes and only while resumed; otherwise the ad is
         * dropped without advancing.
         */
        override fun onFullScreenVideoCached(fullVideoAd: TTFullScreenVideoAd) {
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                return
            }
            fullVideoAd.setFullScreenVideoAdInteractionListener(this)
            fullVideoAd.showFullScreenVideoAd(activity)
            // The media extras are copied after show is called, so the show and click events send
            // whatever the map holds at the time they fire.
            mediaExtras.putAll(fullVideoAd.mediaExtraInfo)
        }

        override fun onAdShow() {
            AdTracker.Tt.trackShow(codeId, "interstitial", extras, mediaExtras)
        }

        override fun onAdVideoBarClick() {
            AdTracker.Tt.trackClick(codeId, "interstitial", extras, mediaExtras)
        }

        override fun onAdClose() {
        }

        override fun onVideoComplete() {
        }

        override fun onSkippedVideo() {
        }
    }

    inner class KsListener(
        private val codeId: String,
        luckyBoard: LuckyBoard,
    ) : KsLoadManager.InterstitialAdListener,
        KsInterstitialAd.AdInteractionListener {
        private val sessionId = this@InterstitialAdHelper.sessionId
        private val extras = toExtras(luckyBoard, sessionId)

        init {
            AdTracker.Ks.trackRequest(codeId, sessionId)
        }

        override fun onError(code: Int, message: String?) {
            AdTracker.Ks.trackLoadError(codeId, sessionId, "$code,$message")
            loadNextAdFor(sessionId, "KS $code,$message")
        }

        override fun onRequestResult(adNumber: Int) {
        }

        /**
         * Loaded is tracked before the lifecycle check, so an ad that is loaded while paused
         * counts as loaded but is never shown.
         */
        override fun onInterstitialAdLoad(adList: MutableList<KsInterstitialAd>?) {
            AdTracker.Ks.trackLoaded(codeId, sessionId)
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                return
            }

            // Only the first ad of the list is used; a null or empty list goes through onError,
            // which tracks an error and advances the queue.
            val ksAd = adList?.firstOrNull()
            if (ksAd == null) {
                onError(-1, "ksAd Null")
                return
            }

            ksAd.setAdInteractionListener(this)
            // The interstitial plays with video sound off.
            ksAd.showInterstitialAd(
                activity, KsVideoPlayConfig.Builder()
                    .videoSoundEnable(false)
                    .build()
            )
        }

        override fun onAdClicked() {
            AdTracker.Ks.trackClick(codeId, "interstitial", extras)
        }

        override fun onAdShow() {
            AdTracker.Ks.trackShow(codeId, "interstitial", extras)
        }

        override fun onAdClosed() {
        }

        override fun onPageDismiss() {
        }

        override fun onSkippedAd() {
        }

        override fun onVideoPlayStart() {
        }

        override fun onVideoPlayEnd() {
        }

        override fun onVideoPlayError(code: Int, extra: Int) {
        }
    }

    inner class BaiduListener(
        private val ad: ExpressInterstitialAd,
        private val codeId: String,
        luckyBoard: LuckyBoard
    ) : ExpressInterstitialListener {
        private val sessionId = this@InterstitialAdHelper.sessionId
        private val extras = toExtras(luckyBoard, sessionId)

        init {
            AdTracker.Baidu.trackRequest(codeId, sessionId)
        }

        /**
         * Unlike the other SDKs, the lifecycle is checked before loaded is tracked, so an ad
         * dropped while paused is destroyed without a loaded event.
         */
        override fun onADLoaded() {
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                ad.destroy()
                return
            }

            AdTracker.Baidu.trackLoaded(codeId, sessionId)
            ad.setDialogFrame(true)
            ad.show(activity)
        }

        override fun onAdFailed(errorCode: Int, message: String?) {
            AdTracker.Baidu.trackLoadError(codeId, sessionId, "$errorCode, $message")
            loadNextAdFor(sessionId, "Baidu $errorCode, $message")
        }

        override fun onADExposed() {
            AdTracker.Baidu.trackShow(codeId, "interstitial", extras)
        }

        override fun onAdClick() {
            AdTracker.Baidu.trackClick(codeId, "interstitial", extras)
        }

        /**
         * The ad is destroyed once closed, and the lifecycle observer also destroys it later.
         */
        override fun onAdClose() {
            ad.destroy()
        }

        override fun onAdCacheSuccess() {
        }

        override fun onAdCacheFailed() {
        }

        /**
         * No fill is handled the same as a failed load: the error is tracked and the next board is
         * tried.
         */
        override fun onNoAd(errorCode: Int, message: String?) {
            AdTracker.Baidu.trackLoadError(codeId, sessionId, "$errorCode, $message")
            loadNextAdFor(sessionId, "Baidu $errorCode, $message")
        }

        override fun onLpClosed() {
        }

        @Deprecated("Deprecated in Java")
        override fun onVideoDownloadSuccess() {
        }

        @Deprecated("Deprecated in Java")
        override fun onVideoDownloadFailed() {
        }

        override fun onADExposureFailed() {
        }
    }

    companion object {
        /**
         * Builds the tracking extras from the board's JSON extras string plus ad_session_uuid,
         * which overwrites a key of the same name. For example, extras {"a":1} with session 42
         * give {"a":1,"ad_session_uuid":42}. Invalid JSON makes parseObject throw, and the
         * exception leaves the listener's constructor.
         */
        private fun toExtras(luckyBoard: LuckyBoard, sessionId: Int): JSONObject {
            val extras = JSONObject()
            if (luckyBoard.extras != null) {
                extras.putAll(JSON.parseObject(luckyBoard.extras))
            }
            extras["ad_session_uuid"] = sessionId
            return extras
        }
    }
}
