// Stand-in for a part of the dalrilor fusion ad SDK (not served by any registry; the name is the one its optimizer gave it, as its callers use it):
// a native ad's video view; no ad video is played in this build.
package com.dalrilor.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.render;

import android.content.Context;
import android.widget.FrameLayout;

public class ScopeVideoView extends FrameLayout {
    public ScopeVideoView(Context context) {
        super(context);
    }

    /** Told when the video's sound is turned off or on. */
    public interface e {
        void a(boolean muted);
    }
}
