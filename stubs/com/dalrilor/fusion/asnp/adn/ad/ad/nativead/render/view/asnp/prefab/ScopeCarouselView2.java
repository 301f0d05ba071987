// Stand-in for a part of the dalrilor fusion ad SDK (not served by any registry; the name is the one its optimizer gave it, as its callers use it):
// a native ad's carousel view; no ad is loaded or shown in this build, so it has no pages to move.
package com.dalrilor.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.prefab;

import android.content.Context;
import android.view.View;

public class ScopeCarouselView2 extends View {
    public ScopeCarouselView2(Context context) {
        super(context);
    }

    /** A posted carousel step with its value (DeferredCallRunnable kind 4). */
    public static void u(ScopeCarouselView2 target, int value) {
    }
}
