/*
 * Holds leaderboard groups, the selected index, a reading orientation and named slots as one
 * module row.
 */
package unnamed

data class Discovery3LeaderboardTabRow(
    val groups: List<DiscoveryLeaderboardGroupComposite>,
    val currentIndex: Int,
    val readingOrientation: String,
    val slots: Map<String, Discovery3LeaderboardSlot>
) : ModuleRow() {
    /**
     * The key is the same for every instance, whatever its groups, index or slots.
     */
    override fun key(): String {
        return "discovery3:leaderboard"
    }

    companion object
}
