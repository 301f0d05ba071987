// Stand-in for a part of the dalrilor fusion ad SDK (not served by any registry; the name is the one its optimizer gave it, as its callers use it):
// an ad view's click handlers. No ad is shown in this build, so a click has nothing to act on.
package com.dalrilor.fusion;

import android.view.View;

public class bo {
    public static void p(bo target, View view) {
    }

    public static void q(bo target, View view) {
    }
}
