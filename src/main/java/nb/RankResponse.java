package nb;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;
import java.util.Map;

import unnamed.PageBean;
import unnamed.UserBean;

/**
 * One page of a live leaderboard: user uuids in rank order ({@link #rank}), the users, and each
 * user's score by uuid.
 */
public class RankResponse {
    @JSONField(name = "rank")
    public PageBean rank;

    @JSONField(name = "users")
    public List<UserBean> users;

    @JSONField(name = "score")
    public Map<String, Long> score;
}
