// Stand-in for a part of the dalrilor fusion ad SDK (not served by any registry; the name is the one its optimizer gave it, as its callers use it):
// a native ad's arc view; no ad is loaded or shown in this build, so it has nothing to draw.
package com.dalrilor.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.prefab;

import android.content.Context;
import android.view.View;

public class ScopeArcView extends View {
    public ScopeArcView(Context context) {
        super(context);
    }

    /** A posted step of the view (ActionRunnable2 kind 20). */
    public static void e(ScopeArcView target) {
    }
}
