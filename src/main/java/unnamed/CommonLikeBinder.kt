/*
 * Binds the like and comment row of a discussion item and builds its action menu. bind shows the
 * row, sets counts through NumberFormatter and wires the comment, like and secondary taps to the
 * shared ListDataCallback. When showReply is set, comment taps are turned off and the secondary
 * action is hidden. buildItems stands apart and turns a DiscussBean's flags into menu entries.
 */
package unnamed

import androidx.core.view.isVisible
import com.velvoto.crucio.databinding.IncludeCommonLikeLayoutBinding

class CommonLikeBinder(
    val binding: IncludeCommonLikeLayoutBinding,
) {

    fun bind(composite: DiscussComposite, showReply: Boolean, callback: ListDataCallback, likeAnimEnabled: Boolean) {
        val discuss = composite.discuss

        binding.contentLayout.isVisible = true

        // 评论按钮
        binding.commentLayout.apply {
            isVisible = true
            binding.commentCountView.text = NumberFormatter.formatPositive(discuss.commentCount)
            // When replies are shown, the listener is removed and the layout is made
            // non-clickable, so a tap on the comment count does nothing.
            if (showReply) {
                setOnClickListener(null)
                isClickable = false
            } else {
                setOnClickListener(DiscussItemClickListener(callback, composite, 0))
            }
        }

        // 喜欢按钮
        binding.likeLayout.isVisible = true
        binding.likeAnimatedView.apply {
            setOnClickListener(LikeClickListener(callback, discuss, 0))

            val text = NumberFormatter.formatPositive(discuss.likeCount)
            binding.likeCountView.apply {
                this.text = text
                this.isActivated = discuss.liked
                isVisible = text.isNotEmpty()
            }

            // The animation runs only when it is enabled and the item is already liked; otherwise
            // the static liked state is applied.
            if (likeAnimEnabled && discuss.liked) {
                playLikeAnimation()
            } else {
                updateLikeState(discuss.liked)
            }
        }

        binding.secondaryActionView.apply {
            if (showReply) {
                isVisible = false
            } else {
                isVisible = true
                setOnClickListener(LikeClickListener(callback, discuss, 1))
            }
        }
    }

    companion object {
        fun buildItems(bean: DiscussBean): ArrayList<Any> {
            val items = ArrayList<Any>()

            val editable = bean.editable
            val text = bean.text
            val available = bean.available
            val uuid = bean.uuid

            // Delete and report never appear together, and editable wins. For example, editable
            // and available with text "hi" gives delete then copy, while neither flag gives an
            // empty list.
            if (editable) {
                // 可删除
                items.add(ItemActionMenu.deleteAction(uuid, bean.showSvipEditableIcon))
            } else if (available) {
                // 可举报
                items.add(ItemActionMenu.reportAction(uuid, "collection_discussion"))
            }
            if (available && text.isNotEmpty()) {
                // 复制
                items.add(ItemActionMenu.copyAction(text))
            }
            return items
        }
    }
}
