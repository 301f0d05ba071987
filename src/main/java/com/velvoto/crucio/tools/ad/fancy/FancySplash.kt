/*
 * Loads a splash ad from a bid endpoint, builds an image or video splash view from the first bid
 * and sends its tracking requests. load calls requestBid, which posts the output of
 * buildBidRequest, then reads the first seatbid and bid and chooses image or video by adm.ctype.
 * It wires countdown, click and impression callbacks into ApiSplashView before handing the view to
 * AdCallback.onViewReady. Tracker requests are fire-and-forget, with errors only printed. Any
 * failure before the view is ready ends in onAdError, but coroutine cancellation is rethrown.
 */
package com.velvoto.crucio.tools.ad.fancy

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.SparseArray
import android.view.View
import com.alibaba.fastjson.JSON
import com.facebook.datasource.DataSources
import com.facebook.imagepipeline.request.ImageRequest
import com.velvoto.crucio.tools.ad.ApiSplashView
import com.velvoto.crucio.tools.ad.HttpClient
import com.velvoto.crucio.tools.device.DeviceCacheInfo
import com.velvoto.crucio.ui.web.thirdad.ThirdPartyAdWebviewActivity
import com.velvoto.crucio.ui.widget.ad.ThirdPartyAdVideoView
import image.ImagePipelineProvider
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rtb.Bid
import rtb.BidRequest
import rtb.BidResponse
import com.velvoto.crucio.rx.RxSchedulers as RequestTransformer
import rxutil.RxHelper

/**
 * Fancy 开屏广告处理器
 * 封装 request + response 处理 + UI 构建 + 曝光/点击上报
 */
object FancySplash {

    /** 广告事件回调 */
    interface AdCallback {
        /**
         * Receives the finished ApiSplashView; the impression comes later, through onADPresent.
         */
        fun onViewReady(view: View)
        fun onADClick()
        fun onADPresent()
        fun onDeeplinkOpened()
        fun onAdError(message: String)
        fun onAdDismissed()
    }

    /**
     * Builds one imp from FancyAdConfig and overrides its fields; the ctype list 1, 2, 3, 5
     * matches the values isImageCtype and isVideoCtype accept.
     */
    fun buildBidRequest(codeId: String): BidRequest {
        val app = FancyAdConfig.createApp()
        val device = FancyAdConfig.createDevice()
        val imp = FancyAdConfig.createImp(codeId).apply {
            adtype = 6
            ctype = intArrayOf(1, 2, 3, 5)
            bidtype = 0
        }
        return BidRequest().apply {
            this.imp = arrayOf(imp)
            this.app = app
            this.device = device
        }
    }

    /**
     * 加载并展示 Fancy 开屏广告
     *
     * @param context        上下文
     * @param codeId         广告位 Code ID
     * @param compliance     合规开关，随点击事件一起交给开屏视图
     * @param countDownDuration 倒计时时长
     * @param requestTimeout 请求超时（毫秒）
     * @param callback       事件回调
     */
    suspend fun load(
        context: Context,
        codeId: String,
        compliance: Boolean,
        countDownDuration: Long,
        requestTimeout: Int,
        callback: AdCallback
    ) {
        // A failed or timed-out request reports "网络请求错误" plus the exception message and returns
        // before any parsing.
        val bidResponse = try {
            requestBid(codeId, requestTimeout)
        } catch (e: Throwable) {
            // Rethrowing keeps coroutine cancellation working instead of turning it into an ad
            // error.
            if (e is CancellationException) throw e
            e.printStackTrace()
            callback.onAdError("网络请求错误 ${e.message} ")
            return
        }

        try {
            // requireNotNull throws IllegalArgumentException with the given message, which the
            // outer catch passes to onAdError.
            val seatbid = requireNotNull(bidResponse.seatbid.firstOrNull()) { "response seatbid 空" }
            val bid = requireNotNull(seatbid.bid.firstOrNull()) { "response bid 空" }

            val adm = requireNotNull(bid.adm) { "response adm 空" }
            // Only the first image of adm.img is used; a null or empty list leaves imgObject null,
            // so the image branch is skipped.
            val imgObject = adm.img?.firstOrNull()
            val videoObj = adm.video

            // Runs the impression trackers first, then notifies the caller; image ads call it from
            // showImage, video ads call it from VideoListener.onDurationReady.
            val impressionCallback: (View) -> Unit = {
                reportImpressions(bid.impTrackers)
                callback.onADPresent()
            }
            val errorCallback: (String) -> Unit = { message ->
                callback.onAdError(message)
            }
            // Receives touch coordinates (dx, dy, ux, uy), which fill the placeholders in the
            // click and deeplink tracker URLs.
            val clickListener: (View, Int, Int, Int, Int) -> Unit = { _, dx, dy, ux, uy ->
                reportTrackers(bid.clickTrackers, dx, dy, ux, uy)
                callback.onADClick()
                val opened = if (adm.interact == 3) {
                    // Deeplink trackers and onDeeplinkOpened fire only when startActivity
                    // succeeded.
                    openDeeplink(context, adm.dplink).also { success ->
                        if (success) {
                            reportTrackers(bid.deeplinkTrackers, dx, dy, ux, uy)
                            callback.onDeeplinkOpened()
                        }
                    }
                } else {
                    false
                }
                if (!opened) {
                    // Falls back to the landing page when no deeplink was tried or it failed; a
                    // null or empty land opens nothing.
                    adm.land?.takeIf { it.isNotEmpty() }?.let { land ->
                        ThirdPartyAdWebviewActivity.startActivity(context, land)
                    }
                }
            }

            val dismissCallback: () -> Unit = { callback.onAdDismissed() }

            // A ctype outside both checks, or a matching ctype with no img or video object,
            // reaches error(), whose IllegalStateException ends in onAdError("没有图片或视频").
            val view = when {
                isImageCtype(adm.ctype) && imgObject != null -> {
                    // 先把图片下载到本地，再构建视图
                    withContext(Dispatchers.IO) {
                        try {
                            // Blocks on the IO dispatcher until the image request finishes, so a
                            // failed download ends in onAdError before any view is built.
                            DataSources.waitForFinalResult(
                                ImagePipelineProvider.getImagePipeline().s(ImageRequest.fromUri(imgObject.url), null)
                            )
                        } catch (e: Exception) {
                            throw IOException("图片下载失败")
                        }
                    }
                    val splashView = ApiSplashView(context)
                    // Countdown and click handling are set up before showImage or showVideo, so
                    // both are in place when content appears.
                    splashView.setupCountDown(countDownDuration, dismissCallback)
                    splashView.setupClick(compliance, clickListener)
                    splashView.showImage(imgObject.url, impressionCallback, errorCallback)
                    splashView
                }

                isVideoCtype(adm.ctype) && videoObj != null -> {
                    val splashView = ApiSplashView(context)
                    splashView.setupCountDown(countDownDuration, dismissCallback)
                    splashView.setupClick(compliance, clickListener)
                    splashView.showVideo(
                        videoObj.url,
                        VideoListener(impressionCallback, splashView, errorCallback, bid)
                    )
                    splashView
                }

                else -> error("没有图片或视频")
            }
            // Called only after a branch returned a view, so the caller never gets a half-built
            // view.
            callback.onViewReady(view)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
            callback.onAdError(e.message ?: "数据处理异常")
        }
    }

    // ── 内部方法 ───────────────────────────────────────

    fun isImageCtype(ctype: Int): Boolean {
        // Values 1, 2 and 3 select the image branch in load.
        return ctype == 1 || ctype == 2 || ctype == 3
    }

    fun isVideoCtype(ctype: Int): Boolean {
        // Only value 5 selects the video branch in load.
        return ctype == 5
    }

    suspend fun requestBid(codeId: String, requestTimeout: Int): BidResponse {
        return withContext(Dispatchers.IO) {
            val single = HttpClient.execute(
                HttpClient.newPostRequest(
                    "http://bp.fancyapi.com/rtb?v=1009",
                    JSON.toJSONString(buildBidRequest(codeId)),
                    DeviceCacheInfo.webViewUserAgent
                )
            ).timeout(requestTimeout.toLong(), TimeUnit.MILLISECONDS)
                .map {
                    // A 204 status becomes an IOException, and a null body fails requireNotNull;
                    // both reach load's first catch.
                    val statusCode = it.code()
                    if (statusCode == 204) throw IOException("204 竞价异常")
                    val response = requireNotNull(it.body()) { "body null" }
                    response.string()
                }
            // blockingGet waits on the IO dispatcher; a null parse result fails requireNotNull,
            // which also ends in the network error callback.
            requireNotNull(JSON.parseObject(RxHelper.blockingGet(single), BidResponse::class.java))
        }
    }

    /**
     * 打开 deeplink
     */
    fun openDeeplink(context: Context, deeplink: String): Boolean {
        // Any exception, such as no activity handling the URI, returns false so the caller opens
        // the landing page instead.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
            // NEW_TASK allows starting the activity when the context is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    // ── 曝光/点击上报 ──────────────────────────────────

    fun reportImpressions(impTrackers: Array<String>?) {
        // A null array sends nothing; each URL gets its own GET request, and failures never reach
        // the ad callback.
        impTrackers?.forEach { url ->
            HttpClient.execute(
                HttpClient.newGetRequest(url, DeviceCacheInfo.webViewUserAgent)
            ).compose { RequestTransformer.ioToMain(it) }.subscribeBy(onError = {
                it.printStackTrace()
            }, onSuccess = {
            })
        }
    }

    fun reportTrackers(trackers: Array<String>?, dx: Int, dy: Int, ux: Int, uy: Int) {
        // Each placeholder is replaced wherever it appears; with dx = 120, every ${AUCTION_DX}
        // becomes "120".
        trackers?.forEach { url ->
            val replacedUrl = url.replace("\${AUCTION_DX}", dx.toString())
                .replace("\${AUCTION_DY}", dy.toString())
                .replace("\${AUCTION_UX}", ux.toString())
                .replace("\${AUCTION_UY}", uy.toString())
            HttpClient.execute(
                HttpClient.newGetRequest(replacedUrl, DeviceCacheInfo.webViewUserAgent)
            ).compose { RequestTransformer.ioToMain(it) }.subscribeBy(onError = {
                it.printStackTrace()
            }, onSuccess = {
            })
        }
    }

    /**
     * Sends one GET for a video progress tracker, with failures only printed.
     */
    fun reportVideo(url: String) {
        HttpClient.execute(
            HttpClient.newGetRequest(url, DeviceCacheInfo.webViewUserAgent)
        ).compose { RequestTransformer.ioToMain(it) }.subscribeBy(onError = {
            it.printStackTrace()
        }, onSuccess = {
        })
    }

    /** 视频广告事件监听器（时长就绪时曝光、进度跟踪上报、播放失败回调） */
    class VideoListener(
        val readyCallback: (View) -> Unit,
        val view: ApiSplashView,
        val errorCallback: (String) -> Unit,
        bid: Bid,
    ) : ThirdPartyAdVideoView.VideoEventListener {

        /**
         * Maps each tracker's event value, used as a playback second, to its URL; when two
         * trackers share an event, the later put wins.
         */
        val progressTrackers: SparseArray<String> = SparseArray()

        init {
            // 初始化视频进度追踪器
            bid.video_trackers?.forEach { tracker ->
                progressTrackers.put(tracker.event, tracker.url)
            }
        }

        override fun onProgress(progress: Float, currentPosition: Long) {
            // Integer division floors the position: 5400 ms gives second 5.
            val currentSecond = (currentPosition / 1000).toInt()
            // Seconds with no tracker, or whose tracker already fired, return without reporting.
            val trackUrl = progressTrackers.get(currentSecond, null) ?: return

            // The entry is removed after reporting, so repeated progress calls in the same second
            // report it only once.
            reportVideo(trackUrl)

            // 避免上报重复数据
            progressTrackers.remove(currentSecond)
        }

        override fun onDurationReady(duration: Long) {
            // The impression fires once duration is known, which runs the impression trackers and
            // onADPresent.
            readyCallback(view)
        }

        override fun onError() {
            // Playback failure reaches the caller as onAdError with a fixed message.
            errorCallback("视频播放失败")
        }
    }

}
