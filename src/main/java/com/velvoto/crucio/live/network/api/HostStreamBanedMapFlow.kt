/*
 * Wraps a flow of HTTP responses so that collecting it routes every response through
 * HostStreamBanedMapCollector, yielding ApiResult<Unit> values.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.ApiResult

class HostStreamBanedMapFlow(private val flow: Flow<Response>) : Flow<ApiResult<Unit>> {
    override suspend fun collect(collector: FlowCollector<ApiResult<Unit>>) {
        flow.collect(HostStreamBanedMapCollector(collector))
    }
}
