/*
 * Maps an HTTP response flow to ApiResult<Unit> values by wrapping the collector in
 * UseCardRenameFlowCollector; upstream runs only when this flow is collected.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResult
import okhttp3.Response

class UseCardRenameFlow(private val flow: Flow<Response>) : Flow<ApiResult<Unit>> {
    override suspend fun collect(collector: FlowCollector<ApiResult<Unit>>) {
        val useCardRenameFlowCollector = UseCardRenameFlowCollector(collector)
        flow.collect(useCardRenameFlowCollector)
    }
}
