package unnamed

/**
 * Immutable event value that holds only the UUID string of one comment.
 */
data class ShowRemoveCommentEvent(val commentUuid: String)
