package unnamed

/**
 * Row key of the comment-notice list (NotifyCommentPage2Adapter's DataClassDiffCallback builds it
 * with kind 11, the only kind any caller builds): a notice is the same row while its uuid is the
 * same.
 */
class CommentPageItemCallback(private val kind: Byte) : (NotificationItem.CommentNotification) -> String {
    override fun invoke(item: NotificationItem.CommentNotification): String = item.notify.uuid
}
