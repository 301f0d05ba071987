package unnamed

import android.view.View

/**
 * Click on a comment of the reply page: kind 0 is the root comment at the top
 * (CommentReply2HeaderViewHolder), kind 1 a reply (CommentReply2ItemViewHolder). Either one
 * replies to the tapped comment.
 */
class ContentClickListener(
    @JvmField val listener: CommentActionListener,
    @JvmField val model: CommentEntryModel,
    @JvmField val kind: Byte
) : View.OnClickListener {
    override fun onClick(view: View) {
        listener.onReplyClick(model)
    }
}
