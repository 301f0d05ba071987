/*
 * Event data holding a removed comment's uuid and an optional topCommentUuid, null by default.
 */
package unnamed

data class CommentRemoveEvent(
    val commentUuid: String,
    val topCommentUuid: String? = null
)
