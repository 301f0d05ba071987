/*
 * Finishes a successful comment send for SendCommentAction: reports it to LiveTools with the
 * current session id, closes the loading dialog and switches the chat component to the room given
 * by uniqueId.
 */
package com.velvoto.crucio.live.ui.streaming

import com.velvoto.crucio.live.tools.LiveTools
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import kotlinx.coroutines.flow.FlowCollector

class SendCommentCollector(
    private val fragment: LiveStreamingFragment,
    private val uniqueId: String
): FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val liveSessionUUID = fragment.repository.sessionUuid
        LiveTools.onCommentSent(liveSessionUUID)
        LoadingDialogFragment.dismiss(fragment.parentFragmentManager)
        fragment.chatComponent.switchRoom(uniqueId)
    }
}
