/*
 * Turns UI events into dialog actions: copy events go to the clipboard, report events open a
 * report dialog built from the event's uuid and object type, and remove-comment events open a
 * removal dialog unless the VIP gate intercepts. Each dialog is shown with showIfAbsent, keyed by
 * its class on the given FragmentManager. Builder payloads are cast to LinkedHashMap before the
 * dialogs receive them.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.report.common.ReportDialog
import com.velvoto.crucio.feature.report.remove.RemoveCommentDialog
import com.velvoto.crucio.feature.story.dialog.VipAlertDialog
import kotlinx.serialization.json.JsonElement

open class DialogLauncher {
    /**
     * Only ShowCommentCopyEvent is acted on; any other event is ignored unless a subclass
     * overrides this.
     */
    open fun handleEvent(event: Any) {
        if (event is ShowCommentCopyEvent) {
            val context = App.getContext()
            UiHelper.copyToClipboardAndNotify(context, event.text)
        }
    }

    fun showReportDialog(event: ShowCommonReportDialogEvent, fragmentManager: FragmentManager, reportReasons: Array<String> = ReportPayloadBuilder.FLOODING_REASONS) {
        @Suppress("UNCHECKED_CAST")
        ReportDialog.newInstance(
            ReportPayloadBuilder.buildObjectPayload(event.uuid, event.reportObjectType) as LinkedHashMap<String, JsonElement>,
            reportReasons
        ).showIfAbsent(ReportDialog::class.java, fragmentManager)
    }

    /**
     * Passes the same reasons as the default parameter, so it behaves like showReportDialog called
     * without reasons.
     */
    fun showReportDialogWithDefaults(event: ShowCommonReportDialogEvent, fragmentManager: FragmentManager) {
        showReportDialog(event, fragmentManager, ReportPayloadBuilder.FLOODING_REASONS)
    }

    fun showRemoveCommentDialog(
        event: ShowRemoveOtherUserCommentEvent,
        fragmentManager: FragmentManager,
        location: String?,
        commentAuthorJudge: String = "user",
        showVipCheck: Boolean = false
    ) {
        val reasonArray = ReportPayloads.reportReasons
        // The gate runs only when both the caller flag and the event flag are set; a signed-in
        // non-Svip user then gets the alert instead of the removal dialog, while a null user falls
        // through to removal.
        if (showVipCheck && event.showSvipAlert) {
            val currentUser = AuthStore.getAccount().user
            if (currentUser != null && !currentUser.isSvip) {
                VipAlertDialog.newInstanceWithText(
                    App.getContext().getString(R.string.vip_alert_discuss_manager_message)
                ).showIfAbsent(VipAlertDialog::class.java, fragmentManager)
                return
            }
        }
        // Positional: author uuid, comment uuid, judge, location key (the Java builder's order).
        val requestPayload = ReportPayloads.buildReportPayload(
            event.authorUuid,
            event.commentUuid,
            commentAuthorJudge,
            location
        )
        // A null location becomes an empty bundle type here, although the payload builder above
        // still received the null.
        @Suppress("UNCHECKED_CAST")
        val dialog = RemoveCommentDialog.newInstance(
            commentMap = requestPayload as LinkedHashMap<String, JsonElement>,
            types = reasonArray,
            bundleType = location.orEmpty()
        )
        dialog.showIfAbsent(RemoveCommentDialog::class.java, fragmentManager)
    }

    companion object
}
