/*
 * Turns menu events into actions or dialogs. The base handleEvent handles only
 * ShowCommentCopyEvent by copying its text to the clipboard. @CallSuper means subclasses that
 * override it must call super to keep copying. The show methods open report or removal dialogs
 * through the given FragmentManager. The removal path can first stop non-SVIP users with an alert.
 */
package app.comment.menu

import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.util2.DialogUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.base.instances.AuthStore
import unnamed.ReportPayloadBuilder as CommonReportHelper
import com.velvoto.crucio.feature.report.common.ReportDialog
import kotlinx.serialization.json.JsonElement
import com.velvoto.crucio.ui.report.remove.RemoveCommentDialog
import com.velvoto.crucio.ui.report.remove.ReportParams as ReportRequestBuilder
import com.velvoto.crucio.ui.story.dialog.VipAlertDialog
import unnamed.UiHelper as CommonUtils
import unnamed.ShowRemoveOtherUserCommentEvent

open class ReportActionHandler {
    @CallSuper
    open fun handleEvent(event: Any) {
        if (event is ShowCommentCopyEvent) {
            CommonUtils.instance.copyToClipboardAndNotify(App.getContext(), event.text)
        }
    }

    fun showCommonReportDialogEvent(event: ShowCommonReportDialogEvent, fragmentManager: FragmentManager, reportTypes: Array<String> = CommonReportHelper.DEFAULT_REASONS) {
        // Parameters are built from the event's uuid and object type; reportTypes defaults to the
        // helper's reason list.
        val dialog = ReportDialog.newInstance(
            @Suppress("UNCHECKED_CAST") (CommonReportHelper.createObjectParams(event.uuid, event.reportObjectType) as LinkedHashMap<String, JsonElement>),
            reportTypes
        )

        DialogUtils.showDialog(dialog, ReportDialog::class.java, fragmentManager)
    }

    fun showRemoveOtherUserCommentEvent(
        event: ShowRemoveOtherUserCommentEvent,
        fragment: Fragment,
        fragmentManager: FragmentManager,
        commentType: String,
        reportObjectType: String = "user",
        reportTypes: Array<String> = ReportRequestBuilder.REPORT_REASONS,
        enableVipAlert: Boolean = false
    ) {
        // The alert needs both the caller's opt-in and the event's flag. With no logged-in user,
        // the check is skipped and the removal dialog opens.
        if (enableVipAlert && event.showSvipAlert) {
            val user = AuthStore.getInstance().currentUser
            if (user != null && !user.svip) {
                val vipAlertDialog = VipAlertDialog.newInstance(App.getContext().getString(2131888614))
                DialogUtils.showDialog(vipAlertDialog, VipAlertDialog::class.java, fragmentManager, false)
                // Returning here means a non-SVIP user sees only the alert and never the removal
                // dialog.
                return
            }
        }
        // The author, comment, object type and comment type all feed the request parameters that
        // the removal dialog receives.
        val params = ReportRequestBuilder.buildParams(event.authorUuid, event.commentUuid, reportObjectType, commentType)
        val dialog = RemoveCommentDialog.newInstance(fragment, params, reportTypes, commentType)
        DialogUtils.showDialog(dialog, RemoveCommentDialog::class.java, fragmentManager, false)
    }

    companion object
}
