// Stand-in for a part of the dalrilor fusion ad SDK (not served by any registry; the name is the one its optimizer gave it, as its callers use it):
// an ad view's switch handler. No ad is shown in this build, so a switch has nothing to act on.
package com.dalrilor.fusion;

public class g {
    /** Applies the switch value for the target; nothing to do without a shown ad. */
    public static void i(g target, boolean value) {
    }
}
