package nb;

import com.alibaba.fastjson.annotation.JSONField;

/** How to join a live session's RTC room: the room, the user id and token to join it with, and the channel. */
public class RoomJoinInfo {
    @JSONField(name = "room_id")
    public String roomId;

    @JSONField(name = "room_user_id")
    public String roomUserId;

    @JSONField(name = "token")
    public String token;

    @JSONField(name = "channel_id")
    public String channelId;

    /** The live room's push socket, under the key the app's other connection responses use. */
    @JSONField(name = "websocket_url")
    public String websocketUrl;
}
