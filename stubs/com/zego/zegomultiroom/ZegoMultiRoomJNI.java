// Stand-in for the ZEGO LiveRoom SDK's native multi-room bridge (not served by any registry): there is no engine, a login is answered with a not-connected error and sends are refused.
package com.zego.zegomultiroom;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomExtraInfo;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUser;
import com.zego.zegoliveroom.entity.ZegoUserState;

public final class ZegoMultiRoomJNI {
    /** Error code handed to a login: the stand-in has no engine to connect with. */
    public static final int ERROR_NOT_CONNECTED = -1;

    private static final String TAG = "ZegoMultiRoom";
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static volatile IJniZegoMultiRoomCallback callback;

    public interface IJniZegoMultiRoomCallback {
        void onLoginMultiRoom(int errorCode, String roomId, ZegoStreamInfo[] listStream);

        void onKickOutMultiRoom(int reason, String roomId, String customReason);

        void onMultiRoomDisconnect(int errorCode, String roomId);

        void onMultiRoomReconnect(int errorCode, String roomId);

        void onMultiRoomTempBroken(int errorCode, String roomId);

        void onMultiRoomUserUpdate(ZegoUserState[] listUser, int updateType);

        void onMultiRoomUpdateOnlineCount(String roomId, int count);

        void onMultiRoomStreamUpdated(int updateType, ZegoStreamInfo[] listStream, String roomId);

        void onMultiRoomStreamExtraInfoUpdated(ZegoStreamInfo[] listStream, String roomId);

        void onSendMultiRoomMessage(int errorCode, String roomId, int seq, long messageID);

        void onRecvMultiRoomMessage(String roomId, ZegoRoomMessage[] listMessage);

        void onSendMultiRoomBigRoomMessage(int errorCode, String roomId, int seq, String messageID);

        void onRecvMultiRoomBigRoomMessage(String roomId, ZegoBigRoomMessage[] listMessage);

        void onSendMultiRoomCustomCommand(int errorCode, int seq, String roomId);

        void onRecvMultiRoomCustomCommand(String fromUserID, String fromUserName, String content, String roomId);

        void onMultiRoomRelay(int errorCode, String roomId, int seq, String relayResult);

        void onSetMultiRoomExtraInfo(int errorCode, String roomId, int seq, String key);

        void onMultiRoomExtraInfoUpdated(String roomId, ZegoRoomExtraInfo[] extraInfoArray);
    }

    private ZegoMultiRoomJNI() {
    }

    public static void setZegoMultiRoomCallback(IJniZegoMultiRoomCallback cb) {
        callback = cb;
    }

    public static void logPrint(String message) {
        Log.i(TAG, message);
    }

    public static void setMultiRoomConfig(boolean userStateUpdate, boolean customCommand) {
    }

    public static void setMultiRoomCustomToken(String token) {
    }

    public static void setMultiRoomMaxUserCount(int maxCount) {
    }

    /** Accepted, then answered later (after the caller has stored its callback) with a not-connected error. */
    public static boolean loginMultiRoom(final String roomId, int role, String token) {
        HANDLER.post(() -> {
            IJniZegoMultiRoomCallback cb = callback;
            if (cb != null) {
                cb.onLoginMultiRoom(ERROR_NOT_CONNECTED, roomId, new ZegoStreamInfo[0]);
            }
        });
        return true;
    }

    public static boolean logoutMultiRoom() {
        return true;
    }

    /** Not in a room: nothing is queued (-1). */
    public static int sendMultiRoomMessage(int messageCategory, int priority, String content) {
        return -1;
    }

    public static int sendMultiRoomBigRoomMessage(int type, int category, String content) {
        return -1;
    }

    public static int sendMultiRoomCustomCommand(ZegoUser[] listMember, int count, String content) {
        return -1;
    }

    public static int relayMultiRoom(int relayType, String relayData) {
        return -1;
    }

    public static int setMultiRoomExtraInfo(String key, String value) {
        return -1;
    }
}
