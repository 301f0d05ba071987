// Stand-in for a part of the dalrilor fusion ad SDK (not served by any registry; the name is the one its optimizer gave it, as its callers use it):
// a native ad's text view; no ad is loaded or shown in this build, so there is no ad text to apply.
package com.dalrilor.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render;

import android.content.Context;
import android.widget.TextView;

public class ScopeTextView extends TextView {
    public ScopeTextView(Context context) {
        super(context);
    }

    /** Applies an ad's texts to the target view (posted by LoadAdTask kind 15); no ad texts exist here. */
    public static void g(ScopeTextView target, String first, String second) {
    }

    /** Applies an ad value to the target view (DispatchRunnable5 kind 12); no ad values exist here. */
    public static void f(ScopeTextView target, com.dalrilor.fusion.te.a_2 value) {
    }
}
