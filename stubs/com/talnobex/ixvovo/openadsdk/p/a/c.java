// Stand-in for a part of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it; the name is the one its optimizer gave it, as its callers use it):
// a native ad template step that takes an ad's data (MultiCallbackAdapter's i.e.c.a_2 callback). No ad is loaded in this build, so nothing reaches it.
package com.talnobex.ixvovo.openadsdk.p.a;

import com.talnobex.ixvovo.openadsdk.common.g;

public class c {
    /** Hands the ad's data to the template; nothing to do without a loaded ad. */
    public static void h(c target, g adData) {
    }
}
