/*
 * Converts a flow of raw HTTP responses into story-dialog models, one per response, parsed during
 * collection.
 */
package com.velvoto.crucio.network.api

import unnamed.StoryDialog as DialogsResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class DialogsFlow(private val source: Flow<Response>) : Flow<DialogsResponse> {
    override suspend fun collect(collector: FlowCollector<DialogsResponse>) {
        // Cold flow: source is collected again on every collect call.
        source.collect(DialogsFlowCollector(collector))
    }
}
