/*
 * Models a feed entry as either a titled session row with a type and show-more flag, or a wrapped
 * story.
 */
package unnamed

sealed class FeedItem3 {
    data class Session(
        val title: String,
        val type: Int,
        val showMore: Boolean,
    ) : FeedItem3()

    data class Story(val storyComposite: StoryComposite) : FeedItem3()
}
