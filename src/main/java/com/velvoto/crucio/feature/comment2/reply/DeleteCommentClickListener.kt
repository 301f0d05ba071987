/*
 * Confirm handler for a remove-comment dialog: it deletes the event's comment through the dialog's
 * view model, then notifies the dialog.
 */
package com.velvoto.crucio.feature.comment2.reply

import android.content.DialogInterface
import unnamed.ShowRemoveCommentEvent

class DeleteCommentClickListener(val dialog: CommentReplyDetail2Dialog, val event: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        // Throws ClassCastException if event is not a ShowRemoveCommentEvent.
        val commentUuid = (event as ShowRemoveCommentEvent).commentUuid
        dialog.viewModel.deleteComment(commentUuid) {
            dialog.onCommentRemoved(commentUuid, false)
        }
    }
}
