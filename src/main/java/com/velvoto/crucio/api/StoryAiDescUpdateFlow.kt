/*
 * Exposes a response flow as a Unit flow, collecting the responses through
 * StoryAiDescUpdateResponseCollector wrapped around each downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryAiDescUpdateFlow(
    private val response: Flow<Response>,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        response.collect(StoryAiDescUpdateResponseCollector(collector))
    }
}
