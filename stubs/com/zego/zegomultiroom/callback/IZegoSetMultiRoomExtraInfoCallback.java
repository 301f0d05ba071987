// Stand-in for the ZEGO LiveRoom SDK callback IZegoSetMultiRoomExtraInfoCallback (not served by any registry).
package com.zego.zegomultiroom.callback;

public interface IZegoSetMultiRoomExtraInfoCallback {
    void onSetMultiRoomExtraInfo(int errorCode, String roomId, String key);
}
