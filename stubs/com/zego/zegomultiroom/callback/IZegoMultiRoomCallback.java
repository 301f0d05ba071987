// Stand-in for the ZEGO LiveRoom SDK callback IZegoMultiRoomCallback (not served by any registry).
package com.zego.zegomultiroom.callback;

import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomExtraInfo;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

public interface IZegoMultiRoomCallback {
    void onKickOutMultiRoom(int reason, String roomId, String customReason);

    void onMultiRoomDisconnect(int errorCode, String roomId);

    void onMultiRoomReconnect(int errorCode, String roomId);

    void onMultiRoomTempBroken(int errorCode, String roomId);

    void onMultiRoomUserUpdate(ZegoUserState[] listUser, int updateType);

    void onMultiRoomUpdateOnlineCount(String roomId, int count);

    void onMultiRoomStreamUpdated(int updateType, ZegoStreamInfo[] listStream, String roomId);

    void onMultiRoomStreamExtraInfoUpdated(ZegoStreamInfo[] listStream, String roomId);

    void onRecvMultiRoomMessage(String roomId, ZegoRoomMessage[] listMessage);

    void onRecvMultiRoomBigRoomMessage(String roomId, ZegoBigRoomMessage[] listMessage);

    void onRecvMultiRoomCustomCommand(String fromUserID, String fromUserName, String content, String roomId);

    void onMultiRoomExtraInfoUpdated(String roomId, ZegoRoomExtraInfo[] extraInfoArray);
}
