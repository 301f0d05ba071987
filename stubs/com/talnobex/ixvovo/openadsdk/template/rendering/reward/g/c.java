// Stand-in for a part of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it; the name is the one its optimizer gave it, as its callers use it):
// a reward ad template. No ad is loaded or shown in this build, so it has nothing to act on (DispatchRunnable3).
package com.talnobex.ixvovo.openadsdk.template.rendering.reward.g;

public class c {
    /** A posted step of the reward template. */
    public static void Y0(c target) {
    }
}
