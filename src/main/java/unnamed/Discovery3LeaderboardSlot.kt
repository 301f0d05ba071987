/*
 * State of one leaderboard slot: loaded items, loading flag, failure flag.
 */
package unnamed

data class Discovery3LeaderboardSlot(
    val items: List<CollectionItem>? = null,
    val loading: Boolean = false,
    val failed: Boolean = false
)
