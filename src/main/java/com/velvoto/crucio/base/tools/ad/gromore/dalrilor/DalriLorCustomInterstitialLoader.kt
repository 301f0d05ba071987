/*
 * Adapts the network's interstitial ad to the mediation SDK's custom interstitial contract. load
 * checks its input, reads an optional timeout and queues loadInterstitial on the ad executor.
 * loadInterstitial creates or reuses the InterstitialAd stored in _interstitialAd, and
 * InterstitialAdListener2 relays that ad's events to the mediation callbacks. showAd,
 * receiveBidResult and onDestroy all act on the stored ad, so each of them does nothing before a
 * load has created it.
 */
package com.velvoto.crucio.base.tools.ad.gromore.dalrilor

import android.app.Activity
import android.content.Context
import com.dalrilor.fusion.InterstitialAd
import com.bytedance.pangle.wrapper.PluginActivityWrapper
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import unnamed.AdExecutors
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig

class DalriLorCustomInterstitialLoader : MediationCustomInterstitialLoader() {

    private var _interstitialAd: InterstitialAd? = null
    /**
     * Load timeout in milliseconds, handed to the network ad when it is created. A value that load
     * changes later only reaches ads created after the change.
     */
    private var _timeout = 5000L

    /**
     * client bidding需要调用此方法发送广告胜利的通知与扩展信息上报
     */
    private fun sendWinNotificationWithInfo() {
        try {
            val ad = _interstitialAd ?: return
            val lossNotificationWithInfoMap: MutableMap<String, Any> = HashMap()
            // The win report sends this ad's own eCPM as the price. Any exception from the network
            // SDK is printed and swallowed.
            lossNotificationWithInfoMap["winPrice"] = ad.ecpm.toString()
            lossNotificationWithInfoMap["highestLossPrice"] = "0"
            lossNotificationWithInfoMap["adnId"] = "9999"
            ad.sendWinNotificationWithInfo(lossNotificationWithInfoMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * client bidding需要调用此方法发送广告失败的通知与扩展信息上报
     *
     * @param lossReason 竞败原因
     */
    private fun sendLossNotificationWithInfo(lossReason: Int) {
        try {
            val ad = _interstitialAd ?: return
            val adLossCode =
                DalriLorCustomInit.mapAdnCode(lossReason)
            val winnerPrice = "0"
            val adnId = "9999"
            val lossNotificationWithInfoMap: MutableMap<String, Any> = HashMap()
            lossNotificationWithInfoMap["winPrice"] = winnerPrice
            lossNotificationWithInfoMap["adnId"] = adnId
            lossNotificationWithInfoMap["lossReason"] = adLossCode
            ad.sendLossNotificationWithInfo(lossNotificationWithInfoMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // Clearing the field makes the next loadInterstitial build a new ad instead of reusing
        // this one.
        _interstitialAd?.destroy()
        _interstitialAd = null
    }

    fun isClientBidding(): Boolean {
        // biddingType comes from the base loader. InterstitialAdListener2 uses this check to
        // decide whether to report a price.
        return biddingType == 1
    }

    /**
     * 倍孜SDK的竞败通知
     * @param win
     * @param winnerPrice bid胜出者的eCPM价格
     * @param loseReason 竞败原因
     * @param extra 扩展信息
     */
    override fun receiveBidResult(win: Boolean, winnerPrice: Double, loseReason: Int, extra: Map<String, Any>) {
        if (win) {
            sendWinNotificationWithInfo()
        } else {
            sendLossNotificationWithInfo(loseReason)
        }
    }

    override fun load(context: Context, adSlot: AdSlot?, mediationCustomServiceConfig: MediationCustomServiceConfig?) {
        try {
            // Codes 1001 and 1002 report bad input. Code 1003 covers any exception thrown in this
            // block, including malformed adapter JSON or a non-numeric timeout.
            if (adSlot == null || mediationCustomServiceConfig == null) {
                callLoadFail(1001, "adSlot or mediationCustomServiceConfig param error")
                return
            }
            val spaceId: String? =
                mediationCustomServiceConfig.adnNetworkSlotId
            if (spaceId.isNullOrEmpty()) {
                callLoadFail(1002, "spaceId is empty")
                return
            }
            //广告超时时间
            val extra: String? =
                mediationCustomServiceConfig.customAdapterJson
            if (extra != null && extra.isNotEmpty()) {
                val jsonObject = JSONObject(extra)
                if (jsonObject.has("timeout")) {
                    val timeOut = jsonObject.getLong("timeout")
                    // A zero timeout keeps the current value: {"timeout":3000} sets 3000 ms, while
                    // {"timeout":0} leaves 5000 ms.
                    if (timeOut != 0L) {
                        _timeout = timeOut
                    }
                }
            }
            AdExecutors.executor.execute { loadInterstitial(this, context, spaceId) }
        } catch (e: Exception) {
            e.printStackTrace()
            callLoadFail(1003, "unknown error :" + e.message)
        }
    }

    override fun showAd(activity: Activity) {
        AdExecutors.executor.execute {
            // Runs on the ad executor and shows only an ad that reports isLoaded. Without a loaded
            // ad the call does nothing.
            _interstitialAd?.also { if (it.isLoaded) it.showAd(activity) }
        } //显示广告
    }

    companion object {
        @JvmStatic
        fun loadInterstitial(loader: DalriLorCustomInterstitialLoader, context: Context, spaceId: String) {
            var ctx = context
            // The holder lets the listener read the same ad later, for example its eCPM when the
            // load succeeds.
            val interstitialAdObjectRef = Ref.ObjectRef<InterstitialAd>()
            interstitialAdObjectRef.element = loader._interstitialAd
            if (interstitialAdObjectRef.element == null) {
                // A plugin wrapper context is swapped for the activity it wraps before the ad is
                // built.
                if (ctx is PluginActivityWrapper) ctx = (ctx).mOriginActivity
                interstitialAdObjectRef.element = InterstitialAd(ctx, spaceId, InterstitialAdListener2(loader, interstitialAdObjectRef), loader._timeout, 0)
                loader._interstitialAd = interstitialAdObjectRef.element
            }
            (interstitialAdObjectRef.element as InterstitialAd).setAdVersion(1)
            (interstitialAdObjectRef.element as InterstitialAd).loadAd()
        }
    }
}
