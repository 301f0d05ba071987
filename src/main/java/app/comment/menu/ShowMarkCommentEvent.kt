package app.comment.menu

/**
 * Menu event: set the comment's mark to targetMark.
 */
data class ShowMarkCommentEvent(
    val targetMark: Boolean,
    val commentUuid: String,
)
