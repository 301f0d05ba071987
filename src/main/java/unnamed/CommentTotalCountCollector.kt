/*
 * Flow collector that writes each non-null comment entry's total reply count into the reply
 * dialog's count view through a format string.
 */
package unnamed

import com.velvoto.crucio.R
import com.velvoto.crucio.feature.comment2.reply.CommentReplyDetail2Dialog
import kotlinx.coroutines.flow.FlowCollector

/**
 * 评论总数
 */
class CommentTotalCountCollector(val dialog: CommentReplyDetail2Dialog) : FlowCollector<CommentEntry?> {
    override suspend fun emit(value: CommentEntry?) {
        // A null emission leaves the count text as it was.
        if (value != null) {
            val totalCount = value.detail.comment.totalReplyCount
            dialog.binding.commentCountView.text = dialog.getString(R.string.comment_total_count_format, totalCount)
        }
    }
}
