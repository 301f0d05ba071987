// Stand-in for the ZEGO LiveRoom SDK callback IZegoMultiRoomRelayCallback (not served by any registry).
package com.zego.zegomultiroom.callback;

public interface IZegoMultiRoomRelayCallback {
    void onMultiRoomRelay(int errorCode, String roomId, String relayResult);
}
