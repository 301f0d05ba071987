/*
 * Renders a reward ad by choosing a template delegate from the ad's description value and
 * inflating that template's layout into a full-size RewardView root. createDelegate adds the
 * layout to the inherited adView, so that field must hold the root before it runs. The mute and
 * pause calls forward to the delegate and do nothing until one exists.
 */
package com.talnobex.ixvovo.openadsdk.template.rendering.reward.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.api.listener.ITemplateInteractionListener;
import com.talnobex.ixvovo.openadsdk.template.base.BaseTemplate;
import com.talnobex.ixvovo.openadsdk.template.base.BaseTemplateRenderer;
import com.talnobex.ixvovo.openadsdk.template.rendering.feed.FeedAdHelper;
import com.talnobex.ixvovo.openadsdk.template.rendering.reward.RewardView;
import com.talnobex.ixvovo.openadsdk.template.rendering.reward.view2.RewardTemplateView;
import com.talnobex.ixvovo.openadsdk.template.rendering.reward.view2.RewardPageView;
import com.talnobex.ixvovo.openadsdk.template.rendering.reward.view2.RewardVerticalView;
import com.talnobex.ixvovo.openadsdk.view.InsightAdView;

public class RewardAdView extends BaseTemplateRenderer {

    /**
     * Created lazily by createAdView and reused on later calls.
     */
    public RewardView rewardView;

    public RewardAdView(Context context, AdSlot adSlot, INativeAd nativeAd, ITemplateInteractionListener interactionListener) {
        super(context, adSlot, nativeAd, interactionListener);
    }

    @Override
    public BaseTemplate createDelegate(Context context) {

        // Only this exact template id gets the landing-page template; every other id, including a
        // null one, gets the portrait video template.
        if ("122900002".equals(FeedAdHelper.getAdDescription(nativeAd))) {
            // A delegate that already exists is kept. The layout below is still inflated and
            // appended on every call.
            if (delegate == null) {
                delegate = new RewardPageView(this.context, adView, adSlot, nativeAd);
            }
        } else {
            if (delegate == null) {
                delegate = new RewardVerticalView(this.context, adView, adSlot, nativeAd);
            }
        }

        // With a null root, the layout's own top-level layout parameters are not applied when it
        // is inflated.
        View view = LayoutInflater.from(this.context).inflate(delegate.getLayoutId(), null);
        adView.addView(view);
        return delegate;
    }

    @Override
    public InsightAdView createAdView(Context context) {
        // Only the first call creates the view. Later calls return the same instance with its
        // layout params reset.
        if (rewardView == null) {
            rewardView = new RewardView(this.context);
        }
        // -1 is MATCH_PARENT, so the root fills its parent in both width and height.
        rewardView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return rewardView;
    }

    public void setSoundMute(boolean mute) {
        // This does nothing when createDelegate has not set a delegate yet.
        if (delegate != null) {
            ((RewardTemplateView) delegate).setSkipEnabled(mute);
        }
    }

    /**
     * 激励视频播放过程中，需要暂停时调用
     */
    public void pauseRewardVideo() {
        // This does nothing before createDelegate has set a delegate.
        if (delegate != null) {
            ((RewardTemplateView) delegate).pauseAndShowExitDialog();
        }
    }
}
