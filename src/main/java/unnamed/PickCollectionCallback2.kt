package unnamed

/** The host of the profile page's picked-collection row (ProfileMePickCollectionBinder): a story tap, and a tap on the row that opens the full list. */
interface PickCollectionCallback2 {
    fun onPickCollectionClick(story: StoryComposite)

    fun onClickMore()
}

/** The same host under the name ProfileMeFragment implements. */
typealias PickCollectionCallbacks = PickCollectionCallback2
