/*
 * Binds each viewer list to the top bar, then waits five seconds and reschedules the periodic
 * viewer refresh through the fragment's handler.
 */
package com.velvoto.crucio.live.ui.streaming

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import liveviewer.LiveViewer

class ViewerUpdateCollector(
    private val fragment: LiveStreamingFragment,
) : FlowCollector<List<LiveViewer>> {
    override suspend fun emit(value: List<LiveViewer>) {
        updateViewers(value)
    }

    private suspend fun updateViewers(list: List<LiveViewer>) {
        fragment.topBarComponent
            .bindViewers(list, fragment.repository.viewerCount)
        // While suspended here, further emissions wait; cancellation throws and skips
        // rescheduling.
        delay(5000)
        fragment.viewerJob = null
        // Stops if the job was cancelled after viewerJob was cleared, so no new refresh is posted.
        currentCoroutineContext().ensureActive()
        // Schedule the next viewer refresh
        fragment.viewerHandler.removeCallbacksAndMessages(null)
        fragment.viewerHandler.postDelayed(fragment.viewerUpdateRunnable, 60 * 1000)
    }
}
