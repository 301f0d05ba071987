// Stand-in for the ZEGO LiveRoom SDK callback IZegoMultiRoomBigRoomMessageCallback (not served by any registry).
package com.zego.zegomultiroom.callback;

public interface IZegoMultiRoomBigRoomMessageCallback {
    void onSendMultiRoomBigRoomMessage(int errorCode, String roomId, String messageID);
}
