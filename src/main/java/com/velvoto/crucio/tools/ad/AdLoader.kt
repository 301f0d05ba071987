/*
 * Picks one native feed ad for a placement by comparing ad-network offers. loadFeedAds splits the
 * configured slots into bidding and normal ones. It fires all bidding slots in parallel through
 * loadSingleAd and keeps what arrives within 2 s. It then tries normal slots one at a time,
 * highest price first, and takes the first one that loads and beats the best bid. loadSingleAd
 * passes each slot to loadByChannel, which dispatches on the channel string to a per-network
 * loader. Each loader answers through one (FeedAdComposite?) -> Unit callback, checks the shared
 * CancellationSignal and the Lifecycle before keeping an ad, and registers every kept ad as a
 * Lifecycle observer; win and loss notifications then go out on the IO executor.
 */
package com.velvoto.crucio.tools.ad

import android.app.Activity
import android.content.res.Resources
import android.os.Build
import android.os.CancellationSignal
import android.os.SystemClock
import android.util.Log
import androidx.annotation.WorkerThread
import androidx.lifecycle.Lifecycle
import com.alibaba.fastjson.JSONObject
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.mobads.sdk.api.RequestParameters
import com.dalrilor.fusion.NativeUnifiedAd
import com.dalrilor.fusion.NativeUnifiedAdListener
import com.dalrilor.fusion.NativeUnifiedAdResponse
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsImage
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsNativeAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.model.AdExposureFailedReason
import com.kwad.sdk.api.model.NativeAdExtraData
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError
import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.instances.AppPreferences
import com.velvoto.crucio.instances.FileLogger
import com.velvoto.crucio.network.api.KdAdApi
import com.talnobex.appsdkdex.WMAdSdk
import com.talnobex.appsdkdex.ads.WMAdNativePot
import com.talnobex.common.Ilistener.XAdNativePotListener
import com.talnobex.common.nativepot.AdBaseInfo
import com.talnobex.common.nativepot.NativeWMResponse
import gb.DeviceIdManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.supervisorScope
import mb.AdStats
import screen.ScreenUtils
import q7.AdInfo
import q7.KuaidianAd
import va.AdChannelPolicy
import java.security.SecureRandom
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * Loads ads against one Activity, which the network SDKs receive as their context, and one
 * Lifecycle, which gates every result. An ad that arrives once the lifecycle is DESTROYED is
 * dropped, and every ad that is kept is added to the lifecycle as an observer.
 */
class AdLoader(_context: Activity, val lifecycle: Lifecycle) {
    private val activity: Activity = _context
    /**
     * Created on first use. Its nextInt gives each loadFeedAds call a session id that ties that
     * call's log lines and stats together. Ids can be negative and are not checked for repeats.
     */
    val secureRandom by lazy { SecureRandom() }

    /**
     * Blocks the calling thread for up to 2 s while waiting for bids, then for up to about 2 s for
     * each normal slot it tries. Returns null for a null or empty list, or when nothing loads.
     * Only boards whose strategy is "bidding" or "normal" take part; any other strategy is
     * ignored.
     */
    @WorkerThread
    fun loadFeedAds(adPlace: String, luckyBoards: List<AdInfo>?, supportChannels: Set<String>, totalTimeout: Long = 8000): FeedAdComposite? {
        if (luckyBoards.isNullOrEmpty()) return null

        val start = SystemClock.uptimeMillis()
        val sessionId = secureRandom.nextInt()

        val filteredLuckyBoards = luckyBoards
        val biddingBoards = ArrayList<AdInfo>()
        val normalBoards = ArrayList<AdInfo>()
        for (luckyBoard in filteredLuckyBoards) {
            when (luckyBoard.strategy) {
                "bidding" -> biddingBoards.add(luckyBoard)
                "normal" -> normalBoards.add(luckyBoard)
            }
        }
        // Highest price first, so the first normal slot that loads is the most valuable one still
        // left to try.
        if (normalBoards.size > 1) {
            normalBoards.sortWith { o1, o2 -> o2.price.compareTo(o1.price) }
        }

        val biddingResults = ArrayList<FeedAdComposite>()
        // Read and written under the biddingResults monitor. Once it is true, bids that finish
        // after the 2 s wait are no longer added, so the list stays stable while it is sorted and
        // reported.
        var biddingClosed = false
        val biddingSignals = ArrayList<CancellationSignal>()
        // One count per bidding slot. With no bidding slots the count is zero and the await below
        // returns at once. Each countDown comes from loadSingleAd's callback, which loadSingleAd
        // invokes once on every path.
        val biddingLatch = CountDownLatch(biddingBoards.size)
        for (luckyBoard in biddingBoards) {
            val cancellationSignal = CancellationSignal()
            biddingSignals.add(cancellationSignal)
            // Each bidding slot loads on its own IO thread. loadSingleAd blocks for up to 2 s, so
            // these requests run side by side.
            ioExecutor.execute {
                loadSingleAd(luckyBoard, adPlace, sessionId, supportChannels, cancellationSignal) { adComposite: FeedAdComposite? ->
                    synchronized(biddingResults) {
                        if (adComposite != null && !biddingClosed) {
                            biddingResults.add(adComposite)
                        }
                    }
                    biddingLatch.countDown()
                }
            }
        }
        try {
            //等待全部广告加载完毕，最多等待2s
            biddingLatch.await(2000, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Cancelling tells any loader still running to discard or destroy its ad instead of
        // keeping it.
        biddingSignals.forEach { it.cancel() }
        synchronized(biddingResults) {
            biddingClosed = true
        }

        // Sorted by price, highest first, so firstOrNull is the best bid and reportBiddingPrices
        // can read the second price at index 1.
        if (biddingResults.size > 1) {
            biddingResults.sortWith { o1: FeedAdComposite, o2: FeedAdComposite -> o2.getPrice().compareTo(o1.getPrice()) }
        }
        val bestBidding = biddingResults.firstOrNull()

        for (luckyBoard in normalBoards) {
            val totalTime = SystemClock.uptimeMillis() - start
            // A normal slot is tried only if it pays more than the best bid, or more than 0 when
            // there is no bid, and the total time budget is not used up. Example: best bid 300 and
            // normal prices 500, 300, 200 means only 500 is tried. The time check runs before each
            // attempt. With the default 8000 and every wait running its full 2 s, attempts start
            // near 2000, 4000 and 6000 ms, and the next one is skipped.
            if (luckyBoard.price <= (bestBidding?.getPrice() ?: 0) || totalTime >= totalTimeout) {
                continue
            }

            val normalResultRef = Ref.ObjectRef<FeedAdComposite?>()
            // Runs on this thread. loadSingleAd blocks until it has a result and invokes the
            // callback before returning, so normalResultRef is already filled when the next line
            // reads it.
            loadSingleAd(luckyBoard, adPlace, sessionId, supportChannels, CancellationSignal()) { adComposite: FeedAdComposite? ->
                normalResultRef.element = adComposite
            }
            val normalResult = normalResultRef.element
            if (normalResult != null) {
                // A loaded normal ad wins outright. Every collected bid, the best one included,
                // gets a loss notification carrying the normal ad's price and channel.
                dispatchBiddingLoss(biddingResults, normalResult)
                log(Log.INFO, "信息流广告使用：常规广告，Session $sessionId，渠道=${normalResult.getChannel()}，广告位=${normalResult.getCodeId()}, 价格=${normalResult.getPrice()} 。耗时 ${SystemClock.uptimeMillis() - start}")
                return normalResult
            }
        }
        // Reached only when no normal slot loaded. The highest bid wins, and reportBiddingPrices
        // tells the others they lost.
        if (bestBidding != null) {
            reportBiddingPrices(sessionId, biddingResults)
            log(Log.INFO, "信息流广告使用：竞价广告，Session $sessionId，渠道=${bestBidding.getChannel()}，广告位=${bestBidding.getCodeId()}, 价格=${bestBidding.getPrice()} 。耗时 ${SystemClock.uptimeMillis() - start}")
            return bestBidding
        }

        return null
    }

    /**
     * Loads one slot and calls loadFinishListener once, on the calling thread. It passes null when
     * the slot has no code id, its channel is not in supportChannels, the signal is already
     * cancelled, the device lacks an id the channel needs, or nothing arrives within 2 s.
     */
    @WorkerThread
    fun loadSingleAd(
        luckyBoard: AdInfo,
        adPlace: String,
        sessionUuid: Int,
        supportChannels: Set<String>,
        cancellationSignal: CancellationSignal,
        loadFinishListener: (FeedAdComposite?) -> Unit
    ) {
        val adCode = luckyBoard.adUnit.codeId
        if (adCode.isNullOrEmpty()) {
            loadFinishListener.invoke(null)
            return
        }
        if (!supportChannels.contains(luckyBoard.channel)
            || cancellationSignal.isCanceled
        ) {
            // 不支持的渠道,已撤销
            loadFinishListener.invoke(null)
            return
        }
        //没有 oaid 或 imei 的设备在部分渠道不请求广告
        if (DeviceIdManager.isIdMissing()
            && AdChannelPolicy.needsDeviceId(luckyBoard.channel)
        ) {
            loadFinishListener.invoke(null)
            return
        }

        val adCompositeRef = Ref.ObjectRef<FeedAdComposite?>()
        val start = SystemClock.uptimeMillis()
        val countDownLatch = CountDownLatch(1)
        try {
            // Runs on whatever thread the network SDK calls back on. A result that arrives after
            // the signal was cancelled is stored as null.
            val channelListener: (FeedAdComposite?) -> Unit = { composite: FeedAdComposite? ->
                if (cancellationSignal.isCanceled) {
                    adCompositeRef.element = null
                } else {
                    adCompositeRef.element = composite
                }
                countDownLatch.countDown()
            }
            // Loading runs on a separate IO thread, so this thread can cap its wait with the
            // latch.
            ioExecutor.execute {
                loadByChannel(luckyBoard, adCode, adPlace, sessionUuid, cancellationSignal, channelListener)
            }
            //最多等待2s
            countDownLatch.await(2000, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            // Reached if the await is interrupted. The method then goes on with whatever result is
            // already stored.
            countDownLatch.countDown()
        }
        // Cancels the signal whether the ad arrived or timed out, so a loader that answers later
        // drops or destroys its ad. For bidding slots this is the same signal object that
        // loadFeedAds holds.
        cancellationSignal.cancel()

        val result = if (adCompositeRef.element != null) "成功" else "失败"
        val type = if (luckyBoard.isBidding()) "竞价" else "普通"
        val channel = luckyBoard.channel
        val code = luckyBoard.adUnit.codeId
        val price = adCompositeRef.element?.getPrice()
        val cost = SystemClock.uptimeMillis() - start
        log(Log.DEBUG, "Session $sessionUuid 加载单个广告 $result (类型=$type，渠道=$channel，广告位=$code, 价格=${price}，耗时 $cost) ")

        loadFinishListener.invoke(adCompositeRef.element)
    }

    /**
     * Expects biddingResults sorted by price, highest first. The first entry wins. The second
     * entry's price, floored at 0, is passed on as the second price together with that entry's
     * channel. With only one bid, the second price is 0 and the channel is null. Example: bids
     * 500, 320, 100 give first price 500 and second price 320.
     */
    private fun reportBiddingPrices(sessionId: Int, biddingResults: List<FeedAdComposite>) {
        if (biddingResults.isEmpty()) {
            return
        }
        val first = biddingResults.first()
        val firstPrice = maxOf(first.getPrice(), 0)
        val secondComposite = biddingResults.getOrNull(1)
        val secondPrice = secondComposite?.let {
            maxOf(it.getPrice(), 0)
        } ?: 0
        val secondChannel = secondComposite?.let {
            it.getChannel()
        }
        biddingResults.let {
            log(Log.INFO, "Session $sessionId 竞价广告价格：一价=$firstPrice，上报二价=$secondPrice")
        }
        // Notifications go out on an IO thread, so loadFeedAds can return the winner without
        // waiting for them.
        ioExecutor.execute {
            biddingResults.let {
                notifyBiddingResult(biddingResults, first, secondPrice, secondChannel)
            }
        }
    }

    /**
     * Sends the loss notices on an IO thread, so the normal ad is returned without waiting for
     * them.
     */
    private fun dispatchBiddingLoss(biddingAdComposites: List<FeedAdComposite>, normalAdComposite: FeedAdComposite) {
        ioExecutor.execute {
            notifyBiddingLoss(biddingAdComposites, normalAdComposite)
        }
    }

    private fun loadByChannel(
        luckyBoard: AdInfo,
        adCode: String,
        adPlace: String,
        sessionId: Int,
        cancellationSignal: CancellationSignal,
        loadFinishListener: (FeedAdComposite?) -> Unit
    ) {
        // An unknown channel string finishes at once with null. Each loader is expected to call
        // loadFinishListener; if one never does, loadSingleAd only returns when its 2 s wait ends.
        when (luckyBoard.channel) {
            "kd" -> loadKDAd(adCode, adPlace, sessionId, luckyBoard, cancellationSignal, loadFinishListener)
            "gdt" -> loadGdtAd(adCode, adPlace, sessionId, luckyBoard, cancellationSignal, loadFinishListener)
            "baidu" -> loadBaiduAd(adCode, adPlace, sessionId, luckyBoard, cancellationSignal, loadFinishListener)
            "dalrilor" -> loadDalrilorAd(adCode, adPlace, sessionId, luckyBoard, cancellationSignal, loadFinishListener)
            "oceanengin" -> loadOceanEngineAd(adCode, adPlace, sessionId, luckyBoard, cancellationSignal, loadFinishListener)
            "talnobex" -> loadTalnobexAd(adCode, adPlace, sessionId, luckyBoard, cancellationSignal, loadFinishListener)
            "kuaishou" -> loadKuaishouAd(adCode, adPlace, sessionId, luckyBoard, cancellationSignal, loadFinishListener)
            else -> loadFinishListener.invoke(null)
        }
    }

    /**
     * Requests one ad with loadData(1) and uses only the first item of the returned list. Stats
     * record the request, each load callback and each failure under the same code and session id.
     */
    private fun loadGdtAd(adCode: String, adPlace: String, sessionId: Int, luckyBoard: AdInfo, cancellationSignal: CancellationSignal, listener: (FeedAdComposite?) -> Unit) {
        AdStats.GdtStats.trackRequest(adCode, sessionId)

        val start = SystemClock.uptimeMillis()
        val nuad = NativeUnifiedAD(activity, adCode, object : NativeADUnifiedListener {
            override fun onADLoaded(list: List<NativeUnifiedADData>?) {
                AdStats.GdtStats.trackLoaded(adCode, sessionId)
                val nativeUnifiedADData = list?.firstOrNull()
                if (nativeUnifiedADData == null) {
                    listener.invoke(null)
                    return
                }
                // isAtLeast(INITIALIZED) is false only in DESTROYED. So the ad is kept unless the
                // lifecycle has ended, the slot was cancelled, or the SDK marks the data invalid.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED) && !cancellationSignal.isCanceled && nativeUnifiedADData.isValid) {
                    val adComposite = FeedAdComposite.FeedGdtAdComposite(nativeUnifiedADData, adCode, adPlace, luckyBoard,
                        nativeUnifiedADData.pictureWidth, nativeUnifiedADData.pictureHeight, sessionId)
                    // The kept ad is registered as a lifecycle observer before it is passed on.
                    lifecycle.addObserver(adComposite)
                    listener.invoke(adComposite)
                } else {
                    // A rejected bidding ad reports a loss to the SDK with the fixed values shown.
                    // After that, every returned item is destroyed.
                    if (luckyBoard.isBidding()) {
                        //竞价失败
                        nativeUnifiedADData.sendLossNotification(
                            mapOf(
                                "winPrice" to 0,
                                "lossReason" to 101,
                                "adnId" to "2"
                            )
                        )
                    }
                    // 销毁资源
                    list!!.forEach { data ->
                        data.destroy()
                    }
                    listener.invoke(null)
                }
            }

            override fun onNoAD(adError: AdError) {
                log(Log.WARN, "Session $sessionId 失败原因：渠道=${luckyBoard.channel}，广告位=${adCode}，类型=${if (luckyBoard.isBidding()) "竞价" else "普通"}，SDK信息=${adError.errorCode}-${adError.errorMsg}。 耗时 ${SystemClock.uptimeMillis() - start}")
                AdStats.GdtStats.trackFailed(adCode, sessionId, "errorCode = ${adError.errorCode} , msg = ${adError.errorMsg}")
                listener.invoke(null)
            }
        })
        //设置最小视频时长
        nuad.setMinVideoDuration(5);
        //设置最大视频时长
        nuad.setMaxVideoDuration(60);
        nuad.loadData(1)
    }

    /**
     * Builds a feed request with default parameters and keeps only the first response. A response
     * is kept only if the SDK says it is available, the lifecycle is not destroyed and the slot is
     * not cancelled.
     */
    private fun loadBaiduAd(adCode: String, adPlace: String, sessionId: Int, luckyBoard: AdInfo, cancellationSignal: CancellationSignal, listener: (FeedAdComposite?) -> Unit) {
        val start = SystemClock.uptimeMillis()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 低版本系统的华为、荣耀设备不请求百度广告
            val brand = Build.BRAND.lowercase()
            if (brand == "huawei") {
                listener.invoke(null)
                return
            }
            if (brand == "honor") {
                listener.invoke(null)
                return
            }
        }
        val parameters = RequestParameters.Builder()
            .build()
        AdStats.BaiduStats.trackRequest(adCode, sessionId)

        BaiduNativeManager(activity, adCode).loadFeedAd(parameters, object : BaiduNativeManager.FeedAdListener {
            override fun onNativeLoad(list: List<NativeResponse>?) {
                AdStats.BaiduStats.trackLoaded(adCode, sessionId)
                // Only the first response is used. A null list gives null here, and the ad is then
                // rejected.
                val nativeResponse = list?.get(0)
                val isAdAvailable = nativeResponse?.isAdAvailable(activity) ?: false
                if (nativeResponse != null
                    && isAdAvailable
                    && lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)
                    && !cancellationSignal.isCanceled
                ) {
                    val adComposite = FeedAdComposite.FeedBaiduAdComposite(nativeResponse, adCode, adPlace, luckyBoard,
                        nativeResponse.mainPicWidth, nativeResponse.mainPicHeight, sessionId)
                    lifecycle.addObserver(adComposite)
                    listener.invoke(adComposite)
                } else {
                    if (luckyBoard.isBidding() && nativeResponse != null) {
                        // A rejected bidding ad reports a loss using the composite's loss reason.
                        // The SDK's reply is ignored.
                        nativeResponse.biddingFail(FeedAdComposite.FeedBaiduAdComposite.Companion.getLossReason()) { result: Boolean, message: String, map: HashMap<*, *>? ->
                        }
                    }
                    listener.invoke(null)
                }
            }

            override fun onNativeFail(errorCode: Int, msg: String?, response: NativeResponse?) {
                log(Log.WARN, "Session $sessionId 失败原因：渠道=${luckyBoard.channel}，广告位=${adCode}，类型=${if (luckyBoard.isBidding()) "竞价" else "普通"}，SDK信息=${errorCode}-${msg}。 耗时 ${SystemClock.uptimeMillis() - start}")
                AdStats.BaiduStats.trackFailed(adCode, sessionId, "errorCode = ${errorCode} , msg = ${msg}")
                listener.invoke(null)
            }

            // Unlike onNativeFail, a no-fill is logged but not recorded in the failure stats.
            override fun onNoAd(errorCode: Int, msg: String?, response: NativeResponse?) {
                log(Log.WARN, "Session $sessionId 失败原因：渠道=${luckyBoard.channel}，广告位=${adCode}，类型=${if (luckyBoard.isBidding()) "竞价" else "普通"}，SDK信息=${errorCode}-${msg}。 耗时 ${SystemClock.uptimeMillis() - start}")
                listener.invoke(null)
            }

            // The remaining callbacks need no handling here.
            override fun onVideoDownloadSuccess() {
            }

            override fun onLpClosed() {
            }

            override fun onVideoDownloadFailed() {
            }
        })
    }

    /**
     * Fetches from KdAdApi and blocks this thread until the flow yields its single value. Any
     * exception becomes null through runCatching, including single() failing on an empty or
     * multi-value flow.
     */
    private fun loadKDAd(adCode: String, adPlace: String, sessionId: Int, luckyBoard: AdInfo, cancellationSignal: CancellationSignal, listener: (FeedAdComposite?) -> Unit) {
        val start = SystemClock.uptimeMillis()
        val kdAd: KuaidianAd? = runBlocking {
            runCatching {
                KdAdApi.getFeedAd(adCode).single()
            }
        }.getOrNull()

        if (kdAd != null) {
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED) || cancellationSignal.isCanceled) {
                listener.invoke(null)
                return
            }
            val adComposite = FeedAdComposite.FeedKuaidianAdComposite(kdAd, adCode, adPlace, luckyBoard, kdAd.width, kdAd.height, sessionId)
            // This method runs on an IO thread, so the observer registration is posted to the main
            // executor. The listener is called right away, and may run before that registration
            // has happened.
            mainExecutor.execute {
                lifecycle.addObserver(adComposite)
            }
            listener.invoke(adComposite)
        } else {
            log(Log.WARN, "Session $sessionId 失败原因：渠道=${luckyBoard.channel}，广告位=${adCode}，类型=${if (luckyBoard.isBidding()) "竞价" else "普通"}。 耗时 ${SystemClock.uptimeMillis() - start}")
            listener.invoke(null)
        }
    }

    /**
     * Returns null at once when the SDK reports it is not ready. Asks for one ad, with deep links
     * allowed and a 720 by 720 accepted image size.
     */
    private fun loadOceanEngineAd(adCode: String, adPlace: String, sessionId: Int, luckyBoard: AdInfo, cancellationSignal: CancellationSignal, listener: (FeedAdComposite?) -> Unit) {
        if (!TTAdSdk.isSdkReady()) {
            listener.invoke(null)
            return
        }
        //feed广告请求类型参数
        val adSlot = AdSlot.Builder()
            .setCodeId(adCode)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(720, 720)
            .setAdCount(1)
            .build()
        AdStats.CsjStats.trackRequest(adCode, sessionId)

        val start = SystemClock.uptimeMillis()
        TTAdSdk.getAdManager().createAdNative(activity).loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            override fun onFeedAdLoad(list: MutableList<TTFeedAd>?) {
                AdStats.CsjStats.trackLoaded(adCode, sessionId)
                val ttFeedAd = list?.firstOrNull()
                if (ttFeedAd == null) {
                    listener.invoke(null)
                    return
                }
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED) && !cancellationSignal.isCanceled) {
                    // 下载类广告
                    if (ttFeedAd.interactionType == 4) {
                        ttFeedAd.setActivityForDownloadApp(activity)
                    }
                    // The chosen image gives the composite its size: the video cover for the
                    // listed modes, otherwise the first image. A missing or invalid image leaves
                    // width and height at 0.
                    val image = when (ttFeedAd.imageMode) {
                        // 视频广告取封面图
                        5,
                        15 -> {
                            ttFeedAd.videoCoverImage
                        }
                        else -> {
                            ttFeedAd.imageList?.firstOrNull()
                        }
                    }.takeIf {
                        it?.isValid ?: false
                    }
                    val imageWidth = image?.width ?: 0
                    val imageHeight = image?.height ?: 0
                    val adComposite = FeedAdComposite.FeedTTAdComposite(ttFeedAd, adCode, adPlace, luckyBoard, imageWidth, imageHeight, sessionId)
                    lifecycle.addObserver(adComposite)
                    listener.invoke(adComposite)
                } else {
                    // 销毁资源
                    list!!.forEach { data ->
                        data.destroy()
                    }
                    listener.invoke(null)
                }
            }

            override fun onError(code: Int, message: String?) {
                log(Log.WARN, "Session $sessionId 失败原因：渠道=${luckyBoard.channel}，广告位=${adCode}，类型=${if (luckyBoard.isBidding()) "竞价" else "普通"}，SDK信息=${code}-${message}。 耗时 ${SystemClock.uptimeMillis() - start}")
                AdStats.CsjStats.trackFailed(adCode, sessionId, "code = $code , msg =  $message")
                listener.invoke(null)
            }
        })
    }

    private fun loadDalrilorAd(adCode: String, adPlace: String, sessionId: Int, luckyBoard: AdInfo, cancellationSignal: CancellationSignal, listener: (FeedAdComposite?) -> Unit) {
        AdStats.DalrilorStats.trackRequest(adCode, sessionId)

        val start = SystemClock.uptimeMillis()
        // Dalrilor ads are sized as screen width by 9/16 of it. For 1080 px that is 1080 by 607
        // (607.5 truncated).
        val screenWidthPixels = ScreenUtils.getScreenSize(activity).getWidth()
        // Set right after the listener object is built and before loadAd is posted, so the
        // callbacks find the ad object already in place.
        val nativeUnifiedAdRef = Ref.ObjectRef<NativeUnifiedAd?>()
        // Set only once an ad is kept. The show and click callbacks read it to attach report data,
        // and send an empty JSONObject if it is still null.
        val adCompositeRef: Ref.ObjectRef<FeedAdComposite.FeedBzAdComposite?> = Ref.ObjectRef<FeedAdComposite.FeedBzAdComposite?>()
        val nativeAdListener: NativeUnifiedAdListener = object : NativeUnifiedAdListener {
            override fun onAdLoaded(response: NativeUnifiedAdResponse) {
                AdStats.DalrilorStats.trackLoaded(adCode, sessionId)
                val nativeUnifiedAd = nativeUnifiedAdRef.element
                // Keeps only image ads with a non-empty image URL, and only while the lifecycle is
                // not destroyed and the slot is not cancelled. Every rejected ad is destroyed.
                if (nativeUnifiedAd != null && lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED) && !cancellationSignal.isCanceled) {
                    if (response.isVideo) {
                        //只支持图片广告
                        nativeUnifiedAd.destroy()
                        listener.invoke(null)
                        return
                    }
                    if (response.imageUrl.isNullOrEmpty()) {
                        nativeUnifiedAd.destroy()
                        listener.invoke(null)
                    } else {
                        val adComposite = FeedAdComposite.FeedBzAdComposite(nativeUnifiedAd, response, adCode,
                            adPlace, luckyBoard, screenWidthPixels.toInt(), (screenWidthPixels.toFloat() * 9.0f / 16.0f).toInt(), sessionId)
                        lifecycle.addObserver(adComposite)
                        adCompositeRef.element = adComposite
                        listener.invoke(adComposite)
                    }
                } else {
                    nativeUnifiedAd?.destroy()
                    listener.invoke(null)
                }
            }

            override fun onAdShown() {
                val feedBzAdComposite: FeedAdComposite.FeedBzAdComposite? = adCompositeRef.element
                val adPayload = feedBzAdComposite?.getReportData() ?: JSONObject()
                AdStats.DalrilorStats.trackShow(adCode, adPlace, adPayload, adCompositeRef.element?.getReportExtra())
            }

            override fun onAdClick() {
                val feedBzAdComposite: FeedAdComposite.FeedBzAdComposite? = adCompositeRef.element
                val adPayload = feedBzAdComposite?.getReportData() ?: JSONObject()
                AdStats.DalrilorStats.trackClick(adCode, adPlace, adPayload, adCompositeRef.element?.getReportExtra())
            }

            override fun onAdFailed(code: Int) {
                log(Log.WARN, "Session $sessionId 失败原因：渠道=${luckyBoard.channel}，广告位=${adCode}，类型=${if (luckyBoard.isBidding()) "竞价" else "普通"}，SDK信息=${code}。 耗时 ${SystemClock.uptimeMillis() - start} ， code = $code")
                AdStats.DalrilorStats.trackFailed(adCode, sessionId, "code = $code")
                listener.invoke(null)
            }
        }
        nativeUnifiedAdRef.element = NativeUnifiedAd(activity, adCode, nativeAdListener, 2000L, 1)
        // Construction happens on the calling IO thread; only the loadAd call is posted to the
        // main thread.
        mainExecutor.execute {
            //在主线程加载
            nativeUnifiedAdRef.element!!.loadAd()
        }
    }

    /**
     * Builds a one-ad scene from adCode parsed as a Long. A non-numeric code throws before any
     * callback, so the caller only returns when its 2 s wait ends.
     */
    private fun loadKuaishouAd(adCode: String, adPlace: String, sessionId: Int, luckyBoard: AdInfo, cancellationSignal: CancellationSignal, listener: (FeedAdComposite?) -> Unit) {
        AdStats.KuaishouStats.trackRequest(adCode, sessionId)

        val start = SystemClock.uptimeMillis()
        // Enables shake and sets the live status and live style options to 1 for this request.
        val hashMap: NativeAdExtraData = NativeAdExtraData()
        hashMap.setEnableShake(true)
        hashMap.setShowLiveStatus(1)
        hashMap.setShowLiveStyle(1)
        val scene = KsScene.Builder(adCode.toLong()).adNum(1)
            .setNativeAdExtraData(hashMap)
            .build()
        val ksLoadManager = KsAdSDK.getLoadManager()
        // A null load manager gives null at once, with no request made.
        if (ksLoadManager == null) {
            listener.invoke(null)
            return
        }
        ksLoadManager.loadNativeAd(scene, object : KsLoadManager.NativeAdListener {
            override fun onError(code: Int, msg: String?) {
                log(Log.WARN, "Session $sessionId 失败原因：渠道=${luckyBoard.channel}，广告位=${adCode}，类型=${if (luckyBoard.isBidding()) "竞价" else "普通"}，SDK信息=${code}-${msg}。 耗时 ${SystemClock.uptimeMillis() - start}")
                AdStats.KuaishouStats.trackFailed(adCode, sessionId, "code = $code , msg = $msg")
                listener.invoke(null)
            }

            override fun onNativeAdLoad(list: MutableList<KsNativeAd>?) {
                AdStats.KuaishouStats.trackLoaded(adCode, sessionId)
                val ksNativeAd = list?.firstOrNull()
                if (ksNativeAd == null) {
                    listener.invoke(null)
                    return
                }
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED) && !cancellationSignal.isCanceled) {
                    val width: Int
                    val height: Int
                    // For materialType 1 or 8 the size comes from the video. Otherwise it comes
                    // from the first image, or is 0 by 0 when there is no image.
                    if ((ksNativeAd.materialType == 1
                            || ksNativeAd.materialType == 8)
                    ) {
                        width = ksNativeAd.videoWidth
                        height = ksNativeAd.videoHeight
                    } else {
                        val image: KsImage? = ksNativeAd.imageList?.firstOrNull()
                        width = image?.width ?: 0
                        height = image?.height ?: 0
                    }
                    val adComposite = FeedAdComposite.FeedKsAdComposite(ksNativeAd, adCode, adPlace, luckyBoard, width, height, sessionId)
                    lifecycle.addObserver(adComposite)
                    listener.invoke(adComposite)
                } else {
                    //竞价广告上报曝光失败
                    if (luckyBoard.isBidding()) {
                        // A rejected bidding ad reports an exposure failure with the value 0 and a
                        // default reason object.
                        val ksAdExposureFailedReason = AdExposureFailedReason()
                        ksNativeAd.reportAdExposureFailed(0, ksAdExposureFailedReason)
                    }

                    listener.invoke(null)
                }
            }
        })
    }

    /**
     * Returns null at once when the SDK is not ready. The WMAdNativePot is created on the main
     * executor and stored in nativePot, which its own callbacks read. adCompositeRef holds the
     * kept ad so the click and exposure stats can attach its report data.
     */
    private fun loadTalnobexAd(adCode: String, adPlace: String, sessionId: Int, luckyBoard: AdInfo, cancellationSignal: CancellationSignal, listener: (FeedAdComposite?) -> Unit) {
        if (!WMAdSdk.isSdkReady()) {
            listener.invoke(null)
            return
        }
        AdStats.TalnobexStats.trackRequest(adCode, sessionId)

        val start = SystemClock.uptimeMillis()
        val nativePot = Ref.ObjectRef<WMAdNativePot>()
        val adCompositeRef = Ref.ObjectRef<FeedAdComposite.FeedWMAdComposite?>()
        mainExecutor.execute {
            nativePot.element = WMAdNativePot(activity, adCode, object : XAdNativePotListener {
                override fun onAdRequest() {
                }

                override fun onNativePresent(response: NativeWMResponse) {
                    AdStats.TalnobexStats.trackLoaded(adCode, sessionId)
                    val wmAdNativePot = nativePot.element
                    if (wmAdNativePot != null && lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED) && !cancellationSignal.isCanceled) {
                        val adInfo = response.baseInfo
                        if (adInfo.materialType == AdBaseInfo.MaterialType.NORMAL || adInfo.materialType == AdBaseInfo.MaterialType.VIDEO) {
                            // Video dimensions are used when positive; otherwise the picture's are
                            // used. Example: a picture ad with videoWidth 0 and pictureWidth 1080
                            // reports a width of 1080.
                            val width = if (adInfo.videoWidth > 0) adInfo.videoWidth else adInfo.pictureWidth
                            val height = if (adInfo.videoHeight > 0) adInfo.videoHeight else adInfo.pictureHeight
                            val adComposite = FeedAdComposite.FeedWMAdComposite(wmAdNativePot, response, adCode, adPlace, luckyBoard, width, height, sessionId)
                            lifecycle.addObserver(adComposite)
                            adCompositeRef.element = adComposite
                            listener.invoke(adComposite)
                        } else {
                            //不是图片或视频类型，舍弃
                            wmAdNativePot.destroy()
                            listener.invoke(null)
                        }
                    } else {
                        wmAdNativePot?.destroy()
                        listener.invoke(null)
                    }
                }

                override fun onClick() {
                    val feedWMAdComposite: FeedAdComposite.FeedWMAdComposite? = adCompositeRef.element
                    val adPayload = feedWMAdComposite?.getReportData() ?: JSONObject()
                    AdStats.TalnobexStats.trackClick(adCode, adPlace, adPayload, adCompositeRef.element?.getReportExtra())
                }

                override fun onExposure() {
                    val feedWMAdComposite: FeedAdComposite.FeedWMAdComposite? = adCompositeRef.element
                    val adPayload = feedWMAdComposite?.getReportData() ?: JSONObject()
                    AdStats.TalnobexStats.trackShow(adCode, adPlace, adPayload, adCompositeRef.element?.getReportExtra())
                }

                override fun onNoAd(error: String) {
                    log(Log.WARN, "Session $sessionId 失败原因：渠道=${luckyBoard.channel}，广告位=${adCode}，类型=${if (luckyBoard.isBidding()) "竞价" else "普通"}，SDK信息=${error}。 耗时 ${SystemClock.uptimeMillis() - start} ， error = $error")
                    AdStats.TalnobexStats.trackFailed(adCode, sessionId, error)
                    listener.invoke(null)
                }
            })
        }
    }

    companion object {
        /**
         * Shared by every AdLoader. Blocking loads and notifications run on the IO dispatcher;
         * work that needs the main thread is posted to Dispatchers.Main.
         */
        val ioExecutor: Executor = Dispatchers.IO.asExecutor()
        val mainExecutor: Executor = Dispatchers.Main.asExecutor()

        /**
         * Runs adAction for every entry at the same time and maps each key to its ad, leaving out
         * keys whose action returned null. The LinkedHashMap keeps the iteration order of
         * modelLuckyBoardMaps. Example: a gives ad1 and b gives null, so the result holds only a.
         * If any action throws, awaitAll rethrows the exception and the call fails rather than
         * returning a partial map.
         */
        suspend fun <T> asyncLoadAds(
            modelLuckyBoardMaps: Map<T, List<AdInfo>>,
            adAction: suspend (List<AdInfo>) -> FeedAdComposite?
        ): Map<T, FeedAdComposite> = supervisorScope {
            val deferredList = modelLuckyBoardMaps.map {
                async {
                    it.key to adAction.invoke(it.value)
                }
            }
            val result = LinkedHashMap<T, FeedAdComposite>()
            for (pair in deferredList.awaitAll()) {
                val adComposite = pair.second ?: continue
                result[pair.first] = adComposite
            }
            result
        }

        fun log(priority: Int, content: String) {
            // Content reaches the file logger only when the preference file_logger_enable is true;
            // priority does not change what is written.
            val isLogEnabled = AppPreferences.getInstance().getBoolean("file_logger_enable", false)
            if (isLogEnabled) {
                FileLogger.Companion.getInstance().write(content)
            }
        }

        fun pxToDp(pxValue: Float): Float {
            // A density of 0 or below is replaced by 1. The result is pxValue / density + 0.5; for
            // example, 300 px at density 2.75 gives about 109.59.
            var density = Resources.getSystem().displayMetrics.density
            density = if (density <= 0.0) 1f else density
            return 0.5f + pxValue / density
        }

        /**
         * Each loss passes the normal ad's price and channel with the flag false.
         * notifyBiddingResult passes true when the loser was beaten by another bid.
         */
        private fun notifyBiddingLoss(biddingAdComposites: List<FeedAdComposite>, normalAdComposite: FeedAdComposite) {
            for (composite in biddingAdComposites) {
                composite.sendLossNotification(
                    normalAdComposite.getPrice(),
                    normalAdComposite.getChannel(), false
                )
            }
        }

        /**
         * Compares with equals, so the winner, which is the first list entry, gets the win
         * notification with its own price plus the second price and channel. Every other bid gets
         * a loss notification carrying the winner's price and channel.
         */
        private fun notifyBiddingResult(biddingAdComposites: List<FeedAdComposite>, biddingSuccess: FeedAdComposite, price: Int, channel: String?) {
            for (composite in biddingAdComposites) {
                if (biddingSuccess == composite) {
                    composite.sendWinNotification(biddingSuccess.getPrice(), price, channel)
                } else {
                    composite.sendLossNotification(
                        biddingSuccess.getPrice(),
                        biddingSuccess.getChannel(),
                        true
                    )
                }
            }
        }

    }
}
