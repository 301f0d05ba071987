/*
 * Wraps a loaded reward video ad from one of two SDK ad types together with its AdInfo, and gives
 * each instance its own verification state. The WM variant also holds optional verify info and
 * destroys its ad when an observed lifecycle owner is destroyed.
 */
package com.velvoto.crucio.bean.ad

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.talnobex.appsdkdex.ads.WMAdRewardVideo
import r8.AdInfo
import xa.VerifyInfo
import com.velvoto.crucio.data.ad.RewardVerifyState
import unnamed.VerifyInfo

sealed class RewardAdComposite(
    open val adInfo: AdInfo
) {
    /**
     * Declared in the base class body, so it is left out of the data classes' equals, hashCode and
     * copy, and a copy starts again at Init.
     */
    var state: RewardVerifyState = RewardVerifyState.Init

    data class GMComposite(
        val rewardAd: TTRewardVideoAd,
        override val adInfo: AdInfo
    ) : RewardAdComposite(adInfo)

    data class WMComposite(
        val rewardAd: WMAdRewardVideo,
        override val adInfo: AdInfo,
        var verifyInfo: VerifyInfo? = null
    ) : RewardAdComposite(adInfo), DefaultLifecycleObserver {
        /**
         * Only runs once this composite is registered as an observer on a lifecycle.
         */
        override fun onDestroy(owner: LifecycleOwner) {
            rewardAd.destroy()
        }
    }
}
