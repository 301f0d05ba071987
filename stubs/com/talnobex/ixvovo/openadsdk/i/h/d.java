// Stand-in for a part of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it; the name is the one its optimizer gave it, as its callers use it):
// an ad view controller. No ad is shown in this build, so it has nothing to act on.
package com.talnobex.ixvovo.openadsdk.i.h;

public class d {
    /** The controller's event step; nothing to do without a shown ad. */
    public void e() {
    }

    /** Ties the controller to the application; nothing to do without a shown ad. */
    public static void k(d target, android.app.Application application) {
    }
}
