/*
 * Pair of flags that ShowController queues until its show check completes, then hands back
 * unchanged to Host.onShowResult.
 */
package com.lorradex.viewcheck;

import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 685, 43})
public final class PendingRequest {
    public final boolean forced;
    public final boolean skipCheck;

    public boolean getSkipCheck() {
        return this.skipCheck;
    }

    public PendingRequest(boolean isFormat, boolean isConsume) {
        this.forced = isFormat;
        this.skipCheck = isConsume;
    }

    public boolean isForced() {
        return this.forced;
    }
}
