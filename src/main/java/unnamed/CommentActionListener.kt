package unnamed

/**
 * Actions a comment row hands back to its page: the comment-thread page
 * (CommentThreadPageAdapter) and the reply page (CommentReply2Adapter) pass it to their holders
 * and click classes. The page decides what each action does (login check, input dialog, reply
 * dialog, menu sheet).
 */
interface CommentActionListener {
    /** Long press on a comment: [actions] is its menu (CommentSpanUtils.buildCommentMenuItems); the page may add its own entries and shows it. */
    fun showCommentActions(entry: CommentEntryModel, actions: ArrayList<MenuItemInfo>)

    /** Tap on a comment: reply to it. */
    fun onReplyClick(entry: CommentEntryModel)

    /** Tap on a thread's reply preview: open the comment's replies. */
    fun onReplyDetailClick(entry: CommentEntryModel)

    /** Like or unlike of the comment [uuid]. */
    fun onLikeComment(uuid: String, liked: Boolean)
}
