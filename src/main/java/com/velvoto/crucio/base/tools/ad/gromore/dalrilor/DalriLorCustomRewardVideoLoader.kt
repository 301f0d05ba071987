/*
 * Adapts a third-party rewarded video SDK to a mediation custom loader: load checks the slot
 * config, reads an optional timeout from the adapter JSON, and hands loading to AdExecutors, while
 * showAd also dispatches showing through AdExecutors. The RewardedVideoAd held in rewardedVideoAd
 * is shared state. loadRewardVideo creates it once and reuses it. Showing, readiness checks and
 * bid notifications read it, and onDestroy releases and clears it. SDK callbacks arrive on
 * RewardAdListener, which forwards each handled one to the matching call method of the loader. Bid
 * notifications return early while no ad object exists, so they only reach the SDK after a load
 * has begun.
 */
package com.velvoto.crucio.base.tools.ad.gromore.dalrilor

import android.app.Activity
import android.content.Context
import com.dalrilor.fusion.RewardedVideoAd
import com.dalrilor.fusion.RewardedVideoAdListener
import com.bytedance.pangle.wrapper.PluginActivityWrapper
import com.bytedance.sdk.openadsdk.mediation.MediationConstant
import org.json.JSONObject
import unnamed.AdExecutors
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import unnamed.DefaultAdConfig

// 倍孜激励视频广告
class DalriLorCustomRewardVideoLoader : MediationCustomRewardVideoLoader() {
    private var rewardedVideoAd: RewardedVideoAd? = null
    /**
     * Timeout handed to the SDK constructor. It stays 5000 unless the adapter JSON gives a nonzero
     * "timeout".
     */
    private var timeout = 5000L

    /**
     * Reports failures with its own codes: 1001 for a missing slot or config, 1002 for an empty
     * slot id, and 1003 for any exception.
     */
    override fun load(context: Context, adSlot: AdSlot?, mediationCustomServiceConfig: MediationCustomServiceConfig?) {
        try {
            if (adSlot == null || mediationCustomServiceConfig == null) {
                callLoadFail(1001, "adSlot or mediationCustomServiceConfig param error")
                return
            }
            val spaceId = mediationCustomServiceConfig.adnNetworkSlotId
            if (spaceId.isNullOrEmpty()) {
                callLoadFail(1002, "spaceId is empty")
                return
            }
            val extraData = mediationCustomServiceConfig.customAdapterJson
            if (!extraData.isNullOrEmpty()) {
                // A malformed JSON string throws here and ends in the 1003 failure.
                val jsonObject = JSONObject(extraData)
                if (jsonObject.has("timeout")) {
                    val timeout = jsonObject.getLong("timeout")
                    // Zero keeps the default. For example, {"timeout":3000} sets 3000, while
                    // {"timeout":0} leaves 5000.
                    if (timeout != 0L) {
                        this.timeout = timeout
                    }
                }
            }
            // Returns at once. The load outcome is reported later through RewardAdListener
            // callbacks.
            AdExecutors.execute { loadRewardVideo(this, context, spaceId) }
        } catch (e: Exception) {
            e.printStackTrace()
            callLoadFail(1003, "unknown error :" + e.message)
        }
    }

    /**
     * A win sends the ad's own ecpm as the win price. A loss sends the translated lose reason.
     */
    override fun receiveBidResult(win: Boolean, winnerPrice: Double, loseReason: Int, map: MutableMap<String, Any>) {
        if (win) {
            sendWinNotificationWithInfo()
        } else {
            sendLossNotificationWithInfo(loseReason)
        }
    }

    override fun showAd(activity: Activity) {
        AdExecutors.execute { showRewardVideo(this, activity) }
    }

    override fun isReadyCondition(): MediationConstant.AdIsReadyStatus {
        try {
            // Returns AD_IS_READY only while an ad exists and reports itself loaded. Every other
            // case, including an exception, reports AD_IS_NOT_READY.
            if (rewardedVideoAd != null && rewardedVideoAd!!.isLoaded) {
                return MediationConstant.AdIsReadyStatus.AD_IS_READY
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY
    }

    override fun onDestroy() {
        rewardedVideoAd?.destroy()
        // Clearing the field makes later readiness checks report not ready and makes show and bid
        // notifications do nothing.
        rewardedVideoAd = null
    }

    /**
     * Decides whether a load success reports a price: only when biddingType equals 1.
     */
    fun isClientBidding(): Boolean {
        return biddingType == 1
    }

    private fun sendWinNotificationWithInfo() {
        try {
            if (rewardedVideoAd == null) return
            val map = HashMap<String, Any>()
            map["winPrice"] = rewardedVideoAd!!.ecpm.toString()
            // The win report always sends "0" as the highest losing price.
            map["highestLossPrice"] = "0"
            map["adnId"] = "9999"
            rewardedVideoAd!!.sendWinNotificationWithInfo(map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sendLossNotificationWithInfo(loseReason: Int) {
        try {
            if (rewardedVideoAd == null) return
            val map = HashMap<String, Any>()
            map["winPrice"] = "0"
            map["adnId"] = "9999"
            // The mediation lose reason is translated into the SDK's code by
            // DalriLorCustomInit.mapAdnCode.
            map["lossReason"] = DalriLorCustomInit.mapAdnCode(loseReason)
            rewardedVideoAd!!.sendLossNotificationWithInfo(map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    class RewardAdListener(private val loader: DalriLorCustomRewardVideoLoader) : RewardedVideoAdListener {
        override fun onRewardedVideoAdLoaded() {
            if (loader.isClientBidding()) {
                // A missing ad gives 0.0, and a negative ecpm is clamped, so -1.5 is reported as
                // 0.0.
                val ecpm = loader.rewardedVideoAd?.ecpm ?: 0.0
                loader.callLoadSuccess(ecpm.coerceAtLeast(0.0))
            } else {
                loader.callLoadSuccess()
            }
            // Cache is reported right after load success, since onRewardedVideoCacheSuccess does
            // nothing.
            loader.callAdVideoCache()
        }

        override fun onRewardedVideoCacheSuccess() {
        }

        override fun onRewardedVideoAdFailedToLoad(code: Int) {
            // The SDK code serves as both code and message, so code 3 becomes (3, "3").
            loader.callLoadFail(code, code.toString())
        }

        override fun onRewardedVideoAdShown() {
            loader.callRewardVideoAdShow()
        }

        override fun onRewardedVideoPlayError() {
        }

        override fun onRewarded() {
            // Reward verification gets a new DefaultAdConfig on each reward.
            loader.callRewardVideoRewardVerify(DefaultAdConfig())
        }

        override fun onRewardedVideoClick() {
            loader.callRewardVideoAdClick()
        }

        override fun onRewardedVideoComplete() {
            loader.callRewardVideoComplete()
        }

        override fun onRewardedVideoAdClosed() {
            loader.callRewardVideoAdClosed()
        }
    }

    companion object {
        @JvmStatic
        fun loadRewardVideo(loader: DalriLorCustomRewardVideoLoader, context: Context, spaceId: String) {
            // An existing instance is reused, so a repeated load calls loadAd on the same object,
            // which keeps the listener and timeout from its first creation.
            val rewardedVideoAd = loader.rewardedVideoAd ?: run {
                // Plugin contexts wrap the real activity, which the SDK needs
                var adContext = context
                if (adContext is PluginActivityWrapper) {
                    adContext = adContext.mOriginActivity
                }
                RewardedVideoAd(adContext, spaceId, RewardAdListener(loader), loader.timeout, 1).apply {
                    // Stored before loadAd so the listener can read ecpm once loading finishes.
                    loader.rewardedVideoAd = this
                }
            }
            rewardedVideoAd.loadAd()
        }

        private fun showRewardVideo(loader: DalriLorCustomRewardVideoLoader, activity: Activity) {
            // Does nothing if no ad was created or onDestroy already cleared it.
            loader.rewardedVideoAd?.showAd(activity)
        }
    }
}
