package com.talnobex.ixvovo.openadsdk.template.rendering.reward;

import com.talnobex.ixvovo.openadsdk.api.listener.ITemplateInteractionListener;

import java.util.Map;

/** Events of a rewarded template ad: the template events plus the reward result. */
public interface IRewardInteractionListener extends ITemplateInteractionListener {
    void onRewardArrived(boolean isRewardValid, int rewardType, Map<String, String> extraInfo);
}
