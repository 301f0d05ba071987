/*
 * Relays the network interstitial's load, show, close and click events to the mediation callbacks
 * of the owning DalriLorCustomInterstitialLoader.
 */
package com.velvoto.crucio.base.tools.ad.gromore.dalrilor

import com.dalrilor.fusion.InterstitialAd
import com.dalrilor.fusion.InterstitialAdListener
import kotlin.jvm.internal.Ref

class InterstitialAdListener2(private val loader: DalriLorCustomInterstitialLoader, private val ref: Ref.ObjectRef<InterstitialAd>) : InterstitialAdListener {
    /**
     * The error code is also passed as the message, in its decimal text.
     */
    override fun onAdFailed(errorCode: Int) {
        //广告拉取失败
        loader.callLoadFail(errorCode, errorCode.toString() + "")
    }

    override fun onAdShown() {
        //广告展示的回调
        loader.callInterstitialShow()
    }

    override fun onAdClosed() {
        loader.callInterstitialClosed()
    }

    /**
     * In client bidding the price is the ad's eCPM clamped at zero, so -1.0 or a missing ad both
     * report 0.0.
     */
    override fun onAdLoaded() {
        //广告拉取成功
        if (loader.isClientBidding()) {
            //client bidding 需要回传ecpm价格给adn
            loader.callLoadSuccess(ref.element?.ecpm?.coerceAtLeast(0.0) ?: 0.0)
        } else {
            //普通模式
            loader.callLoadSuccess()
        }
    }

    override fun onAdClick() {
        loader.callInterstitialAdClick()
    }
}
