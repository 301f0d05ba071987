/*
 * Closed set of feed rows: two fixed marker rows and one row for a recommended user with their
 * stories.
 */
package unnamed

sealed class FeedItem5 {
    data object HeaderSpace : FeedItem5()

    data object Title : FeedItem5()

    data class Recommend(
        val user: UserBean,
        val userTotalCount: Long,
        val userStories: List<StoryComposite>?
    ) : FeedItem5()
}
