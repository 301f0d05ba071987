// Stand-in for a part of the dalrilor fusion ad SDK (not served by any registry; the name is the one its optimizer gave it, as its callers use it):
// a native ad's mute button; no ad video is played in this build, so it has nothing to mute.
package com.dalrilor.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.interaction;

import android.content.Context;
import android.view.View;

public class ScopeMuteView extends View {
    public ScopeMuteView(Context context) {
        super(context);
    }

    /** Applies the mute state for the target; nothing to do without a playing ad video. */
    public static void g(ScopeMuteView target, boolean muted) {
    }
}
