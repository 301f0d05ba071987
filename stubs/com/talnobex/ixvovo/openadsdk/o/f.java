// Stand-in for a part of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it; the name is the one its optimizer gave it, as its callers use it):
// the handler of an action. No ad is shown in this build, so no action has anything to act on.
package com.talnobex.ixvovo.openadsdk.o;

public class f {
    /** Handles an action for the target; nothing to do without a shown ad. */
    public static void g(f target, a_2 action) {
    }
}
