// Stand-in for the public API of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): events of a rendered template ad.
package com.talnobex.ixvovo.openadsdk.api.listener;

import android.view.View;

import com.talnobex.ixvovo.openadsdk.common.AdError;

public interface ITemplateInteractionListener {
    void onAdRenderSuccess();

    void onAdRenderFail(AdError error);

    void onAdShow(View view);

    void onAdClicked(View view);

    void onAdShake();

    void onAdFinished();

    void onAdClosed();
}
