package unnamed

/**
 * The discovery gallery's feed callback (Discovery3IndexAdapter): the index rows' callbacks plus
 * its subscribed stories and leaderboard rows.
 */
interface LeaderboardCallback : SlotClickCallback {
    /** A subscribed story's unsubscribe button was clicked. */
    fun onUnsubscribeClick(storyComposite: StoryComposite)

    /** The shown leaderboard section has no records yet: load them. */
    fun loadLeaderboard(uuid: String)
}
