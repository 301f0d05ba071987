package nb;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

import app.model.page.StringCursorPage;
import app.room.Channel;
import app.room.LiveSession;
import app.user.UserProfile;

/** The PK match-making page: the rooms in order, with their sessions, hosts and PK infos beside them. */
public class LiveMatchMakingResult {
    @JSONField(name = "room_order")
    public StringCursorPage roomOrder = new StringCursorPage();

    @JSONField(name = "rooms")
    public List<Channel> rooms = Collections.emptyList();

    @JSONField(name = "sessions")
    public List<LiveSession> sessions = Collections.emptyList();

    @JSONField(name = "users")
    public List<UserProfile> users = Collections.emptyList();

    @JSONField(name = "infos")
    public List<LivePkRoomInfo> infos = Collections.emptyList();
}
