// Stand-in for a Pangle/CSJ ad SDK internal (not served by any registry) that the tree's copy calls: its screen-size
// helper, turning density-independent pixels into pixels on the context's display.
package com.lorradex.rr;

import android.content.Context;

public final class qh {
    private qh() {
    }

    /** dp in pixels, rounded to the nearest pixel. */
    public static int qh(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
