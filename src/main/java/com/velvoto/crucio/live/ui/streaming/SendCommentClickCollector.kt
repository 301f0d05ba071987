/*
 * Finishes a successful comment send: reports it to LiveTools for the current session id, closes
 * the loading dialog opened by SendCommentClickAction and hides the input bar.
 */
package com.velvoto.crucio.live.ui.streaming

import com.velvoto.crucio.live.tools.LiveTools
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import kotlinx.coroutines.flow.FlowCollector

class SendCommentClickCollector(
    private val fragment: LiveStreamingFragment
): FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val liveSessionUUID = fragment.repository.sessionUuid
        LiveTools.onCommentSent(liveSessionUUID)
        LoadingDialogFragment.dismiss(fragment.parentFragmentManager)
        fragment.inputBarComponent.hide()
    }
}
