package nb;

import com.alibaba.fastjson.annotation.JSONField;

/** A live session's PK state as match-making lists it: how many users are on its mics and whether it can be invited. */
public class LivePkRoomInfo {
    @JSONField(name = "session_uuid")
    public String sessionUuid;

    @JSONField(name = "mic_user_count")
    public int micUserCount;

    @JSONField(name = "can_invite")
    public boolean canInvite;
}
