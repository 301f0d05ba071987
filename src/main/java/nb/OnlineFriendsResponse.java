package nb;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import app.room.LiveSession;
import unnamed.PageBean;
import unnamed.UserBean;

/**
 * The friends who are live now: their uuids in list order ({@link #friendList}), the users, and the
 * live sessions they are in (matched by the session's user uuid).
 */
public class OnlineFriendsResponse {
    @JSONField(name = "users")
    public List<UserBean> users;

    @JSONField(name = "sessions")
    public List<LiveSession> sessions;

    @JSONField(name = "friend_list")
    public PageBean friendList;
}
