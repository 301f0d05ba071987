// Stand-in for a part of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it; the name is the one its optimizer gave it, as its callers use it):
// an ad list step of the SDK. No ad is loaded in this build, so there is no list to act on.
package com.talnobex.ixvovo.openadsdk.a;

import java.util.List;

public class a_2 {
    /** Hands a list of ads on (AppListCheckTask). */
    public static void d(a_2 target, List list) {
    }
}
