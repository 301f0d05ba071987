// Stand-in for the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): the touch-jump
// switch (whether any touch on an ad opens its deep link at once, "t-jump"). The switch comes with an ad from the ad server; no ad is
// loaded in this build, so it is off and clicks take the ordinary tap path.
package com.talnobex.ixvovo.openadsdk.interaction.util;

import android.view.View;

import com.talnobex.ixvovo.openadsdk.api.INativeAd;

public final class TouchJumpHelper {
    private TouchJumpHelper() {
    }

    /** Whether touches on this ad in the given slot jump at once; off without a served ad. */
    public static boolean isTouchJumpEnabled(INativeAd ad, String slotId) {
        return false;
    }

    /** Whether a touch-jump click is kept from the media's click callback; there is no touch-jump click while the switch is off. */
    public static boolean shouldSuppressClick(INativeAd ad, boolean touchJumpFlag) {
        return false;
    }

    /** Arms a touch jump on the view, running onJump when it fires; with the switch off nothing is armed and onJump never runs. */
    public static void setupTouchJump(View view, INativeAd ad, Runnable onJump) {
    }
}
