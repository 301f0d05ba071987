/*
 * Relays the network's native ad events to DalriLorCustomNativeLoader. A loaded response becomes
 * the single DalriLorNativeAd handed to the mediation SDK, and shows and clicks go through that
 * wrapper.
 */
package com.velvoto.crucio.base.tools.ad.gromore.dalrilor

import com.dalrilor.fusion.NativeUnifiedAdListener
import com.dalrilor.fusion.NativeUnifiedAdResponse
import unnamed.DalriLorNativeAd

class NativeAdListener(val loader: DalriLorCustomNativeLoader) : NativeUnifiedAdListener {

    /**
     * When the loader holds no ad, as after onDestroy, the response is dropped without any
     * callback.
     */
    override fun onAdLoaded(response: NativeUnifiedAdResponse) {
        //向GroMore返回广告物料数据
        val ad = loader._nativeAd ?: return
        val nativeAd = DalriLorNativeAd(ad, response)
        loader._dalriLorUnifiedNativeAd = nativeAd
        loader.callLoadSuccess(listOf(nativeAd))
    }

    override fun onAdFailed(errorCode: Int) {
        //广告拉取失败的回调
        loader.callLoadFail(errorCode, errorCode.toString() + "")
    }

    override fun onAdShown() {
        //广告显示的回调
        loader.callBackAdShow()
    }

    override fun onAdClick() {
        loader._dalriLorUnifiedNativeAd?.callAdClick()
    }
}
