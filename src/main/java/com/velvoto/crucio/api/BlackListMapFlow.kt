/*
 * Wraps the downstream collector in an ApiResponseFlowCollector and collects the upstream
 * responses into it, once per collection.
 */
package com.velvoto.crucio.api

import unnamed.BlackListResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class BlackListMapFlow(
    val upstream: Flow<Response>
) : Flow<BlackListResult> {
    override suspend fun collect(collector: FlowCollector<BlackListResult>) {
        return upstream.collect(ApiResponseFlowCollector(collector))
    }
}
