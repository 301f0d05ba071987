/*
 * Turns co-live invitations from a flow into a viewer invite dialog: null values are ignored, and
 * each non-null one is cleared from the view model, then shown only when the user holds no seat.
 */
package com.velvoto.crucio.live.ui.streaming

import com.velvoto.crucio.live.service.streaming.LiveStreamingViewModel
import com.velvoto.crucio.live.ui.dialog.LiveViewerCoInviteDialog
import app.util2.DialogUtils
import kotlinx.coroutines.flow.FlowCollector
import livemodel.CoInvitationInfo

class CoInviteCollector(
    private val model: LiveStreamingViewModel,
    private val fragment: LiveStreamingFragment,
) : FlowCollector<CoInvitationInfo?> {
    override suspend fun emit(value: CoInvitationInfo?) {
        showCoInviteDialog(value)
    }

    private suspend fun showCoInviteDialog(info: CoInvitationInfo?) {
        if (info != null) {
            // The invite is consumed before the seat check, so it is cleared whether or not a
            // dialog follows.
            model.clearCoLiveInvite()
            if (!fragment.repository.isSelfOnSeat()) {
                // Dismissing first leaves a single invite dialog, so a newer invitation replaces
                // one already open.
                DialogUtils.dismissDialog(LiveViewerCoInviteDialog::class.java, fragment.parentFragmentManager)
                DialogUtils.showDialog(LiveViewerCoInviteDialog.newInstance(info), LiveViewerCoInviteDialog::class.java, fragment.parentFragmentManager, false)
            }
        }
    }
}
