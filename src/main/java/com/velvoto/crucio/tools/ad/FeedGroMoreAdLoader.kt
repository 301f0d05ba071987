/*
 * Loads one GroMore feed ad on a worker thread. It picks the gromore bid item, hands the SDK
 * request to the IO executor, then blocks on a latch until GroMoreFeedAdListener reports back or
 * ten seconds pass. The CancellationSignal is cancelled once the wait ends, so late results become
 * null. A companion helper runs one ad action per model concurrently and keeps the non-null
 * results.
 */
package com.velvoto.crucio.tools.ad

import ads.model.AdBidItem as AdInfo
import android.app.Activity
import android.os.CancellationSignal
import android.os.SystemClock
import android.util.Log
import android.widget.FrameLayout
import androidx.annotation.WorkerThread
import androidx.lifecycle.Lifecycle
import unnamed.AdEventTracker
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.qq.e.ads.cfg.VideoOption
import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.instances.FileLogger
import com.velvoto.crucio.instances.MmkvSettings
import java.security.SecureRandom
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

open class FeedGroMoreAdLoader(
    val activity: Activity,
    val lifecycle: Lifecycle
) {
    private val secureRandom: SecureRandom by lazy {
        SecureRandom()
    }

    @WorkerThread
    fun loadFeedAdBlocking(
        adPlace: String,
        luckyBoards: List<AdInfo>?,
        acceptedWidth: Int,
        acceptedHeight: Int,
    ): FeedAdComposite.GMComposite? {
        // Only the first item whose channel is exactly "gromore" is used; a null list, or one with
        // no match, returns null without a request.
        val adInfo = luckyBoards?.firstOrNull { info -> info.channel == "gromore" } ?: return null
        val codeId = adInfo.data.id
        if (codeId.isNullOrEmpty()) {
            return null
        }
        val start = SystemClock.uptimeMillis()
        // This random session number tags every log line and tracker report for this one load.
        val session = secureRandom.nextInt()
        val cancellationSignal = CancellationSignal()
        var result: FeedAdComposite.GMComposite? = null
        val latch = CountDownLatch(1)
        // Runs on the thread the SDK calls back on. A result that arrives after cancellation is
        // stored as null, and the countdown releases the waiting thread.
        val loadFinishListener: (feedAd: FeedAdComposite.GMComposite?) -> Unit = { feedAd ->
            result = if (cancellationSignal.isCanceled) null else feedAd
            latch.countDown()
        }
        try {
            ioExecutor.execute {
                if (adInfo.channel == "gromore") {
                    requestFeedAd(
                        codeId,
                        adPlace,
                        session,
                        adInfo,
                        acceptedWidth,
                        acceptedHeight,
                        cancellationSignal,
                        loadFinishListener
                    )
                } else {
                    loadFinishListener(null)
                }
            }
            // On timeout the wait just returns, and result stays null unless the listener already
            // set it.
            latch.await(10000, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
            // If handing the work to the executor throws, the load counts as failed and null is
            // returned.
            latch.countDown()
        }
        // Cancelling after the wait makes any later callback store null and makes the listener
        // destroy ads it still receives.
        cancellationSignal.cancel()
        val isSuccess = result != null
        log(
            Log.DEBUG,
            "Session $session 加载广告 ${if (isSuccess) "成功" else "失败"}" +
                    " 广告位=${adInfo.data.id}，耗时 ${SystemClock.uptimeMillis() - start}) "
        )
        return result
    }

    /**
     * 通过 GroMore 请求一条信息流广告，结果交给 loadFinishListener
     */
    private fun requestFeedAd(
        codeId: String,
        adPlace: String,
        session: Int,
        adInfo: AdInfo,
        acceptedWidth: Int,
        acceptedHeight: Int,
        cancellationSignal: CancellationSignal,
        loadFinishListener: (FeedAdComposite.GMComposite?) -> Unit
    ) {
        // Without a ready SDK, the caller is released at once with null instead of waiting out the
        // timeout.
        if (!TTAdSdk.isSdkReady()) {
            loadFinishListener(null)
            return
        }

        // Muted playback, bid notification, GDT video between 5 and 60 seconds that always
        // auto-plays muted, and a 0 by 0 GDT logo layout.
        val slot = MediationAdSlot.Builder()
            .setMuted(true)
            .setBidNotify(true)
            .setExtraObject("key_gdt_min_video_duration", 5)
            .setExtraObject("key_gdt_max_video_duration", 60)
            .setExtraObject(
                "key_gdt_video_option", VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                    .build()
            )
            .setExtraObject(
                "key_gdt_native_logo_params",
                FrameLayout.LayoutParams(0, 0)
            )
            .build()

        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(acceptedWidth, acceptedHeight)
            .setMediationAdSlot(slot)
            .setAdCount(1)
            .build()

        // The request is reported first, so the later receive or error report shares its session
        // and code id.
        AdEventTracker.AdEventReporter.reportRequest(session, codeId)

        val load = SystemClock.uptimeMillis()
        TTAdSdk.getAdManager().createAdNative(activity).loadFeedAd(
            adSlot,
            GroMoreFeedAdListener(
                session,
                codeId,
                load,
                loadFinishListener,
                this,
                cancellationSignal,
                adPlace,
                adInfo,
            )
        )
    }

    companion object {
        private val ioExecutor = Dispatchers.IO.asExecutor()

        suspend fun asyncLoadAds(
            modelLuckyBoardMaps: Map<Any, List<AdInfo>>,
            adAction: suspend (List<AdInfo>) -> FeedAdComposite?
        ): Map<Any, FeedAdComposite> =
            coroutineScope {
                // Each entry gets its own async child, and an entry whose action returns null is
                // dropped. Under coroutineScope, a failing child cancels the others and its
                // exception reaches the caller.
                modelLuckyBoardMaps.entries.map { entry ->
                    async {
                        val model = entry.key
                        val adList = entry.value
                        val ad = adAction(adList) ?: return@async null
                        model to ad
                    }
                }.awaitAll().filterNotNull().toMap()
            }

        fun log(priority: Int, content: String) {
            // Content reaches the file logger only when the file_logger_enable setting is true,
            // and that setting defaults to false.
            val isEnable = MmkvSettings.getBoolean2("file_logger_enable", false)
            if (isEnable) {
                FileLogger.getInstance().log(content)
            }
        }
    }
}
