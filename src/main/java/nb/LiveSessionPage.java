package nb;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;
import java.util.Map;

import app.room.Channel;
import app.room.LiveSession;
import app.user.UserProfile;
import unnamed.PageBean;

/**
 * One page of live sessions: session uuids in list order ({@link #page}), the sessions with their
 * hosts and rooms, each session's gift value, and the uuid of the user asking (to mark own lives).
 */
public class LiveSessionPage {
    @JSONField(name = "page")
    public PageBean page;

    @JSONField(name = "sessions")
    public List<LiveSession> sessions;

    @JSONField(name = "users")
    public List<UserProfile> users;

    @JSONField(name = "rooms")
    public List<Channel> rooms;

    @JSONField(name = "gifts")
    public Map<String, Long> gifts;

    @JSONField(name = "current_user_uuid")
    public String currentUserUuid;
}
