/*
 * Holds a notification's target, reply comment, reply name and type as strings.
 */
package app.notify

class NotifyInfo(
    val targetUuid: String,
    val replyCommentUuid: String,
    val replyName: String,
    val notifyType: String
)
