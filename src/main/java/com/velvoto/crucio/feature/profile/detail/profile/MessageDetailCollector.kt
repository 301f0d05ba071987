package com.velvoto.crucio.feature.profile.detail.profile

import com.velvoto.crucio.ui.message.detail.MessageDetailActivity
import kotlinx.coroutines.flow.FlowCollector
import messages.MessageThreadResponse

/**
 * Opens the message thread returned by the create-thread call.
 */
class MessageDetailCollector(
    private val fragment: ProfileFragment
) : FlowCollector<MessageThreadResponse> {
    override suspend fun emit(value: MessageThreadResponse) {
        MessageDetailActivity.startActivity(
            fragment.requireActivity(),
            value.thread.uuid
        )
    }
}
