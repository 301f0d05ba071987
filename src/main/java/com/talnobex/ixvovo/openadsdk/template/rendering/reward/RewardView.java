package com.talnobex.ixvovo.openadsdk.template.rendering.reward;

import android.content.Context;

import com.talnobex.ixvovo.openadsdk.view.InsightAdView;

/**
 * The full-size container a rewarded video ad is drawn in.
 */
public class RewardView extends InsightAdView {
    public RewardView(Context context) {
        super(context);
    }
}
