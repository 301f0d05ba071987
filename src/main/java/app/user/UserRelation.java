/*
 * Holds follow state between the viewer and one user, read from JSON and copied into a profile by
 * UserProfile.updateFollowStats.
 */
package app.user;

import com.alibaba.fastjson.annotation.JSONField;

@Deprecated
public class UserRelation {
    /**
     * Sets only the follow flags and uuid; inBlacklist stays false and both counts stay zero.
     */
    public UserRelation(boolean isFollower, boolean isFollowing, String uuid) {
        this.isFollower = isFollower;
        this.isFollowing = isFollowing;
        this.uuid = uuid;
    }

    public UserRelation() {
    }

    @JSONField(name = "is_follower")
    public boolean isFollower;

    @JSONField(name = "is_following")
    public boolean isFollowing;

    @JSONField(name = "is_in_blacklist")
    public boolean inBlacklist;

    @JSONField(name = "uuid")
    public String uuid;

    @JSONField(name = "following_count")
    public long followingCount;

    @JSONField(name = "follower_count")
    public long followerCount;
}
