// Stand-in for the VolcEngine RTC SDK room (not served by any registry): there is no media server, a join is answered through the event handler with a failed room state, and publish/forward calls are refused.
package com.ss.bytertc.engine;

import android.os.Handler;
import android.os.Looper;

import com.ss.bytertc.engine.data.ForwardStreamInfo;
import com.ss.bytertc.engine.handler.IRTCRoomEventHandler;
import com.ss.bytertc.engine.type.MediaStreamType;

import java.util.List;

public class RTCRoom {
    /** Room state reported after joinRoom: the room could not be joined (no server to reach). */
    public static final int STATE_JOIN_FAILED = -1001;
    /** Return value of a call that needs a joined room. */
    public static final int ERROR_NOT_JOINED = -1;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final String roomId;
    private volatile IRTCRoomEventHandler handler;
    private boolean destroyed;

    RTCRoom(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRTCRoomEventHandler(IRTCRoomEventHandler handler) {
        this.handler = handler;
    }

    public void setUserVisibility(boolean visible) {
    }

    /** Accepted (0); the failure arrives afterwards through onRoomStateChanged, as a real join result would. */
    public int joinRoom(String token, UserInfo userInfo, RTCRoomConfig config) {
        if (destroyed) {
            return ERROR_NOT_JOINED;
        }
        final String uid = userInfo != null ? userInfo.getUid() : null;
        HANDLER.post(() -> {
            IRTCRoomEventHandler h = handler;
            if (h != null && !destroyed) {
                h.onRoomStateChanged(roomId, uid, STATE_JOIN_FAILED, "{\"reason\":\"no rtc server\"}");
            }
        });
        return 0;
    }

    public void leaveRoom() {
    }

    public void destroy() {
        destroyed = true;
        handler = null;
    }

    public int publishStream(MediaStreamType type) {
        return ERROR_NOT_JOINED;
    }

    public int unpublishStream(MediaStreamType type) {
        return ERROR_NOT_JOINED;
    }

    public int subscribeStream(String userId, MediaStreamType type) {
        return ERROR_NOT_JOINED;
    }

    public int unsubscribeStream(String userId, MediaStreamType type) {
        return ERROR_NOT_JOINED;
    }

    public int startForwardStreamToRooms(List<ForwardStreamInfo> forwardStreamInfos) {
        return ERROR_NOT_JOINED;
    }

    public void stopForwardStreamToRooms() {
    }
}
