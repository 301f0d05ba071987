/*
 * Converts a flow of raw HTTP responses into long-image models, one per response, parsed during
 * collection.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.LongImageBean as LongImageResponse
import okhttp3.Response

class LongImageFlow(private val source: Flow<Response>) : Flow<LongImageResponse> {
    override suspend fun collect(collector: FlowCollector<LongImageResponse>) {
        // Cold flow: source is collected again on every collect call.
        source.collect(LongImageFlowCollector(collector))
    }
}
