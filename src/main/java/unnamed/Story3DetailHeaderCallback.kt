package unnamed

/**
 * The host of the story3 detail header binder (Story3DetailFragment's DetailChangeListener); the
 * binder only holds it, and the header's milerex entry is wired by Story3DetailStateCollector.
 */
interface Story3DetailHeaderCallback {
    /** The header's leaderboard rank was tapped (BindingDispatcher 7): [uuid] is the collection's leaderboard. */
    fun onLeaderBoardClick(uuid: String)
}
