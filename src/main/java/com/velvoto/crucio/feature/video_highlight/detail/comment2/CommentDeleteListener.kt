/*
 * Confirms a remove-comment dialog: any button click deletes the comment through the dialog's view
 * model, whichever button was pressed.
 */
package com.velvoto.crucio.feature.video_highlight.detail.comment2

import android.content.DialogInterface
import unnamed.ShowRemoveCommentEvent

/** 删除评论 */
class CommentDeleteListener(
    private val dialog: VideoHighlightComment2Dialog, private val comment: Any,
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        val viewModel = dialog.viewModel
        // comment must be a ShowRemoveCommentEvent; any other type throws ClassCastException here.
        val commentUuid = (comment as ShowRemoveCommentEvent).commentUuid
        viewModel.deleteComment(commentUuid)
    }
}
