/*
 * Adapts the network's native unified ad to the mediation SDK's custom native contract. load
 * checks its input and reads an optional timeout. For native requests only, it queues
 * startNativeLoad on the ad executor, which creates or reuses the NativeUnifiedAd kept in
 * _nativeAd. NativeAdListener wraps each loaded response in a DalriLorNativeAd, stores it in
 * _dalriLorUnifiedNativeAd and sends shows and clicks through it. Bidding reports, resume and
 * destroy act on _nativeAd and do nothing while it is null.
 */
package com.velvoto.crucio.base.tools.ad.gromore.dalrilor

import android.content.Context
import com.dalrilor.fusion.NativeUnifiedAd
import com.bytedance.pangle.wrapper.PluginActivityWrapper
import org.json.JSONObject
import unnamed.AdExecutors
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import unnamed.DalriLorNativeAd

/**
 * 倍孜feed流自定义渲染的adapter
 */

class DalriLorCustomNativeLoader : MediationCustomNativeLoader() {

    /**
     * Set by NativeAdListener when a load succeeds. The show and click callbacks go through it.
     */
    internal var _dalriLorUnifiedNativeAd: DalriLorNativeAd? = null
    internal var _nativeAd: NativeUnifiedAd? = null
    /**
     * Guards callBackAdShow so that only the first show for this loader is forwarded.
     */
    private var isCallBackOnAdShow = false
    /**
     * Load timeout in milliseconds: 4000 unless the adapter JSON sets a non-zero value.
     */
    private var _timeout: Long = 4000

    fun isClientBidding(): Boolean {
        return biddingType == 1
    }

    /**
     * client bidding需要调用此方法发送广告胜利的通知与扩展信息上报
     */
    private fun sendWinNotificationWithInfo() {
        try {
            val ad = _nativeAd ?: return
            val lossNotificationWithInfoMap: MutableMap<String, Any> = HashMap()
            // The win report sends this ad's own eCPM as the price. Exceptions are printed and not
            // rethrown.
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
            val ad = _nativeAd ?: return
            val winnerPrice = "0"
            // Maps the loss reason: 1 is sent as "1", and an unknown reason as "999".
            val adLossCode: String = DalriLorCustomInit.mapAdnCode(lossReason)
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

    /**
     * Synchronised together with the flag, so concurrent show events forward at most one
     * callAdShow. The flag is set even when the request is not native or no wrapper exists yet,
     * and later shows are then ignored.
     */
    @Synchronized
    internal fun callBackAdShow() {
        try {
            if (isCallBackOnAdShow) return
            isCallBackOnAdShow = true
            if (isNativeAd) _dalriLorUnifiedNativeAd?.callAdShow()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 倍孜SDK的竞败通知
     *
     * @param win
     * @param winnerPrice bid胜出者的eCPM价格
     * @param loseReason  竞败原因
     * @param extra       扩展信息
     */
    override fun receiveBidResult(win: Boolean, winnerPrice: Double, loseReason: Int, extra: Map<String, Any>) {
        if (win) {
            sendWinNotificationWithInfo()
        } else {
            sendLossNotificationWithInfo(loseReason)
        }
    }

    private fun loadNativeAd(context: Context, spaceId: String) {
        AdExecutors.executor.execute { startNativeLoad(this, context, spaceId) }
    }

    override fun onDestroy() {
        // Nulling the field makes the next startNativeLoad create a fresh ad.
        _nativeAd?.destroy()
        _nativeAd = null
    }

    override fun onResume() {
        super.onResume()
        _nativeAd?.resume()
    }

    override fun load(context: Context, adSlot: AdSlot?, mediationCustomServiceConfig: MediationCustomServiceConfig?) {
        try {
            // Codes 1001 and 1002 report missing input. Code 1003 covers any exception, such as
            // malformed adapter JSON.
            if (adSlot == null || mediationCustomServiceConfig == null) {
                callLoadFail(1001, "adSlot or  mediationCustomServiceConfig param error")
                return
            }
            val spaceId: String? = mediationCustomServiceConfig.adnNetworkSlotId
            if (spaceId.isNullOrEmpty()) {
                callLoadFail(1002, "spaceId is empty")
                return
            }


            //广告超时时间
            val extra: String? = mediationCustomServiceConfig.customAdapterJson
            if (extra != null && extra.isNotEmpty()) {
                val jsonObject = JSONObject(extra)
                if (jsonObject.has("timeout")) {
                    val timeOut = jsonObject.getLong("timeout")
                    if (timeOut != 0L) {
                        _timeout = timeOut
                    }
                }
            }
            when {
                // Only native requests start a load. For any other kind, this method returns
                // without a success or failure callback.
                isNativeAd -> {
                    loadNativeAd(context, spaceId)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callLoadFail(1003, "unknown error :" + e.message)
        }
    }

    companion object {
        /** The load step run on the ad executor (LoadAdTask kind 8 runs it too). */
        @JvmStatic
        fun startNativeLoad(loader: DalriLorCustomNativeLoader, context: Context, spaceId: String) {
            var ctx = context
            var ad = loader._nativeAd
            if (ad == null) {
                // A plugin wrapper context is replaced by the activity it wraps before the ad is
                // created.
                if (ctx is PluginActivityWrapper) ctx = (ctx).mOriginActivity
                ad = NativeUnifiedAd(ctx, spaceId, NativeAdListener(loader), loader._timeout, 1)
                loader._nativeAd = ad
            }
            // Runs for new and reused ads alike, before each load.
            ad.setHideAdLogo(true)
            ad.loadAd()
        }
    }
}
