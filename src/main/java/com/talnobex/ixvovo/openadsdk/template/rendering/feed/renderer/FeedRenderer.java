/*
 * Renders a feed ad. createAdView supplies a full-size BaseFeedView as the container, and
 * createDelegate picks the style template that fills it. The style is chosen first from the ad's
 * tagline, matched against seven fixed IDs, and then, if none matched, from its deeplink URL. Both
 * values are read through FeedAdHelper. Each template is built over the renderer's adView cast to
 * BaseFeedView.
 */
package com.talnobex.ixvovo.openadsdk.template.rendering.feed.renderer;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.talnobex.ixvovo.openadsdk.api.AdSlot;
import com.talnobex.ixvovo.openadsdk.api.INativeAd;
import com.talnobex.ixvovo.openadsdk.api.listener.ITemplateInteractionListener;
import com.talnobex.ixvovo.openadsdk.log.SdkLogger;
import com.talnobex.ixvovo.openadsdk.template.base.BaseTemplate;
import com.talnobex.ixvovo.openadsdk.template.base.BaseTemplateRenderer;
import com.talnobex.ixvovo.openadsdk.template.rendering.feed.BaseFeedView;
import com.talnobex.ixvovo.openadsdk.template.rendering.feed.FeedAdHelper;
import com.talnobex.ixvovo.openadsdk.template.rendering.feed.style.BaseFeedTemplate;
import com.talnobex.ixvovo.openadsdk.template.rendering.feed.style.BtFeedView;
import com.talnobex.ixvovo.openadsdk.template.rendering.feed.style.InnerFlowFeedTemplate;
import com.talnobex.ixvovo.openadsdk.template.rendering.feed.style.LrFeedView;
import com.talnobex.ixvovo.openadsdk.template.rendering.feed.style.PhoneShakeFeedView;
import com.talnobex.ixvovo.openadsdk.template.rendering.feed.style.RlFeedView;
import com.talnobex.ixvovo.openadsdk.template.rendering.feed.style.SsFeedView;
import com.talnobex.ixvovo.openadsdk.template.rendering.feed.style.TbFeedView;
import com.talnobex.ixvovo.openadsdk.view.InsightAdView;

/**
 * @description: 信息流广告渲染器
 */
public class FeedRenderer extends BaseTemplateRenderer {
    private static final String TAG = "FeedRenderer";

    public FeedRenderer(Context context, AdSlot adSlot, INativeAd nativeAd, ITemplateInteractionListener listener) {
        super(context, adSlot, nativeAd, listener);
    }

    @Override
    public InsightAdView createAdView(Context context) {
        // Builds from the renderer's own context field rather than the context argument.
        // MATCH_PARENT in both directions makes the container fill its parent.
        BaseFeedView baseFeedView = new BaseFeedView(this.context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        baseFeedView.setLayoutParams(layoutParams);
        return baseFeedView;
    }

    @Override
    public BaseTemplate createDelegate(Context context) {
        return createFeedTemplate(context);
    }

    /**
     * Returns null when neither the tagline nor the deeplink matches, and createDelegate passes
     * that null on.
     */
    private BaseFeedTemplate createFeedTemplate(Context context) {
        BaseFeedTemplate template = null;
        // The tagline serves as the template ID here. An ID outside the seven cases leaves
        // template null, the same as an empty or null tagline does.
        String componentId = FeedAdHelper.getAdDescription(nativeAd);
        if (!TextUtils.isEmpty(componentId)) {
            switch (componentId) {
                case "122803001":
                    // Every branch casts adView to BaseFeedView, the type createAdView returns; an
                    // adView of another type throws ClassCastException.
                    template = new BtFeedView(context, (BaseFeedView) adView, adSlot, nativeAd);
                    break;
                case "122803002":
                    template = new LrFeedView(context, (BaseFeedView) adView, adSlot, nativeAd);
                    break;
                case "122803003":
                    template = new TbFeedView(context, (BaseFeedView) adView, adSlot, nativeAd);
                    break;
                case "122803004":
                    template = new SsFeedView(context, (BaseFeedView) adView, adSlot, nativeAd);
                    break;
                case "122803005":
                    template = new RlFeedView(context, (BaseFeedView) adView, adSlot, nativeAd);
                    break;
                case "122816001":
                    template = new PhoneShakeFeedView(context, (BaseFeedView) adView, adSlot, nativeAd);
                    break;
                case "122817002":
                    template = new InnerFlowFeedTemplate(context, (BaseFeedView) adView, adSlot, nativeAd);
                    break;
            }
        }
        // Fallback when no ID matched: deeplink "interstitial" gives PhoneShakeFeedView, and
        // "inner_flow" gives InnerFlowFeedTemplate. For example, tagline "999" with deeplink
        // "inner_flow" returns an InnerFlowFeedTemplate. Both branches return early, so the log
        // below is skipped for them.
        if (template == null) {
            String dirName = FeedAdHelper.getAdTitle(nativeAd);
            if ("interstitial".equals(dirName)) {
                return new PhoneShakeFeedView(context, (BaseFeedView) adView, adSlot, nativeAd);
            }else if("inner_flow".equals(dirName)){
                return new InnerFlowFeedTemplate(context, (BaseFeedView) adView, adSlot, nativeAd);
            }
        }
        // Logged at error level on every path that reaches this line, including a successful ID
        // match. A null template shows up as "null" in the message.
        SdkLogger.logError(TAG, "createFeedTemplate templateId: " + componentId + ", template: " + template);
        return template;
    }
}
