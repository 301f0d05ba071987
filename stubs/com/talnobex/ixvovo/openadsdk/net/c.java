// Stand-in for a part of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it; the name is the one its optimizer gave it, as its callers use it):
// the SDK's request step (LoadAdTask kind 26). No ad request is made in this build, so nothing reaches it.
package com.talnobex.ixvovo.openadsdk.net;

public class c {
    /** Runs a request for its callback; no ad request is sent in this build. */
    public static void d(c target, b request, d callback) {
    }
}
