/*
 * Deletes one message once the user confirms, using the message id captured when the dialog was
 * built. The tap is skipped while the view model's collectJob is still active.
 */
package com.velvoto.crucio.feature.message.detail2

import android.content.DialogInterface

class DeleteMessageClickListener(
    private val activity: MessageDetail2Activity,
    private val messageId: String
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val viewModel: MessageDetail2ViewModel = activity.messageViewModel

        val collectJob = viewModel.collectJob
        if (collectJob?.isActive == true) {
            return
        }

        viewModel.isLoading = true
        viewModel.collectJob = viewModel.deleteMessage(messageId)
    }
}
