/*
 * Adapts a response flow into a string flow; each collect wraps the downstream collector in
 * CreateStoryCollector, so one response yields one emission.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class CreateStoryFlow(private val source: Flow<Response>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(CreateStoryCollector(collector))
    }
}
