/*
 * Pairs a mediated splash ad with its bid item, whose data id serves as the ad id; when the owner
 * is destroyed, the ad's mediation manager is destroyed if present.
 */
package com.velvoto.crucio.bean.ad

import ads.model.AdBidItem
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.openadsdk.CSJSplashAd

sealed class SplashThirdPartyComposite(val commonAdInfo: AdBidItem) {
    fun getAdId(): String {
        return commonAdInfo.data.id
    }

    data class GMComposite(val nativeAd: CSJSplashAd, val adInfo: AdBidItem) : SplashThirdPartyComposite(adInfo), DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            nativeAd.mediationManager?.destroy()
        }
    }
}
