/*
 * Custom mediation interstitial adapter that bridges a DalriLor InterstitialAd into the mediation
 * callbacks. load checks the slot config and reads an optional timeout, then creates the ad on the
 * main thread and forwards SDK events to the mediation call methods; an ad held from an earlier
 * load is reused. After a load, receiveBidResult reports a win or loss to the SDK, showAd displays
 * the ad and onDestroy releases it, and each of these does nothing once the ad is null.
 */
package com.velvoto.crucio.tools.ad.gromore.dalrilor

import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import com.dalrilor.fusion.InterstitialAd
import com.dalrilor.fusion.InterstitialAdListener
import com.bytedance.pangle.wrapper.PluginActivityWrapper
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig
import com.velvoto.crucio.tools.ad.gromore.GMThreadUtils
import org.json.JSONObject

@Keep
class DalriLorCustomInterstitialLoader : MediationCustomInterstitialLoader() {
    private var _interstitialAd: InterstitialAd? = null
    /**
     * Load timeout for the SDK, 5000 by default and kept across loads on this instance; it is read
     * only when the ad object is first constructed.
     */
    private var _timeout = 5000L

    override fun load(
        context: Context, adSlot: AdSlot?,
        mediationCustomServiceConfig: MediationCustomServiceConfig?
    ) {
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

            val customAdapterJson = mediationCustomServiceConfig.customAdapterJson
            if (!customAdapterJson.isNullOrEmpty()) {
                val json = JSONObject(customAdapterJson)
                if (json.has("timeout")) {
                    val timeout = json.getLong("timeout")
                    // A timeout of 0 is ignored, so the previous value stays; a non-numeric value
                    // makes getLong throw, which the outer catch reports as error 1003.
                    if (0L != timeout) {
                        _timeout = timeout
                    }
                }
            }

            // Construction and loading are posted to the main looper through a pool thread, so
            // load returns before the ad exists.
            GMThreadUtils.runOnUIThreadByThreadPool {
                var interstitialAd = _interstitialAd
                if (interstitialAd == null) {
                    var adContext = context
                    // Plugin wrappers are unwrapped so the SDK receives the original activity
                    // rather than the wrapper.
                    if (adContext is PluginActivityWrapper) {
                        adContext = adContext.mOriginActivity
                    }

                    interstitialAd = InterstitialAd(
                        adContext,
                        spaceId,
                        object : InterstitialAdListener {
                            override fun onAdLoaded() {
                                if (isClientBidding) {
                                    // Under client bidding the SDK ecpm becomes the bid price; a
                                    // missing ad gives 0.0, and a negative ecpm such as -1.0 is
                                    // clamped to 0.0.
                                    val ecpm = interstitialAd?.ecpm ?: 0.0
                                    val price = if (ecpm < 0.0) 0.0 else ecpm
                                    callLoadSuccess(price)
                                } else {
                                    callLoadSuccess()
                                }
                            }

                            override fun onAdShown() {
                                callInterstitialShow()
                            }

                            override fun onAdClick() {
                                callInterstitialAdClick()
                            }

                            override fun onAdClosed() {
                                callInterstitialClosed()
                            }

                            override fun onAdFailed(statusCode: Int) {
                                // The SDK status code is passed through as both the error code and
                                // the message.
                                callLoadFail(statusCode, "" + statusCode)
                            }
                        },
                        _timeout,
                        0
                    )
                    _interstitialAd = interstitialAd
                }

                // Runs for both new and reused ad objects, so a repeat load on the same instance
                // reloads the existing ad.
                interstitialAd.setAdVersion(1)
                interstitialAd.loadAd()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callLoadFail(1003, "unknown error :" + e.message)
        }
    }

    /**
     * Forwards the mediation auction result to the DalriLor SDK as a win or loss notification.
     */
    override fun receiveBidResult(
        win: Boolean,
        winnerPrice: Double,
        loseReason: Int,
        map: Map<String, Any>?
    ) {
        if (win) {
            sendWinNotificationWithInfo()
        } else {
            sendLossNotificationWithInfo(loseReason)
        }
    }

    private fun sendLossNotificationWithInfo(loseReason: Int) {
        try {
            val interstitialAd = _interstitialAd
            if (null == interstitialAd) {
                return
            }

            val lossMap: MutableMap<String, Any> = HashMap()
            // A loss notification always reports a win price of "0" and the fixed adnId, with the
            // mediation reason mapped through getLossReason; for example, 10001 is sent as "2".
            lossMap["winPrice"] = "0"
            lossMap["adnId"] = "9999"
            lossMap["lossReason"] = DalriLorCustomInit.getLossReason(loseReason)
            interstitialAd.sendLossNotificationWithInfo(lossMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 发送竞胜通知
     */
    private fun sendWinNotificationWithInfo() {
        try {
            val interstitialAd = _interstitialAd
            if (null == interstitialAd) {
                return
            }

            val winMap: MutableMap<String, Any> = HashMap()
            // The win price sent is this ad's own ecpm, not the mediation winnerPrice.
            winMap["winPrice"] = interstitialAd.ecpm.toString()
            winMap["highestLossPrice"] = "0"
            winMap["adnId"] = "9999"
            interstitialAd.sendWinNotificationWithInfo(winMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        val interstitialAd = _interstitialAd
        interstitialAd?.destroy()

        // Clearing the field makes later showAd and bid-result calls return early.
        _interstitialAd = null
    }

    override fun showAd(activity: Activity) {
        val interstitialAd = _interstitialAd
        if (null == interstitialAd) {
            return
        }

        GMThreadUtils.runOnUIThreadByThreadPool {
            // Checked on the main thread at display time; if the ad has not finished loading, the
            // show request is dropped without any callback.
            if (interstitialAd.isLoaded) {
                interstitialAd.showAd(activity)
            }
        }
    }

    // 客户端竞价
    val isClientBidding: Boolean
        get() = biddingType == 1
}
