// Stand-in for a bean of the ad SDK copy under com/talnobex (not served by any registry): one tracked SDK event (snake_case keys as the SDK's other beans; guessed).
package com.talnobex.common.bean;

public class SdkTrackEventBean {
    public String event;
    public long event_time;
    public long request_time;

    public void setRequest_time(long requestTime) {
        this.request_time = requestTime;
    }
}
