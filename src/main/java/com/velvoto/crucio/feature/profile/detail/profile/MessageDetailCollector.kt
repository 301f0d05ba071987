/*
 * Takes the thread created for the profile owner and opens the message detail screen for its uuid.
 * It uses the fragment's activity, so the fragment must still be attached.
 */
package com.velvoto.crucio.feature.profile.detail.profile

import com.velvoto.crucio.ui.message.detail.MessageDetailActivity
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CreateMessageThreadResponse

class MessageDetailCollector(
    private val fragment: ProfileFragment
) : FlowCollector<CreateMessageThreadResponse> {
    override suspend fun emit(value: CreateMessageThreadResponse) {
        MessageDetailActivity.startActivity(
            fragment.requireActivity(),
            value.messageThread.uuid
        )
    }
}
