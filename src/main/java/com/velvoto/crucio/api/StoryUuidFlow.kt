/*
 * Collects the source Response flow through a StoryUuidCollector wrapping the given collector, so
 * each collect re-runs the source.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class StoryUuidFlow(
    private val source: Flow<Response>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(StoryUuidCollector(collector))
    }
}
