/*
 * Wraps a response flow so every collection parses responses through BlockAddCollector, yielding
 * ApiResult<Unit> values for the blacklist add call.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResult
import okhttp3.Response

class BlockAddFlow(private val flow: Flow<Response>) : Flow<ApiResult<Unit>> {
    override suspend fun collect(collector: FlowCollector<ApiResult<Unit>>) {
        flow.collect(BlockAddCollector(collector))
    }
}
