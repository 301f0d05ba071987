/*
 * Bundles one group's leaderboards with its view id.
 */
package unnamed

data class LeaderBoardGroupModel(
    val viewId: Int,

    val group: LeaderboardGroupBean,
    val leaderBoards: List<LeaderboardBean>,
    val applyGender: Boolean
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it, and a copy starts
     * empty.
     */
    val cache: LinkedHashMap<Any, Any> = LinkedHashMap()
}
