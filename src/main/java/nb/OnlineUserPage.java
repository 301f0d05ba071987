package nb;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;
import java.util.Map;

import unnamed.PageBean;
import unnamed.UserBean;

/**
 * One page of a live session's online users: the users, their uuids in list order ({@link #page}),
 * how many are online in all, and for the host's invite list each user's co-live invite state.
 */
public class OnlineUserPage {
    @JSONField(name = "users")
    public List<UserBean> users;

    @JSONField(name = "page")
    public PageBean page;

    @JSONField(name = "count")
    public int count;

    @JSONField(name = "invite_states")
    public Map<String, Integer> inviteStates;

    /** The same page of uuids, under the name the viewer list reads it by (online users in rank order). */
    @JSONField(serialize = false, deserialize = false)
    public PageBean getRank() {
        return page;
    }
}
