package leaderboard

import app.user.UserProfile

/**
 * One ranked user on a collection's fans-value leaderboard: the user, their value (count) and
 * their fans badge image. The user is replaced in place when a newer copy arrives.
 */
data class LeaderboardItem(
    var user: UserProfile,
    val count: Long,
    val fansBadge: String? = null,
) {
    /**
     * Takes this item's user from [users] when it is there; true when it was.
     */
    fun hasUser(users: Map<String, UserProfile>): Boolean {
        val updated = users[user.uuid] ?: return false
        user = updated
        return true
    }
}
