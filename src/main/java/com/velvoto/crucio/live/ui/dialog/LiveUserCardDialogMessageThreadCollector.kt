/*
 * Opens the message detail screen for the thread in each created-thread response, using the
 * dialog's host activity, which must be attached or requireActivity throws.
 */
package com.velvoto.crucio.live.ui.dialog

import com.velvoto.crucio.ui.message.detail.MessageDetailActivity
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CreateMessageThreadResponse as MessageThreadItem

private class LiveUserCardDialogMessageThreadCollector(
    private val dialog: LiveUserCardDialog
) : FlowCollector<MessageThreadItem> {
    override suspend fun emit(value: MessageThreadItem) {
        MessageDetailActivity.startActivity(dialog.requireActivity(), value.messageThread.uuid)
    }
}
