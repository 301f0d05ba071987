/*
 * Decodes a leaderboard reply: the current leaderboard uuid, a cursor page of record uuids, and
 * flat lists of the leaderboards, records, collections, collection roles, stories and users sent
 * with it.
 */
package app.leaderboard;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

import app.model.page.StringCursorPage;
import app.user.UserProfile;
import unnamed.CollectionRole;
import unnamed.StoryCollection;
import app.story.Story;
import app.leaderboard.model.Leaderboard;
import app.leaderboard.model.LeaderboardRecord;

public class LeaderboardResponse {
    /**
     * Stays null when the key is absent, unlike the other fields, which start out empty.
     */
    @JSONField(name = "current_leaderboard_uuid")
    public String currentLeaderboardUuid;
    /**
     * Record uuids come paged separately from leaderboardRecords; the list defaults are immutable
     * empties, so replace them rather than add to them.
     */
    @JSONField(name = "leaderboard_record_uuids")
    public StringCursorPage leaderboardRecordUuids = new StringCursorPage();
    @JSONField(name = "leaderboards")
    public List<Leaderboard> leaderboards = Collections.emptyList();
    @JSONField(name = "leaderboard_records")
    public List<LeaderboardRecord> leaderboardRecords = Collections.emptyList();
    @JSONField(name = "collections")
    public List<StoryCollection> collections = Collections.emptyList();
    @JSONField(name = "collection_roles")
    public List<CollectionRole> collectionRoles = Collections.emptyList();
    @JSONField(name = "stories")
    public List<Story> stories = Collections.emptyList();
    @JSONField(name = "users")
    public List<UserProfile> users = Collections.emptyList();
}
