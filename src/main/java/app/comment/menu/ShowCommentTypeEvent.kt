package app.comment.menu

/**
 * Menu event: remove a comment of the given type written by authorUuid.
 */
data class ShowCommentTypeEvent(
    val authorUuid: String,
    val commentUuid: String,
    val commentType: String,
)
