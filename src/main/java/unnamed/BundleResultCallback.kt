package unnamed

/**
 * Row key of the system-notice list (NotifySystemPageAdapter's DataClassDiffCallback builds it with
 * kind 18, the only kind any caller builds): a notice is the same row while its uuid is the same,
 * as CommentPageItemCallback keys the comment-notice list.
 */
class BundleResultCallback(private val kind: Byte) : (NotificationItem) -> String {
    override fun invoke(item: NotificationItem): String = item.notify.uuid
}
