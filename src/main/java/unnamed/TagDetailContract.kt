package unnamed

/**
 * What the tag detail app bar (TagDetailAppbarBinder and its header) reads from its screen: the
 * loaded tag info (null until it arrives) and the screen's colour update for an app bar offset.
 */
interface TagDetailContract {
    fun getTagInfo(): StoryFeedTagInfoResponse?

    fun setAppbarColors(verticalOffset: Int, totalScrollRange: Int)
}
