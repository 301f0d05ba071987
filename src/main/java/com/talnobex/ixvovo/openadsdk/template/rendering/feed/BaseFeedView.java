package com.talnobex.ixvovo.openadsdk.template.rendering.feed;

import android.content.Context;

import com.talnobex.ixvovo.openadsdk.view.InsightAdView;

/**
 * The container a feed ad is drawn in; FeedRenderer builds it to fill its parent and hands it to
 * the feed style templates.
 */
public class BaseFeedView extends InsightAdView {
    public BaseFeedView(Context context) {
        super(context);
    }
}
