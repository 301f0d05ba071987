package unnamed

import android.view.View

/**
 * Click on a comment-thread row (CommentThreadPageAdapter); kind picks the branch. Kind 0, the
 * row itself: reply to the top comment. Kind 1, the reply preview card: open the top comment's
 * replies.
 */
class ItemClickListener(
    @JvmField val listener: CommentActionListener,
    @JvmField val thread: CommentThreadModel,
    @JvmField val kind: Byte
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind.toInt()) {
            0 -> listener.onReplyClick(thread.top)
            else -> listener.onReplyDetailClick(thread.top)
        }
    }
}
