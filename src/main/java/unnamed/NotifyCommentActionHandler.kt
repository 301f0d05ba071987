package unnamed

import com.velvoto.crucio.feature.notify.comment.NotifyCommentPage2Fragment

/**
 * Routes the comment menu events of the notification comment page: the delete entry opens the
 * removal dialog for that comment under the key of its notification type (the page refreshes when
 * the dialog reports back), and reports open the common report dialog.
 */
class NotifyCommentActionHandler(@JvmField val fragment: NotifyCommentPage2Fragment) : DialogLauncher() {
    override fun handleEvent(event: Any) {
        // The base handler sees every event first (comment copy).
        super.handleEvent(event)
        when (event) {
            is ShowRemoveNotifyCommentEvent -> showRemoveCommentDialog(
                ShowRemoveOtherUserCommentEvent(event.authorUuid, event.commentUuid, false),
                fragment.childFragmentManager,
                event.commentType
            )

            is ShowCommonReportDialogEvent -> showReportDialogWithDefaults(event, fragment.childFragmentManager)
        }
    }
}
