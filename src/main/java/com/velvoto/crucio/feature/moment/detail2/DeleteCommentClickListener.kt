/*
 * Confirms removal of a comment: on click it takes the comment uuid from the event it was given
 * and asks the fragment's view model to delete it.
 */
package com.velvoto.crucio.feature.moment.detail2

import android.content.DialogInterface
import unnamed.ShowRemoveCommentEvent

/**
 * 删除评论提示的ok点击事件
 */
class DeleteCommentClickListener(
    private val fragment: MomentDetailFragment,
    private val target: Any?
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        val viewModel = fragment.getViewModel()
        val commentUuid = (target as ShowRemoveCommentEvent).commentUuid
        viewModel.deleteComment(commentUuid)
    }
}
