package unnamed

/**
 * The signed-in user's own standing on a pick-collection leaderboard of [type] ("weekly",
 * "monthly", "total"): zero-based rank (negative when unranked), fans value and fans badge image.
 */
data class PickCollectionCurrentUserModel(
    val type: String?,
    val currentUserRank: Int,
    val currentUserFansValue: Long,
    val userFansBadge: String?
)
