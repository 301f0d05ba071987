package livemodel;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The cross-connection of a PK (/v12/live/pks/{uuid}/cross-connection): the opponent's RTC room,
 * the token to forward this side's stream into it, and the RTC user it forwards as.
 */
public class LivePKRtcSession {
    @JSONField(name = "rtc_room_uuid")
    public String rtcRoomUuid;

    @JSONField(name = "rtc_token")
    public String rtcToken;

    @JSONField(name = "rtc_user_uuid")
    public String rtcUserUuid;

    public LivePKRtcSession() {}
}
