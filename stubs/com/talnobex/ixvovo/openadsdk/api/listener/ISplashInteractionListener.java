// Stand-in for the public API of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): events of a splash template ad.
package com.talnobex.ixvovo.openadsdk.api.listener;

public interface ISplashInteractionListener extends ITemplateInteractionListener {
    void onAdSkipped();
}
