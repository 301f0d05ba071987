package app.comment.menu

/**
 * Menu event: pin (targetSticky) or unpin the comment.
 */
data class ShowStickyCommentEvent(
    val targetSticky: Boolean,
    val commentUuid: String,
)
