package unnamed

import androidx.fragment.app.FragmentManager
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.report.common.ReportDialog
import com.velvoto.crucio.feature.report.remove.RemoveCommentDialog
import com.velvoto.crucio.feature.story.dialog.VipAlertDialog

open class DialogLauncher {
    /**
     * Only comment-copy events are handled here; subclasses can extend this to handle other
     * events.
     */
    open fun handleEvent(event: Any) {
        if (event is ShowCommentCopyEvent) {
            val context = App.getContext()
            UiHelper.copyToClipboardAndNotify(context, event.text)
        }
    }

    /**
     * Reasons default to the flooding list when the caller passes none.
     */
    fun showReportDialog(event: ShowCommonReportDialogEvent, fragmentManager: FragmentManager, reportReasons: Array<String> = ReportParams.getFloodingReasons()) {
        ReportDialog.create(
            reportParams = ReportParams.buildObjectPayload(event.uuid, event.reportObjectType),
            reportReasonArray = reportReasons
        ).showIfAbsent(fragmentManager, ReportDialog::class.java)
    }

    fun showReportDialogWithDefaults(event: ShowCommonReportDialogEvent, fragmentManager: FragmentManager) {
        showReportDialog(event, fragmentManager, ReportParams.getFloodingReasons())
    }

    fun showRemoveCommentDialog(
        event: ShowRemoveOtherUserCommentEvent,
        fragmentManager: FragmentManager,
        location: String?,
        commentAuthorJudge: String = "user",
        showVipCheck: Boolean = false
    ) {
        val reasonArray = ReportPayloads.getReportReasons()
        // The VIP gate applies only when the caller opts in and the event asks for it; an SVIP
        // user or a missing user skips the alert.
        if (showVipCheck && event.showSvipAlert) {
            val currentUser = AuthStore.getAccount().user
            if (currentUser != null && !currentUser.isSvip) {
                VipAlertDialog.newInstance(
                    App.getContext().getString(R.string.vip_alert_discuss_manager_message)
                ).showIfAbsent(fragmentManager, VipAlertDialog::class.java)
                // The removal dialog is not shown after the VIP alert, so a non-SVIP user never
                // reaches it from this path.
                return
            }
        }
        val requestPayload = ReportPayloads.buildReportPayload(
            targetParam = event.authorUuid,
            uuid = event.commentUuid,
            commentAuthorJudge = commentAuthorJudge,
            location = location
        )
        val dialog = RemoveCommentDialog.newInstance(
            reportRequest = requestPayload,
            reportReasonArray = reasonArray,
            location = location
        )
        // Keyed by the dialog class, so repeated events while it is open do not stack a second
        // dialog.
        dialog.showIfAbsent(fragmentManager, RemoveCommentDialog::class.java)
    }

    companion object
}
