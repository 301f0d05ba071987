package unnamed

/**
 * The discovery gallery's feed callback (Discovery3IndexAdapter): the index rows' callbacks plus
 * its leaderboard rows.
 */
interface LeaderboardCallback : SlotClickCallback {
    /** The shown leaderboard section has no records yet: load them. */
    fun loadLeaderboard(uuid: String)

    /** The leaderboard row changed (another group tab or the other reading orientation): show it. */
    fun onLeaderboardChanged(row: Discovery3LeaderboardTabRow)
}
