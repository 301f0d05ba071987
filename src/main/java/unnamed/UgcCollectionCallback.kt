package unnamed

/**
 * The host of the self profile's ugc collection row (ProfileMeUgcCollectionBinder): the add tile,
 * a tap on a collection, and a tap on the row that opens the full list.
 */
interface UgcCollectionCallback {
    fun onUgcCollectionClick()

    fun onUgcCollectionStoryClick(item: UgcCompositeItem)

    fun onClickMore()
}

/** The same host under the name ProfileMeFragment implements. */
typealias UgcCollectionCallbacks = UgcCollectionCallback
