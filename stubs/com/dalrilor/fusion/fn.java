// Stand-in for a part of the dalrilor fusion ad SDK (not served by any registry; the name is the one its optimizer gave it, as its callers use it):
// an ad view animation of the SDK (AnimatorUpdateDispatcher). No ad is shown in this build, so there is nothing to animate.
package com.dalrilor.fusion;

import android.animation.ValueAnimator;

public class fn {
    /** One animation frame; nothing to draw without a shown ad. */
    public void a(ValueAnimator animation) {
    }
}
