// Stand-in for a bean of the ad SDK copy under com/talnobex (not served by any registry): a batch of tracked SDK events (key guessed from the setter).
package com.talnobex.common.bean;

import java.util.List;

public class SdkTrackEventBeans {
    public List<SdkTrackEventBean> sdk_track_event;

    public void setSdk_track_event(List<SdkTrackEventBean> events) {
        this.sdk_track_event = events;
    }
}
