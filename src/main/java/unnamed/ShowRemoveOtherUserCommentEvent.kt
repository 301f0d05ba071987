package unnamed

/**
 * Event data for removing another user's comment, carrying the author and comment uuids plus the
 * SVIP alert flag.
 */
data class ShowRemoveOtherUserCommentEvent(
    val authorUuid: String,
    val commentUuid: String,
    val showSvipAlert: Boolean,
)
