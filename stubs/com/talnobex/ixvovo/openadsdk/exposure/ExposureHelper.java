// Stand-in for the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): the step a template
// runs for its ad on every click (BaseTemplate.reportExposure; SplashAdView waits for a deep-link outcome after it). No ad is loaded or
// shown in this build, so there is no ad for it to act on.
package com.talnobex.ixvovo.openadsdk.exposure;

import com.talnobex.ixvovo.openadsdk.api.INativeAd;

public final class ExposureHelper {
    private ExposureHelper() {
    }

    /** The click step for the ad; nothing to do without a served ad. */
    public static void report(INativeAd ad) {
    }
}
