/*
 * Pairs leaderboard groups with one reading orientation shared by all of them.
 */
package unnamed

data class DiscoveryLeaderboardModule(
    val groups: List<DiscoveryLeaderboardGroupComposite>,
    val readingOrientation: String,
) {
    companion object
}
