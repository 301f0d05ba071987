/*
 * Forwards each non-null co-invitation from the flow to the view model as a co-live invite.
 */
package com.velvoto.crucio.live.service

import com.velvoto.crucio.live.service.streaming.LiveStreamingViewModel
import kotlinx.coroutines.flow.FlowCollector
import livemodel.CoInvitationInfo

class StreamingEventCollector(private val viewModel: LiveStreamingViewModel) : FlowCollector<CoInvitationInfo?> {
    override suspend fun emit(value: CoInvitationInfo?) {
        handleStreamingUpdate(value)
    }

    private fun handleStreamingUpdate(e: CoInvitationInfo?) {
        // A null value posts nothing.
        e?.let {
            viewModel.postCoLiveInvite(e)
        }
    }
}
