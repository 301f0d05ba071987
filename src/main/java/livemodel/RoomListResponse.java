package livemodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;
import java.util.Map;

import app.room.Channel;
import app.room.LiveSession;
import nb.LivePKStatus;
import unnamed.PageBean;
import unnamed.UserBean;

/**
 * One page of the live rooms the user joined: the room uuids in list order ({@link #page}), the
 * rooms, their running sessions and those sessions' users, and per room uuid its PK status and the
 * user's role in it.
 */
public class RoomListResponse {
    @JSONField(name = "page")
    public PageBean page;

    @JSONField(name = "rooms")
    public List<Channel> rooms;

    @JSONField(name = "sessions")
    public List<LiveSession> sessions;

    @JSONField(name = "users")
    public List<UserBean> users;

    @JSONField(name = "pk_statuses")
    public Map<String, LivePKStatus> pkStatuses;

    @JSONField(name = "roles")
    public Map<String, String> roles;
}
