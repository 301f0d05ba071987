// Stand-in for the ZEGO LiveRoom SDK callback IZegoMultiRoomCustomCommandCallback (not served by any registry).
package com.zego.zegomultiroom.callback;

public interface IZegoMultiRoomCustomCommandCallback {
    void onSendMultiRoomCustomCommand(int errorCode, String roomId);
}
