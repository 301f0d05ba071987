/*
 * Binds the reward template to the vertical reward layout; all behaviour comes from
 * RewardTemplateView, and this class supplies only the layout resource.
 */
package com.talnobex.ixvovo.openadsdk.template.rendering.reward.view2;

import android.content.Context;

import com.talnobex.appsdkdex.R;
import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.view.InsightAdView;

public class RewardVerticalView extends RewardTemplateView {
    public RewardVerticalView(Context context, InsightAdView insightAdView, AdSlot slot, INativeAd nativeAd) {
        super(context, insightAdView, slot, nativeAd);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fanti_xadsdk_layout_reward_ver;
    }
}
