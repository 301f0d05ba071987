/*
 * Turns moment detail events into dialogs or view model calls. Deleting the moment or one's own
 * comment shows a confirm dialog whose delete button calls the view model. Sticking a comment may
 * first be stopped by a VIP prompt. Removing another user's comment and reporting go to helpers on
 * the base launcher, using the child fragment manager.
 */
package com.velvoto.crucio.feature.moment.detail2

import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.story.dialog.VipAlertDialog
import com.velvoto.theme.dialog.AppAlertDialog
import unnamed.DeleteAction
import unnamed.DialogLauncher
import unnamed.ShowCommonReportDialogEvent
import unnamed.ShowRemoveCommentEvent
import unnamed.ShowRemoveOtherUserCommentEvent
import unnamed.StickCommentEvent
import unnamed.showIfAbsent

class MomentDetailEventListener(private val fragment: MomentDetailFragment) : DialogLauncher() {
    override fun handleEvent(o: Any) {
        // The base handling runs first, for every event, before the cases below.
        super.handleEvent(o)

        when (o) {
            is DeleteAction -> {
                val dialog = AppAlertDialog.AlertBuilder(fragment.requireActivity())
                dialog.setMessage(R.string.moment_remove_dialog_message)
                dialog.setPositiveButton(R.string.delete, DeleteMomentClickListener(fragment))
                dialog.setNegativeButton(R.string.cancel, null)

                dialog.show()
            }

            is StickCommentEvent -> {
                // Only sticking is gated; unsticking always goes straight to the view model.
                if (o.isSticky) {
                    val user = AuthStore.getInstance().getAccount()
                    // A signed-in account without svip gets the VIP prompt instead; when no
                    // account is found, the comment is still stuck.
                    if (user != null && !user.svip) {
                        val dialog = VipAlertDialog.newInstanceWithText(fragment.requireContext().getString(R.string.vip_alert_stick_message))
                        showIfAbsent(dialog, VipAlertDialog::class.java, fragment.parentFragmentManager)
                    } else {
                        stickyComment(o)
                    }
                } else {
                    stickyComment(o)
                }
            }

            is ShowRemoveCommentEvent -> {
                val dialog = AppAlertDialog.AlertBuilder(fragment.requireActivity())
                dialog.setMessage(R.string.comment_remove_dialog_message)
                // The event itself is handed to the listener, which later reads its commentUuid.
                dialog.setPositiveButton(R.string.delete, DeleteCommentClickListener(fragment, o))
                dialog.setNegativeButton(R.string.cancel, null)

                dialog.show()
            }

            is ShowRemoveOtherUserCommentEvent -> showRemoveCommentDialog(o, fragment.childFragmentManager, "moment_comment_uuid")
            is ShowCommonReportDialogEvent -> showReportDialogWithDefaults(o, fragment.childFragmentManager)
        }
    }

    private fun stickyComment(event: StickCommentEvent) {
        val viewModel = fragment.getViewModel()
        val commentUuid = event.commentUuid
        val isSvipAlert = event.isSticky
        viewModel.stickyComment(commentUuid, isSvipAlert)
    }
}
