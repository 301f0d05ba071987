/*
 * Shows one reward video ad on its own screen. The caller builds an intent that carries a
 * RewardVideoBean as JSON, and onCreate decodes it, closing the screen if it can't be read or has
 * no slots. A lifecycle coroutine then picks a "gromore" slot, loads its ad through TTAdSdk with a
 * 60-second limit, and shows it; if nothing comes back it shows a toast and finishes.
 * RewardVideoLoader turns the SDK's load callbacks into the suspended coroutine's result. The
 * random requestId ties together the request, receive and error events sent to AdEventTracker.
 */
package com.velvoto.crucio.feature.others

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CancellationSignal
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityAdRewardVideoBinding
import com.velvoto.crucio.feature.base.BaseActivity
import app.lifecycle.launchWhenCreated
import java.security.SecureRandom
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import unnamed.ActionDispatcher4
import unnamed.AdEventTracker
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener as IRewardVideoAdListener
import com.bytedance.sdk.openadsdk.TTAdNative.RewardVideoAdListener as IRewardVideoLoadListener
import unnamed.RewardAdBase
import unnamed.RewardVideoBean
import unnamed.RewardVideoSlotBean
import unnamed.ToastUtils
import unnamed.defaultStyle
import unnamed.JsonHolder.json

/**
 * AdRewardVideoActivity
 *
 * 用于单独投放激励视频的一个 Activity
 *
 * 接收一个json，特定格式（RewardVideoBean）。
 * */
class AdRewardVideoActivity : BaseActivity(R.layout.activity_ad_reward_video) {

    companion object {
        /**
         * Encodes the bean with the shared json instance; onCreate decodes the same
         * "BUNDLE_REWARD_VIDEO" key, so both sides must keep that key in step.
         */
        fun createIntent(context: Context, rewardVideo: RewardVideoBean) =
            Intent(context, AdRewardVideoActivity::class.java).apply {
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4)
                putExtra("BUNDLE_REWARD_VIDEO", json.encodeToString(rewardVideo))
            }
    }

    /**
     * Binds lazily to the content view's first child, so it may only be read after super.onCreate
     * has set the layout; NONE skips locking, so it is meant to be used from one thread.
     */
    private val binding: ActivityAdRewardVideoBinding by lazy(LazyThreadSafetyMode.NONE, BindingInitializer(this))
    /**
     * Assigned in onCreate from the bean; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var successTips: String
    /**
     * Drawn once per screen instance and passed with each reported event, so request, receive and
     * error reports can be matched to one another.
     */
    private val requestId: Int = SecureRandom().nextInt()

    /** The request id under the name the ad's request params read it (the "ad_session_uuid" value). */
    val adSessionId: Int
        get() = requestId

    /** The slot whose reward ad this screen is loading (set before its request starts). */
    var adItem: AdItem? = null

    /** One slot of the reward bean, as the ad's request params read it (its track entries). */
    class AdItem(val ad: RewardVideoSlotBean)

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        /**
         * Keeps the display on while the ad loads and plays.
         */
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.defaultStyle(),
            navigationBarStyle = SystemBarStyle.dark(0),
        )
        /**
         * A missing extra, JSON that doesn't decode, or an empty slot list all end in the catch,
         * which closes the screen before any loading starts.
         */
        val rewardVideo = try {
            val jsonStr = intent.getStringExtra("BUNDLE_REWARD_VIDEO") ?: ""
            val data = json.decodeFromString<RewardVideoBean>(jsonStr)
            val adInfo = data.slots
            if (adInfo.isEmpty()) {
                throw NullPointerException("rewardVideo 广告空了= null ")
            }
            data
        } catch (e: Throwable) {
            finish()
            return
        }
        // 加载广告期间展示的文案
        successTips = rewardVideo.successTips.orEmpty()
        binding.textView.text = rewardVideo.successTips
        /**
         * The ensureActive check keeps a cancelled scope from touching views or calling finish
         * after the load returns.
         */
        lifecycle.launchWhenCreated {
            val composite = loadAds(rewardVideo.slots)
            currentCoroutineContext().ensureActive()
            if (composite == null) {
                ToastUtils.showToast("暂时没有可用广告，请稍后再试")
                finish()
                return@launchWhenCreated
            }
            // The loading view is hidden only once an ad is in hand.
            binding.loadingView.visibility = View.GONE
            composite.rewardAd.showRewardVideoAd(
                this@AdRewardVideoActivity,
                TTAdConstant.RitScenes.CUSTOMIZE_SCENES,
                "激励视频",
            )
        }
    }

    /**
     * 请求广告
     */
    private suspend fun loadAds(adInfos: List<RewardVideoSlotBean>): RewardAdBase.GMComposite? {
        // Only the first slot whose channel is "gromore" is used; with slots [csj, gromore,
        // gromore] the second is picked and the rest are ignored.
        val slotBean = adInfos.firstOrNull { it.channel == "gromore" }
        if (slotBean == null) {
            return null
        }

        val codeId = slotBean.rewardVideoData.id
        if (codeId.isEmpty()) {
            return null
        }
        // Set only when a request is really made; the null returns above leave any earlier value
        // in place.
        adItem = AdItem(slotBean)

        SystemClock.uptimeMillis()
        // The limit covers the whole SDK load; on timeout the inner coroutine is cancelled, which
        // fires the CancellationSignal, and null is returned just as for a failed load.
        val ad = withContext(Dispatchers.IO) {
            // 整个请求广告等待60秒
            withTimeoutOrNull(60_000L.milliseconds) {
                loadRewardAdSuspend(codeId, slotBean)
            }
        }
        SystemClock.uptimeMillis()
        return ad
    }

    /**
     * 请求广告
     */
    private suspend fun loadRewardAdSuspend(
        codeId: String,
        adInfo: RewardVideoSlotBean,
    ): RewardAdBase.GMComposite? {
        return suspendCancellableCoroutine { c ->
            val cancellationSignal = CancellationSignal()
            c.invokeOnCancellation {
                cancellationSignal.cancel()
            }

            // Once the continuation has been resumed or cancelled, isActive is false, so a late or
            // repeated result is not resumed; a late ad is destroyed through its mediation manager
            // instead.
            val callback: (RewardAdBase.GMComposite?) -> Unit = {
                if (c.isActive) {
                    c.resume(it)
                } else {
                    it?.rewardAd?.mediationManager?.destroy()
                }
            }
            val activity = this@AdRewardVideoActivity
            // If the SDK isn't ready, the coroutine resumes with null at once and no request event
            // is reported.
            if (!TTAdSdk.isSdkReady()) {
                callback.invoke(null)
            } else {
                AdEventTracker.AdEventReporter.reportRequest(requestId, codeId)

                // 这里使用 GroMore 进行请求广告
                val extra = MediationAdSlot.Builder()
                    .apply {
                        enableEmptyId = true
                        // The slot's extra string travels in the mediation extra map under
                        // "gromoreExtra"; the safe call skips it if the builder has no map.
                        extraMap?.put("gromoreExtra", adInfo.rewardVideoData.extra)
                    }.build()
                val adSlot = AdSlot.Builder()
                    .apply {
                        setCodeId(codeId)
                        setOrientation(1)
                        setMediationAdSlot(extra)
                        setAdLoadType(TTAdLoadType.LOAD)
                    }.build()
                val mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
                // 这一步将开始请求
                mTTAdNative.loadRewardVideoAd(
                    adSlot,
                    RewardVideoLoader(
                        codeId,
                        adInfo,
                        cancellationSignal,
                        callback,
                    )
                )
            }
        }
    }

    /**
     * Acts as both the load listener and, after a load, the ad's interaction listener.
     */
    inner class RewardVideoLoader(
        private val codeId: String,
        private val adInfo: RewardVideoSlotBean,
        private val signal: CancellationSignal,
        private val callback: (RewardAdBase.GMComposite?) -> Unit,
    ) : IRewardVideoLoadListener, IRewardVideoAdListener {

        private var composite: RewardAdBase.GMComposite? = null

        private val interactionListener by lazy(LazyThreadSafetyMode.NONE) {
            ActionDispatcher4(this@AdRewardVideoActivity, requestId = requestId)
        }

        /**
         * Reports the code and message joined by a comma, then ends the load with null.
         */
        override fun onError(code: Int, message: String?) {
            AdEventTracker.AdEventReporter.reportError(requestId, codeId, "$code,$message")
            callback.invoke(null)
        }

        /** A loaded ad: reported, wrapped with its slot, told this loader's interaction callbacks, handed on. */
        override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
            AdEventTracker.AdEventReporter.reportReceive(requestId, codeId)
            val loaded = RewardAdBase.GMComposite(ad, adInfo)
            composite = loaded
            // The interaction listener is registered before the ad is handed on, so it is already
            // in place when showRewardVideoAd runs.
            ad.setRewardAdInteractionListener(this)
            callback.invoke(loaded)
        }
    }

}
