/*
 * Runs a splash-screen ad auction across several ad SDK channels and renders the winning ad into a
 * container supplied by the host. loadAd splits the incoming entries into "normal" and "bidding".
 * It loads every bidding entry in parallel, waits up to 5 s, and keeps the highest price. If that
 * phase took under 2 s, it then tries the best normal entry when that entry is priced higher. Each
 * channel request goes through loadSingleAd, which blocks on a latch for up to 3 s, while the
 * inner listener classes turn SDK callbacks into a SplashThirdPartyComposite or null. After the
 * caller calls showSplashAd with the result, the same listeners report shows and clicks and close
 * the splash. The fields paused, ready, extras, splashAdUuid and startTime are shared by all of
 * these paths, and loadAd must run before showSplashAd so the session extras and uuid are set.
 */
package com.velvoto.crucio.ui.splash

import adconfig.AdChannelConfig
import admodel.AdGroup
import admodel.AdInfo
import adtrack.AdStats
import android.os.Bundle
import android.os.CancellationSignal
import android.os.SystemClock
import android.util.Log
import android.view.ViewGroup
import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.savedstate.SavedStateRegistry
import appstate.StateProcessManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.baidu.mobads.sdk.api.RequestParameters
import com.baidu.mobads.sdk.api.SplashInteractionListener
import com.dalrilor.fusion.AdListener
import com.dalrilor.fusion.SplashAd
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import com.kwad.sdk.api.model.AdExposureFailedReason
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.bean.ad.FeedAdComposite
import com.velvoto.crucio.bean.ad.SplashThirdPartyComposite
import com.velvoto.crucio.service.AdSplashShownTrack
import com.velvoto.crucio.service.WorkerManager
import com.velvoto.crucio.tools.ad.AdLoader
import com.talnobex.appsdkdex.WMAdSdk
import com.talnobex.appsdkdex.ads.WMAdSplashad
import com.talnobex.common.Ilistener.XAdSplashListener
import screen.ScreenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.security.SecureRandom
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * Holds one splash session; noAdDelay is the minimum time, counted from startTime, that
 * closeWithDelay keeps the splash up when no ad can be shown.
 */
class SplashThirdPartyLoader(
    _context: FragmentActivity,
    _lifecycle: Lifecycle,
    private val savedStateRegistry: SavedStateRegistry,
    thirdAdListener: ThirdAdListener,
    private val noAdDelay: Long = 1000L
) {
    private val activity: FragmentActivity = _context
    private val lifecycle: Lifecycle = _lifecycle
    private val listener: ThirdAdListener = thirdAdListener
    /**
     * Becomes true only after ready is set and the host pauses. When true, the dismiss callbacks
     * skip onClose and onResume calls it instead. It survives activity recreation through the
     * saved-state provider.
     */
    private var paused = false
    /**
     * Set by markReady or by loadAd; until then, a pause is not recorded in paused.
     */
    private var ready = false
    /**
     * Passed to AdSplashShownTrack by every exposure callback; it stays null until loadAd runs.
     */
    private var splashAdUuid: String? = null
    /**
     * Payload attached to show and click stats: the session uuid from loadAd plus whatever
     * mergeExtras adds from the chosen ad's extra JSON.
     */
    private val extras = JSONObject()
    /**
     * Random per loader instance and may be negative; it tags every request, load and failure stat
     * and every bidding report of this session.
     */
    private val sessionId = SecureRandom().nextInt()
    /**
     * Starts at construction time, is reset when loadAd begins, and is the base for both the
     * bidding-phase duration and closeWithDelay.
     */
    private var startTime = SystemClock.uptimeMillis()

    /**
     * Observers added to a LifecycleRegistry are brought up to the current state, so onCreate
     * below still runs when the loader is built after the host was created.
     */
    init {
        registerLifecycleObserver()
    }

    /**
     * Lets the host start counting pauses before loadAd has been called.
     */
    fun markReady() {
        ready = true
    }

    private fun registerLifecycleObserver() {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // The key can only be registered once per registry, since registering an existing
                // key throws, so the lookup guards against a second registration.
                if (savedStateRegistry.getSavedStateProvider("save_state_splash_third_party") == null) {
                    savedStateRegistry.registerSavedStateProvider("save_state_splash_third_party") {
                        Bundle().apply {
                            putBoolean("bundle_activity_paused", paused)
                        }
                    }
                }

                // The restored bundle is handed out only once; a restored true value means that
                // the next onResume closes the splash at once.
                savedStateRegistry.consumeRestoredStateForKey("save_state_splash_third_party")?.let {
                    paused = it.getBoolean("bundle_activity_paused", false)
                }
            }

            // A pause before the session is ready, for example during start-up, is deliberately
            // not remembered.
            override fun onPause(owner: LifecycleOwner) {
                if (ready) {
                    paused = true
                }
            }

            // Returning from a pause recorded during the session ends the splash rather than
            // resuming the ad.
            override fun onResume(owner: LifecycleOwner) {
                if (paused) {
                    listener.onClose()
                }
            }
        })
    }

    /**
     * Despite being a suspend function, it blocks the calling thread on CountDownLatch waits: up
     * to 5 s for bidding, plus up to 3 s for a normal load that can only start within the first 2
     * s. For example, bidding done at 1.2 s leaves at most 4.2 s in total, while bidding at 2.5 s
     * skips the normal load.
     */
    @WorkerThread
    suspend fun loadAd(luckyBoards: List<AdInfo>, splashAdUuid: String): SplashThirdPartyComposite? {
        // A session already paused returns no ad, and onPrepare is never called.
        if (paused) return null

        // onPrepare runs on the main thread and finishes before any request is sent.
        withContext(Dispatchers.Main) {
            listener.onPrepare()
        }
        ready = true

        this.splashAdUuid = splashAdUuid
        // The session id goes into extras, so every later show or click stat carries it.
        extras.put("ad_session_uuid", sessionId)
        startTime = SystemClock.uptimeMillis()

        // 步骤1: 先判断普通广告 (使用传入的 luckyBoards 参数)
        val normalAdInfos = arrayListOf<AdInfo>()
        val biddingAdInfos = arrayListOf<AdInfo>()
        val preferredNativeAd = luckyBoards

        // Entries whose type is neither "normal" nor "bidding" are ignored.
        for (info in preferredNativeAd) {
            when (info.type) {
                "normal" -> normalAdInfos.add(info)
                "bidding" -> biddingAdInfos.add(info)
            }
        }
        // Only the single highest-priced normal entry can be requested; with prices 5, 9 and 3,
        // only the 9 is tried.
        normalAdInfos.sortByDescending { it.price }
        val topNormalAdInfo = normalAdInfos.firstOrNull()
        var topBiddingAdComposite: SplashThirdPartyComposite? = null
        val biddingAdComposites = ArrayList<SplashThirdPartyComposite>()
        val biddingCancellationSignals = ArrayList<CancellationSignal>()
        // One count per bidding entry; with no bidding entries, the count is zero and the await
        // returns at once.
        val biddingCountDownLatch = CountDownLatch(biddingAdInfos.size)

        // Every bidding request gets its own CancellationSignal and runs on ioExecutor;
        // loadAndCollect counts the latch down once per entry, whatever the outcome.
        for (adInfo in biddingAdInfos) {
            val cancellationSignal = CancellationSignal()
            biddingCancellationSignals.add(cancellationSignal)
            AdLoader.ioExecutor.execute {
                loadAndCollect(adInfo, cancellationSignal, biddingAdComposites, biddingCountDownLatch)
            }
        }

        // The boolean from await is ignored: after 5 s the auction goes on with whatever results
        // have been collected.
        try {
            // 步骤2: 等待所有竞价广告完成，最多 5 秒
            biddingCountDownLatch.await(5 * 1000L, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Cancelling inside the same lock that loadAndCollect takes means any result arriving
        // after this point sees isCanceled and is not added. The list is then stable for sorting,
        // and after the sort its first element is the winner that reportBiddingPrices relies on.
        topBiddingAdComposite = synchronized(biddingAdComposites) {
            biddingCancellationSignals.forEach {
                it.cancel()
            }
            biddingAdComposites.sortByDescending { it.price() }
            biddingAdComposites.firstOrNull()
        }

        // 步骤4: 再次检查竞价广告的实际耗时
        val biddingPhaseDuration = SystemClock.uptimeMillis() - startTime
        // Measured from startTime, after onPrepare. For example, 1800 ms allows the normal
        // request, while 2000 ms or more does not.
        val canRequestNormal = biddingPhaseDuration < 2000L

        // 步骤5: 如果竞价耗时小于 2 秒，则请求普通广告
        if (topNormalAdInfo != null && canRequestNormal) {
            var latestNormalAdComposite: SplashThirdPartyComposite? = null
            // The normal entry is tried only when its configured price is strictly above the top
            // bid, or above 0 when no bid arrived. A normal price of 1 with no bids is tried,
            // while 8 against a bid of 8 is skipped, so the bid wins ties.
            if (topNormalAdInfo.price > (topBiddingAdComposite?.price() ?: 0)) {
                // loadSingleAd waits for its own latch and calls this callback on the current
                // thread before returning, so the variable is already filled when it is checked
                // below.
                loadSingleAd(topNormalAdInfo, CancellationSignal()) {
                    latestNormalAdComposite = it
                }
                // 步骤 6: 对比普通广告和竞价广告，使用价格高的
                if (latestNormalAdComposite != null) {
                    // 普通广告胜出：向竞价广告发送 Loss Bid
                    latestNormalAdComposite?.let {
                        // Every bidder, including the best one, is told it lost to the normal
                        // price and channel; the last argument is false here and true in
                        // reportBiddingPrices.
                        reportNormalWin(biddingAdComposites, it)
                        // 日志和上报
                        val channel = it.channel()
                        val adId = it.codeId()
                        val price = it.price()
                        val mills = SystemClock.uptimeMillis() - startTime
                        val message = "广告使用：常规广告，Session ${sessionId}，渠道=$channel，广告位=${adId}, 价格=${price} 。耗时 $mills"
                        // Because let is inline, this return leaves loadAd itself, so the bidding
                        // report below never runs for this session.
                        return it
                    }
                }
            } else {
                // When the normal load is skipped or fails, control falls through to the bidding
                // winner.
                val message = "跳过普通广告：常规广告，Session ${sessionId}，渠道=${topNormalAdInfo.channel}，广告位=${topNormalAdInfo.slot.codeId}, 价格=${topNormalAdInfo.price}"
                Log.d("SplashLoader", message)
            }

        }
        // Reached when the normal path was skipped, was not allowed, or produced no ad.
        if (topBiddingAdComposite != null) {
            reportBiddingPrices(sessionId, biddingAdComposites)
            // 日志和上报
            val channel = topBiddingAdComposite.channel()
            val adId = topBiddingAdComposite.codeId()
            val price = topBiddingAdComposite.price()
            val mills = SystemClock.uptimeMillis() - startTime
            val message = "广告使用：竞价广告，Session ${sessionId}，渠道=$channel，广告位=${adId}, 价格=${price} 。耗时 $mills"
            return topBiddingAdComposite
        }

        // Null means no bidder loaded and the normal path produced nothing; the caller decides
        // what to show then.
        return null
    }

    /**
     * Runs the loss notices asynchronously on ioExecutor, over the same list that loadAd sorted
     * and no longer changes.
     */
    private fun reportNormalWin(
        biddingAdComposites: ArrayList<SplashThirdPartyComposite>,
        latestAdComposite: SplashThirdPartyComposite
    ) {
        AdLoader.ioExecutor.execute {
            for (adComposite in biddingAdComposites) {
                adComposite.notifyLoss(
                    latestAdComposite.price(),
                    latestAdComposite.channel(),
                    false
                )
            }
        }
    }

    /**
     * 上报竞价广告的实际价格信息
     *
     * @param sessionId             当前会话ID
     * @param biddingAdComposites 竞价广告列表，包含所有参与竞价的广告
     */
    private fun reportBiddingPrices(
        sessionId: Int,  // 当前竞价会话的唯一标识
        biddingAdComposites: ArrayList<SplashThirdPartyComposite>
    ) {
        // 如果没有参与竞价的广告，直接返回（不上报）
        if (biddingAdComposites.isEmpty()) return

        // 获取竞价胜出的广告（第一名）
        val topBiddingAd = biddingAdComposites.first()
        // 胜出广告的CPM价格（若为负数则取0）
        val topPrice = topBiddingAd.price().coerceAtLeast(0)

        // 获取二价广告（第二名，若不存在则为null）
        val secondBiddingAd = biddingAdComposites.getOrNull(1)
        // 二价广告的CPM价格（若为负数则取0）
        val secondPrice = (secondBiddingAd?.price() ?: 0).coerceAtLeast(0)
        // Null when only one bidder loaded, in which case the winner is told a second price of 0.
        val secondAdnId = secondBiddingAd?.channel()

        // 构造竞价结果日志
        val message = "Session $sessionId 竞价广告价格：一价=$topPrice，上报二价=$secondPrice"

        // 在 IO 线程中异步上报竞价结果
        AdLoader.ioExecutor.execute {
            // 遍历所有参与竞价的广告
            biddingAdComposites.forEach { adComposite ->
                // 胜出者上报竞胜，其余上报竞败
                if (topBiddingAd == adComposite) {
                    // The winner gets its own uncoerced price. For example, with bids 12, 7 and 3,
                    // the winner gets notifyWin(12, 7, channel of the 7), and the 7 and the 3 each
                    // get notifyLoss(12, winner channel, true).
                    adComposite.notifyWin(topBiddingAd.price(), secondPrice, secondAdnId)
                } else {
                    // Losers learn the winner's price and channel.
                    adComposite.notifyLoss(topBiddingAd.price(), topBiddingAd.channel(), true)
                }
            }
        }
    }

    /**
     * 加载并收集广告结果。
     *
     * @param adInfo 广告信息。
     * @param cancellationSignal 取消信号，用于中断广告加载。
     * @param resultList 广告组合结果列表，加载成功的广告会被添加到此列表。
     * @param countDownLatch 倒计时器，广告加载完成后减1。
     */
    private fun loadAndCollect(
        adInfo: AdInfo,
        cancellationSignal: CancellationSignal,
        resultList: MutableList<SplashThirdPartyComposite>,
        countDownLatch: CountDownLatch
    ) {
        // The callback runs on the thread that finished loadSingleAd. The cancel check sits inside
        // the lock, pairing with the cancel-under-lock in loadAd. The countDown sits outside it,
        // so failed or late results still release the auction's wait.
        loadSingleAd(adInfo, cancellationSignal) { adComposite ->
            // 收集结果
            synchronized(resultList) {
                if (adComposite != null && !cancellationSignal.isCanceled) {
                    resultList.add(adComposite)
                }
            }
            countDownLatch.countDown()
        }
    }

    /**
     * 加载单个广告。
     *
     * @param adInfo 广告信息。
     * @param cancellationSignal 取消信号，用于中断广告加载。
     * @param loadFinishListener 加载完成回调。成功时返回 SplashThirdPartyComposite，失败时返回 null。
     */
    private fun loadSingleAd(
        adInfo: AdInfo,
        cancellationSignal: CancellationSignal,
        loadFinishListener: (SplashThirdPartyComposite?) -> Unit
    ) {
        // An entry without a code id completes at once with null, and no request stat is recorded.
        val codeId = adInfo.slot.codeId
        if (codeId.isNullOrEmpty()) {
            loadFinishListener(null)
            return
        }

        // 检查设备信息是否达标
        if (StateProcessManager.isDeviceIdMissing() && AdChannelConfig.requiresDeviceId(adInfo.channel)) {
            val adn = adInfo.channel
            val message = "没有 oaid 或 imei 的设备在 $adn 渠道不请求广告"
            loadFinishListener(null) // 不请求，直接返回 null
            return // 直接返回，不执行下面的请求逻辑
        }

        // The slot written by a channel callback on another thread and read here once the latch
        // opens or times out.
        val adReference = Ref.ObjectRef<SplashThirdPartyComposite?>().apply { element = null }
        // The first storeIfNotCancelled call opens the latch; later countDown calls on a latch
        // already at zero have no effect.
        val countDownLatch = CountDownLatch(1)
        val loadAdTime = SystemClock.uptimeMillis()

        try {
            // The channel loaders start on ioExecutor; the "dalrilor" and "talnobex" ones hop
            // again to the main executor, and an unknown channel completes at once with null.
            AdLoader.ioExecutor.execute {
                val channel = adInfo.channel
                when (channel) {
                    "gdt" -> {
                        loadGdt(codeId, adInfo, cancellationSignal) {
                            storeIfNotCancelled(adReference, cancellationSignal, countDownLatch, it)
                        }
                    }

                    "baidu" -> {
                        loadBaidu(codeId, adInfo, cancellationSignal) {
                            storeIfNotCancelled(adReference, cancellationSignal, countDownLatch, it)
                        }
                    }

                    "dalrilor" -> {
                        loadDalrilor(codeId, adInfo, cancellationSignal) {
                            storeIfNotCancelled(adReference, cancellationSignal, countDownLatch, it)
                        }
                    }

                    "oceanengin" -> {
                        loadOceanEngine(codeId, adInfo, cancellationSignal) {
                            storeIfNotCancelled(adReference, cancellationSignal, countDownLatch, it)
                        }
                    }

                    "talnobex" -> {
                        loadTalnobex(codeId, adInfo, cancellationSignal) {
                            storeIfNotCancelled(adReference, cancellationSignal, countDownLatch, it)
                        }
                    }

                    "kuaishou" -> {
                        loadKuaishou(codeId, adInfo, cancellationSignal) {
                            storeIfNotCancelled(adReference, cancellationSignal, countDownLatch, it)
                        }
                    }

                    else -> {
                        storeIfNotCancelled(adReference, cancellationSignal, countDownLatch, null)
                    }
                }
            }
            // If no callback arrives within 3 s, the code carries on with whatever the slot holds
            // at that moment, normally null.
            countDownLatch.await(3 * 1000L, TimeUnit.MILLISECONDS)
        } catch (e: Exception) {
            // A rejected execute or an interrupted await ends up here, and the result stays as it
            // was.
            countDownLatch.countDown()
        }

        // Once the wait is over, any late SDK callback sees the signal cancelled: the listeners
        // then hand back null, some of them destroying or reporting the unused ad, and
        // storeIfNotCancelled stores null.
        cancellationSignal.cancel()

        val status = if (adReference.element != null) "成功" else "失败"
        val type = if (adInfo.isBidding()) "竞价" else "普通"
        val channel = adInfo.channel
        val adId = adInfo.slot.codeId
        val price = adReference.element?.price()
        val mills = SystemClock.uptimeMillis() - loadAdTime
        val message = "Session $sessionId 加载单个广告 $status (类型=$type，渠道=$channel，广告位=$adId, 价格=$price，耗时 $mills) "
        // The finish callback runs synchronously on the waiting thread after the load attempt is
        // settled.
        loadFinishListener(adReference.element)
    }

    /**
     * 存储广告组合结果（如果未被取消）。
     *
     * @param adCompositeRef 广告组合的引用，用于存储结果。
     * @param cancellationSignal 取消信号，用于检查请求是否已被取消。
     * @param countDownLatch 倒计时器，广告加载完成后减1。
     * @param adComposite 要存储的广告组合结果。
     */
    private fun storeIfNotCancelled(
        adCompositeRef: Ref.ObjectRef<SplashThirdPartyComposite?>,
        cancellationSignal: CancellationSignal,
        countDownLatch: CountDownLatch,
        adComposite: SplashThirdPartyComposite?
    ) {
        // A cancelled request stores null even when an ad arrived; the latch is counted down in
        // both cases.
        adCompositeRef.element = if (cancellationSignal.isCanceled) {
            null
        } else {
            adComposite
        }
        countDownLatch.countDown()
    }

    /**
     * The ad is only fetched here; showSplashAd later displays it with showAd. The 3000 given to
     * the SDK is the same figure as loadSingleAd's 3 s wait.
     */
    private fun loadGdt(
        codeId: String,
        adInfo: AdInfo,
        cancellationSignal: CancellationSignal,
        loadFinishListener: (SplashThirdPartyComposite?) -> Unit
    ) {
        AdStats.GdtStats.trackRequest(codeId, sessionId)
        val gdtListener = GdtListener(codeId, adInfo, cancellationSignal, loadFinishListener)
        val gdtAd = SplashAD(activity, codeId, gdtListener, 3000)
        // The listener needs the instance before fetching starts, because its callbacks read the
        // lateinit nativeAd.
        gdtListener.nativeAd = gdtAd
        gdtAd.fetchAdOnly()
    }

    private fun loadBaidu(
        adPositionId: String,
        adInfo: AdInfo,
        cancellationSignal: CancellationSignal,
        loadFinishListener: (SplashThirdPartyComposite?) -> Unit
    ) {
        // Width and height are sent in dp, with the bottom bar's pixel height removed before
        // converting.
        val context = App.context
        val screenSize = ScreenUtils.getScreenSize(context)
        val density = context.resources.displayMetrics.density
        val w = screenSize.width() / density   //BaiduNative's height and width parameter is DP
        val bottomHeight = ScreenUtils.getDimensionPixelSize(context, R.dimen.bottom_height) // 这边高度要减去bottombar的高度
        // For example, a 1080 x 2400 px screen at density 3 with a 300 px bottom bar gives w = 360
        // and h = 700.
        val h = (screenSize.height() - bottomHeight) / density
        val request = RequestParameters.Builder()
            .setWidth(w.toInt())
            .setHeight(h.toInt())
            .addExtra("fetchAd", "false") //是否同时获取广告
            .addExtra("timeout", "3000") //请求超时
            .addExtra("displayDownloadInfo", "true") //开屏广告是否需要下载信息描述浮层
            .addExtra("use_dialog_frame", "true") // 底浮层开屏广告
            .build()

        AdStats.BaiduStats.trackRequest(adPositionId, sessionId)
        val baiduListener = BaiduListener(adPositionId, adInfo, cancellationSignal, loadFinishListener)
        // 实例化百度广告
        val baiduAd = com.baidu.mobads.sdk.api.SplashAd(activity!!, adPositionId, request, baiduListener)
        // Set before load() so that onADLoaded and onAdFailed can wrap, report or destroy this
        // instance.
        baiduListener.nativeAd = baiduAd
        // 加载广告
        baiduAd.load()
    }

    /**
     * Uses the same dp sizing as loadBaidu, records the request stat, and then creates and loads
     * the ad on AdLoader.mainExecutor.
     */
    private fun loadDalrilor(
        adPositionId: String,
        adInfo: AdInfo,
        cancellationSignal: CancellationSignal,
        loadFinishListener: (SplashThirdPartyComposite?) -> Unit
    ) {
        val context = App.context
        val screenSize = ScreenUtils.getScreenSize(context)
        val density = context.resources.displayMetrics.density
        val w = screenSize.width() / density   // 宽高参数单位为 DP
        val bottomHeight = ScreenUtils.getDimensionPixelSize(context, R.dimen.bottom_height) // 这边高度要减去bottombar的高度
        val h = (screenSize.height() - bottomHeight) / density

        AdStats.DalrilorStats.trackRequest(adPositionId, sessionId)
        val dalrilorListener = DalrilorListener(adPositionId, adInfo, cancellationSignal, loadFinishListener)
        AdLoader.mainExecutor.execute {
            loadDalrilorAd(adPositionId, dalrilorListener, w, h)
        }
    }

    /**
     * The 5000 given to the SDK is longer than loadSingleAd's 3 s wait, so a result arriving after
     * that wait meets a cancelled signal and is discarded.
     */
    private fun loadDalrilorAd(
        adPositionId: String,
        dalrilorListener: DalrilorListener,
        w: Float,
        h: Float
    ) {
        val dalrilorAd = SplashAd(activity!!, null, adPositionId, dalrilorListener, 5000)
        dalrilorListener.nativeAd = dalrilorAd
        // 加载广告
        dalrilorAd.loadAd(w.toInt(), h.toInt())
    }

    private fun loadTalnobex(
        adPositionId: String,
        adInfo: AdInfo,
        cancellationSignal: CancellationSignal,
        loadFinishListener: (SplashThirdPartyComposite?) -> Unit
    ) {
        // When the SDK is not ready, the request completes with null and no stat is recorded.
        if (!WMAdSdk.isSdkReady()) {
            loadFinishListener(null)
            return
        }

        AdStats.TalnobexStats.trackRequest(adPositionId, sessionId)
        val talnobexListener = TalnobexListener(adPositionId, adInfo, cancellationSignal, loadFinishListener)
        // The instance is created on the main executor, and the finish result comes back through
        // TalnobexListener.
        AdLoader.mainExecutor.execute {
            loadTalnobexAd(adPositionId, talnobexListener)
        }
    }

    private fun loadTalnobexAd(
        adPositionId: String,
        talnobexListener: TalnobexListener
    ) {
        // 创建广告实例即开始请求，结果通过 talnobexListener 回调
        val talnobexAd = WMAdSplashad(activity, adPositionId, talnobexListener)
        // The listener keeps the instance so that onAdRequest can wrap it in a WMComposite or
        // destroy it when it is not used.
        talnobexListener.nativeAd = talnobexAd
    }

    private fun loadOceanEngine(
        adPositionId: String,
        adInfo: AdInfo,
        cancellationSignal: CancellationSignal,
        loadFinishListener: (SplashThirdPartyComposite?) -> Unit
    ) {
        // When the SDK is not ready, the request completes with null and no stat is recorded.
        if (!TTAdSdk.isSdkReady()) {
            loadFinishListener(null)
            return
        }

        val context = App.context
        val screenSize = ScreenUtils.getScreenSize(context)
        val width = screenSize.width()
        val bottomHeight = ScreenUtils.getDimensionPixelSize(context, R.dimen.bottom_height) // 这边高度要减去bottombar的高度
        val height = screenSize.height() - bottomHeight

        // The image size is given in pixels and the express view size in dp through
        // AdLoader.pxToDp, both with the bottom bar's height removed.
        val adSlot = AdSlot.Builder()
            .setCodeId(adPositionId) //广告位id
            .setSupportDeepLink(true)
            .setImageAcceptedSize(width, height)
            .setExpressViewAcceptedSize(
                AdLoader.pxToDp(width),
                AdLoader.pxToDp(height)
            )
            .build()
        AdStats.CsjStats.trackRequest(adPositionId, sessionId)
        val loadTime = SystemClock.uptimeMillis()
        TTAdSdk.getAdManager().createAdNative(activity!!)

            .loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
                // Only a rendered ad counts as a result; onSplashLoadSuccess reports nothing, so
                // completion waits for render success or failure.
                override fun onSplashRenderSuccess(nativeAd: CSJSplashAd?) {
                    AdStats.CsjStats.trackLoaded(adPositionId, sessionId)
                    val mills = SystemClock.uptimeMillis() - loadTime
                    val message = "TT onSplashRenderSuccess $adPositionId 耗时 $mills"
                    // isAtLeast(INITIALIZED) is false only once the host is DESTROYED, so an ad is
                    // rejected after destruction or after the request was cancelled.
                    if (nativeAd != null && lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED) && !cancellationSignal.isCanceled) {
                        val csjAdComposite = SplashThirdPartyComposite.CsjComposite(nativeAd, adInfo)
                        loadFinishListener(csjAdComposite)
                    } else {
                        loadFinishListener(null)
                    }
                }

                override fun onSplashRenderFail(nativeAd: CSJSplashAd?, error: CSJAdError?) {
                    val mills = SystemClock.uptimeMillis() - loadTime
                    val message = "TT onSplashRenderFail  耗时 $mills"
                    AdStats.CsjStats.trackLoadFailed(adPositionId, sessionId, "code = ${error?.code} , msg = ${error?.msg}")
                    loadFinishListener(null)
                }

                override fun onSplashLoadSuccess(nativeAd: CSJSplashAd?) {
                }

                override fun onSplashLoadFail(error: CSJAdError?) {
                    val mills = SystemClock.uptimeMillis() - loadTime
                    val message = "TT onSplashLoadFail   耗时 $mills"
                    AdStats.CsjStats.trackLoadFailed(adPositionId, sessionId, "code = ${error?.code} , msg = ${error?.msg}")
                    loadFinishListener(null)
                }
            }, 3000)
    }

    /**
     * The Kuaishou scene needs a numeric position id; a non-numeric id or a missing load manager
     * completes with null before any stat is recorded.
     */
    private fun loadKuaishou(
        adPositionId: String,
        adInfo: AdInfo,
        cancellationSignal: CancellationSignal,
        loadFinishListener: (SplashThirdPartyComposite?) -> Unit
    ) {
        val posId = adPositionId.toLongOrNull()
        if (posId == null) {
            loadFinishListener(null)
            return
        }

        val loadManager = KsAdSDK.getLoadManager()
        if (loadManager == null) {
            loadFinishListener(null)
            return
        }
        AdStats.KuaishouStats.trackRequest(adPositionId, sessionId)
        val loadTime = SystemClock.uptimeMillis()
        loadManager.loadSplashScreenAd(KsScene.Builder(posId).build(), object : KsLoadManager.SplashScreenAdListener {
            override fun onError(code: Int, msg: String?) {
                val mills = SystemClock.uptimeMillis() - loadTime
                val message = "KS onError 耗时 $mills"
                val error = "$code,$msg"
                AdStats.KuaishouStats.trackLoadFailed(adPositionId, sessionId, error)
                loadFinishListener(null)
            }

            // The ad count is not used; completion comes from onSplashScreenAdLoad or onError.
            override fun onRequestResult(adNumber: Int) {
            }

            override fun onSplashScreenAdLoad(ksSplashScreenAd: KsSplashScreenAd?) {
                AdStats.KuaishouStats.trackLoaded(adPositionId, sessionId)
                val mills = SystemClock.uptimeMillis() - loadTime
                val message = "KS onSplashScreenAdLoad $adPositionId 耗时 $mills"
                // The loaded ad must also report isAdEnable before it is wrapped.
                if (ksSplashScreenAd != null && ksSplashScreenAd.isAdEnable && lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED) && !cancellationSignal.isCanceled) {
                    loadFinishListener(SplashThirdPartyComposite.KsComposite(ksSplashScreenAd, adInfo))
                } else {
                    // A rejected bidding ad is reported as an exposure failure; a rejected normal
                    // ad is simply dropped.
                    if (adInfo.isBidding()) {
                        ksSplashScreenAd?.reportAdExposureFailed(0, AdExposureFailedReason())
                    }
                    loadFinishListener(null)
                }
            }
        })
    }


    /**
     * Must run on the main thread, since it adds views to the container. The chosen ad's extra is
     * merged first, so its show and click stats carry it.
     */
    fun showSplashAd(composite: SplashThirdPartyComposite) {
        mergeExtras(composite.adInfo().extra)
        when (composite) {
            is SplashThirdPartyComposite.GdtComposite -> {
                composite.ad().showAd(listener.container)
            }

            is SplashThirdPartyComposite.BaiduComposite -> {
                composite.splashAd().show(listener.container)
            }

            is SplashThirdPartyComposite.WMComposite -> {
                composite.ad().show(listener.container)
            }

            is SplashThirdPartyComposite.DalrilorComposite -> {
                composite.ad().show(listener.container)
            }

            is SplashThirdPartyComposite.CsjComposite -> {
                // The interaction listener is attached before the view is added, so the show,
                // click and close callbacks are not missed.
                composite.ad().setSplashAdListener(CsjListener(composite.codeId()))
                val view = composite.ad().splashView
                // A missing view closes the splash at once, not after noAdDelay.
                if (view != null) {
                    listener.container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                } else {
                    listener.onClose()
                }
            }

            is SplashThirdPartyComposite.KsComposite -> {
                // The interaction listener is passed when the view is built; a null view closes
                // immediately.
                val view = composite.ad().getView(activity, KuaishouListener(composite.codeId()))
                if (view != null) {
                    listener.container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                } else {
                    listener.onClose()
                }
            }

            else -> {
                // Any other composite type is not shown; the splash closes once noAdDelay has
                // elapsed since startTime.
                closeWithDelay()
            }
        }
    }

    /**
     * Host contract: onPrepare is called on the main thread before requests go out, container
     * receives the ad view, and onClose can be reached from several paths in the same session,
     * such as onResume, dismiss, skip or a cache failure.
     */
    interface ThirdAdListener {
        fun onClose()
        fun onPrepare()
        val container: ViewGroup
    }

    /**
     * Bridges callbacks for the "gdt" channel into the load result and into show, click and close
     * handling, using the outer loader's paused, extras, sessionId and splashAdUuid.
     */
    inner class GdtListener(
        private val adPositionId: String,
        private val adInfo: AdInfo,
        private val cancellationSignal: CancellationSignal,
        private val loadFinishListener: (SplashThirdPartyComposite?) -> Unit
    ) : SplashADListener {
        lateinit var nativeAd: SplashAD
        private val startTime: Long = SystemClock.uptimeMillis()

        // 处理竞价失败逻辑
        private fun handleBiddingFailure(lossReason: Int) {
            // Sends a loss notice with a fixed winPrice of 0; onNoAD passes reason 2 and a
            // rejected load passes 101.
            nativeAd.sendLossNotification(
                mapOf(
                    "winPrice" to 0,
                    "lossReason" to lossReason,
                    "adnId" to "2"
                )
            )
        }

        /**
         * While paused, closing is left to onResume, so the dismiss does not close the host a
         * second time.
         */
        override fun onADDismissed() {
            if (!paused) {
                listener.onClose()
            }

        }

        override fun onNoAD(error: AdError) {
            val time = SystemClock.uptimeMillis() - startTime
            val message = "GDT " + "onNoAD " + " 耗时 $time"
            if (adInfo.isBidding()) {
                handleBiddingFailure(2)
            }
            AdStats.GdtStats.trackLoadFailed(adPositionId, sessionId, "${error.errorCode},${error.errorMsg}")
            loadFinishListener(null)
        }

        /**
         * Counts the show and queues the shown-track work with the uuid that loadAd stored.
         */
        override fun onADExposure() {
            AdStats.GdtStats.trackShow(adPositionId, "splash", extras)
            val message = "gdt $adPositionId onADExposure Success"
            WorkerManager.enqueue(AdSplashShownTrack(splashAdUuid))
        }

        override fun onADPresent() {
        }

        override fun onADClicked() {
            AdStats.GdtStats.trackClick(adPositionId, "splash", extras)
        }

        override fun onADLoaded(expireTimestamp: Long) {
            AdStats.GdtStats.trackLoaded(adPositionId, sessionId)
            val time = SystemClock.uptimeMillis() - startTime
            val message = "GDT " + "onADLoaded $adPositionId" + " 耗时 $time"
            // An ad must still be valid, the host not destroyed, and the request not cancelled;
            // otherwise a bidding entry sends a loss notice and the result is null.
            if (nativeAd.isValid && lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED) && !cancellationSignal.isCanceled) {
                loadFinishListener(SplashThirdPartyComposite.GdtComposite(nativeAd, adInfo))
            } else {
                if (adInfo.isBidding()) {
                    handleBiddingFailure(101)
                }
                loadFinishListener(null)
            }
        }

        override fun onADTick(millisUntilFinished: Long) {
        }
    }

    /**
     * Bridges callbacks for the "baidu" channel. On both the failure and the rejected-load paths,
     * a bidding entry reports biddingFail and the ad is destroyed.
     */
    inner class BaiduListener(
        private val adPositionId: String,
        private val adInfo: AdInfo,
        private val cancellationSignal: CancellationSignal,
        private val loadFinishListener: (SplashThirdPartyComposite?) -> Unit,
    ) : SplashInteractionListener {

        lateinit var nativeAd: com.baidu.mobads.sdk.api.SplashAd
        private val startTime = SystemClock.uptimeMillis()

        override fun onAdDismissed() {
            if (!paused) {
                listener.onClose()
            }
        }

        override fun onAdPresent() {
        }

        override fun onAdClick() {
            AdStats.BaiduStats.trackClick(adPositionId, "splash", extras)
        }

        override fun onAdFailed(msg: String?) {
            val time = SystemClock.uptimeMillis() - startTime
            val message = "BD onAdFailed 耗时 $time"
            if (adInfo.isBidding()) {
                nativeAd.biddingFail(
                    FeedAdComposite.FeedBaiduAdComposite.biddingFailReason(), ::logBiddingFailedOnFail
                )
            }
            nativeAd.destroy()
            AdStats.BaiduStats.trackLoadFailed(adPositionId, sessionId, "$msg")
            loadFinishListener(null)
        }

        override fun onLpClosed() {
            if (!paused) {
                listener.onClose()
            }
        }

        /**
         * An accepted composite is added as an observer of the host lifecycle before it is handed
         * out, so it follows the host's lifecycle events.
         */
        override fun onADLoaded() {
            AdStats.BaiduStats.trackLoaded(adPositionId, sessionId)
            val time = SystemClock.uptimeMillis() - startTime
            val message = "BD onADLoaded $adPositionId" + " 耗时 $time"
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED) && !cancellationSignal.isCanceled) {
                val baiduAdComposite = SplashThirdPartyComposite.BaiduComposite(nativeAd, adInfo)
                val adComposite = baiduAdComposite
                lifecycle.addObserver(adComposite)
                loadFinishListener(adComposite)
            } else {
                if (adInfo.isBidding()) {
                    nativeAd.biddingFail(
                        FeedAdComposite.FeedBaiduAdComposite.biddingFailReason(), ::logBiddingFailedOnLoad
                    )
                }
                nativeAd.destroy() // 广告冗余，需要释放缓存
                loadFinishListener(null)
            }
        }

        override fun onAdExposed() {
            val message = "BD onAdExposed $adPositionId"
            AdStats.BaiduStats.trackShow(adPositionId, "splash", extras)
            WorkerManager.enqueue(AdSplashShownTrack(splashAdUuid))
        }

        override fun onAdSkip() {
        }

        /**
         * A cache failure closes the splash even while paused.
         */
        override fun onAdCacheFailed() {
            listener.onClose()
        }

        override fun onAdCacheSuccess() {
        }

        /**
         * Completion callback for biddingFail on the rejected-load path; it only builds a message
         * from the result.
         */
        private fun logBiddingFailedOnLoad(result: Boolean, message: String, extInfo: HashMap<String, Any>?) {
            val logMessage = "Baidu onADLoaded biddingFailed result = $result, biddingFailed  message = $message"
        }

        private fun logBiddingFailedOnFail(result: Boolean, message: String, extInfo: HashMap<String, Any>?) {
            val logMessage = "Baidu onADLoaded biddingFailed result = $result, biddingFailed  message = $message"
        }
    }

    /**
     * Bridges callbacks for the "dalrilor" channel; an accepted ad gets only a weak reference to
     * the activity and follows the host lifecycle as an observer.
     */
    inner class DalrilorListener(
        private val adPositionId: String,
        private val adInfo: AdInfo,
        private val cancellationSignal: CancellationSignal,
        private val loadFinishListener: (SplashThirdPartyComposite?) -> Unit,
    ) : AdListener {
        lateinit var nativeAd: SplashAd
        private val startTime = SystemClock.uptimeMillis()

        override fun onAdClosed() {
            if (!paused) {
                listener.onClose()
            }
        }

        override fun onAdShown() {
            val message = "Dalrilor onAdShown ${adPositionId} "
            AdStats.DalrilorStats.trackShow(adPositionId, "splash", extras)
            WorkerManager.enqueue(AdSplashShownTrack(splashAdUuid))
        }

        override fun onAdFailedToLoad(code: Int) {
            val time = SystemClock.uptimeMillis() - startTime
            val message = "Dalrilor onAdFailed 耗时 $time"
            AdStats.DalrilorStats.trackLoadFailed(adPositionId, sessionId, "$code")
            loadFinishListener(null)
        }

        override fun onAdClicked() {
            val message = "Dalrilor onAdClicked ${adPositionId} "
            AdStats.DalrilorStats.trackClick(adPositionId, "splash", extras)
        }

        override fun onAdLoaded() {
            AdStats.DalrilorStats.trackLoaded(adPositionId, sessionId)
            val time = SystemClock.uptimeMillis() - startTime
            val message = "Dalrilor onAdLoaded $adPositionId" + " 耗时 $time"
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED) && !cancellationSignal.isCanceled) {
                val dalrilorAdComposite = SplashThirdPartyComposite.DalrilorComposite(nativeAd, adInfo, WeakReference(activity))
                val adComposite = dalrilorAdComposite
                lifecycle.addObserver(adComposite)
                loadFinishListener(adComposite)
            } else {
                // An unused ad is reported as not shown before completing with null; no bidding
                // notice is sent on this channel.
                nativeAd.reportNotShow()
                loadFinishListener(null)
            }
        }

        override fun onAdTick(millisUnitFinished: Long) {
        }
    }

    /**
     * Bridges callbacks for the "talnobex" channel. onAdRequest is the point where the ad counts
     * as loaded.
     */
    inner class TalnobexListener(
        private val adPositionId: String,
        private val adInfo: AdInfo,
        private val cancellationSignal: CancellationSignal,
        private val loadFinishListener: (SplashThirdPartyComposite?) -> Unit,
    ) : XAdSplashListener {
        lateinit var nativeAd: WMAdSplashad
        private val startTime = SystemClock.uptimeMillis()

        override fun onAdRequest() {
            AdStats.TalnobexStats.trackLoaded(adPositionId, sessionId)
            val time = SystemClock.uptimeMillis() - startTime
            val message = "WM onAdLoaded $adPositionId" + " 耗时 $time"
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED) && !cancellationSignal.isCanceled) {
                val talnobexAdComposite = SplashThirdPartyComposite.WMComposite(nativeAd, adInfo)
                val adComposite = talnobexAdComposite
                lifecycle.addObserver(adComposite)
                loadFinishListener(adComposite)
            } else {
                // An ad that arrives after cancellation or after the host was destroyed is
                // destroyed.
                nativeAd.destroy()
                loadFinishListener(null)
            }
        }

        override fun onNoAd(error: String?) {
            val time = SystemClock.uptimeMillis() - startTime
            val message = "WM onAdFailed 耗时 $time , $error"
            AdStats.TalnobexStats.trackLoadFailed(adPositionId, sessionId, "$error")
            loadFinishListener(null)
        }

        override fun onClick() {
            val message = "WM onAdClicked ${adPositionId} "
            AdStats.TalnobexStats.trackClick(adPositionId, "splash", extras)
        }

        override fun onExposure() {
            val message = "WM onAdShown ${adPositionId} "
            AdStats.TalnobexStats.trackShow(adPositionId, "splash", extras)
            WorkerManager.enqueue(AdSplashShownTrack(splashAdUuid))
        }

        override fun onAdZoomOut() {
        }

        override fun onAdZoomOutDismissed() {
        }

        override fun onAdZoomOutClick() {
        }

        override fun onAdDismissed() {
            if (!paused) {
                listener.onClose()
            }
        }
    }

    /**
     * Handles display callbacks for a shown "kuaishou" ad; loading is handled inline in
     * loadKuaishou.
     */
    inner class KuaishouListener(
        private val adPositionId: String
    ) : KsSplashScreenAd.SplashScreenAdInteractionListener {

        override fun onAdClicked() {
            AdStats.KuaishouStats.trackClick(adPositionId, "splash", extras)
        }

        /**
         * A display error closes the splash, but not before noAdDelay has elapsed since startTime.
         */
        override fun onAdShowError(code: Int, extra: String?) {
            val message = "KS onAdShowError $code , $extra"
            closeWithDelay()
        }

        override fun onAdShowStart() {
            val message = "kuaishou $adPositionId onAdShowStart"
            AdStats.KuaishouStats.trackShow(adPositionId, "splash", extras)
            WorkerManager.enqueue(AdSplashShownTrack(splashAdUuid))
        }

        override fun onAdShowEnd() {
            if (!paused) {
                listener.onClose()
            }
        }

        override fun onSkippedAd() {
            if (!paused) {
                listener.onClose()
            }
        }

        override fun onDownloadTipsDialogShow() {
        }

        override fun onDownloadTipsDialogDismiss() {
        }

        override fun onDownloadTipsDialogCancel() {
        }
    }

    /**
     * Handles display callbacks for a shown "oceanengin" ad, passing the SDK's mediaExtraInfo
     * along with extras to the stats.
     */
    inner class CsjListener(private val adPositionId: String) : CSJSplashAd.SplashAdListener {

        override fun onSplashAdClick(splashAd: CSJSplashAd) {
            AdStats.CsjStats.trackClick(adPositionId, "splash", extras, splashAd.mediaExtraInfo)
        }

        override fun onSplashAdShow(splashAd: CSJSplashAd) {
            AdStats.CsjStats.trackShow(adPositionId, "splash", extras, splashAd.mediaExtraInfo)
            WorkerManager.enqueue(AdSplashShownTrack(splashAdUuid))
        }

        override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
            if (!paused) {
                listener.onClose()
            }
        }
    }

    /**
     * A null extra adds nothing and unparsable JSON is ignored; parsed keys overwrite same-named
     * keys already in extras, including ad_session_uuid.
     */
    private fun mergeExtras(jsonString: String?) {
        jsonString?.let {
            try {
                val jsonObject = JSON.parseObject(it)
                extras.putAll(jsonObject)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Keeps the splash up for at least noAdDelay from startTime. For example, with noAdDelay 1000
     * and 400 ms elapsed, onClose follows after 600 ms; with 1500 ms elapsed, it closes now.
     */
    private fun closeWithDelay() {
        val elapseMills = SystemClock.uptimeMillis() - startTime
        val remainTimeout = when {
            elapseMills > noAdDelay -> 0L
            else -> noAdDelay - elapseMills
        }
        if (remainTimeout <= 0L) {
            listener.onClose()
        } else {
            // The delay runs in the lifecycle's coroutine scope, which is cancelled when the host
            // is destroyed, so no late onClose follows destruction.
            lifecycle.coroutineScope.launch {
                delay(remainTimeout)
                listener.onClose()
            }
        }
    }

    companion object {

        /**
         * 获取允许加载的开屏第三方渠道
         */
        private val supportedChannels = setOf(
            "oceanengin",
            "gdt",
            "kuaishou",
            "baidu",
            "dalrilor",
            "talnobex",
            "kd_ad_slot"
        )

        /**
         * 从 AdGroup 中提取所有需要参与加载的 AdInfo
         *
         * @param data 广告组信息
         * @return 需要加载的广告信息列表
         */
        fun buildAdInfos(data: AdGroup?): List<AdInfo> {
            // A missing group, or one whose channel is not listed, yields no entries, so loadAd
            // returns null without requesting anything.
            if (data == null) return emptyList()
            if (!supportedChannels.contains(data.channel)) return emptyList()

            // A "kd_ad_slot" group expands into its own slots, each keeping its own type and
            // price, filtered to the listed channels.
            return if (data.channel == "kd_ad_slot") {
                data.slots.filter { supportedChannels.contains(it.channel) }
            } else {
                // Any other listed channel becomes one normal entry priced 1, so loadAd tries it
                // only when no bid with a price of 1 or more has won.
                val adInfo = AdInfo()
                adInfo.channel = data.channel
                adInfo.extra = data.extra
                adInfo.slot = data.slot
                adInfo.type = "normal"
                adInfo.price = 1
                listOf(adInfo)
            }
        }
    }
}
