/*
 * Adapts a flow of raw Responses into a StoryBasisResponse flow by collecting the source through a
 * StoryBasisCollector that wraps the caller's collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.StoryBasisResponse

/**
 * Collection is cold: each collect call collects source again.
 */
class StoryBasisFlow(private val source: Flow<Response>) : Flow<StoryBasisResponse> {
    override suspend fun collect(collector: FlowCollector<StoryBasisResponse>) {
        source.collect(StoryBasisCollector(collector))
    }
}
