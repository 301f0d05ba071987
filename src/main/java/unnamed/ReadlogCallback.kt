package unnamed

/** The host of the profile page's reading-log row (ProfileMeReadlogBinder): a story tap, and a tap on the row that opens the full list. */
interface ReadlogCallback {
    fun onReadlogClick(story: StoryComposite)

    fun onClickMore()
}

/** The same host under the name ProfileMeFragment implements. */
typealias ReadlogCallbacks = ReadlogCallback
