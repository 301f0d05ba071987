/*
 * Pairs a mediated full-screen video ad with its bid item; when the owner is destroyed, the ad's
 * mediation manager is destroyed if present.
 */
package com.velvoto.crucio.bean.ad

import ads.model.AdBidItem
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

sealed class InterstitialAdComposite(val commonAdInfo: AdBidItem) {
    data class GMComposite(val nativeAd: TTFullScreenVideoAd, val adInfo: AdBidItem) : InterstitialAdComposite(adInfo), DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            nativeAd.mediationManager?.destroy()
        }
    }
}
