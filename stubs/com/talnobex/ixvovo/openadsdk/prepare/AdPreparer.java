// Stand-in for the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): the step the
// interaction handler runs for its ad after each click (ViewInteractionHandler.refreshState). No ad is loaded or shown in this build, so
// there is no ad for it to act on.
package com.talnobex.ixvovo.openadsdk.prepare;

import com.talnobex.ixvovo.openadsdk.api.INativeAd;

public final class AdPreparer {
    private AdPreparer() {
    }

    /** The click step for the ad; nothing to do without a served ad. */
    public static void prepare(INativeAd ad) {
    }
}
