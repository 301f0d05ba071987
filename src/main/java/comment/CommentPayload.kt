package comment

/** What sending a comment returns: the page's new comment counts and the new comment. */
data class CommentPayload(
    val commentCount: Int,
    val audioCommentCount: Int,
    val videoCommentCount: Int,
    val commentComposite: CommentComposite,
)

/** CommentCompositeConverter's name for [CommentPayload]. */
typealias NewCommentResult = CommentPayload
