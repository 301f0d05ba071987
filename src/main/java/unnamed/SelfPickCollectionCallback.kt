package unnamed

/**
 * The host of the self pick-collection list (SelfPickCollection2Adapter): the rank badge opens the
 * leaderboard, the pay row opens the collection's web page, and a long press asks to delete the
 * picked collection.
 */
interface SelfPickCollectionCallback {
    fun openLeaderBoard()

    fun openWebView(storyComposite: StoryComposite)

    fun deleteCollection(storyComposite: StoryComposite)
}
