// Stand-in for the public API of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): clicks and shows of a native ad.
package com.talnobex.ixvovo.openadsdk.api.listener;

import android.view.View;

import com.talnobex.ixvovo.openadsdk.api.INativeAd;

public interface INativeInteractionListener {
    void onAdClicked(View view, INativeAd ad);

    void onAdShow(View view, INativeAd ad);
}
