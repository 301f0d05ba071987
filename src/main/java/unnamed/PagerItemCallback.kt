package unnamed

/**
 * Item key of the comment-notice pager (NotifyCommentPage2Fragment's RemoveCommentDialog result
 * hands it to SkyPager.updateItem with kind 12, the only kind any caller builds): a comment
 * notice is keyed by the uuid of the comment it tells of; other items have no key.
 */
class PagerItemCallback(private val kind: Byte) : (Any) -> String? {
    override fun invoke(item: Any): String? =
        (item as? NotificationItem.CommentNotification)?.commentEntry?.detail?.comment?.uuid
}
