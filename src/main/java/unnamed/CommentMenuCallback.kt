package unnamed

import com.velvoto.crucio.R
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.comment.AiChatCharacterCommentFragment
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.comment.DeleteCommentClickListener
import com.velvoto.theme.dialog.AppAlertDialog

/**
 * Routes the comment menu events of the character comment page, as ActionMenuCallback does for the
 * highlight comments: deleting one's own comment asks first (DeleteCommentClickListener), another
 * user's comment opens the removal dialog, and reports open the common report dialog.
 */
class CommentMenuCallback(@JvmField val fragment: AiChatCharacterCommentFragment) : DialogLauncher() {
    override fun handleEvent(event: Any) {
        // The base handler sees every event first (comment copy).
        super.handleEvent(event)
        when (event) {
            is ShowRemoveCommentEvent -> {
                AppAlertDialog.AlertBuilder(fragment.requireActivity())
                    .setMessage(R.string.comment_remove_dialog_message)
                    .setPositiveButton(R.string.delete, DeleteCommentClickListener(fragment, event))
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }

            is ShowRemoveOtherUserCommentEvent -> showRemoveCommentDialog(event, fragment.childFragmentManager, null)

            is ShowCommonReportDialogEvent -> showReportDialogWithDefaults(event, fragment.parentFragmentManager)
        }
    }
}
