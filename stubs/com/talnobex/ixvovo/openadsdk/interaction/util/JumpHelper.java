// Stand-in for the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): the automatic jump
// to an ad's target after it is shown. No ad is loaded in this build and the SDK's opening of ad targets is not rebuilt, so no jump is
// made and the caller's next step runs at once.
package com.talnobex.ixvovo.openadsdk.interaction.util;

import com.talnobex.ixvovo.openadsdk.api.INativeAd;

public final class JumpHelper {
    private JumpHelper() {
    }

    /** Tries the automatic jump for the ad in the given slot, then runs next. */
    public static void tryAutoJump(INativeAd ad, String slotId, Runnable next) {
        if (next != null) {
            next.run();
        }
    }
}
