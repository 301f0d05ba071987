/*
 * Exposes a flow of raw responses as a flow of story UUIDs, one per response, through
 * StoryUuidCollector.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryUuidFlow(private val downstream: Flow<Response>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) =
        downstream.collect(StoryUuidCollector(collector))
}
