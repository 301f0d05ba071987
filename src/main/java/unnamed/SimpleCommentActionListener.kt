package unnamed

/**
 * A [CommentActionListener] for pages that show no reply previews (the reply page itself):
 * opening a comment's replies does nothing there.
 */
abstract class SimpleCommentActionListener : CommentActionListener {
    override fun onReplyDetailClick(entry: CommentEntryModel) {
    }
}
