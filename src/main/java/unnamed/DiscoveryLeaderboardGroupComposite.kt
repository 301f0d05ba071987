/*
 * Pairs a leaderboard group with its leaderboards and picks one by matching orientation against a
 * gender.
 */
package unnamed

data class DiscoveryLeaderboardGroupComposite(
    val group: LeaderboardGroupBean, val leaderBoards: List<LeaderboardBean>,
    val applyGender: Boolean,
) {
    val cache: LinkedHashMap<String, LeaderboardBean> = LinkedHashMap()

    /**
     * Falls back to the first entry, and an empty leaderBoards list makes first() throw
     * NoSuchElementException.
     */
    fun findLeaderBoard(gender: String?): LeaderboardBean {
        if (leaderBoards.size == 1) {
            return leaderBoards.first()
        }
        for (leaderboard in leaderBoards) {
            if (leaderboard.orientation == gender) {
                return leaderboard
            }
        }
        return leaderBoards.first()
    }
}
