// Stand-in for a part of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it; the name is the one its optimizer gave it, as its callers use it):
// a part of the SDK's app download for ads. No ad is loaded or shown in this build, so it has nothing to act on (DispatchRunnable3).
package com.talnobex.ixvovo.openadsdk.download;

public class c {
    /** A posted step of the download part. */
    public static void u(c target) {
    }
}
