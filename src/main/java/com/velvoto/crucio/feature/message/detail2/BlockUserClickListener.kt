/*
 * Handles the confirm button of the block dialog. It starts the view model's block call for the
 * thread's target user and stores the job in collectJob, so overlapping requests are refused.
 */
package com.velvoto.crucio.feature.message.detail2

import android.content.DialogInterface

class BlockUserClickListener(
    private val activity: MessageDetail2Activity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val viewModel = activity.messageViewModel
        val collectJob = viewModel.collectJob
        if (collectJob?.isActive == true) {
            return
        }

        // With no thread state or no target user there is nobody to block, so the tap does
        // nothing.
        val state = viewModel.threadState.value ?: return
        val userUuid = state.targetUserUuid ?: return

        viewModel.isLoading = true
        viewModel.collectJob = viewModel.blockUser(userUuid)
    }
}
