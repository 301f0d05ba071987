/*
 * Converts a flow of raw HTTP responses into story-dialog models, using the same response type as
 * DialogsFlow.
 */
package com.velvoto.crucio.network.api

import unnamed.StoryDialog as DialogsResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class InternalDialogsAtFirstFlow(private val source: Flow<Response>) : Flow<DialogsResponse> {
    override suspend fun collect(collector: FlowCollector<DialogsResponse>) {
        // Cold flow: every collect call subscribes to source again.
        source.collect(InternalDialogsAtFirstFlowCollector(collector))
    }
}
