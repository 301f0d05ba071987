// Stand-in for the VolcEngine RTC SDK's media stream type (not served by any registry).
package com.ss.bytertc.engine.type;

public enum MediaStreamType {
    RTC_MEDIA_STREAM_TYPE_AUDIO
}
