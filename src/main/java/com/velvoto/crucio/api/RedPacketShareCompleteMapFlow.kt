/*
 * Wraps a response flow so collecting it emits Unit for each successful response through
 * RedPacketShareCompleteMapCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class RedPacketShareCompleteMapFlow(private val upstream: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(RedPacketShareCompleteMapCollector(collector))
    }
}
