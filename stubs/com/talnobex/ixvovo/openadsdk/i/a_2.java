// Stand-in for a part of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it; the name is the one its optimizer gave it, as its callers use it):
// an ad step of the SDK that hands an ad to a template (LoadAdTask kind 24). No ad is loaded in this build, so nothing reaches it.
package com.talnobex.ixvovo.openadsdk.i;

import com.talnobex.ixvovo.openadsdk.common.g;
import com.talnobex.ixvovo.openadsdk.p.a.d;

public class a_2 {
    /** Hands the ad to the template; nothing to do without a loaded ad. */
    public static void o(a_2 target, g ad, d template) {
    }
}
