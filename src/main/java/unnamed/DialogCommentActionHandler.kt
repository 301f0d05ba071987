package unnamed

import com.velvoto.crucio.R
import com.velvoto.crucio.feature.story.dialog_comment2.comments.DialogCommentPage2Fragment
import com.velvoto.theme.dialog.AppAlertDialog

/**
 * Routes the comment menu events of the story dialog comment page, as ActionMenuCallback does for
 * the highlight comments: deleting one's own comment asks first and the tab's counts follow, another
 * user's comment opens the removal dialog under the dialog-comment key, and reports open the common
 * report dialog.
 */
class DialogCommentActionHandler(@JvmField val fragment: DialogCommentPage2Fragment) : DialogLauncher() {
    override fun handleEvent(event: Any) {
        // The base handler sees every event first (comment copy).
        super.handleEvent(event)
        when (event) {
            is ShowRemoveCommentEvent -> {
                AppAlertDialog.AlertBuilder(fragment.requireActivity())
                    .setMessage(R.string.comment_remove_dialog_message)
                    .setPositiveButton(R.string.delete) { _, _ ->
                        fragment.viewModel.removeComment(event.commentUuid) { counts -> fragment.onCommentRemoved(counts) }
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }

            is ShowRemoveOtherUserCommentEvent ->
                showRemoveCommentDialog(event, fragment.childFragmentManager, "dialog_comment_uuid")

            is ShowCommonReportDialogEvent -> showReportDialogWithDefaults(event, fragment.childFragmentManager)
        }
    }
}
