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

    /** How many users the whole leaderboard holds (the ending page's count line). */
    @JSONField(name = "total_count")
    public int totalCount;

    /** The current user's place on the leaderboard. */
    @JSONField(name = "self_rank")
    public int selfRank;

    /** When the leaderboard's period (daily, weekly) ends, in milliseconds. */
    @JSONField(name = "expire_time")
    public long expireTime;
}
