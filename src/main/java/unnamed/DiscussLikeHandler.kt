package unnamed

/**
 * Merges a like result into a discussion list item: the liked state and like count change, the
 * rest of the item stays.
 */
class DiscussLikeHandler : (Any, Any) -> Any {
    override fun invoke(update: Any, old: Any): Any {
        val like = update as LikeBean
        val composite = old as DiscussComposite
        return composite.copy(discuss = composite.discuss.copy(liked = like.liked, likeCount = like.likeCount))
    }
}
