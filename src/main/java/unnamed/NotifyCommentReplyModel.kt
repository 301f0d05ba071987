/*
 * Carries four strings about a comment reply notification; equality compares all four.
 */
package unnamed

data class NotifyCommentReplyModel(
    val targetUuid: String,
    val replyCommentUuid: String,
    val replyName: String,
    val notifyType: String
)
