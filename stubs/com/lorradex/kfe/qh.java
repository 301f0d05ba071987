// Stand-in for a Pangle/CSJ ad SDK internal (not served by any registry) that the app's ad init (initAdSdk) inlines:
// the live-streaming module's init settings ("live_init"); no live module is present, so they are only kept.
package com.lorradex.kfe;

import java.util.Map;

public final class qh {
    private static final qh INSTANCE = new qh();
    private volatile Map<?, ?> liveInitExtra;

    private qh() {
    }

    public static qh hl() {
        return INSTANCE;
    }

    public void hl(Map<?, ?> liveInitExtra) {
        this.liveInitExtra = liveInitExtra;
    }
}
