package unnamed

/**
 * One row of a role's boost leaderboard: the user and the boost value they gave. The user is
 * replaced in place when a newer copy of that user arrives (the rank adapter's user refresh).
 */
data class RoleUserLeaderBoard(
    val boostValue: Long,
    var user: User,
)
