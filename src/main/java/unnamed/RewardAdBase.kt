/*
 * Base for loaded reward-video ads, tracking verification state that starts at Init.
 */
package unnamed

import com.velvoto.crucio.data.ad.RewardVerifyState

sealed class RewardAdBase(rewardVideoSlot: RewardVideoSlotBean) {
    var verifyState: RewardVerifyState = RewardVerifyState.Init

    data class GMComposite(val rewardAd: com.bytedance.sdk.openadsdk.TTRewardVideoAd, val adInfo: RewardVideoSlotBean) : RewardAdBase(adInfo)
}
