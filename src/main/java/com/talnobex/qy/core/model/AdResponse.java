package com.talnobex.qy.core.model;

/**
 * One ad event as handed to an {@link AdEventListener}: the event code (101 loaded, 102 failed,
 * 103 shown, 104 exposed, 105 clicked, 106 closed, ...), the error of a failure, the ad's info
 * record and the video length. Built by {@link com.talnobex.qy.core.model.event.AdEvent}.
 */
public class AdResponse {
    private final int code;
    private final AdError2 error;
    private final Object adInfo;
    private final int videoDuration;

    public AdResponse(int code, AdError2 error, Object adInfo, int videoDuration) {
        this.code = code;
        this.error = error;
        this.adInfo = adInfo;
        this.videoDuration = videoDuration;
    }

    public int getCode() {
        return code;
    }

    public AdError2 getError() {
        return error;
    }

    public Object getAdInfo() {
        return adInfo;
    }

    public int getVideoDuration() {
        return videoDuration;
    }
}
