/*
 * Wraps the collector in LiveUserDataCollector and collects the upstream response flow into it.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class LiveUserFlow(private val upstream: Flow<Response>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(LiveUserDataCollector(collector))
    }
}
