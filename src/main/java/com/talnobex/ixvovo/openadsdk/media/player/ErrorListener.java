package com.talnobex.ixvovo.openadsdk.media.player;

import com.talnobex.ixvovo.openadsdk.media.ErrorInfo;
import com.talnobex.ixvovo.openadsdk.media.core.InsightPlayer;

/**
 * Hears a playback error; returns whether it handled it.
 */
public interface ErrorListener {
    boolean onError(InsightPlayer player, ErrorInfo errorInfo);
}
