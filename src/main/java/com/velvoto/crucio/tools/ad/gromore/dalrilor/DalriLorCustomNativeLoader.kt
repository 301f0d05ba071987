/*
 * Connects an external native-ad SDK to the GroMore custom mediation loader. load checks the slot
 * and server config and applies optional timeout and templateType overrides from the adapter JSON.
 * It then builds a NativeUnifiedAd on the UI thread and starts it, creating the instance only
 * once. The listener wraps a loaded response in DalriLorNativeAd and keeps it in _dalriLorNativeAd
 * so later show and click events reach it. Success and failure are reported on a pool thread. With
 * client bidding the ad's ecpm becomes the bid price, and receiveBidResult later sends a win or
 * loss notice through the same _nativeAd.
 */
package com.velvoto.crucio.tools.ad.gromore.dalrilor

import android.content.Context
import com.dalrilor.fusion.NativeUnifiedAd
import com.dalrilor.fusion.NativeUnifiedAdListener
import com.dalrilor.fusion.NativeUnifiedAdResponse
import com.bytedance.pangle.wrapper.PluginActivityWrapper
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.velvoto.crucio.tools.ad.gromore.GMThreadUtils
import org.json.JSONObject

class DalriLorCustomNativeLoader : MediationCustomNativeLoader() {
    private var _nativeAd: NativeUnifiedAd? = null
    /**
     * Load timeout in milliseconds handed to the NativeUnifiedAd constructor; only a non-zero
     * "timeout" in the adapter JSON replaces it.
     */
    private var _timeout = 5000L
    /**
     * Only a non-zero "templateType" in the adapter JSON replaces this value.
     */
    private var _templateType = 1
    /**
     * Holds the most recently wrapped response, so the SDK's shown and click callbacks go to the
     * ad that was last returned to mediation.
     */
    internal var _dalriLorNativeAd: DalriLorNativeAd? = null

    /**
     * 竞败上报
     *
     * @param loseReason 失败原因
     */
    private fun sendLossNotificationWithInfo(loseReason: Int) {
        try {
            // Before any ad exists there is nothing to notify, so the report is skipped; SDK
            // exceptions are printed and not rethrown.
            val ad = this._nativeAd ?: return
            val map = HashMap<String, Any>()
            map["winPrice"] = "0"
            map["adnId"] = "9999"    //竞败方ADN的ID
            // The mediation loss code is mapped through DalriLorCustomInit.getLossReason before it
            // is sent.
            map["lossReason"] = DalriLorCustomInit.getLossReason(loseReason) //竞败原因
            ad.sendLossNotificationWithInfo(map)

        } catch (e: Exception) {
            e.printStackTrace()

        }

    }

    /**
     * 上报竞胜(用于自己的广告返回后竞胜)
     *
     */
    private fun sendWinNotificationWithInfo() {
        try {
            val ad = this._nativeAd ?: return
            val map = HashMap<String, Any>()
            // The win price reported is this ad's own ecpm, sent as a string.
            map["winPrice"] = ad.ecpm.toString()//竞胜方的价格
            map["highestLossPrice"] = "0"
            map["adnId"] = "9999"//竞败方ADN的ID
            ad.sendWinNotificationWithInfo(map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 是否为客户端竞价(biddingType 为 1)
     */
    val isClientBidding: Boolean
        get() = biddingType == 1

    /**
     * adn请求广告
     */
    override fun load(context: Context, adSlot: AdSlot?, serverConfig: MediationCustomServiceConfig?) {
        try {
            // Fixed error codes: 1001 for missing arguments, 1002 for an empty slot id, 1003 for
            // any exception thrown in this block.
            if (adSlot == null || serverConfig == null) {

                this.callLoadFail(1001, "adSlot or  mediationCustomServiceConfig param error")
                return
            }
            val spaceId = serverConfig.adnNetworkSlotId
            if (spaceId.isNullOrEmpty()) {
                this.callLoadFail(1002, "spaceId is empty")
                return
            }

            val localExtra = serverConfig.customAdapterJson
            if (!localExtra.isNullOrEmpty()) {
                // Malformed JSON throws here and reaches the catch below, which reports 1003.
                val json = JSONObject(localExtra)
                if (json.has("timeout")) {
                    val timeout = json.getLong("timeout")
                    // Zero counts as unset, so {"timeout":0} keeps 5000 ms while {"timeout":3000}
                    // uses 3000 ms.
                    if (timeout != 0L) {
                        this._timeout = timeout
                    }
                }
                if (json.has("templateType")) {
                    val templateType = json.getInt("templateType")
                    if (templateType != 0) {
                        this._templateType = templateType
                    }
                }
            }

            GMThreadUtils.runOnUIThreadByThreadPool {
                var nativeAd = this._nativeAd
                // The ad is built only while _nativeAd is null, so a repeated load reuses the
                // first instance along with the listener and timeout it was created with.
                if (nativeAd == null) {
                    var uiContext: Context = context
                    // A plugin wrapper context is swapped for its original activity before it
                    // reaches the SDK.
                    if (uiContext is PluginActivityWrapper) {
                        uiContext = uiContext.mOriginActivity
                    }

                    nativeAd = NativeUnifiedAd(uiContext, spaceId, object : NativeUnifiedAdListener {

                        override fun onAdFailed(errorCode: Int) {
                            GMThreadUtils.runOnThreadPool {
                                this@DalriLorCustomNativeLoader.callLoadFail(
                                    errorCode,
                                    errorCode.toString()
                                )
                            }
                        }

                        override fun onAdLoaded(response: NativeUnifiedAdResponse) {
                            val ad = DalriLorNativeAd(response)
                            this@DalriLorCustomNativeLoader._dalriLorNativeAd = ad

                            if (this@DalriLorCustomNativeLoader.isClientBidding) {
                                // Negative ecpm is clamped, e.g. -1.0 becomes 0.0 while 12.5 is
                                // kept; a null ad gives 0.0.
                                val ecpm = nativeAd?.ecpm ?: 0.0
                                //bidding填充广告逻辑，设置ecpm
                                ad.biddingPrice = if (ecpm < 0) 0.0 else ecpm
                            }

                            GMThreadUtils.runOnThreadPool {
                                this@DalriLorCustomNativeLoader.callLoadSuccess(
                                    listOf(ad)
                                )
                            }
                        }

                        override fun onAdShown() {
                            this@DalriLorCustomNativeLoader._dalriLorNativeAd?.callNativeAdShow()
                        }

                        override fun onAdClick() {
                            this@DalriLorCustomNativeLoader._dalriLorNativeAd?.callNativeAdClick()
                        }
                    }, this._timeout, 1)
                    this._nativeAd = nativeAd
                }
                // The logo flag is set again and loadAd is called on every load, including when
                // the instance is reused.
                nativeAd.setHideAdLogo(true)
                nativeAd.loadAd()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            this.callLoadFail(1003, "unknown error :${e.message}")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the reference lets the next load create a fresh instance and makes the bid
        // notices no-ops.
        this._nativeAd?.destroy()
        this._nativeAd = null
    }

    override fun onResume() {
        super.onResume()
        this._nativeAd?.resume()
    }

    /**
     * Only isWin and loseReason are used; winnerPrice and biddingResults are ignored.
     */
    override fun receiveBidResult(isWin: Boolean, winnerPrice: Double, loseReason: Int, biddingResults: Map<String, Any>?) {
        if (isWin) {
            this.sendWinNotificationWithInfo()
        } else {
            this.sendLossNotificationWithInfo(loseReason)
        }
    }
}
