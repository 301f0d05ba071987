package livemodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

import unnamed.PageBean;
import unnamed.UserBean;

/**
 * One page of a PK session's contribution leaderboard
 * (/v12/live/pks/{pk}/sessions/{session}/contribution-leaderboard): the ranked user uuids, the users,
 * each user's contribution, and the signed-in user's own rank and contribution. Shaped like the
 * room leaderboard page (nb.RankResponse).
 */
public class LivePKLeaderboard {
    @JSONField(name = "rank")
    public PageBean rank = new PageBean();

    @JSONField(name = "users")
    public List<UserBean> users = Collections.emptyList();

    @JSONField(name = "user_scores")
    public List<UserScore> userScores = Collections.emptyList();

    @JSONField(name = "self_rank")
    public int selfRank;

    @JSONField(name = "self_score")
    public int selfScore;

    /** A user's contribution to the session in this PK. */
    public static class UserScore {
        @JSONField(name = "user_uuid")
        public String userUuid;

        @JSONField(name = "score")
        public long score;
    }
}
