/*
 * Loads one GroMore feed ad synchronously for a caller on a worker thread. loadGromoreAd picks the
 * gromore bid item, hands the request to an IO executor through dispatchGromore, and blocks on a
 * latch for up to 10 seconds. loadFeedAd2 builds the slot and starts the SDK request, and
 * FeedAdLoadListener reports a wrapped ad or null through the same callback. A CancellationSignal
 * shared by caller and listener marks the wait as over, so an ad that arrives late is destroyed or
 * dropped instead of returned. Loaded ads become observers of the given Lifecycle, and timings are
 * written to a file log only when a setting enables it.
 */
package com.velvoto.crucio.tools.ad

import analytics2.AdTrack
import ads.model.AdBidItem
import android.app.Activity
import android.os.CancellationSignal
import android.os.SystemClock
import android.widget.FrameLayout
import androidx.annotation.WorkerThread
import androidx.lifecycle.Lifecycle
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.qq.e.ads.cfg.VideoOption
import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.instances.FileLogger
import com.velvoto.crucio.instances.MmkvSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import java.security.SecureRandom
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The Activity is used for createAdNative and download handling; lifecycle is the one that each
 * loaded ad observes.
 */
open class FeedAdLoader(_context: Activity, val lifecycle: Lifecycle) {
    private val activity: Activity = _context

    /**
     * SecureRandom is created on first use, when the first session id is drawn.
     */
    private val randomLazy = lazy { SecureRandom() }

    private val random by randomLazy

    /**
     * Blocks up to 10 s and returns null when boards are null, no item has channel gromore, its
     * data id is null or empty, the SDK fails, or no result arrives before the wait ends.
     */
    @WorkerThread
    fun loadGromoreAd(
        adPlace: String,
        luckyBoards: List<AdBidItem>?,
        acceptedWidth: Int,
        acceptedHeight: Int
    ): FeedAdComposite.GMComposite? {
        // 获取服务端下发的光锥广告位
        val boards = luckyBoards ?: return null
        // 筛选出需要的 gromore 信息流广告位
        val gromoreLuckyBoard = boards.firstOrNull { it.channel == "gromore" } ?: return null
        // 服务端下发了广告位信息
        val platformPlaceCode = gromoreLuckyBoard.data.id
        // Only the first gromore item is tried; without a placement id there is nothing to
        // request.
        if (platformPlaceCode.isNullOrEmpty()) return null

        // 本次广告会话，用于生命周期追踪
        val startTime = SystemClock.uptimeMillis()
        // Random int that tags this request's log lines and tracking events so they can be matched
        // up.
        val sessionUuid = random.nextInt()

        // 带超时去获取广告对象
        var gromoreFeedAd: FeedAdComposite.GMComposite? = null
        // Shared with the listener: once cancelled, a result arriving later is destroyed there or
        // discarded in the callback below.
        val cancellationSignal = CancellationSignal()
        val latch = CountDownLatch(1)
        try {
            dispatchGromore(gromoreLuckyBoard, platformPlaceCode, adPlace, sessionUuid, acceptedWidth, acceptedHeight, cancellationSignal) {
                // 不管是不是成功都会回调。已被取消（超时）时丢弃返回值
                gromoreFeedAd = if (cancellationSignal.isCanceled) null else it
                latch.countDown()
            }
            // Returns after 10 000 ms even if no callback ran. The boolean result is ignored, so
            // gromoreFeedAd simply stays null in that case.
            latch.await(10000L, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
            // Reached if dispatching throws or the wait is interrupted; the code then cancels and
            // returns whatever result is set, usually null.
            latch.countDown()
        }
        // 取消超时任务
        cancellationSignal.cancel()

        val success = gromoreFeedAd != null
        val endTime = SystemClock.uptimeMillis()
        // The duration is measured on the uptime clock. For example, a start of 1000 and an end of
        // 1350 log 耗时 350.
        FeedAdLogger.log(3, "Session $sessionUuid 加载广告 ${if (success) "成功" else "失败"} 广告位=${gromoreLuckyBoard.data.id}，耗时 ${endTime - startTime}) ")

        return gromoreFeedAd
    }

    /**
     * Dispatchers.IO used as a plain Executor, so the SDK request starts on a pooled background
     * thread rather than on the blocked caller.
     */
    private val ioExecutor = Dispatchers.IO.asExecutor()

    private fun dispatchGromore(
        item: AdBidItem,
        platformPlaceCode: String,
        adPlace: String,
        sessionUuid: Int,
        adWidth: Int,
        adHeight: Int,
        cancellationSignal: CancellationSignal,
        loadFinish: (FeedAdComposite.GMComposite?) -> Unit
    ) {
        ioExecutor.execute {
            // Any other channel reports null at once, so the waiting thread is released instead of
            // timing out.
            if (item.channel == "gromore") {
                loadFeedAd2(
                    platformPlaceCode,
                    adPlace,
                    sessionUuid,
                    item,
                    adWidth,
                    adHeight,
                    cancellationSignal,
                    loadFinish
                )
            } else {
                loadFinish.invoke(null)
            }
        }
    }

    private fun loadFeedAd2(
        codeId: String,
        adPlace: String,
        sessionUuid: Int,
        adInfo: AdBidItem,
        acceptedWidth: Int,
        acceptedHeight: Int,
        cancellationSignal: CancellationSignal,
        loadFinishListener: (FeedAdComposite.GMComposite?) -> Unit
    ) {
        // If the SDK is not initialised, null is reported immediately rather than leaving the
        // caller to wait out the 10 s.
        if (!TTAdSdk.isSdkReady()) {
            loadFinishListener.invoke(null)
            return
        }
        // 声明穿山甲广告请求对象
        val manager = TTAdSdk.getAdManager()
        // Passes 5 and 60 as the GDT minimum and maximum video duration extras, with muted
        // autoplay and bid notification enabled.
        val mediationAdSlot = MediationAdSlot.Builder()
            .setMuted(true)
            .setBidNotify(true)
            .setExtraObject("key_gdt_min_video_duration", 5)
            .setExtraObject("key_gdt_max_video_duration", 60)
            .setExtraObject("key_gdt_video_option", VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).build())
            // 为优量汇指定 logo 大小
            .setExtraObject("key_gdt_native_logo_params", FrameLayout.LayoutParams(0, 0))
            .build()
        // setAdCount(1) asks for a single ad, which matches onFeedAdLoad keeping only the first
        // list entry.
        val adSlot = AdSlot.Builder()
            // 广告位id
            .setCodeId(codeId)
            // 是否支持 Deep Link
            .setSupportDeepLink(true)
            // 这个是内部原始广告图的尺寸，不是渲染尺寸（不设置有可能导致显示失败）
            .setImageAcceptedSize(acceptedWidth, acceptedHeight)
            .setMediationAdSlot(mediationAdSlot)
            .setAdCount(1)
            .build()
        // 数据埋点：广告调用接口请求
        AdTrack.GmAdEvents.trackRequest(codeId, sessionUuid)
        // The listener measures load time from here, so its figure excludes the time spent waiting
        // on the executor.
        val requestTime = SystemClock.uptimeMillis()
        // 加载方法内部有异步操作 广告异步回调
        manager.createAdNative(activity).loadFeedAd(
            adSlot,
            FeedAdLoadListener(sessionUuid, codeId, requestTime, loadFinishListener, cancellationSignal, adPlace, adInfo)
        )
    }

    /**
     * Carries the SDK's asynchronous result back to the blocked caller; every path through each
     * callback ends by invoking loadFinishListener once.
     */
    inner class FeedAdLoadListener(
        private val sessionUuid: Int,
        private val platformCodeId: String,
        private val startTime: Long,
        private val loadFinishListener: (FeedAdComposite.GMComposite?) -> Unit,
        private val cancellationSignal: CancellationSignal,
        private val adPlace: String,
        private val luckyBoard: AdBidItem
    ) : TTAdNative.FeedAdListener {

        // 获取广告素材错误时调用
        override fun onError(errCode: Int, message: String?) {
            val endTime = SystemClock.uptimeMillis()
            FeedAdLogger.log(
                5,
                "Session $sessionUuid 失败原因：广告位=$platformCodeId，SDK信息=$errCode-$message。 耗时 ${endTime - startTime}"
            )
            // 数据埋点：广告请求失败
            AdTrack.GmAdEvents.trackError(platformCodeId, sessionUuid, "code = $errCode , msg =  $message")
            loadFinishListener.invoke(null)
        }

        override fun onFeedAdLoad(feedAds: List<TTFeedAd>?) {
            val endTime = SystemClock.uptimeMillis()
            // 数据埋点：广告调用接口请求完成
            AdTrack.GmAdEvents.trackReceive(platformCodeId, sessionUuid)
            // A null or empty list counts as a failure; any extra entries are ignored.
            val feedAd = feedAds?.getOrNull(0)
            if (feedAd == null) {
                loadFinishListener.invoke(null)
                return
            }
            // isAtLeast(INITIALIZED) is false only in DESTROYED. So a destroyed lifecycle or an
            // expired wait destroys every returned ad instead of handing it on.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED) || cancellationSignal.isCanceled) {
                feedAds?.forEach { it.destroy() }
                loadFinishListener.invoke(null)
                return
            }
            // 穿山甲
            val mediation = feedAd.mediationManager
            mediation?.isExpress
            // 只有当广告交互类型是下载时才需要调用
            if (feedAd.interactionType == 4) {
                feedAd.setActivityForDownloadApp(activity)
            }
            // For image modes 5, 15 and 166, the video cover is used when its URL is non-empty,
            // and otherwise the first list image. Other modes take the first list image. For
            // example, mode 15 with an empty cover URL falls back to imageList[0], which may
            // itself be null.
            val imageList = when (feedAd.imageMode) {
                5,
                15,
                166 -> {
                    feedAd.videoCoverImage.let {
                        if (!it?.imageUrl.isNullOrEmpty()) {
                            it
                        } else {
                            feedAd.imageList?.getOrNull(0)
                        }
                    }
                }
                else -> {
                    feedAd.imageList?.getOrNull(0)
                }
            }
            // 创建广告包装对象以方便持有并配合生命周期管理
            val feedAdComposite = FeedAdComposite.GMComposite(feedAd, platformCodeId, adPlace, luckyBoard, imageList, sessionUuid)
            // 添加监听用以响应生命周期时间
            lifecycle.addObserver(feedAdComposite)
            // The ad is handed over only after it is registered with the lifecycle.
            loadFinishListener.invoke(feedAdComposite)
        }
    }

    private object FeedAdLogger {
        /**
         * Reads file_logger_enable on every call, so toggling it takes effect immediately. Nothing
         * is written while it is false or unset.
         */
        fun log(level: Int, message: String) {
            val open = MmkvSettings.getBoolean2("file_logger_enable", false)
            if (open) {
                FileLogger.getInstance().log(message)
            }
        }
    }
}
