package unnamed

/** One ranked user on a pick-collection leaderboard: the user, their fans value and their fans badge image. */
data class PickItem(
    @JvmField val user: UserBean,
    @JvmField val userFansValue: Long,
    @JvmField val userFansBadge: String?
)
