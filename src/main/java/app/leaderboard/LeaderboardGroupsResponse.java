/*
 * Decodes one cursor page of leaderboard group uuids together with lists of LeaderboardGroup and
 * Leaderboard objects.
 */
package app.leaderboard;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

import app.model.page.StringCursorPage;
import app.leaderboard.model.Leaderboard;
import app.leaderboard.model.LeaderboardGroup;

public class LeaderboardGroupsResponse {
    /**
     * These initializers mean a reply without these keys leaves an empty page and empty lists
     * instead of null.
     */
    @JSONField(name = "leaderboard_group_uuids")
    public StringCursorPage leaderboardGroupUuids = new StringCursorPage();
    @JSONField(name = "leaderboard_groups")
    public List<LeaderboardGroup> leaderboardGroups = Collections.emptyList();
    @JSONField(name = "leaderboards")
    public List<Leaderboard> leaderboards = Collections.emptyList();
}
