package com.talnobex.ixvovo.openadsdk.template.rendering.table;

import android.content.Context;

import com.talnobex.ixvovo.openadsdk.view.InsightAdView;

/**
 * The container a table-screen (interstitial) ad is drawn in; its renderer sizes it from the
 * material.
 */
public class TableScreenAdView extends InsightAdView {
    public TableScreenAdView(Context context) {
        super(context);
    }
}
