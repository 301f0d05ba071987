package com.talnobex.qy.core.model.event;

import com.talnobex.qy.core.model.AdError2;
import com.talnobex.qy.core.model.AdResponse;

/**
 * Builder of one {@link AdResponse}: the event code is given first, the optional parts are set
 * one by one, and {@link #build()} gives the record the listener receives.
 */
public class AdEvent {
    private final int code;
    private AdError2 error;
    private Object adInfo;
    private int videoDuration;

    public AdEvent(int code) {
        this.code = code;
    }

    public AdEvent setError(AdError2 error) {
        this.error = error;
        return this;
    }

    public AdEvent setAdInfo(Object adInfo) {
        this.adInfo = adInfo;
        return this;
    }

    public AdEvent setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
        return this;
    }

    public AdResponse build() {
        return new AdResponse(code, error, adInfo, videoDuration);
    }
}
