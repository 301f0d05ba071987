// Stand-in for a part of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it; the name is the one its optimizer gave it, as its callers use it):
// a native ad template part. No ad is loaded or shown in this build, so it has nothing to act on (DispatchRunnable3).
package com.talnobex.ixvovo.openadsdk.p.a.e.h;

public class e {
    /** A posted step of the template part. */
    public static void v(e target) {
    }
}
