// Stand-in for the VolcEngine RTC SDK's cross-room forward target (not served by any registry).
package com.ss.bytertc.engine.data;

public class ForwardStreamInfo {
    public String roomId;
    public String token;

    public ForwardStreamInfo(String roomId, String token) {
        this.roomId = roomId;
        this.token = token;
    }
}
