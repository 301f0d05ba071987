// Stand-in for the ZEGO LiveRoom SDK callback IZegoMultiRoomMessageCallback (not served by any registry).
package com.zego.zegomultiroom.callback;

public interface IZegoMultiRoomMessageCallback {
    void onSendMultiRoomMessage(int errorCode, long messageID, String roomId);
}
