package unnamed

import com.velvoto.crucio.R
import com.velvoto.crucio.feature.video_highlight.detail.comment2.VideoHighlightComment2Dialog
import com.velvoto.theme.dialog.AppAlertDialog

/**
 * Routes the comment menu events of the video highlight comment page, as CommentReplyEventHandler
 * does for the reply page: deleting one's own comment asks first, another user's comment opens the
 * removal dialog under the highlight-comment key, and reports open the common report dialog.
 */
class ActionMenuCallback(@JvmField val dialog: VideoHighlightComment2Dialog) : DialogLauncher() {
    override fun handleEvent(event: Any) {
        // The base handler sees every event first (comment copy).
        super.handleEvent(event)
        when (event) {
            is ShowRemoveCommentEvent -> {
                AppAlertDialog.AlertBuilder(dialog.requireActivity())
                    .setMessage(R.string.comment_remove_dialog_message)
                    .setPositiveButton(R.string.delete) { _, _ -> dialog.viewModel.deleteComment(event.commentUuid) }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }

            is ShowRemoveOtherUserCommentEvent ->
                showRemoveCommentDialog(event, dialog.childFragmentManager, "story_highlight_comment_uuid")

            is ShowCommonReportDialogEvent -> showReportDialogWithDefaults(event, dialog.parentFragmentManager)
        }
    }
}
