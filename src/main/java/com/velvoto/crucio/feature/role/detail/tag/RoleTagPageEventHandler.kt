/*
 * Routes events raised on the role tag page: a remove-tag event asks the fragment's view model to
 * remove that tag from that role, and a report event opens the shared report dialog.
 */
package com.velvoto.crucio.feature.role.detail.tag

import unnamed.BaseEventHandler
import unnamed.ProviderByKind
import unnamed.ReportPayloadBuilder
import unnamed.ShowCommonReportDialogEvent
import unnamed.ShowRemoveRoleTagEvent

class RoleTagPageEventHandler(val fragment: RoleTagPageFragment) : BaseEventHandler() {
    override fun handleEvent(event: Any) {
        // The base handler runs on every event first; events other than the two matched below get
        // no further handling here.
        super.handleEvent(event)
        when (event) {
            is ShowRemoveRoleTagEvent -> fragment.vm().removeTag(event.tagUuid, event.roleUuid, ProviderByKind(20))
            is ShowCommonReportDialogEvent -> showReportDialog(event, fragment.parentFragmentManager, ReportPayloadBuilder.DEFAULT_REASONS)
        }
    }
}
