package livemodel

import unnamed.User

/** One row of a live's leaderboard (ending page, rank pages): a user and their score, in session [sessionUuid] when known. */
data class LiveEndingItem(
    val user: User,
    val score: Long,
    val sessionUuid: String? = null,
)
