// Stand-in for the VolcEngine RTC SDK engine (not served by any registry): it hands out rooms that never connect.
package com.ss.bytertc.engine;

public class RTCVideo {
    public RTCRoom createRTCRoom(String roomId) {
        return new RTCRoom(roomId);
    }
}
