/*
 * Routes action-menu events for the image detail screen: after the base handler sees each event, a
 * remove request goes to the fragment's VIP check and a report request opens the common report
 * dialog on the fragment's parent fragment manager.
 */
package com.velvoto.crucio.ui.role.detail.discuss.image

import app.comment.menu.ReportActionHandler
import app.comment.menu.ShowCommonReportDialogEvent
import app.comment.menu.ShowRemoveDiscussEvent

class DiscussEventListener(private val fragment: RoleDiscussImageDetailFragment) : ReportActionHandler() {
    override fun handleEvent(event: Any) {
        super.handleEvent(event)
        if (event is ShowRemoveDiscussEvent) {
            fragment.checkVipAndRemove(event.discussUuid, event.isShowSvipAlert)
        } else if (event is ShowCommonReportDialogEvent) {
            showCommonReportDialog(event, fragment.parentFragmentManager)
        }
    }
}
