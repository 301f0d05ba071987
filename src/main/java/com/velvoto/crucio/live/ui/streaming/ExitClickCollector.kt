/*
 * Turns the server's boolean into a dialog on the fragment's callback: true opens the end-live
 * dialog and false opens the leave-live dialog.
 */
package com.velvoto.crucio.live.ui.streaming

import kotlinx.coroutines.flow.FlowCollector

class ExitClickCollector(
    private val callback: LiveStreamingFragment.LiveMoreCallback
): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            callback.showEndLiveDialog()
        } else {
            callback.showLeaveLiveDialog()
        }
    }
}
