// Stand-in for the ZEGO LiveRoom SDK callback IZegoLoginMultiRoomCallback (not served by any registry).
package com.zego.zegomultiroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoLoginMultiRoomCallback {
    void onLoginMultiRoom(int errorCode, ZegoStreamInfo[] listStream);
}
