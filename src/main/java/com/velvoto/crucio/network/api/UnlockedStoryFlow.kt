/*
 * Turns a flow of HTTP responses into ApiResult<Unit> values; each collect wraps the downstream
 * collector and re-collects the upstream.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResult
import okhttp3.Response

class UnlockedStoryFlow(private val upstream: Flow<Response>) : Flow<ApiResult<Unit>> {
    override suspend fun collect(collector: FlowCollector<ApiResult<Unit>>) {
        upstream.collect(UnlockedStoryFlowCollector(collector))
    }
}
