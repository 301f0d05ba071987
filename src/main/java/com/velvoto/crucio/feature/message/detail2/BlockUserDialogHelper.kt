/*
 * Starts blocking or unblocking the thread's target user. Both routes go through the view model's
 * shared collectJob, so a toggle is ignored while an earlier request is still active.
 */
package com.velvoto.crucio.feature.message.detail2

import com.velvoto.crucio.R
import com.velvoto.theme.dialog.AppAlertDialog
import unnamed.AlertDialogBuilder

class BlockUserDialogHelper(
    val activity: MessageDetail2Activity
) {

    fun toggleBlockUser(isBlock: Boolean) {
        // Blocking asks for confirmation first; unblocking runs at once
        if (isBlock) {
            val builder: AlertDialogBuilder = AppAlertDialog.AlertBuilder(activity)
            builder.setMessageRes(R.string.user_block_message)
            builder.setNegativeButton(R.string.cancel, null)
            // The listener checks collectJob and the target user again when OK is pressed, because
            // they can change while the dialog is open.
            builder.setPositiveButton(R.string.ok, BlockUserClickListener(activity))
            builder.show()
            return
        }

        val viewModel = activity.messageViewModel

        val collectJob = viewModel.collectJob
        if (collectJob?.isActive == true) {
            return
        }

        val state = viewModel.threadState.value ?: return
        val userUuid = state.targetUserUuid ?: return

        viewModel.isLoading = true
        // isLoading is raised before the request starts, and the new job replaces collectJob so
        // later actions see it as active.
        viewModel.collectJob = viewModel.unblockUser(userUuid)
    }
}
